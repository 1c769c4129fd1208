/*
 * Checks that quitting asks first: quitApp shows a dialog titled Notice asking to confirm, the
 * negative button only closes it, and only the positive one finishes the activity. Each click is
 * followed by idle so the dialog's work on the main looper has run before the checks.
 */
package com.belrifen.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ButtonControllerTest extends ControllerTestBase {
    @Test
    public void quitAppAsksAndOnlyYesFinishes() {
        ButtonController controller = new ButtonController();
        controller.quitApp();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle());
        assertEquals("Are you sure to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        controller.quitApp();
        idle();
        // A second call builds a new dialog, so the latest one is read again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
