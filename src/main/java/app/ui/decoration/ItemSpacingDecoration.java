/*
 * The first two positions get twice the horizontal value on the left and once on the right, every
 * other item once on each side; the vertical argument is ignored, top and bottom are untouched,
 * and no SwordProxy check runs.
 */
package app.ui.decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        spacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (position == 0 || position == 1) {
            outRect.left = spacing * 2;
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
