/*
 * Lets the game side pick a file with the system picker and reports the result back as a
 * filesystem path. ChooseFile remembers the request id and opens a GET_CONTENT chooser under
 * RequestCode_chooseFile. The owning activity must pass its onActivityResult here, where
 * GetPathFromUri turns the returned Uri into a path. OnChooseFile then sends JSON with reqID,
 * errno and path to SystemUtils.CallUnityFunc. Errno 0 means a path was found, -1 means the picker
 * could not start, and -2 means no path was resolved.
 */
package com.rallavio.ryrs;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.rallavio.ryrs.common.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFileMethod
{
	/**
	 * Starts the chooser and serves as the context for resolving the picked Uri.
	 */
	private Activity activity=null;
	public ChooseFileMethod(Activity activity)
	{
		this.activity=activity;
	}
	
	/**
	 * Only the latest request id is kept, so a second ChooseFile before the first result arrives
	 * replaces it in the callback.
	 */
	private long ReqID_chooseFile=0;
	public void ChooseFile(String mimeType,long ReqID)
	{
		this.ReqID_chooseFile=ReqID;
		// 打开文件列表界面
		try
		{
			// 打开文件系统
			Intent intent=null;
			if(mimeType.equals("audio"))
			{
				intent=new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(mimeType+"/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
			}
			else if(mimeType.equals("video"))
			{
				intent=new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(mimeType+"/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
			}
			else
			{
				intent=new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(mimeType+"/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
			}
			
			// The result comes back through the activity's onActivityResult with this request
			// code.
			activity.startActivityForResult(Intent.createChooser(intent, "Select a File"), MainNativeActivity.RequestCode_chooseFile);
		}
		catch (Exception e)
		{
			Log.e(SystemUtils.TAG,"操作失败",e);
			OnChooseFile(-1,e.toString());
		}
	}
	
	/**
	 * The JSON has the form {"reqID":7,"errno":0,"path":"/storage/..."}; a JSONException is only
	 * printed and the partly filled object is still sent.
	 */
	private void OnChooseFile(int errno,String path)
	{
		JSONObject jo=new JSONObject();
		try
		{
			jo.put("reqID",ReqID_chooseFile);
			jo.put("errno",errno);
			jo.put("path",path);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		SystemUtils.CallUnityFunc("OnChooseFile",jo.toString());
	}
	
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Only an OK result for the chooser request is handled; a cancelled pick or another
		// request code sends no callback at all.
		Log.d(SystemUtils.TAG,"onActivityResult:" + requestCode+" "+resultCode);
		//获取文件路径
		if(resultCode==Activity.RESULT_OK&&requestCode==MainNativeActivity.RequestCode_chooseFile)
		{
			Uri selectedUri=data.getData();
			String path=GetPathFromUri(activity,selectedUri);
			//回调
			if(path!=null)
			{
				// A path beginning with "exception:" is passed on unchanged with errno -2; a null
				// path is sent as -2 with an empty string.
				if(path.startsWith("exception:"))
				{
					OnChooseFile(-2,path);
				}
				else
				{
					OnChooseFile(0,path);
				}
			}
			else
			{
				OnChooseFile(-2,"");
			}
		}
	}
	
	/**
	 * Chooses a strategy from the Uri: document-provider authorities first, then any content Uri
	 * by its "_data" column, then a file Uri by its own path; anything else gives null.
	 */
	public String GetPathFromUri(final Context context,final Uri uri)
	{
		//判断是否达到4.4的版本
		final boolean isKitKat=Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		
		// DocumentProvider
		if(isKitKat&&DocumentsContract.isDocumentUri(context,uri))
		{
			if(isExternalStorageDocument(uri))
			{
				final String docId=DocumentsContract.getDocumentId(uri);
				final String[] split=docId.split(":");
				final String type=split[0];
				
				// For document id "primary:Download/a.txt" the result is the external storage
				// directory plus "/Download/a.txt"; other volume names fall through to null.
				if("primary".equalsIgnoreCase(type))
				{
					return Environment.getExternalStorageDirectory()+"/"+split[1];
				}
				
				// TODO handle non-primary volumes
			}
			else if(isDownloadsDocument(uri))
			{
				
				final String id=DocumentsContract.getDocumentId(uri);
				// Only a numeric id names a public download; other ids (such as "msf:12") resolve no path.
				if(!id.matches("\\d+"))
				{
					return null;
				}
				final Uri contentUri=ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),Long.valueOf(id));
				
				return getDataColumn(context,contentUri,null,null);
			}
			else if(isMediaDocument(uri))
			{
				final String docId=DocumentsContract.getDocumentId(uri);
				final String[] split=docId.split(":");
				final String type=split[0];
				
				Uri contentUri=null;
				if("image".equals(type))
				{
					contentUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}
				else if("video".equals(type))
				{
					contentUri=MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				else if("audio".equals(type))
				{
					contentUri=MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				
				// For "image:42" the query filters _id=42. A type other than image, video or audio
				// resolves no path.
				if(contentUri==null)
				{
					return null;
				}
				final String selection="_id=?";
				final String[] selectionArgs=new String[]{ split[1] };
				
				return getDataColumn(context,contentUri,selection,selectionArgs);
			}
		}
		// MediaStore (and general)
		else if("content".equalsIgnoreCase(uri.getScheme()))
		{
			return getDataColumn(context,uri,null,null);
		}
		// File
		else if("file".equalsIgnoreCase(uri.getScheme()))
		{
			return uri.getPath();
		}
		
		return null;
	}
	
	/**
	 * Exceptions from the query are not caught here; the finally block still closes the cursor
	 * before they reach the caller.
	 */
	public String getDataColumn(Context context,Uri uri,String selection,String[] selectionArgs)
	{
		Cursor cursor=null;
		// Only the "_data" column is read. The result is null for a null or empty cursor or one
		// without that column (as a FileProvider answers), and the finally block closes the cursor
		// on every path.
		final String column="_data";
		final String[] projection={ column };
		
		try
		{
			cursor=context.getContentResolver().query(uri,projection,selection,selectionArgs,null);
			if(cursor!=null&&cursor.moveToFirst())
			{
				final int index=cursor.getColumnIndex(column);
				if(index>=0)
				{
					return cursor.getString(index);
				}
			}
		}
		finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * These three checks compare the Uri authority exactly, so a Uri with no authority matches
	 * none of them.
	 */
	public boolean isExternalStorageDocument(Uri uri)
	{
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}
	
	public boolean isDownloadsDocument(Uri uri)
	{
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}
	
	public boolean isMediaDocument(Uri uri)
	{
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}
	
}
