// Stand-in for Unity's player class: Unity is an engine and is not rebuilt here. Whatever plays
// Unity's part (the example, a test) sets currentActivity before it creates a controller.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
