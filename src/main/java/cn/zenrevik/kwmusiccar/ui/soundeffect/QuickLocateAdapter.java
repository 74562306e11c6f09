/*
 * Adapter for a strip of effect index labels in which one position is highlighted as selected.
 * onBindViewHolder writes each item's label, or a fixed character at position 0, and marks the
 * label selected when its position equals selectedIndex. setSelectedIndex and setItems both rebind
 * every row. The view holder gives the label a normal/selected color list in the light theme and
 * keeps the layout's color in the dark theme.
 */
package cn.zenrevik.kwmusiccar.ui.soundeffect;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.audioeffect.EffectItem;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * Every override below starts with a guard: if a switch bit is set and SwordProxy reports the call
 * as supported, the proxy's result is used instead of the method's own body.
 */
public class QuickLocateAdapter extends BaseRecyclerAdapter {
    private List<EffectItem> items;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex changes it.
     */
    private int selectedIndex = 0;

    public QuickLocateAdapter(Context context, List<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[629] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 5038).isSupported) {
            return;
        }

        super.onBindViewHolder(holder, position);

        QuickLocateViewHolder viewHolder = (QuickLocateViewHolder)holder;
        // Position 0 always shows the fixed character, whatever label its item holds.
        if (position == 0){
            viewHolder.indexText.setText("热");
        } else {
            // Concatenating with "" turns the label into text whatever its type.
            viewHolder.indexText.setText("" + items.get(position).getLabel());
        }

        if (selectedIndex == position){
            viewHolder.indexText.setSelected(true);
        } else {
            viewHolder.indexText.setSelected(false);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * No range check is done; an index outside the list simply highlights no row.
     */
    public void setSelectedIndex(int selectedIndex) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[628] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(selectedIndex, this, 5027).isSupported) {
            return;
        }

        this.selectedIndex = selectedIndex;
        // Rebinds every row so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[628] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 5031);
            if (result.isSupported) {
                return result.result;
            }
        }

        // Returns the raw item; callers cast it to EffectItem.
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[629] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5035);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return this.items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[629] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 5036);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }

        // Inflating with a null parent means the row's root layout parameters are not applied.
        return new QuickLocateViewHolder(View.inflate(context, R.layout.item_qucik_locate_view, null));
    }

    /**
     * Replaces the list reference and rebinds; selectedIndex is kept, so it may point past the end
     * of a shorter list.
     */
    public void setItems(List<EffectItem> items) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[627] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(items, this, 5023).isSupported) {
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }


    public static class QuickLocateViewHolder extends BaseViewHolder {
        private TextView indexText;
        private static final int SELECTED_COLOR = Color.parseColor("#FFDB32");
        private static final int NORMAL_COLOR = Color.parseColor("#66000000");

        public QuickLocateViewHolder(View view) {
            super(view);
            boolean isDarkTheme = SkinManager.getInstance().isDarkTheme();

            indexText = view.findViewById(R.id.locatIndex);
            // In the dark theme the label keeps the color defined in the layout.
            if (!isDarkTheme) {
                int[] colors = new int[]{NORMAL_COLOR, SELECTED_COLOR};
                int[][] states = new int[2][];
                // A negative attribute means "not selected". The list maps that state to the
                // translucent normal color and the selected state to the highlight color.
                states[0] = new int[]{-android.R.attr.state_selected};
                states[1] = new int[]{android.R.attr.state_selected};
                ColorStateList lst = new ColorStateList(states, colors);
                indexText.setTextColor(lst);
            }
        }
    }
}
