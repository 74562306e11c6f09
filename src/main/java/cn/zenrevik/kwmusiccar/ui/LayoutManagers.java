package cn.zenrevik.kwmusiccar.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;

/**
 * The layouts of the pages' card lists: in portrait they scroll down in three columns, on the
 * wide car screen they scroll sideways in two rows.
 */
public class LayoutManagers {

    public static GridLayoutManager createGridLayoutManager(Context context, boolean portrait) {
        return portrait
                ? new KwGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                : new KwGridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
    }

    public static RecyclerView.LayoutManager createLayoutManager(Context context, boolean portrait) {
        return new KwLinearLayoutManager(context, portrait ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    }
}
