/* Stand-in for the Unity engine player (no registry serves it): logs the messages sent to the game scripts. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	/**
	 * Only logs obj.method(arg), unlike Unity, whose UnitySendMessage calls that method on the
	 * named game object.
	 */
	public static void UnitySendMessage(String obj, String method, String arg) {
		Log.i("Unity", obj + "." + method + "(" + arg + ")");
	}
}
