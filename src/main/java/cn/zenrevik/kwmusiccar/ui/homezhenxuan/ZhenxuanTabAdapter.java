package cn.zenrevik.kwmusiccar.ui.homezhenxuan;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.homeradio.HomeRadioTab;

/**
 * One zone tab as a single cell of the Hi-Res page's list: full width in portrait, a two-column
 * home tab's width in the landscape page's sideways row, or a fixed width when one is given.
 */
public class ZhenxuanTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final HomeRadioTab<?> tab;
    private final int width;

    public ZhenxuanTabAdapter(HomeRadioTab<?> tab) {
        this(tab, ScreenUtils.isPortraitByDefault() ? ViewGroup.LayoutParams.MATCH_PARENT
                : tab.getResources().getDimensionPixelOffset(R.dimen.home_radio_audio_layout_width));
    }

    public ZhenxuanTabAdapter(HomeRadioTab<?> tab, int width) {
        this.tab = tab;
        this.width = width;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (tab.getParent() instanceof ViewGroup) {
            ((ViewGroup) tab.getParent()).removeView(tab);
        }
        tab.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tab) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return System.identityHashCode(tab);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
