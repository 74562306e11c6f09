/*
 * Fills the shared list dialog with download-quality choices and saves the one the user taps. The
 * constructor builds the items after the base constructor has inflated the view, preselects the
 * row whose code matches the stored new_music_quality_when_download value, and passes a
 * QualityAdapter2 from createAdapter to setAdapter. Because onCreate has not run yet, the adapter
 * is only stored and gets attached when the dialog is created. A click writes the tapped item's
 * quality code back to the same key and closes the dialog.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.Context;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.adapter.QualityAdapter2;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;

import app.settings.AppSettings;
import app.settings.PreferenceStore;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载音质dialog
 */
public class DownloadQualityDialog extends BaseListDialog{

    public DownloadQualityDialog(Context context) {
        super(context, "下载音质");
        // Runs after super(...), so contentView exists but listView does not yet, and setAdapter
        // here only stores the adapter.
        initItems(context);
    }

    private void initItems(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[253] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(context, this, 2029).isSupported) {
            return;
        }
        // Quality codes are assigned in list order starting at 0 (auto), so each item's code
        // equals its position, and the index from findSelectedIndex is also the stored code when a
        // match is found.
        List<QualityAdapter2.QualityItem> items = new ArrayList<>();
        // 自动选择
        String auto = context.getString(R.string.auto_select);
        QualityAdapter2.QualityItem item1 = new QualityAdapter2.QualityItem();
        item1.setTitle(auto + "");
        item1.setQuality(0);
        item1.setTagVisible(MusicQualityUtils.isAboveHighQuality(0));
        items.add(item1);
        String sTitle = context.getString(R.string.s_qulity);
        QualityAdapter2.QualityItem item2 = new QualityAdapter2.QualityItem();
        item2.setTitle(sTitle + "(1-2M/首)");
        item2.setQuality(1);
        item2.setTagVisible(MusicQualityUtils.isAboveHighQuality(1));
        items.add(item2);
        String hTitle = context.getString(R.string.h_qulity);
        QualityAdapter2.QualityItem item3 = new QualityAdapter2.QualityItem();
        item3.setTitle(hTitle + "(4-5M/首)");
        item3.setQuality(2);
        item3.setTagVisible(MusicQualityUtils.isAboveHighQuality(2));
        items.add(item3);
        String pBase = context.getString(R.string.first_download);
        String pTitle = context.getString(R.string.p_qulity);
        QualityAdapter2.QualityItem item4 = new QualityAdapter2.QualityItem();
        item4.setTitle(pBase + pTitle + "(7-10M/首)");
        item4.setQuality(3);
        item4.setTagVisible(MusicQualityUtils.isAboveHighQuality(3));
        items.add(item4);
        // 从配置中获取
        boolean isShowCharge = PreferenceStore.getInstance().getBoolean("isLosslessDownload", true);
        if(isShowCharge) {
            String ffBase = context.getString(R.string.first_download);
            String ffTitle = context.getString(R.string.ff_qulity);
            QualityAdapter2.QualityItem item5 = new QualityAdapter2.QualityItem();
            item5.setTitle(ffBase + ffTitle + "(25-35M/首)" );
            item5.setQuality(4);
            item5.setTagVisible(MusicQualityUtils.isAboveHighQuality(4));
            items.add(item5);

            // hires
            String ffBase2 = context.getString(R.string.first_download);
            String ffTitle2 = context.getString(R.string.hires_qulity);
            QualityAdapter2.QualityItem item6 = new QualityAdapter2.QualityItem();
            item6.setTitle(ffBase2 + ffTitle2);
            item6.setQuality(5);
            item6.setTagVisible(MusicQualityUtils.isAboveHighQuality(5));
            items.add(item6);
        }
        // 查询选中的quality位置
        int downloadQuality = ConfigFacade.getInt("", "new_music_quality_when_download", AppSettings.getDownloadSetting());
        int checkedItem = findSelectedIndex(items, downloadQuality);
        setAdapter(BaseListDialog.createAdapter(context, items, checkedItem, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[252] >> 1 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{adapter, Integer.valueOf(position)}, this, 2018).isSupported) {
                    return;
                }
                // The item's quality code, not the row position, is stored. For example, tapping
                // the third row stores 2.
                QualityAdapter2.QualityItem item = (QualityAdapter2.QualityItem) adapter.getItem(position);
                int quality = item.getQuality();
                //设置当前选中的quality
                ConfigFacade.setInt("", "new_music_quality_when_download", quality, true);
                dismiss();
            }
        }));
    }

}
