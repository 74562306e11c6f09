/*
 * Puts verticalSpacing above and below every item, so two stacked items sit twice that far apart;
 * the horizontal argument is not stored, and the no-argument constructor leaves the spacing at 0.
 */
package app.ui.decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;

    public BottomSpacingDecoration() {
    }

    public BottomSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
    }
}
