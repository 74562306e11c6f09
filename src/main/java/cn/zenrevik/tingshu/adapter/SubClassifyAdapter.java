/*
 * Shows sub-category titles in a RecyclerView, with one of them marked as selected. The
 * constructor fixes the list. setSelectedPosition changes the marked index and rebinds all rows,
 * and onBindViewHolder compares each position with that index to choose the background and text
 * color. Each overridden method first checks a SwordSwitches bit and returns SwordProxy's result
 * when the bit is set and the call is supported.
 */
package cn.zenrevik.tingshu.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.SubClassifyBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class SubClassifyAdapter extends BaseRecyclerAdapter {

    /**
     * Set only by the constructor. The reference is kept rather than copied, and nothing here
     * notifies the view when its contents change.
     */
    private List<SubClassifyBean> items;
    /**
     * Defaults to 0, so the first row is marked until setSelectedPosition is called; a value
     * outside the list marks no row.
     */
    private int selectedPosition;

    public static class SubClassifyViewHolder extends BaseViewHolder {
        final TextView title;

        public SubClassifyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            Resources resources = title.getResources();
            // The size is read as pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
            // second time as sp.
            int textSize = resources.getDimensionPixelSize(R.dimen.tv_name_size);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public SubClassifyAdapter(Fragment fragment, List<SubClassifyBean> items) {
        super(fragment);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[849] >> 4) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{viewHolder, i}, this, 6797).isSupported) {
            return;
        }
        super.onBindViewHolder(viewHolder, i);
        SubClassifyViewHolder holder = (SubClassifyViewHolder) viewHolder;
        SubClassifyBean bean = getItem(i);
        // The skin color set here is overridden for the selected row below.
        if (SkinManager.getInstance().isDeepMode()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), holder.title);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), holder.title);
        }
        holder.title.setText(bean.className);

        // The selected row gets the circle drawable and the shallow c1 color whatever the skin
        // mode.
        if (i == selectedPosition) {
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.item_tingshu_index_circle);
            holder.itemView.setBackground(drawable);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), holder.title);
        } else {
            // setBackgroundColor replaces the drawable set just before it, so unselected rows end
            // up transparent. This also clears the highlight from a recycled row that was selected
            // earlier.
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.item_tingshu_index_circle);
            holder.itemView.setBackground(drawable);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public SubClassifyBean getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[848] >> 1) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(position, this, 6786);
            if (proxyOneArg.isSupported) {
                return (SubClassifyBean) proxyOneArg.result;
            }
        }
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[848] >> 6) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 6791);
            if (proxyMoreArgs.isSupported) {
                return (BaseViewHolder) proxyMoreArgs.result;
            }
        }
        // Inflated with the application context and not attached; the RecyclerView adds it.
        View view = LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.tingshu_item_index_title, parent, false);
        return new SubClassifyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[848] >> 3) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6788);
            if (proxyOneArg.isSupported) {
                return (Integer) proxyOneArg.result;
            }
        }
        return items.size();
    }


    public void setSelectedPosition(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[847] >> 6) & 1) > 0
                && SwordProxy.proxyOneArg(position, this, 6783).isSupported) {
            return;
        }
        this.selectedPosition = position;
        // Every row is rebound because only the new index is kept, yet both the old and new
        // selected rows need restyling.
        notifyDataSetChanged();
    }


}
