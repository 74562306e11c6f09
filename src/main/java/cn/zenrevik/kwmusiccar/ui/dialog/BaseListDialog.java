/*
 * Builds a themed list dialog whose content view is inflated and sized in the constructor, while
 * the title and RecyclerView are bound later in onCreate. An adapter can be handed to setAdapter
 * before or after onCreate. If onCreate has not run yet, the adapter is only stored, and onCreate
 * attaches it if it has items or hides the list otherwise. The static createAdapter and
 * findSelectedIndex let subclasses build a QualityAdapter2 with one row preselected. Each method
 * first tests a bit of SwordSwitches.switches1, and when SwordProxy reports the call as supported
 * it returns that result instead of running the body.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.adapter.QualityAdapter2;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class BaseListDialog extends Dialog {

    private String title;
    /**
     * Held until listView exists. When it is null or empty at onCreate, the list is hidden.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * Inflated in the constructor, so onCreate can look up its children and subclass constructors
     * can run before the dialog is shown.
     */
    protected View contentView;

    private TextView titleView;
    /**
     * Stays null until onCreate, and setAdapter uses that to decide whether to attach now or only
     * store the adapter.
     */
    private RecyclerView listView;

    /**
     * Passing 0 for both sizes makes initContentView fall back to the x420 width and a
     * wrap_content height.
     */
    public BaseListDialog(Context context, String title) {
        super(context, R.style.KwDialog);
        this.title = title;
        initContentView(0, 0);
    }

    public BaseListDialog(Context context, String title, int width, int height) {
        super(context, R.style.KwDialog);
        this.title = title;
        initContentView(width, height);
    }

    // 统一创建使用的adapter
    public static QualityAdapter2 createAdapter(Context context, List<QualityAdapter2.QualityItem> items, int checkedItem, BaseRecyclerAdapter.OnItemClickListener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[259] >> 7 & 1) > 0) {
            // When the switch bit is set and the proxy call is supported, the proxy's adapter is
            // returned. Otherwise a new QualityAdapter2 is built below with the checked row, the
            // items and the click listener.
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, items, Integer.valueOf(checkedItem), listener}, null, 2080);
            if(result.isSupported) {
                return (QualityAdapter2) result.result;
            }
        }
        QualityAdapter2 adapter = new QualityAdapter2(context);
        adapter.setSelectedIndex(checkedItem);
        adapter.setData(items);
        // 设置点击回调
        adapter.setListener(listener);
        return adapter;
    }

    private void initContentView(int width, int height) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[256] >> 7 & 1) > 0) {
            if(SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, 2056).isSupported) {
                return;
            }
        }
        // Any non-positive width, such as the 0 from the short constructor, becomes the x420
        // dimension in pixels. A positive value is used as given.
        if (width <= 0) {
            //default x420
            width = getContext().getResources().getDimensionPixelSize(R.dimen.x420);
        }
        // Negative values count too, so MATCH_PARENT (-1) passed here also becomes WRAP_CONTENT
        // (-2).
        if (height <= 0) {
            //default wrap_content
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        contentView = View.inflate(getContext(), R.layout.dialog_list, null);
        // The skin background is chosen once, at construction time, from the skin that is active
        // then.
        if (SkinManager.getInstance().isDarkSkin()) {
            contentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shap_black_dialog));
        } else {
            contentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shap_white_dialog));
        }
        setContentView(contentView, lp);
        // Clears the window's own background so that only the drawable set on contentView is seen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 查询要选中的位置
     */
    public int findSelectedIndex(List<QualityAdapter2.QualityItem> items, int targetQuality) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[258] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{items, Integer.valueOf(targetQuality)}, this, 2069);
            if(result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // A null list gives 0, the same as no match.
        if (items == null) {
            return 0;
        }
        // Stays 0 when nothing matches, so the first row is preselected, and the first match wins
        // when qualities repeat. For example, qualities [0,1,2,3] with target 2 give index 2.
        int checkedItem = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getQuality() == targetQuality) {
                checkedItem = i;
                break;
            }
        }
        return checkedItem;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[254] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(adapter, this, 2036).isSupported) {
            return;
        }
        this.adapter = adapter;
        // Before onCreate, listView is null and the adapter is only stored. After onCreate, it is
        // attached and the list is shown.
        if(listView != null) {
            // Visibility is restored here because onCreate may have set the list to GONE when it
            // had no adapter. Unlike onCreate, this path does not check the item count.
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[255] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 2045).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // contentView already exists from the constructor, so its children can be found here.
        listView = contentView.findViewById(R.id.rv_content);
        listView.setLayoutManager(new KwLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(title);

        // 根据主题换色
        if (SkinManager.getInstance().isDarkSkin()) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.deep_text));
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.shallow_text));
        }
        // A null or empty adapter hides the list, and a later setAdapter call shows it again.
        if (adapter != null && adapter.getItemCount() > 0) {
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
        }
    }






}
