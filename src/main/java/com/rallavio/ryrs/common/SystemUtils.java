/*
 * Resolves a cache directory for the app and forwards string messages to a Unity object. It
 * prefers the external storage cache folder when that storage is mounted, and otherwise uses the
 * app's internal cache directory. Path lookups need MainNativeActivity.instance set first, and an
 * Error thrown during a lookup leaves an empty path.
 */
package com.rallavio.ryrs.common;

import android.os.Environment;
import android.util.Log;

import com.rallavio.ryrs.MainNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class SystemUtils {
	public static final String TAG = "ryrs";
	
	public static String GetCacheStoragePath()
	{
		String path;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{     
		    path = GetExternalCacheStoragePath();
		}
		else
		{
			path = GetInternalCacheStoragePath();
		}

		File file = new File(path);
		// The result of mkdirs is ignored, so the path is returned whether the folder was created,
		// already existed or could not be made.
		file.mkdirs();
		return path;
	}
	
	public static String GetInternalCacheStoragePath()
	{
		String path = "";
		try
		{
			path = MainNativeActivity.instance.getApplicationContext().getCacheDir().getAbsolutePath();
		}
		catch (Error e)
		{
			Log.i(TAG, "GetInternalCacheStoragePath:  Error");
		}
		
		Log.i(TAG, "GetInternalCacheStoragePath return " + path);
		return path;
	}
	
	/**
	 * @return 内置SD卡的Cache可用路径：Cache/
	 */
	public static String GetExternalCacheStoragePath()
	{
		String path = "";
		
		try
		{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{     
			    path = Environment.getExternalStorageDirectory().getAbsolutePath();
			    if (path.length() > 0)
			    {
			    	// For example, the root /storage/emulated/0 gives
			    	// /storage/emulated/0/Android/data/<package>/cache/, which ends in a slash,
			    	// unlike the internal path.
			    	path += "/" + "Android/data/" + MainNativeActivity.instance.getApplicationContext().getPackageName() + "/cache/";
			    }
			}		
		}
		catch (Error e)
		{
			Log.i(TAG, "GetExternalCacheStoragePath Error");
		}
		
		Log.i(TAG, "GetExternalCacheStoragePath return " + path);
		return path;
	}
	
	public static void CallUnityFunc(String functionName, String parameter)
	{
		UnityPlayer.UnitySendMessage("MainGame", functionName, parameter);
	}
}
