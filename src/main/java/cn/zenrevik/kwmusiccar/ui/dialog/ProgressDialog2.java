/*
 * A Dialog with the given theme whose content is the dialog_progress layout; setMessage changes
 * its tv_loading text and works any time after construction, since the view is inflated in the
 * constructor.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.kwmusic.car.R;

/**
 * A turning loading sign with a message.
 */
public class ProgressDialog2 extends Dialog {

    private final TextView messageView;

    public ProgressDialog2(Context context, int theme) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_progress, null);
        messageView = view.findViewById(R.id.tv_loading);
        setContentView(view);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
