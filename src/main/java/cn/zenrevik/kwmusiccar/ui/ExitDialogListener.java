/*
 * Handles the clicks of the two-button exit dialog that MainActivity shows on Back from the main
 * screen. The dialog is dismissed first. The negative button exits the whole app, and the positive
 * button sends the task to the background.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.content.DialogInterface;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusiccar.KwApp;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    /**
     * Keeps the activity so that the positive button can move its task to the back.
     */
    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the negative and positive buttons do anything; any other value of which only
        // dismisses.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.moveTaskToBack(true);
            }
        } else {
            Logger2.info("KwMainActivity", " showExitDialog m:onClick action:exitApp");
            KwApp.getInstance().exitApp();
        }
    }
}
