/*
 * Shows the skin picker with three choices, auto, shallow and deep, each drawn as a container, an
 * icon, a label and a check mark. onViewCreated calls initViews, which finds the views, sends
 * their clicks to onClick, builds the options list and applies the current SkinManager.skinType. A
 * click on a choice other than the stored type goes to applyTheme, which marks that option in
 * options, recolours the labels and page background, and calls SkinManager.switchSkin.
 * onPlayStateChanged repaints the same views from the stored skin type and also swaps the check
 * drawables. The skin codes are -1 for auto, 0 for shallow and 1 for deep, and the same codes are
 * used in the options list, in applyTheme and in onClick.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageloader.BorderedRoundTransformation;
import app.imageloader.GlideManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.SearchFrom;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.mod.skin.SkinManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 功能描述 换肤界面
 */
public class SkinPickerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key read by initViews as a Serializable SearchFrom. If arguments exist but hold no
     * entry under this key, Bundle returns null and replaces the default.
     */
    public static final String KEY_FROM = "key_from";

    /**
     * Used only as the log tag in onDestroy.
     */
    private static final String TAG5 = SkinPickerFragment.class.getSimpleName();

    private TextView titleText;
    private RelativeLayout autoSwitch, deepSwitch, shallowSwitch;
    private ImageView autoIcon, deepIcon, shallowIcon;
    private TextView autoLabel, deepLabel, shallowLabel;
    private ImageView autoCheck, deepCheck, shallowCheck;
    private SearchFrom mSearchFrom = SearchFrom.active;

    /**
     * Filled by initViews in the order auto, shallow, deep, and walked by updateSelection. Each
     * entry's index is the skin code it stands for.
     */
    private List<SkinOption> options = new ArrayList<>();

    /**
     * Binds one skin code to its icon and check views. drawableIds[0] is the image for the
     * selected state and drawableIds[1] the landscape image for the unselected state.
     */
    private static class SkinOption {
        public int index;
        public ImageView icon;
        public ImageView check;
        public int[] drawableIds;

        public SkinOption(int index, ImageView icon, TextView label, ImageView check, int[] drawableIds) {
            this.index = index;
            this.icon = icon;
            this.check = check;
            this.drawableIds = drawableIds;
            DimenUtils.getDimensionPixelSize(KwApp.getInstance(), R.dimen.skin_pick_sel_check_size);
            DimenUtils.getDimensionPixelSize(KwApp.getInstance(), R.dimen.skin_pick_no_sel_check_size);
        }


        /**
         * Sets the check's selected state and redraws the icon. In portrait both states load
         * drawableIds[0] through Glide and differ only in the border transform: selected uses the
         * literals 24 and 10.0f with bg_selcet, unselected uses dimens x18 and x10 with
         * bg_unselcet. In landscape the image itself changes between the two array entries.
         */
        public void applySelection(boolean selected) {
            if (selected) {
                check.setSelected(true);
                if (ScreenUtils.isPortraitByDefault()) {
                    // Skipping the memory cache makes each call decode again with the transform
                    // just built, so a cached image of the other border cannot be reused.
                    KwRequestOptions options = GlideManager.getDefaultOptions()
                            .setTransform(new BorderedRoundTransformation(24, 10.0f, KwApp.getInstance().getResources().getColor(R.color.bg_selcet)))
                            .transition(DiskCacheStrategy.ALL)
                            .setSkipMemoryCache(true);
                    GlideManager.getContextManager(KwApp.getInstance()).loadResId(drawableIds[0]).apply(options).into(icon);
                } else {
                    // Enlarges the selected landscape icon by about 27%; for example a 100 px icon
                    // draws at about 127 by 128 px.
                    icon.setScaleX(1.269f);
                    icon.setScaleY(1.275f);
                    icon.setImageResource(drawableIds[0]);
                }
            } else {
                check.setSelected(false);
                if (ScreenUtils.isPortraitByDefault()) {
                    KwRequestOptions options = GlideManager.getDefaultOptions()
                            .setTransform(new BorderedRoundTransformation(KwApp.getInstance().getResources()
                                    .getDimensionPixelSize(R.dimen.x18), KwApp.getInstance().getResources().getDimensionPixelSize(R.dimen.x10), KwApp.getInstance().getResources().getColor(R.color.bg_unselcet)))
                            .transition(DiskCacheStrategy.ALL)
                            .setSkipMemoryCache(true);
                    GlideManager.getContextManager(KwApp.getInstance()).loadResId(drawableIds[0]).apply(options).into(icon);
                } else {
                    // The scale must be reset here, because a view that was selected earlier keeps
                    // its enlarged scale until it is set back to 1.0.
                    icon.setScaleX(1.0f);
                    icon.setScaleY(1.0f);
                    icon.setImageResource(drawableIds[1]);
                }

            }
        }
    }

    /**
     * Picks the layout before inflation. The same isPortraitByDefault check later chooses the _ver
     * drawables and the Glide path in applySelection, so the layout and the images always follow
     * the same orientation.
     */
    public SkinPickerFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setLayoutRes(R.layout.fragment_skin_picker_vetical);
        } else {
            setLayoutRes(R.layout.fragment_skin_picker);
        }
    }

    /**
     * The order matters. Views are looked up first, then the options are built from them, and
     * applyTheme runs last because updateSelection needs a filled options list. With an empty list
     * no check would be marked.
     */
    private void initViews(View rootView) {
        if (getArguments() != null) {
            mSearchFrom = (SearchFrom) getArguments().getSerializable(KEY_FROM);
        }
        titleText = rootView.findViewById(R.id.text_title); // 标题
        titleText.setText("换肤");
        autoSwitch = rootView.findViewById(R.id.rl_auto_switch);
        deepSwitch = rootView.findViewById(R.id.rl_deep_switch);
        shallowSwitch = rootView.findViewById(R.id.rl_shallow_switch);

        autoIcon = rootView.findViewById(R.id.iv_auto);
        deepIcon = rootView.findViewById(R.id.iv_deep);
        shallowIcon = rootView.findViewById(R.id.iv_shallow);

        autoLabel = rootView.findViewById(R.id.tv_auto);
        deepLabel = rootView.findViewById(R.id.tv_deep);
        shallowLabel = rootView.findViewById(R.id.tv_shallow);

        autoCheck = rootView.findViewById(R.id.iv_auto_check);
        deepCheck = rootView.findViewById(R.id.iv_deep_check);
        shallowCheck = rootView.findViewById(R.id.iv_shallow_check);

        // All twelve views of the three rows share one listener, so a tap anywhere in a row picks
        // that skin.
        ViewUtils.setOnClickListener(this,
                autoSwitch, deepSwitch, shallowSwitch,
                autoIcon, deepIcon, shallowIcon,
                autoLabel, deepLabel, shallowLabel,
                autoCheck, deepCheck, shallowCheck);

        // True for the portrait layout, where the selected images use the _ver variants.
        boolean isMatch = ScreenUtils.isPortraitByDefault();

        // -1: 自动, 0: 浅色, 1: 深色
        options.clear();
        options.add(new SkinOption(-1, autoIcon, autoLabel, autoCheck,
                new int[]{isMatch ? R.drawable.skin_picker_select_auto_ver : R.drawable.skin_picker_select_auto,
                        R.drawable.skin_picker_unselect_auto}));
        options.add(new SkinOption(0, shallowIcon, shallowLabel, shallowCheck,
                new int[]{isMatch ? R.drawable.skin_picker_select_shallow_ver : R.drawable.skin_picker_select_shallow,
                        R.drawable.skin_picker_unselect_shallow}));
        options.add(new SkinOption(1, deepIcon, deepLabel, deepCheck,
                new int[]{isMatch ? R.drawable.skin_picker_select_deep_ver : R.drawable.skin_picker_select_deep,
                        R.drawable.skin_picker_unselect_deep}));

        // Opening the page re-applies the stored skin through applyTheme. This includes the
        // switchSkin call and, for auto, a fresh reading of the clock.
        applyTheme(SkinManager.skinType); // 应用主题
    }

    /**
     * Marks the option whose index equals themeType and unmarks the others. For example, 1 selects
     * deep and deselects auto and shallow, while a value outside -1..1 deselects all three.
     */
    private void updateSelection(int themeType) {
        for (SkinOption option : options) {
            option.applySelection(option.index == themeType);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void applyTheme(int themeType) {
        updateSelection(themeType); // 更新选中项
        boolean isDeep;
        switch (themeType) {
            case -1:
                // The local hour from the default time zone decides auto mode. Hours 6 through 17
                // give shallow and all others give deep: 06:00 is shallow, while 18:00 and 05:59
                // are deep.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                // 根据当前时间计算时间位深色
                if (hour >= 6 && hour < 18) {
                    isDeep = false;
                } else {
                    isDeep = true;
                }
                // 文字
                // 未选中
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDeep ?
                                R.color.unselect_color_deep : R.color.unselect_color_shallow),
                        deepLabel, shallowLabel);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDeep ?
                        R.color.deep_text : R.color.shallow_text), autoLabel);
                // 设置背景
                ViewUtils.setBackgroundColor(isDeep ? SkinManager.getInstance().getColor(R.color.deep_background) :
                        SkinManager.getInstance().getColor(R.color.shallow_background), getCachedView());

                // Auto hands the time-based result to the skin manager with false as the second
                // argument. Both fixed choices pass true.
                SkinManager.getInstance().switchSkin(isDeep, false);
                break;
            case 0:
                // 文字
                // 未选中
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.unselect_color_shallow),
                        autoLabel, deepLabel);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), shallowLabel);
                // 设置背景
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.shallow_background),
                        getCachedView());
                SkinManager.getInstance().switchSkin(false, true);
                break;
            case 1:
                // 文字
                // 未选中
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.unselect_color_deep),
                        autoLabel, shallowLabel);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), deepLabel);
                // 设置背景
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background),
                        getCachedView());
                SkinManager.getInstance().switchSkin(true, true);
                break;
        }
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        // Unlike applyTheme, this path leaves the check marks' selected state alone and never
        // calls switchSkin. It only repaints colours and check drawables. For codes 1 and 0 the
        // isDeep argument is ignored.
        super.onPlayStateChanged(isDeep);
        switch (SkinManager.skinType) {
            case 1:
                // 文字
                // 未选中
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.unselect_color_deep),
                        autoLabel, shallowLabel);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), deepLabel);
                // 设置背景
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background),
                        getCachedView());

                // 改变checkbox的颜色
                ViewUtils.setImageDrawable(SkinManager.getInstance()
                        .getDrawable(R.drawable.select_batch_operation_deep_selector), autoCheck);
                ViewUtils.setImageDrawable(SkinManager.getInstance()
                        .getDrawable(R.drawable.select_batch_operation_deep_selector), shallowCheck);
                ViewUtils.setImageDrawable(SkinManager.getInstance()
                        .getDrawable(R.drawable.select_batch_operation_deep_selector), deepCheck);
                break;
            case 0:
                // 文字
                // 未选中
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.unselect_color_shallow),
                        autoLabel, deepLabel);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), shallowLabel);
                // 设置背景
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.shallow_background),
                        getCachedView());

                // 改变checkbox的颜色
                ViewUtils.setImageDrawable(SkinManager.getInstance()
                        .getDrawable(R.drawable.select_batch_operation_selector), autoCheck);
                ViewUtils.setImageDrawable(SkinManager.getInstance()
                        .getDrawable(R.drawable.select_batch_operation_selector), shallowCheck);
                ViewUtils.setImageDrawable(SkinManager.getInstance()
                        .getDrawable(R.drawable.select_batch_operation_selector), deepCheck);
                break;
            // In auto mode (or any unknown skin type) the palette here follows isDeep rather
            // than the clock: playing uses the deep colours and check drawables, paused uses the
            // shallow ones. Only this page's views are repainted; switchSkin is not called.
            default:
                // 文字
                // 未选中
                ViewUtils.setTextColor(isDeep ? SkinManager.getInstance().getColor(R.color.unselect_color_deep) :
                                SkinManager.getInstance().getColor(R.color.unselect_color_shallow),
                        deepLabel, shallowLabel);
                ViewUtils.setTextColor(isDeep ? SkinManager.getInstance().getColor(R.color.deep_text) :
                        SkinManager.getInstance().getColor(R.color.shallow_text), autoLabel);
                // 设置背景
                ViewUtils.setBackgroundColor(isDeep ? SkinManager.getInstance().getColor(R.color.deep_background) :
                        SkinManager.getInstance().getColor(R.color.shallow_background), getCachedView());

                // 改变checkbox的颜色
                ViewUtils.setImageDrawable(isDeep ? SkinManager.getInstance()
                                .getDrawable(R.drawable.select_batch_operation_deep_selector) :
                        SkinManager.getInstance().getDrawable(R.drawable.select_batch_operation_selector), autoCheck);

                ViewUtils.setImageDrawable(isDeep ? SkinManager.getInstance()
                                .getDrawable(R.drawable.select_batch_operation_deep_selector) :
                        SkinManager.getInstance().getDrawable(R.drawable.select_batch_operation_selector), shallowCheck);

                ViewUtils.setImageDrawable(isDeep ? SkinManager.getInstance()
                                .getDrawable(R.drawable.select_batch_operation_deep_selector) :
                        SkinManager.getInstance().getDrawable(R.drawable.select_batch_operation_selector), deepCheck);
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each skin has four view ids mapped to the same choice.
        switch (v.getId()) {
            case R.id.rl_auto_switch:
            case R.id.iv_auto:
            case R.id.tv_auto:
            case R.id.iv_auto_check:
                // 点击自动
                if (SkinManager.skinType != -1)
                    applyTheme(-1);
                break;
            case R.id.rl_deep_switch:
            case R.id.iv_deep:
            case R.id.tv_deep:
            case R.id.iv_deep_check:
                // 点击深色
                if (SkinManager.skinType != 1)
                    applyTheme(1);
                break;
            case R.id.rl_shallow_switch:
            case R.id.iv_shallow:
            case R.id.tv_shallow:
            case R.id.iv_shallow_check:
                // 点击浅色
                if (SkinManager.skinType != 0)
                    applyTheme(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logged after the base class teardown.
        Logger2.log(TAG5, " onDestroy ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getResources().getDimension(R.dimen.x188);
        // Runs here because initViews needs the inflated children and getCachedView to paint the
        // background.
        initViews(view);
    }

    @Override
    public String getPageType() {
        // The page type is the fixed string "Any", whatever skin is shown.
        return "Any";
    }


}
