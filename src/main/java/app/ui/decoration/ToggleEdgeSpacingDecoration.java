/*
 * Every item gets verticalSpacing above and below; edgeToEdge, fixed at construction, removes
 * horizontal insets entirely, otherwise each side gets horizontalSpacing, so side-by-side items
 * sit twice that apart.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ToggleEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean edgeToEdge;

    public ToggleEdgeSpacingDecoration(boolean edgeToEdge, int horizontalSpacing, int verticalSpacing) {
        this.edgeToEdge = edgeToEdge;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (edgeToEdge) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        }
        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
    }
}
