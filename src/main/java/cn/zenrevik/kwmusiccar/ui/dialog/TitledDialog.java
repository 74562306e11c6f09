/*
 * Builds the whole dialog in its constructor from dialog_simple: a visible title, a message text
 * coloured by the current skin, and a close button added from a one-button layout. When the text
 * is an http or https address, a web view loading that address takes the message's place.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.smtt.sdk.WebView;

/**
 * A title over a scrolling text, or over the page at a web address, with one button that closes it.
 */
public class TitledDialog extends Dialog {

    public TitledDialog(Context context, String title, String text) {
        super(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        // The content has the fixed simple_dialog_width and wraps its height.
        setContentView(view, new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.simple_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean dark = SkinManager.getInstance().isDarkSkin();
        view.setBackground(SkinManager.getInstance().getDrawable(dark ? R.drawable.shap_black_dialog : R.drawable.shap_white_dialog));
        int textColor = SkinManager.getInstance().getColor(dark ? R.color.deep_text : R.color.shallow_text);
        TextView titleView = view.findViewById(R.id.tv_dialog_intro);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        TextView textView = view.findViewById(R.id.tv_dialog_message);
        textView.setText(text);
        textView.setTextColor(textColor);
        // This lets a long message scroll inside its own view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // a web address (the agreements of the about page) shows its page in place of the text
        if (URLUtil.isNetworkUrl(text)) {
            WebView page = new WebView(context);
            page.loadUrl(text);
            ViewGroup content = (ViewGroup) textView.getParent();
            // The web view is added at the text view's own index in its parent, so it sits where
            // the message was. It fills the width, is x300 pixels tall, and the text view is then
            // hidden rather than removed.
            content.addView(page, content.indexOfChild(textView), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.x300)));
            textView.setVisibility(View.GONE);
        }
        // The close button is added to the buttons area, which is shown afterwards.
        ViewGroup buttons = view.findViewById(R.id.layout_dialog_buttons);
        View buttonView = View.inflate(context, R.layout.layout_one_buttons_white, null);
        TextView close = buttonView.findViewById(R.id.btn_positive);
        close.setText(R.string.dialog_close);
        close.setOnClickListener(v -> dismiss());
        buttons.addView(buttonView);
        buttons.setVisibility(View.VISIBLE);
    }
}
