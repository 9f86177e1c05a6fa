/*
 * Exercises MainNativeActivity.ChooseFile under Robolectric. A test starts the picker, answers the
 * chooser with a URI through the shadow activity, then parses the reply from the "Unity" log,
 * where UnityPlayer.UnitySendMessage writes "MainGame.OnChooseFile" and a JSON object. The reply
 * holds reqID, errno and path: errno 0 with the resolved path, -2 with an empty path when the pick
 * cannot be resolved, and -1 when the picker could not start. DataProvider answers the content
 * lookups under whatever authority a test registers it.
 */
package com.rallavio.ryrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseFileMethodTest
{
	private MainNativeActivity activity;
	
	@Before
	public void launch()
	{
		// Each test gets a fresh activity that is already created, started and resumed.
		activity=Robolectric.buildActivity(MainNativeActivity.class).setup().get();
	}
	
	/** Stands for Android's own providers: _data tells which uri and _id were queried. */
	public static class DataProvider extends ContentProvider
	{
		@Override
		public Cursor query(Uri uri,String[] projection,String selection,String[] selectionArgs,String sortOrder)
		{
			// Under /openable it answers as a FileProvider does, without a "_data" column.
			MatrixCursor cursor=new MatrixCursor(uri.getPath().startsWith("/openable")?new String[]{ "_size" }:projection);
			cursor.addRow(new Object[]{ uri+(selectionArgs==null?"":"?"+selectionArgs[0]) });
			return cursor;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri,ContentValues values) { return null; }
		@Override public int delete(Uri uri,String selection,String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri,ContentValues values,String selection,String[] selectionArgs) { return 0; }
	}
	
	/** Chooses a file and hands the picker's result back; returns the JSON sent to MainGame.OnChooseFile. */
	private JSONObject pick(long reqID,int resultCode,String uri) throws Exception
	{
		activity.ChooseFile("image",reqID);
		ShadowActivity.IntentForResult picker=shadowOf(activity).getNextStartedActivityForResult();
		// Delivers the result to the activity as if the user had picked this URI in the chooser.
		shadowOf(activity).receiveResult(picker.intent,resultCode,new Intent().setData(Uri.parse(uri)));
		return reply();
	}
	
	private JSONObject reply() throws Exception
	{
		List<ShadowLog.LogItem> logs=ShadowLog.getLogsForTag("Unity");
		// Nothing logged means nothing was sent, which is how a cancelled pick shows.
		if(logs.isEmpty())
		{
			return null;
		}
		// Exactly one message is expected, so tests that pick more than once clear the log in
		// between.
		assertEquals(1,logs.size());
		String msg=logs.get(0).msg;
		assertTrue(msg,msg.startsWith("MainGame.OnChooseFile "));
		return new JSONObject(msg.substring("MainGame.OnChooseFile ".length()));
	}
	
	private static void assertReply(JSONObject reply,long reqID,int errno,String path) throws Exception
	{
		assertEquals(reqID,reply.getLong("reqID"));
		assertEquals(errno,reply.getInt("errno"));
		assertEquals(path,reply.getString("path"));
	}
	
	@Test
	public void opensChooserForContentOfType()
	{
		activity.ChooseFile("audio",3);
		ShadowActivity.IntentForResult picker=shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MainNativeActivity.RequestCode_chooseFile,picker.requestCode);
		assertEquals(Intent.ACTION_CHOOSER,picker.intent.getAction());
		Intent inner=picker.intent.getParcelableExtra(Intent.EXTRA_INTENT,Intent.class);
		assertEquals(Intent.ACTION_GET_CONTENT,inner.getAction());
		assertEquals("audio/*",inner.getType());
	}
	
	@Test
	public void filePickGivesItsPath() throws Exception
	{
		assertReply(pick(7,Activity.RESULT_OK,"file:///sdcard/Download/a.txt"),7,0,"/sdcard/Download/a.txt");
	}
	
	@Test
	public void contentPickGivesDataColumn() throws Exception
	{
		// The pick's query reaches DataProvider under this authority, so the expected path is the
		// echoed URI.
		Robolectric.setupContentProvider(DataProvider.class,"files.test");
		assertReply(pick(8,Activity.RESULT_OK,"content://files.test/doc/3"),8,0,"content://files.test/doc/3");
	}
	
	@Test
	public void documentPicksResolveByKind() throws Exception
	{
		// DocumentsContract treats a URI as a document only when its authority is among the
		// providers that answer PROVIDER_INTERFACE, so each authority is listed with the package
		// manager.
		for(String authority:new String[]{ "com.android.externalstorage.documents","com.android.providers.downloads.documents","com.android.providers.media.documents" })
		{
			ResolveInfo info=new ResolveInfo();
			info.providerInfo=new ProviderInfo();
			info.providerInfo.authority=authority;
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE),info);
		}
		// Downloads and media lookups go to these authorities, where DataProvider echoes them.
		Robolectric.setupContentProvider(DataProvider.class,"downloads");
		Robolectric.setupContentProvider(DataProvider.class,"media");
		
		// The external-storage id "primary:Download/a.txt" maps onto the external storage folder
		// without any query.
		assertReply(pick(1,Activity.RESULT_OK,DocumentsContract.buildDocumentUri("com.android.externalstorage.documents","primary:Download/a.txt").toString()),
				1,0,Environment.getExternalStorageDirectory()+"/Download/a.txt");
		ShadowLog.clear();
		assertReply(pick(2,Activity.RESULT_OK,DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents","5").toString()),
				2,0,"content://downloads/public_downloads/5");
		ShadowLog.clear();
		// Media id "image:42" queries the images table, with 42 as the selection argument.
		assertReply(pick(3,Activity.RESULT_OK,DocumentsContract.buildDocumentUri("com.android.providers.media.documents","image:42").toString()),
				3,0,"content://media/external/images/media?42");
		// Newer systems give downloads ids that are not numbers.
		ShadowLog.clear();
		assertReply(pick(5,Activity.RESULT_OK,DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents","msf:12").toString()),5,-2,"");
	}
	
	@Test
	public void unresolvedPickGivesMinusTwo() throws Exception
	{
		// No provider answers this authority, so the path cannot be found.
		assertReply(pick(4,Activity.RESULT_OK,"content://nobody.test/doc/1"),4,-2,"");
		ShadowLog.clear();
		Robolectric.setupContentProvider(DataProvider.class,"files.test");
		// The provider answers but has no _data column, which also gives -2.
		assertReply(pick(9,Activity.RESULT_OK,"content://files.test/openable/3"),9,-2,"");
	}
	
	@Test
	public void cancelledPickSendsNothing() throws Exception
	{
		assertEquals(null,pick(5,Activity.RESULT_CANCELED,"file:///sdcard/a.txt"));
	}
	
	@Test
	public void pickerThatCannotStartGivesMinusOne() throws Exception
	{
		// A null kind makes ChooseFile fail before any picker starts, so the reply is read at
		// once; it carries errno -1 and the exception's text as its path.
		activity.ChooseFile(null,6);
		JSONObject reply=reply();
		assertEquals(6,reply.getLong("reqID"));
		assertEquals(-1,reply.getInt("errno"));
		assertTrue(reply.getString("path").startsWith("java.lang.NullPointerException"));
	}
}
