/*
 * Applies the same four insets to every item, horizontal on both sides and vertical above and
 * below, so neighbouring items end up twice each value apart, for example 20 pixels for a spacing
 * of 10.
 */
package app.ui.decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public SimpleSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;
    }
}
