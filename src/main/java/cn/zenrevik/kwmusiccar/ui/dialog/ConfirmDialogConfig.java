package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

/**
 * The texts and the click handler of a confirm dialog (DialogUtils.showDialogFromConfig).
 */
public class ConfirmDialogConfig {

    /** Closes the dialog, whatever was pressed. */
    public static final DialogInterface.OnClickListener defaultListener = (dialog, which) -> DialogUtils.dismissDialog(dialog);

    public String message;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener listener;

    /**
     * The VIP dialog of a song that needs paying: the positive button opens the VIP page with the
     * entrance (from); the negative one ("already paid, sign in") opens the sign-in.
     */
    public static class ChargeClickListener implements DialogInterface.OnClickListener {

        private final Context context;
        private final String from;
        private final Music music;

        public ChargeClickListener(Context context, String from, Music music) {
            this.context = context;
            this.from = from;
            this.music = music;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.dismissDialog(dialog);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                MainActivity activity = MainActivity.getActivity();
                if (activity != null) {
                    activity.openPage(from, music != null);
                }
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                DialogUtils.showGuideDialog(context);
            }
        }
    }
}
