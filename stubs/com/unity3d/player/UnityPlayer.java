// Stand-in for Unity's engine view (com.unity3d.player.UnityPlayer): the engine is not part of this
// project. It is a plain FrameLayout, and UnitySendMessage logs each message so a run shows it.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public UnityPlayer(Context context)
	{
		super(context);
	}
	
	public static void UnitySendMessage(String gameObject,String method,String message)
	{
		// Only logs, whereas Unity delivers it to that GameObject's method.
		Log.i("Unity",gameObject+"."+method+" "+message);
	}
}
