/*
 * Builds a fixed-width dialog from the simple dialog layout, picking its background, message color
 * and two-button row from the skin's dark or light setting. Each button dismisses the dialog and
 * then reports to whichever listener is set at click time, passing the dialog itself. With no
 * listener, a click only dismisses.
 */
package cn.zenrevik.kwmusiccar.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

/**
 * A message with "confirm" and "cancel"; the listener hears which one was pressed, then the
 * dialog closes.
 */
public class ConfirmDialog extends Dialog {

    public interface OnButtonClickListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    private final TextView messageView;
    /**
     * Null until set. It is read at click time, so it can be set or replaced after construction.
     */
    private OnButtonClickListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        setContentView(view, new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.simple_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The skin is read once here, so a later skin change does not recolor an existing dialog.
        boolean dark = SkinManager.getInstance().isDarkSkin();
        view.setBackground(SkinManager.getInstance().getDrawable(dark ? R.drawable.shap_black_dialog : R.drawable.shap_white_dialog));
        messageView = view.findViewById(R.id.tv_dialog_message);
        messageView.setTextColor(SkinManager.getInstance().getColor(dark ? R.color.deep_text : R.color.shallow_text));
        ViewGroup buttons = view.findViewById(R.id.layout_dialog_buttons);
        View row = View.inflate(context, dark ? R.layout.layout_two_buttons_black : R.layout.layout_two_buttons_white, null);
        TextView confirm = row.findViewById(R.id.btn_positive);
        confirm.setText("确定");
        // Dismiss runs before the callback, so a listener that checks isShowing or opens another
        // dialog finds this one already closed.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
        TextView cancel = row.findViewById(R.id.btn_nagetive);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(this);
            }
        });
        buttons.addView(row);
        buttons.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
