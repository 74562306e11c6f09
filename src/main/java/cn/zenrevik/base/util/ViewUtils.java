/*
 * Bulk setters that apply one value to any number of views passed as varargs: a background,
 * enabled state, image, text, colour, size, layout params, click listener or visibility. Each
 * method first tests its own bit in SwordSwitches.switches1. If that bit is set and SwordProxy
 * reports the call supported, the method returns without touching the views. Otherwise it does
 * nothing on an empty array and walks the array, skipping null entries. The skin-based setters
 * look up their drawable through SkinManager separately for each view.
 */
package cn.zenrevik.base.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import cn.zenrevik.mod.skin.SkinManager;

/**
 * View Setting Utils
 */
public class ViewUtils {

    /**
     * Calls SkinManager.getInstance().getDrawable(skin) once per non-null view rather than once
     * per call, so each view gets whatever that lookup returns at that moment.
     */
    public static void setSkinBackground(int skin, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        // The proxy receives the skin id and the whole array; when it reports isSupported, the
        // local loop is skipped entirely.
        if (switches1 != null && (switches1[107] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{skin, views}, null, 861).isSupported) {
            return;
        }
        // Returning here on an empty array also skips every SkinManager lookup.
        if (views.length == 0) {
            return;
        }
        for (View view :
                views) {
            if (view != null)
                view.setBackground(SkinManager.getInstance().getDrawable(skin));
        }
    }

    /**
     * The same Drawable object is passed to every non-null view; a null drawable is applied as-is,
     * which removes each view's background.
     */
    public static void setBackgroundDrawable(Drawable drawable, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[106] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{drawable, views}, null, 852).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view :
                views) {
            if (view != null)
                view.setBackground(drawable);
        }
    }

    /**
     * color is a packed ARGB int, e.g. 0xFF000000 for opaque black, applied unchanged to each
     * non-null view.
     */
    public static void setBackgroundColor(int color, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[105] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{color, views}, null, 846).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view :
                views) {
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * res is a resource id handed to View.setBackgroundResource for each non-null view.
     */
    public static void setBackgroundResource(int res, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[112] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{res, views}, null, 900).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view :
                views) {
            if (view != null) {
                view.setBackgroundResource(res);
            }
        }
    }

    public static void setEnabled(boolean enabled, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[110] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{enabled, views}, null, 884).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view :
                views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * Runs the same steps as setEnabled, guarded by a different switch bit and proxy id.
     */
    public static void setEnabledState(boolean enabled, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[109] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{enabled, views}, null, 876).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view :
                views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * Only the hint colour changes; the text colour is left as it was (see setTextColor).
     */
    public static void setHintTextColor(@ColorInt int color, TextView... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[100] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{color, views}, null, 808).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (TextView view :
                views) {
            if (view != null) {
                view.setHintTextColor(color);
            }
        }
    }

    /**
     * One Bitmap instance is set on every non-null view; a null bitmap is passed through
     * unchanged.
     */
    public static void setImageBitmap(Bitmap bitmap, ImageView... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[108] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{bitmap, views}, null, 867).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (ImageView view :
                views) {
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Works like setSkinBackground but sets the image drawable, and repeats the skin lookup for
     * each view.
     */
    public static void setImageSkin(int skin, ImageView... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[105] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{skin, views}, null, 841).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (ImageView view :
                views) {
            if (view != null) {
                view.setImageDrawable(SkinManager.getInstance().getDrawable(skin));
            }
        }
    }

    public static void setImageDrawable(Drawable drawable, ImageView... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[104] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{drawable, views}, null, 833).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (ImageView view :
                views) {
            if (view != null) {
                view.setImageDrawable(drawable);
            }
        }
    }

    public static void setImageResource(int res, ImageView... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[108] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{res, views}, null, 871).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (ImageView view :
                views) {
            if (view != null) {
                view.setImageResource(res);
            }
        }
    }

    /**
     * setIncludeFontPadding for TextView.
     *
     * @param flag  the flag to set for IncludeFontPadding
     * @param views the views of {@link TextView}
     */
    public static void setIncludeFontPadding2(boolean flag, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[111] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{flag, views}, null, 890).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        // instanceof is false both for null and for views that are not TextViews, so those entries
        // are skipped silently instead of failing a cast.
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setIncludeFontPadding(flag);
            }
        }
    }

    public static void setLayoutParams(ViewGroup.LayoutParams lp, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[98] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{lp, views}, null, 790).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view : views) {
            // A null lp leaves every view untouched rather than clearing its params, and the same
            // lp object is given to every view.
            if (view == null || lp == null) {
                continue;
            }
            view.setLayoutParams(lp);
        }
    }

    public static void setOnClickListener(View.OnClickListener l, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[97] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{l, views}, null, 782).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view : views) {
            // A null listener is skipped, so this method cannot be used to remove click listeners.
            if (view == null || l == null) {
                continue;
            }
            view.setOnClickListener(l);
        }
    }

    /**
     * res goes to TextView.setText(int), so it must name a string resource.
     */
    public static void setTextResource(int res, TextView... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[101] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{res, views}, null, 813).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setText(res);
            }
        }
    }

    /**
     * The same text, null included, is passed unchanged to each non-null TextView.
     */
    public static void setText(CharSequence text, TextView... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[102] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{text, views}, null, 821).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }

        for (TextView view : views) {
            if (view != null) {
                view.setText(text);
            }
        }
    }

    /**
     * The varargs parameter is named values here, but it holds the TextViews to recolour.
     */
    public static void setTextColor(@ColorInt int color, TextView... values) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[100] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{color, values}, null, 802).isSupported) {
            return;
        }
        if (values.length == 0) {
            return;
        }
        for (TextView view :
                values) {
            if (view != null)
                view.setTextColor(color);
        }

    }

    /**
     * 动态修改TextView的文字大小，TypedValue为TypedValue.COMPLEX_UNIT_SP,即，按照sp计算
     */
    public static void setTextSize(int textSize, TextView... values) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[103] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{textSize, values}, null, 829).isSupported) {
            return;
        }
        // There is no empty-array guard in this method; an empty array simply skips the loop.
        // Sizes are in sp, so 14 means 14sp, scaled by the user's font scale.
        for (TextView view :
                values) {
            if (view != null)
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * visibility is handed straight to View.setVisibility, which expects View.VISIBLE, INVISIBLE
     * or GONE.
     */
    public static void setVisibility(int visibility, View... views) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[107] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{visibility, views}, null, 864).isSupported) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view :
                views) {
            if (view != null)
                view.setVisibility(visibility);
        }
    }

}
