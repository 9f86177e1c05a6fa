/*
 * Checks MainNativeActivity's other calls for Unity under Robolectric: the splash laid over the
 * Unity view, the clipboard, the device id, SystemUtils' cache path and OCR through Recognise. The
 * OCR tests go through the TessBaseAPI class here, which runs the tesseract program.
 */
package com.rallavio.ryrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.rallavio.ryrs.common.SystemUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainNativeActivityTest
{
	private MainNativeActivity activity;
	private ViewGroup unityView;
	
	@Before
	public void launch()
	{
		activity=Robolectric.buildActivity(MainNativeActivity.class).setup().get();
		// The content's first child is the UnityPlayer that UnityPlayerActivity sets as its
		// content view.
		unityView=(ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}
	
	@Test
	public void launchShowsSplashOverUnityView()
	{
		assertTrue(unityView instanceof UnityPlayer);
		assertEquals(1,unityView.getChildCount());
		// The splash is the only child laid over that view, and it is drawn by its background.
		assertNotNull(unityView.getChildAt(0).getBackground());
	}
	
	@Test
	public void hideSplashRemovesItOnMainLooper()
	{
		activity.HideSplash();
		// HideSplash posts the removal to the main looper, so the splash stays until the looper
		// runs.
		assertEquals(1,unityView.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0,unityView.getChildCount());
	}
	
	@Test
	public void clipboardRoundTrip()
	{
		// An empty clipboard reads as an empty string.
		assertEquals("",activity.ReadClipboardText());
		activity.CopyTextToClipboard("hello");
		assertEquals("hello",activity.ReadClipboardText());
		assertEquals("复制成功!",ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void deviceIdIsAndroidId()
	{
		Settings.Secure.putString(activity.getContentResolver(),Settings.Secure.ANDROID_ID,"a1b2c3");
		assertEquals("a1b2c3",activity.GetDeviceId());
	}
	
	@Test
	public void cachePathOnMountedStorage()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path=SystemUtils.GetCacheStoragePath();
		assertEquals(Environment.getExternalStorageDirectory()+"/Android/data/com.rallavio.cs/cache/",path);
		// GetCacheStoragePath also creates the folder.
		assertTrue(new File(path).isDirectory());
	}
	
	@Test
	public void cachePathWithoutStorage()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Without mounted storage, the app's internal cache folder is used.
		assertEquals(activity.getCacheDir().getAbsolutePath(),SystemUtils.GetCacheStoragePath());
	}
	
	@Test
	public void recogniseCopiesLanguageDataAndReadsWords()
	{
		// Deleting the language data first shows that Recognise copies it back before it reads the
		// image.
		new File(TessTwoUtils.LANGUAGE_PATH).delete();
		assertEquals("Hello World",activity.Recognise(getClass().getResource("/words.png").getPath()));
		assertTrue(new File(TessTwoUtils.LANGUAGE_PATH).isFile());
	}
	
	@Test
	public void recogniseReturnsErrorText()
	{
		// Recognise returns the failure's text instead of throwing.
		assertEquals("java.io.FileNotFoundException: /no/such.png (No such file or directory)",activity.Recognise("/no/such.png"));
	}
}
