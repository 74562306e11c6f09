/*
 * Binds rows of a quality selection list from ListItemInfo entries into QualityViewHolder views,
 * all inflated from one layout. Each bind builds the row label from the title and an optional
 * subtitle. It picks the text colour from the item kind or the current skin. It then maps the
 * item's checked and pinned flags onto the icon visibility and the check view's selected state.
 * Both overrides first test a SwordSwitches bit and may hand the whole call to SwordProxy instead.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QualityAdapter extends BaseKuwoAdapter<ListItemInfo> {

    public QualityAdapter(Context context){
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        // When this switch bit is set and SwordProxy reports the call as supported, the proxy has
        // handled the bind and nothing below runs.
        if (switches1 != null && (switches1[185] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1488).isSupported) {
            return;
        }

        super.onBindViewHolder(holder, position);
        QualityViewHolder qualityViewHolder = (QualityViewHolder) holder;
        ListItemInfo item = getItem(position);
        String text = item.title;
        // The subtitle is appended after two spaces only when non-empty: title "A" with subtitle
        // "B" gives "A  B", while a null or empty subtitle leaves just "A".
        if (!TextUtils.isEmpty(item.subtitle)) {
            text = text + "  " + item.subtitle;
        }

        qualityViewHolder.checkView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.select_batch_operation_selector));
        qualityViewHolder.nameView.setText(text);
        // The two MusicQuality kinds, compared by ordinal, get the svip icon image and their own
        // text colour whatever the skin; every other kind takes the deep or shallow skin colour.
        if (item.kind == MusicQuality.ZPGA501.ordinal() || item.kind == MusicQuality.ZPLY.ordinal()) {
            qualityViewHolder.vipIcon.setImageResource(R.drawable.svip_icon);
            qualityViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.quality_zp_list_text));
        } else{
            if (SkinManager.getInstance().isDeepSkin()) {
                qualityViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.deep_text));
            }else {
                qualityViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.shallow_text));
            }
        }
        // The icon's visibility follows item.checked, while the check view's selected state below
        // follows item.pinned.
        qualityViewHolder.vipIcon.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        if (item.pinned) {
            qualityViewHolder.checkView.setSelected(true);
        } else {
            qualityViewHolder.checkView.setSelected(false);
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        // Here a supported proxy result stands in for the inflated holder and is returned after a
        // cast.
        if (switches1 != null && (switches1[187] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1501);
            if (result.isSupported) {
                return (BaseRecyclerAdapter.BaseViewHolder) result.result;
            }
        }

        return new QualityViewHolder(View.inflate(context, R.layout.download_quality_sel_item, null));
    }

}
