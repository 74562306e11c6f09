/*
 * Lists child tags by name in a RecyclerView with one highlighted row, using the same
 * tingshu_item_index_title layout as the sub-category list. The constructor fixes the tag list.
 * setSelectedPosition records the chosen index and rebinds everything, and onBindViewHolder uses
 * that index to pick the background and text color. Each overridden method first consults a
 * SwordSwitches bit and, if the bit is set and SwordProxy supports the call, returns the proxy's
 * result instead.
 */
package cn.zenrevik.tingshu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.TSChildTagListInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class TagListAdapter extends BaseRecyclerAdapter {

    /**
     * Kept by reference from the constructor; changes made to it elsewhere are not announced to
     * the view.
     */
    private List<TSChildTagListInfo> items;
    /**
     * Starts at 0, so the first tag is highlighted before any selection is made.
     */
    private int selectedPosition;

    /**
     * Holds only the title view and leaves the layout's own text size unchanged.
     */
    public static class TagTitleViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private TextView title;

        public TagTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public TagListAdapter(Fragment fragment, List<TSChildTagListInfo> items) {
        super(fragment);
        this.items = items;
        Context context = fragment.getContext();
        Resources resources = context.getResources();
        resources.getDimensionPixelOffset(R.dimen.songlist_cover_radius);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[851] >> 0) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{viewHolder, i}, this, 6809).isSupported) {
            return;
        }
        super.onBindViewHolder(viewHolder, i);
        TagTitleViewHolder holder = (TagTitleViewHolder) viewHolder;
        TSChildTagListInfo info = getItem(i);
        // The default color follows the skin, and the selected branch below reverses it.
        if (SkinManager.getInstance().isDeepMode()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), holder.title);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), holder.title);
        }
        holder.title.setText(info.getName());

        // The selected row swaps palettes: in deep mode it uses the shallow c1 color and in
        // shallow mode the deep one, so its text color is the opposite of the unselected rows.
        if (i == selectedPosition) {
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.item_tingshu_index_circle);
            holder.itemView.setBackground(drawable);
            if (SkinManager.getInstance().isDeepMode()) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), holder.title);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), holder.title);
            }
        } else {
            // The transparent color replaces the circle drawable, so unselected rows show no
            // highlight, including recycled rows that were selected before.
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.item_tingshu_index_circle);
            holder.itemView.setBackground(drawable);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public TSChildTagListInfo getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[849] >> 6) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(position, this, 6799);
            if (proxyOneArg.isSupported) {
                return (TSChildTagListInfo) proxyOneArg.result;
            }
        }
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[850] >> 5) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{viewGroup, i}, this, 6806);
            if (proxyMoreArgs.isSupported) {
                return (BaseViewHolder) proxyMoreArgs.result;
            }
        }
        // Inflated with the application context and not attached; the RecyclerView adds it.
        View view = LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.tingshu_item_index_title, viewGroup, false);
        return new TagTitleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[850] >> 2) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6803);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return items.size();
    }


    public void setSelectedPosition(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[848] >> 7) & 1) > 0
                && SwordProxy.proxyOneArg(position, this, 6792).isSupported) {
            return;
        }
        this.selectedPosition = position;
        // All rows are rebound because the previous selected index is not kept, so the row that
        // was marked must be restyled too.
        notifyDataSetChanged();
    }

}
