package cn.zenrevik.kwmusiccar.ui;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.GridSpacingDecoration;
import app.ui.decoration.SimpleSpacingDecoration;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;

/**
 * The spacing between the cards of the pages' lists.
 */
public class ItemDecorations {

    private static int px(int dimenRes) {
        Resources resources = KwApp.getInstance().getResources();
        return resources.getDimensionPixelSize(dimenRes);
    }

    /** Grid cards (vertical: portrait, three columns). */
    public static RecyclerView.ItemDecoration create(boolean vertical) {
        return vertical ? new GridSpacingDecoration(px(R.dimen.x20), px(R.dimen.x20), false)
                : new GridSpacingDecoration(px(R.dimen.x21), px(R.dimen.x20), false);
    }

    /** A list's rows. */
    public static RecyclerView.ItemDecoration createDecoration(boolean portrait) {
        return portrait ? new SimpleSpacingDecoration(0, px(R.dimen.x12)) : new SimpleSpacingDecoration(px(R.dimen.x20), 0);
    }

    /** Grid spacing from two dimension resources (horizontal, vertical). */
    public static RecyclerView.ItemDecoration createGridDecoration(int horizontalRes, int verticalRes) {
        return new GridSpacingDecoration(px(horizontalRes), px(verticalRes), false);
    }
}
