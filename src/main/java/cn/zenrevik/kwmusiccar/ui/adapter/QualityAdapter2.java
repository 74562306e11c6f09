/*
 * Lists quality options, each a QualityItem, with one index marked as chosen. onBindViewHolder
 * writes the title plus any suffix, colours it for the current skin, toggles the tag view and
 * selects the check view at selectedIndex. onCreateViewHolder inflates each row from the base
 * adapter's context. QualityItem equality compares only quality and title.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QualityAdapter2 extends BaseKuwoAdapter<QualityAdapter2.QualityItem> {
    /**
     * Starts at 0; setSelectedIndex only stores the value, so rows already bound keep their check
     * state until they are rebound.
     */
    private int selectedIndex = 0;

    public QualityAdapter2(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[190] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1527).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        QualityViewHolder titleHolder = (QualityViewHolder) holder;
        QualityItem item = getItem(position);
        String title = item.getTitle();
        // Holds true when a suffix is present; title "HQ" with suffix "320k" shows "HQ  320k" with
        // two spaces, and a null or empty suffix leaves the title unchanged.
        boolean isEmpty = !TextUtils.isEmpty(item.getSuffix());
        if (isEmpty) {
            title += "  " + item.suffix;
        }

        titleHolder.titleView.setText(title);
        // Colour is reset on each bind, so reused holders follow the current skin.
        if(SkinManager.getInstance().isDeepSkin()) {
            titleHolder.titleView.setTextColor(context.getResources().getColor(R.color.deep_text));
        } else {
            titleHolder.titleView.setTextColor(context.getResources().getColor(R.color.shallow_text));
        }
        titleHolder.tagView.setVisibility(item.tagVisible ? View.VISIBLE : View.GONE);
        // Setting selected to false on the other rows clears a check left on a recycled holder.
        if (this.selectedIndex == position) {
            titleHolder.checkView.setSelected(true);
        } else {
            titleHolder.checkView.setSelected(false);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[191] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1536);
            if (result.isSupported) {
                return (BaseRecyclerAdapter.BaseViewHolder) result.result;
            }
        }
        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied.
        return new QualityViewHolder(View.inflate(context, R.layout.download_quality_sel_item, null));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static class QualityItem {
        private int quality;
        private String title;

        private boolean tagVisible;

        public int getQuality() {
            return quality;
        }

        public String getTitle() {
            return title;
        }

        public String getSuffix() {
            return suffix;
        }

        /**
         * Read directly in onBindViewHolder as well as through getSuffix.
         */
        public String suffix;

        public void setQuality(int quality) {
            this.quality = quality;
        }

        @Override
        public boolean equals(Object obj) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[189] >> 3 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(obj, this, 1516);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Suffix and tag visibility are ignored. Two items with null titles are equal when
            // their quality matches; otherwise both need the same quality and equal non-null
            // titles, so a null title never equals a non-null one. E.g. (2, null) equals (2, null)
            // but not (2, "HQ").
            if (!(obj instanceof QualityItem)) {
                return false;
            }
            QualityItem temp = (QualityItem) obj;
            if (this.title == null && temp.title == null && temp.quality == this.quality) {
                return true;
            }
            return temp.quality == this.quality && temp.title != null && temp.title.equals(this.title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTagVisible(boolean visible) {
            this.tagVisible = visible;
        }
    }
}
