package cn.zenrevik.kwmusiccar.ui.homeradio;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One home tab as a single cell of the radio page's list, at a fixed width.
 */
public class RadioTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final HomeRadioTab<?> tab;
    private final int width;

    public RadioTabAdapter(HomeRadioTab<?> tab, int width) {
        this.tab = tab;
        this.width = width;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The tab view is built once; a recreated holder takes it over from its old parent.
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
        // Each tab keeps a view type of its own, so holders are never swapped between tabs.
        return System.identityHashCode(tab);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
