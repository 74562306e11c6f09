/*
 * Builds a dialog in the KwDialog style from the progress layout, optionally replacing the loading
 * text, and keeps it open when the user taps outside.
 */
package cn.zenrevik.base.uilib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.kwmusic.car.R;

/**
 * A small waiting dialog over the screen: a loading sign and a message.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        this(context, null);
    }

    public PopupDialog(Context context, String message) {
        super(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_progress, null);
        TextView text = view.findViewById(R.id.tv_loading);
        // With a null message, the layout's own text stays.
        if (message != null) {
            text.setText(message);
        }
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }
}
