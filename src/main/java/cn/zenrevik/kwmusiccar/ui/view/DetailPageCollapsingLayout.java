/*
 * Extends the collapsing toolbar layout to paint a band of the page background, cornerRadius tall,
 * across its bottom edge over the children, with the band's two top corners rounded. updateBgColor
 * picks the deep background when deepMode is set or the active skin is deep; deepMode is read from
 * the layout attribute and can be changed through setDeepMode. While attached to a window the view
 * listens on the MessageBus first slot and recolours on each state change. Each method first
 * checks a SwordSwitches bit and returns early when SwordProxy reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import app.messaging.MessageBus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.callback.PlayStateListener;

import app.support.SlotConstants;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.skin.SkinManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DetailPageCollapsingLayout extends CollapsingToolbarLayout {
    private Paint bgPaint;
    private Paint clipPaint;
    /**
     * Height of the bottom band and radius of its top corners, taken from the x27 dimension.
     */
    private float cornerRadius;
    /**
     * Forces the deep background whatever the skin; the first value comes from attribute index 0.
     */
    private boolean deepMode;

    public DetailPageCollapsingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailPageCollapsingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, cn.zenrevik.kwmusiccar.R.styleable.DetailPageCollapsingLayout);
        deepMode = ta.getBoolean(0, false);
        ta.recycle();
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        updateBgColor();
        clipPaint = new Paint();
        clipPaint.setXfermode(null);
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.x27);
    }

    private void updateBgColor() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[693] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5548).isSupported) {
            return;
        }
        boolean isDeep = deepMode || SkinManager.getInstance().isDeepSkin();
        int bgColorId = isDeep ? R.color.deep_background : R.color.main_background_color;
        bgPaint.setColor(SkinManager.getInstance().getColor(bgColorId));
        bgPaint.setDither(true);
        // Redraws so the new colour shows without waiting for another layout change.
        invalidate();
    }

    public void setDeepMode(boolean enable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[692] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(enable, this, 5542).isSupported) {
            return;
        }
        deepMode = enable;
        updateBgColor();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[694] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(canvas, this, 5555).isSupported) {
            return;
        }
        // Children and band are drawn into an offscreen layer the size of the canvas, and restore
        // composites it back; clipPaint has no transfer mode, so the layer blends normally.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), clipPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top two
        // corners are rounded.
        float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        Path path = new Path();
        // With height 300 and radius 27 the band spans y 273 to 300; it is drawn after the
        // children, so it covers them there.
        RectF drawRect = new RectF(0, getHeight() - cornerRadius, getWidth(), getHeight());
        path.addRoundRect(drawRect, radii, Path.Direction.CW);
        canvas.drawPath(path, bgPaint);
        canvas.restore();
    }

    private PlayStateListener themeListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayStateChanged(boolean isDeep) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[637] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 5099).isSupported) {
                return;
            }
            // The isDeep argument is not used; the colour is recomputed from deepMode and the
            // current skin.
            updateBgColor();
        }
    };

    @Override
    public void onAttachedToWindow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[694] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5559).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Pairs with the removal in onDetachedFromWindow, so the listener is registered only while
        // the view is attached.
        MessageBus.getInstance().addTypedListener(SlotConstants.FIRST_SLOT, themeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[695] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5561).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        MessageBus.getInstance().removeTypedListener(SlotConstants.FIRST_SLOT, themeListener);
    }
}
