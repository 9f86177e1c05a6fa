// Replacement for tess-two's TessBaseAPI, whose Android native libraries cannot load on this JVM:
// it hands the image to the tesseract program with the data path and language given to init.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TessBaseAPI
{
	private String datapath;
	private String language;
	private File image;
	
	public boolean init(String datapath,String language)
	{
		this.datapath=datapath;
		this.language=language;
		// Only checks that the language file exists; tess-two's init also loads the data natively
		// and throws when datapath has no tessdata folder.
		return new File(datapath,"tessdata/"+language+".traineddata").exists();
	}
	
	/** Writes the pixels as a PPM file, a format the program reads. */
	public void setImage(Bitmap bmp) throws IOException
	{
		int w=bmp.getWidth(),h=bmp.getHeight();
		int[] pixels=new int[w*h];
		bmp.getPixels(pixels,0,w,0,0,w,h);
		image=File.createTempFile("ocr",".ppm");
		try(OutputStream out=new FileOutputStream(image))
		{
			out.write(("P6\n"+w+" "+h+"\n255\n").getBytes(StandardCharsets.US_ASCII));
			byte[] rgb=new byte[pixels.length*3];
			for(int i=0;i<pixels.length;i++)
			{
				rgb[i*3]=(byte)(pixels[i]>>16);
				rgb[i*3+1]=(byte)(pixels[i]>>8);
				rgb[i*3+2]=(byte)pixels[i];
			}
			out.write(rgb);
		}
	}
	
	public String getUTF8Text() throws IOException,InterruptedException
	{
		Process p=new ProcessBuilder("tesseract",image.getPath(),"stdout","--tessdata-dir",datapath+"/tessdata","-l",language)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String text=new String(p.getInputStream().readAllBytes(),StandardCharsets.UTF_8);
		if(p.waitFor()!=0)
		{
			throw new IOException("tesseract exited with "+p.exitValue());
		}
		return text.trim();
	}
	
	/** Like tess-two's, safe to call whether or not an image was set. */
	public void end()
	{
		if(image!=null)
		{
			image.delete();
		}
	}
}
