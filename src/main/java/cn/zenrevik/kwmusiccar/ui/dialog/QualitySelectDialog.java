/*
 * Builds the quality picker in two steps. The constructor inflates the layout, paints its
 * background and title by the current skin, and sizes the content. onCreate, which runs when the
 * dialog is first shown, attaches the two adapters stored by setAdapters to their lists and wires
 * the button that opens the super VIP popup. setAdapters has to be called before that first show,
 * because the fields are read only in onCreate.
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

import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.mod.skin.SkinManager;

/**
 * The play quality picker: the premium (ZP) qualities above the normal ones. The caller hands in
 * both lists' adapters and handles their clicks.
 */
public class QualitySelectDialog extends Dialog {

    private final View contentView;
    private RecyclerView.Adapter<?> normalAdapter;
    private RecyclerView.Adapter<?> zpAdapter;

    public QualitySelectDialog(Context context, String title) {
        super(context, R.style.KwDialog);
        contentView = View.inflate(context, R.layout.quality_dialog_list, null);
        boolean dark = SkinManager.getInstance().isDarkSkin();
        contentView.setBackground(SkinManager.getInstance().getDrawable(dark ? R.drawable.shap_black_dialog : R.drawable.shap_white_dialog));
        TextView titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setTextColor(SkinManager.getInstance().getColor(dark ? R.color.deep_text : R.color.shallow_text));
        // The content is a fixed x563 pixels wide and as tall as it needs to be.
        setContentView(contentView, new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.x563), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background leaves only the skin's shape drawable set above visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * This only stores the adapters; the lists receive them in onCreate, so a call after the first
     * show changes nothing on screen.
     */
    public void setAdapters(RecyclerView.Adapter<?> normal, RecyclerView.Adapter<?> zp) {
        normalAdapter = normal;
        zpAdapter = zp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView normalList = contentView.findViewById(R.id.rv_content);
        normalList.setLayoutManager(new KwLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Only the normal list takes a skin-dependent background; the ZP list keeps the one from
        // the layout.
        normalList.setBackground(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDarkSkin()
                ? R.drawable.shape_nomal_quality : R.drawable.shape_nomal_quality_bright));
        normalList.setAdapter(normalAdapter);
        RecyclerView zpList = contentView.findViewById(R.id.rv_content_zp);
        zpList.setLayoutManager(new KwLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        zpList.setAdapter(zpAdapter);
        // The button opens the super VIP popup with the entrance tag "tonequality_ZP_use", then
        // closes this picker.
        contentView.findViewById(R.id.btn_open_svip).setOnClickListener(v -> {
            JumpUtils.showSuperVipPopup(MainActivity.getActivity(), "tonequality_ZP_use", false);
            dismiss();
        });
    }
}
