/*
 * Shows a playback-quality picker for one Music in two lists, with ZPLY and ZPGA501 in
 * rv_content_zp and the other qualities in rv_content. Callers construct the dialog, call bind
 * with the track and a click callback, and then show it. onCreate finds the views, builds rows
 * from the track's net resources through loadQualityItems and buildQualityItem, and only then
 * wires the adapters. The stored download quality decides which row is pinned, with HIGHQUALITY or
 * else FLUENT as the fallback. A click in either list goes to the bound callback and closes the
 * dialog, and the open-SVIP button opens the super-VIP popup instead.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.ListItemInfo;
import cn.zenrevik.kwmusiccar.ui.adapter.QualityAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 音质选择dialog
 */
public class QualityDialog extends Dialog {

    /**
     * Both lists are null until onCreate finds them, and initAdapters needs them set.
     */
    private RecyclerView normalList;
    private RecyclerView zpList;
    private QualityAdapter normalAdapter;
    private QualityAdapter zpAdapter;
    private Context context;
    /**
     * Set to the code of the pinned row. buildQualityItem builds nothing while it is negative, and
     * the shown paths only set it to values from 1 to 7.
     */
    private int selectedQuality = 0;
    private Music music;
    /**
     * Must be set through bind before any row is clicked, since both click handlers call it
     * directly.
     */
    private BaseRecyclerAdapter.OnItemClickListener callback;
    /**
     * These lists are appended to by loadQualityItems and handed as they are to the adapters in
     * initAdapters.
     */
    private List<ListItemInfo> normalItems = new ArrayList<>();
    private List<ListItemInfo> zpItems = new ArrayList<>();
    protected View contentView;

    /**
     * bind must be called before the dialog is shown, because onCreate reads music while it loads
     * the rows.
     */
    public QualityDialog(Context context) {
        super(context, R.style.KwDialog);
        this.context = context;
        initContentView(0, 0);
    }

