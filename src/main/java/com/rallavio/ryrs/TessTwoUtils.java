/*
 * Fixes where the English OCR data file lives under external storage, and copies an app asset byte
 * for byte to a given file so that data can be put in place.
 */
package com.rallavio.ryrs;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the OCR language data lives: DATAPATH holds tessdata/, as TessBaseAPI.init expects.
 */
public class TessTwoUtils
{
	public static final String DEFAULT_LANGUAGE="eng";
	public static final String DEFAULT_LANGUAGE_NAME=DEFAULT_LANGUAGE+".traineddata";
	public static final String DATAPATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/tesseract/";
	public static final String LANGUAGE_PATH=DATAPATH+"tessdata/"+DEFAULT_LANGUAGE_NAME;
	
	// 将assets中的文件拷贝到path
	public static void assets2SD(Context context,String path,String assetName) throws IOException
	{
		File file=new File(path);
		// FileOutputStream fails when the folder is missing, so the parent folders are made first.
		file.getParentFile().mkdirs();
		// An existing file is overwritten, and both streams close even when a read or write
		// throws.
		try(InputStream in=context.getAssets().open(assetName);OutputStream out=new FileOutputStream(file))
		{
			byte[] buffer=new byte[8192];
			int n;
			while((n=in.read(buffer))>0)
			{
				out.write(buffer,0,n);
			}
		}
	}
}
