/*
 * A Unity player activity that adds native helpers for the game side: file choosing, splash
 * removal, clipboard copy and read, the device id and text recognition from an image. onCreate
 * publishes the static instance and lays a splash image over the Unity view, which HideSplash
 * removes later. File choosing is handed to ChooseFileMethod, and every activity result is
 * forwarded to it.
 */
package com.rallavio.ryrs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;

public class MainNativeActivity extends UnityPlayerActivity
{
	// 获取文件请求码
	public static final int RequestCode_chooseFile=1;
	
	// The running activity, read by the static calls of SystemUtils
	public static MainNativeActivity instance=null;
	
	// 函数库
	private ChooseFileMethod chooseFileMethod=new ChooseFileMethod(this);
	
	/**
	 * Returns at once; the chosen path arrives later through the OnChooseFile callback.
	 */
	public void ChooseFile(String mimeType,long ReqID)
	{
		chooseFileMethod.ChooseFile(mimeType,ReqID);
	}
	
	/**
	 * Set in onCreate and cleared to null once HideSplash has removed it.
	 */
	private ImageView bgView=null;
	public void HideSplash()
	{
		// Posted to the main looper because the view hierarchy may only be changed on the UI
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// 关闭闪屏
				mUnityPlayer.removeView(bgView);
				bgView=null;
			}
		});
	}

	public void CopyTextToClipboard(String text)
	{
		//获取剪切板管理器
		ClipboardManager cm=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		// 创建普通字符型ClipData
		ClipData mClipData=ClipData.newPlainText("data",text);
		// 将ClipData内容放到系统剪贴板里。
		cm.setPrimaryClip(mClipData);
		
		Toast.makeText(this,"复制成功!",Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Returns the text of the first clip item, or "" when the clipboard is empty or that item has
	 * no text.
	 */
	public String ReadClipboardText()
	{
		//获取剪切板管理器
		ClipboardManager cm=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		//获取剪切板数据
		ClipData clipData=cm.getPrimaryClip();
		if(clipData!=null&&clipData.getItemCount()>0)
		{
			CharSequence text=clipData.getItemAt(0).getText();
			if(text!=null)
			{
				return text.toString();
			}
		}
		return "";
	}
	
	public String GetDeviceId()
	{
		return Settings.Secure.getString(getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * On first use the language data is copied from assets. The recognizer then runs on the
	 * decoded image and returns its text. Any Throwable is returned as its toString text instead
	 * of being thrown.
	 */
	public String Recognise(String path)
	{
		TessBaseAPI baseApi=null;
		try
		{
			if(!(new File(TessTwoUtils.LANGUAGE_PATH).exists()))
			{
				//开始拷贝
				TessTwoUtils.assets2SD(getApplicationContext(),TessTwoUtils.LANGUAGE_PATH,TessTwoUtils.DEFAULT_LANGUAGE_NAME);
			}
			//开始识别
			baseApi=new TessBaseAPI();
			baseApi.init(TessTwoUtils.DATAPATH,TessTwoUtils.DEFAULT_LANGUAGE);
			try(FileInputStream in=new FileInputStream(path))
			{
				baseApi.setImage(BitmapFactory.decodeStream(in));
			}
			return baseApi.getUTF8Text();
		}
		catch(Throwable e)
		{
			return e.toString();
		}
		finally
		{
			// The recognizer is released whether recognition worked or failed.
			if(baseApi!=null)
			{
				baseApi.end();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// ChooseFileMethod ignores results whose request code is not RequestCode_chooseFile.
		chooseFileMethod.onActivityResult(requestCode,resultCode,data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance=this;
		
		// 在点击图标开始运行时显示一张图片，等待unity游戏界面显示之后移除
		bgView=new ImageView(this);
		// The drawable is looked up by name at runtime; a missing name yields 0, which leaves the
		// view without a background.
		int res=getResources().getIdentifier("splash_bg","drawable",getPackageName());
		bgView.setBackgroundResource(res);
		mUnityPlayer.addView(bgView);
	}
}