    private void initAdapters() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[258] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2068).isSupported) {
            return;
        }
        // Gets the lists that loadQualityItems has already filled, so onCreate calls that method
        // first.
        normalAdapter = new QualityAdapter(getContext());
        normalAdapter.setData(normalItems);
        normalAdapter.setListener((adapter, position) -> onNormalItemClick(adapter, position));
        normalList.setAdapter(normalAdapter);

        zpAdapter = new QualityAdapter(getContext());
        zpAdapter.setData(zpItems);
        zpAdapter.setListener((adapter, position) -> onZpItemClick(adapter, position));
        zpList.setAdapter(zpAdapter);
    }


    private ListItemInfo buildQualityItem(MusicQuality q, int i, int downloadQuality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[260] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{q, i, downloadQuality}, this, 2087);
            if (result.isSupported) {
                return (ListItemInfo) result.result;
            }
        }
        ListItemInfo data = null;
        // Returns null to mean that no row is added. The caller skips null results.
        if (music == null || q == null || selectedQuality < 0) {
            return null;
        }
        // A missing resource, or one with no format, skips this quality, because the subtitle
        // below needs its size and format.
        NetResource res = music.getNetResource(q);
        if (res == null || res.format == null) {
            return null;
        }
        String name = MusicQualityUtils.getQualityName(q);
        data = new ListItemInfo();
        data.title = name;
        data.checked = MusicQualityUtils.isPremiumQuality(q) || !music.hasQuality(q);
        data.kind = q.ordinal();
        // 通过下载音质来设置默认音质(pinned)
        int selected = downloadQuality;
        // Only the row whose code i equals the stored download quality is pinned. For example, a
        // stored 4 pins LOSSLESS, which is called with i=4, and sets selectedQuality to 4. A
        // stored value of 0 or less pins nothing here and leaves the choice to the fallback in
        // loadQualityItems.
        if(selected > 0 && i == selected) {
            switch(selected) {
                case 1 :
                    data.pinned = true;
                    selectedQuality = 1;
                    break;
                case 2 :
                    data.pinned = true;
                    selectedQuality = 2;
                    break;
                case 3 :
                    data.pinned = true;
                    selectedQuality = 3;
                    break;
                case 4 :
                    data.pinned = true;
                    selectedQuality = 4;
                    break;
                case 5 :
                    data.pinned = true;
                    selectedQuality = 5;
                    break;
                case 6 :
                    data.pinned = true;
                    selectedQuality = 6;
                    break;
                case 7 :
                    data.pinned = true;
                    selectedQuality = 7;
                    break;
                default :
                    return null;
            }
        }

        // Converts bytes to MiB. For example, a size of 5,242,880 gives 5.0, which is formatted as
        // "5.00".
        float size = res.size / (1024.0f * 1024.0f);

        DecimalFormat df = new DecimalFormat("0.00");
        String tmpSize = df.format(size);
        StringBuilder sb = new StringBuilder();
        // ZPLY, ZPGA501 and HIRES get fixed labels and LOSSLESS shows the format's enum name.
        // Other qualities show the bitrate, so 320 gives a subtitle like "(9.40Mb/320kbps)".
        if (q == MusicQuality.ZPLY) {
            sb.append("(").append(tmpSize).append("Mb").append("/").append("至臻母带").append(")");
        } else if (q == MusicQuality.ZPGA501) {
            sb.append("(").append(tmpSize).append("Mb").append("/").append("至臻全景声").append(")");
        } else if (q == MusicQuality.HIRES) {
            sb.append("(").append(tmpSize).append("Mb").append("/").append("Hi-Res").append(")");
        } else if (q == MusicQuality.LOSSLESS) {
            sb.append("(").append(tmpSize).append("Mb").append("/").append(res.format.name()).append(")");
        } else {
            sb.append("(").append(tmpSize).append("Mb").append("/").append(res.bitrate).append("kbps").append(")");
        }
        data.subtitle = sb.toString();
        return data;
    }

    private void onNormalItemClick(BaseRecyclerAdapter adapter, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[264] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{adapter, Integer.valueOf(position)}, this, 2114).isSupported) {
            return;
        }
        // The callback gets the adapter itself, so it can tell which list was tapped and read that
        // list's item at the position.
        callback.onItemClick(adapter, position);
        dismiss();
    }
    private void onZpItemClick(BaseRecyclerAdapter adapter, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[263] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{adapter, Integer.valueOf(position)}, this, 2109).isSupported) {
            return;
        }
        callback.onItemClick(adapter, position);
        dismiss();
    }

    private void loadQualityItems() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[259] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2076).isSupported) {
            return;
        }
        // Reads the key that DownloadQualityDialog writes with setInt and narrows it to int. The
        // default 0 means no stored choice, which triggers the fallback pin below.
        int downloadQuality = (int) ConfigFacade.getLong("", "new_music_quality_when_download", 0L);
        if (music == null) {
            return;
        }
        // 至臻母带
        ListItemInfo zpMudai = buildQualityItem(MusicQuality.ZPLY, 7, downloadQuality);
        if (zpMudai != null) {
            zpItems.add(zpMudai);
        }
        // 至臻全景声
        ListItemInfo zpQuanjing = buildQualityItem(MusicQuality.ZPGA501, 6, downloadQuality);
        if (zpQuanjing != null) {
            zpItems.add(zpQuanjing);
        }

        // hires
        ListItemInfo hires = buildQualityItem(MusicQuality.HIRES, 5, downloadQuality);
        if (hires != null) {
            normalItems.add(hires);
        }
        // 无损品质
        ListItemInfo lossless = buildQualityItem(MusicQuality.LOSSLESS, 4, downloadQuality);
        if (lossless != null) {
            normalItems.add(lossless);
        }

        ListItemInfo perfect = buildQualityItem(MusicQuality.PERFECT, 3, downloadQuality);
        if (perfect != null) {
            normalItems.add(perfect);
        }
        // Fallback when no download quality is stored: pin HIGHQUALITY if the track has it,
        // otherwise FLUENT. For example, a stored 0 with both present pins HIGHQUALITY and sets
        // selectedQuality to 2.
        ListItemInfo highQuality = buildQualityItem(MusicQuality.HIGHQUALITY, 2, downloadQuality);
        boolean has320 = false;
        if(highQuality != null) {
            normalItems.add(highQuality);
            if(downloadQuality <= 0) {
                highQuality.pinned = true;
                selectedQuality = 2;
            }
            has320 = true;
        }
        // 流畅品质
        ListItemInfo fluent = buildQualityItem(MusicQuality.FLUENT, 1, downloadQuality);
        if (fluent != null) {
            normalItems.add(fluent);
            if (!has320&& downloadQuality <= 0) {
                fluent.pinned = true;
                selectedQuality = 1;
            }
        }
    }


    /**
     * Context.getDrawable, used below, needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initContentView(int width, int height) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[257] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{width, height}, this, 2059).isSupported) {
            return;
        }
        // A non-positive size falls back to the x563 width and a wrap_content height, by the same
        // rule as BaseListDialog.
        if (width <= 0) {
            //default x563
            width = getContext().getResources().getDimensionPixelSize(R.dimen.x563);
        }
        if (height <= 0) {
            //default wrap_content
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        contentView = View.inflate(getContext(), R.layout.quality_dialog_list, null);
        if (SkinManager.getInstance().isDarkSkin()) {
            contentView.setBackground(getContext().getDrawable(R.drawable.shap_black_dialog));
        } else {
            contentView.setBackground(getContext().getDrawable(R.drawable.shap_white_dialog));
        }
        setContentView(contentView, lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Only stores the references, and nothing is built until onCreate, so a bind after onCreate
     * does not change the rows.
     */
    public void bind(Music music, BaseRecyclerAdapter.OnItemClickListener callback) {
        this.music = music;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[255] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 2047).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The views must be found before loadQualityItems and initAdapters run, because
        // initAdapters sets adapters on both lists.
        normalList = contentView.findViewById(R.id.rv_content);
        normalList.setLayoutManager(new KwLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 开通VIP的点击事件
        TextView openVip = contentView.findViewById(R.id.btn_open_svip);
        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[251] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 2016).isSupported) {
                    return;
                }
                // Opens the popup on MainActivity's activity and then closes this dialog, without
                // calling the row callback.
                JumpUtils.showSuperVipPopup(MainActivity.getActivity(), "tonequality_ZP_use", false);
                dismiss();
            }
        });
        zpList = contentView.findViewById(R.id.rv_content_zp);
        zpList.setLayoutManager(new KwLinearLayoutManager(getContext(), KwLinearLayoutManager.VERTICAL, false));
        // 根据主题换色
        if (SkinManager.getInstance().isDarkSkin()) {
            // Only the normal list gets a skin-dependent background, and zpList keeps the one from
            // the layout.
            normalList.setBackground(context.getResources().getDrawable(R.drawable.shape_nomal_quality));
        } else {
            normalList.setBackground(context.getResources().getDrawable(R.drawable.shape_nomal_quality_bright));
        }
        // Rows must be loaded before initAdapters passes the lists to the adapters.
        loadQualityItems();
        initAdapters();
    }

}
