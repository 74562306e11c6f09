/*
 * A TextView that takes a font asset path and its text from custom XML attributes, then loads that
 * font from the app's assets as its typeface. If no font attribute is set, it falls back to the
 * asset path held in fontPath.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.zenrevik.kwmusiccar.R;

public class IconFontTextView extends TextView {

    private String fontPath = "iconfont/iconfont.ttf";

    private String text;

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attributes the constructor returns early, so no custom typeface is ever loaded
        // and the platform default stays.
        if (attrs == null) {
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
        int attrCount = a.getIndexCount();

        // Only attributes actually present in the XML are visited, so fontPath keeps its default
        // unless a font attribute is given.
        for (int i = 0; i < attrCount; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.IconFontTextView_font:
                    fontPath = a.getString(index);
                    break;
                case R.styleable.IconFontTextView_text:
                    text = a.getString(index);
                    setText(text);
                    break;
                default:
                    break;
            }
        }

        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            setTypeface(typeface);
        } catch (Throwable t) {
            // a missing or broken font asset leaves the default typeface
        }

        // Recycled only after every attribute has been read and the font load attempted.
        a.recycle();
    }
}
