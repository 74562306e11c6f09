/*
 * Shows an array of index titles as a RecyclerView list with one position highlighted. The
 * constructor fixes the items and whether the audio-book layouts and drawables are used.
 * onCreateViewHolder inflates the matching row layout, and onBindViewHolder colours the text for
 * the current skin, then draws the highlight on the row whose position equals selectedPosition.
 * setSelectedPosition moves the highlight and rebinds every row. Several methods first ask
 * SwordProxy whether to take over the call, and return its result when it reports support.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class IndexTitleAdapter extends BaseRecyclerAdapter {

    /**
     * The caller's array is kept as given; getItem indexes it directly, so a position outside
     * 0..length-1 throws.
     */
    private String[] items;

    /**
     * When true, the tingshu layout and circle drawable replace the regular ones; fixed at
     * construction.
     */
    private boolean audioBook;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public IndexTitleAdapter(String[] items) {
        this(items, false);
    }

    public IndexTitleAdapter(String[] items, boolean audioBook) {
        this.items = items;
        this.audioBook = audioBook;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    @NonNull
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        // When this switch bit is set and the proxy reports support, its result is returned as the
        // holder and no layout is inflated.
        if (switches1 != null && (switches1[188] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1509);
            if (result.isSupported) {
                return (BaseRecyclerAdapter.BaseViewHolder) result.result;
            }
        }
        // Inflated against parent with attachToRoot false so RecyclerView attaches the row itself;
        // the app context supplies the inflater.
        return new IndexTitleViewHolder(LayoutInflater.from(KwApp.getAppContext()).inflate(
                audioBook ? R.layout.tingshu_item_index_title : R.layout.item_index_title, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[189] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1515).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        IndexTitleViewHolder titleHolder = (IndexTitleViewHolder) holder;
        String title = getItem(position);
        // Text colour is reset on every bind, so a recycled row that was highlighted does not keep
        // the selected colour.
        if(SkinManager.getInstance().isDeepSkin()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), titleHolder.titleView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), titleHolder.titleView);
        }
        titleHolder.titleView.setText(title);
        // The selected row gets the skin's circle drawable and always shallow_text_c1 text, even
        // under a deep skin; with selectedPosition 2, only row 2 is drawn this way.
        if (position == selectedPosition) {
            Drawable drawable = SkinManager.getInstance().getDrawable(audioBook ? R.drawable.item_tingshu_index_circle : R.drawable.item_index_circle);
            titleHolder.itemView.setBackground(drawable);


            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), titleHolder.titleView);
        } else {
            // Holders are reused, so without clearing the background a row that lands in a
            // previously selected holder would keep the circle.
            titleHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setSelectedPosition(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[188] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(position, this, 1505).isSupported) {
            return;
        }
        this.selectedPosition = position;
        // Rebinds all rows, because both the old and the new highlighted rows must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class IndexTitleViewHolder extends BaseViewHolder {

        private TextView titleView;


        public IndexTitleViewHolder(View itemView) {
            super(itemView);
            // tv_title has to exist in both item layouts, or titleView stays null and setText
            // fails at bind time.
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
