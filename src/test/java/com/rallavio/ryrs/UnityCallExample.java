/*
 * Each call name is matched among the public methods of the launched class, then SystemUtils, by
 * name and argument count. Text arguments become long or String by parameter type, and static
 * methods run without a target. The main looper drains after each call, so posted work is done
 * before the next one.
 */
package com.rallavio.ryrs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.rallavio.ryrs.common.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * The start: plays Unity's part. Launches the app's launcher activity, then makes the calls of
 * -Dcalls ("Name,arg,arg;Name2") by name, as Unity does, and hands ChooseFile the URI of -Dpick.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCallExample
{
	@Test
	public void run() throws Exception
	{
		// Log output goes to standard output, including the messages UnityPlayer logs.
		ShadowLog.stream=System.out;
		Context app=RuntimeEnvironment.getApplication();
		Intent launch=app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher activity is read from the manifest and loaded by name.
		Class<? extends Activity> cls=Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity=Robolectric.buildActivity(cls,launch).setup().get();
		ViewGroup unityView=(ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("launched "+cls.getSimpleName()+"; views over the Unity view: "+unityView.getChildCount());
		String pick=System.getProperty("pick");
		// Without -Dcalls nothing is called, and empty pieces such as a trailing ";" are skipped.
		for(String call:System.getProperty("calls","").split(";"))
		{
			if(call.isEmpty())
			{
				continue;
			}
			// Limit -1 keeps empty trailing arguments: "ChooseFile,image,7" gives the name and the
			// args ["image","7"], and "CopyTextToClipboard," gives one empty argument.
			String[] parts=call.split(",",-1);
			String[] args=Arrays.copyOfRange(parts,1,parts.length);
			Method method=find(parts[0],args.length,cls,SystemUtils.class);
			Object[] values=new Object[args.length];
			for(int i=0;i<args.length;i++)
			{
				// Only long and String parameters can be given; a long argument that is not a
				// number throws NumberFormatException.
				values[i]=method.getParameterTypes()[i]==long.class?(Object)Long.parseLong(args[i]):args[i];
			}
			Object target=Modifier.isStatic(method.getModifiers())?null:activity;
			Object result=method.invoke(target,values);
			System.out.println(parts[0]+Arrays.toString(args)+(method.getReturnType()==void.class?" done":" -> "+result));
			shadowOf(Looper.getMainLooper()).idle();
			// Each call's picker is taken off the queue; without -Dpick it gets no result.
			ShadowActivity.IntentForResult picker=shadowOf(activity).getNextStartedActivityForResult();
			if(picker!=null&&pick!=null)
			{
				shadowOf(activity).receiveResult(picker.intent,Activity.RESULT_OK,new Intent().setData(Uri.parse(pick)));
			}
		}
		System.out.println("views over the Unity view: "+unityView.getChildCount());
	}
	
	private static Method find(String name,int count,Class<?>... classes)
	{
		for(Class<?> c:classes)
		{
			// getMethods includes inherited public methods, and the first with the right name and
			// count wins, so overloads with the same count cannot be chosen.
			for(Method m:c.getMethods())
			{
				if(m.getName().equals(name)&&m.getParameterCount()==count)
				{
					return m;
				}
			}
		}
		throw new IllegalArgumentException("no public method "+name+" with "+count+" argument(s)");
	}
}
