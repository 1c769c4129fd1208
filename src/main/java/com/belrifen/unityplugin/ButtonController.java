/*
 * Asks the user on the main thread to confirm leaving and finishes the Unity activity only if they
 * choose Yes; Cancel just closes the dialog.
 */
package com.belrifen.unityplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

public class ButtonController {
    private Activity activity;
    private Handler handler;

    public ButtonController() {
        activity = UnityPlayer.currentActivity;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The dialog is built inside a post so that callers on other threads can use this method.
     */
    public void quitApp() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle("Notice")
                        .setMessage("Are you sure to exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finish closes this activity; it does not end the process itself.
                                activity.finish();
                            }
                        }).setNegativeButton("Cancel", null).create().show();
            }
        });

    }
}
