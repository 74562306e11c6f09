/*
 * Turns a list of strings into TextView children and places them left to right, wrapping to a new
 * row when the next one would pass the inner width. onMeasure decides which children fit within
 * maxLines and marks the rest GONE. onLayout repeats the same wrapping over the visible ones to
 * place them. The style setters store a value for labels made later and also apply it to the
 * existing children.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.zenrevik.kwmusic.car.R;

/**
 * Words as tappable labels, laid out in rows that wrap (search history and hot words), up to a
 * number of rows.
 */
public class LabelsView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /**
     * Integer.MAX_VALUE means there is no row limit.
     */
    private int maxLines = Integer.MAX_VALUE;
    private int spacing;
    private int textColor = 0xFFFFFFFF;
    private Drawable labelBackground;
    private OnLabelClickListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels) {
        // Each call replaces all labels; a null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.x12);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final String data = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setText(data);
            label.setSingleLine(true);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x18));
            label.setPadding(padding * 2, padding, padding * 2, padding);
            label.setTextColor(textColor);
            if (labelBackground != null && labelBackground.getConstantState() != null) {
                // Each label gets its own mutated copy of the drawable, so one label's pressed
                // state does not show on the others. A drawable with no constant state gives no
                // background.
                label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
            }
            // data and position are captured per label, so the callback reports the string and
            // index that label was built from.
            label.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLabelClick(label, data, position);
                }
            });
            addView(label);
        }
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setLabelBackground(Drawable background) {
        labelBackground = background;
        for (int i = 0; i < getChildCount(); i++) {
            if (background != null && background.getConstantState() != null) {
                getChildAt(i).setBackground(background.getConstantState().newDrawable().mutate());
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child wraps only if the row already holds one, so a label wider than the row still
            // gets a row to itself. Example: with inner width 300, spacing 10 and widths 100, 100,
            // 120, x goes 0, 110, 220, and since 220 + 120 > 300, the third label starts row 2.
            if (x > 0 && x + w > maxWidth) {
                lines++;
                // Row spacing is counted only when the new row is within maxLines, and rows past
                // the limit keep lineHeight at 0, so hidden rows add no height.
                height += lineHeight + (lines <= maxLines ? spacing : 0);
                x = 0;
                lineHeight = 0;
            }
            // Since lines only grows, the GONE children are always a tail of the list.
            child.setVisibility(lines > maxLines ? GONE : VISIBLE);
            if (lines <= maxLines) {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            x += w + spacing;
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the full spec size, so r - l in onLayout gives the same inner width
        // and the same row breaks as here.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skipping GONE children matches onMeasure, which stopped counting their height.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            x += w + spacing;
        }
    }
}
