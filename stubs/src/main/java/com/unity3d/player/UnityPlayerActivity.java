/* Stand-in for the Unity engine player (no registry serves it): the host activity. */
package com.unity3d.player;

/**
 * Empty here, unlike Unity's activity, which creates and shows the player view.
 */
public class UnityPlayerActivity extends android.app.Activity {
}
