/*
 * Shows a grid of the super-sound effects the device supports and turns one of them on or off,
 * mirroring the choice in a large status panel. setupList builds the list by matching the fixed
 * presets against the manager's supported items. It then restores the selection and on/off state
 * from the stored effect id and switcher flags. Taps on grid items or on the panel views go
 * through switchEffect, which runs a VIP feature request and calls applyEffect when it is granted;
 * result codes return through SwitchResultListener to handleResult. selectedEffect, the adapter's
 * selected index and the tag on switcherTip together record which effect is current.
 */
package cn.zenrevik.kwmusiccar.ui.soundeffect;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cgi.VipFeatureRequest;
import app.image.ImageUtils;
import loader.LibraryLoader;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import player.PlayerManager;
import model.SuperSoundEntry;
import app.support.SlotConstants;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.audioeffect.AudioEffectManager;
import cn.zenrevik.mod.audioeffect.CarEffectItem;
import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.VipFeatureType;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.callback.SuperSoundListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method below starts with the same guard: if the given bit in SwordSwitches.switches1 is
 * set and SwordProxy reports the call as supported, the method returns at once (or returns the
 * proxy's result) and skips its own body.
 */
public class GalaxySoundEffectFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {
    private EffectAdapter effectAdapter;
    private AudioEffectManager audioEffectManager = new AudioEffectManager();
    /**
     * Stays -1 until onViewCreated resolves the themed color; the same color is then applied to
     * the three panel texts.
     */
    private int textColor = -1;
    /**
     * The current effect, or null when none is chosen; isSameEffect compares it with a tapped item
     * by id.
     */
    private SuperSoundEntry selectedEffect;

    private View effectLayout;

    /**
     * The array order is the grid order. Presets whose id the manager does not report as supported
     * are dropped in buildEffectList, and nameResId gives the label shown for the effect in the
     * grid.
     */
    private EffectPreset[] effectItems = new EffectPreset[]{
            new EffectPreset(501, R.string.icon_chaozongyin),
            new EffectPreset(500, R.string.icon_quanjinghuanrao),
            new EffectPreset(996, R.string.icon_zhinengyinxiao),
            new EffectPreset(807, R.string.icon_51huanrao),
            new EffectPreset(604, R.string.icon_dianyin),
            new EffectPreset(601, R.string.icon_kuanchanghuanrao),
            new EffectPreset(600, R.string.icon_jinchanghuanrao),
            new EffectPreset(7, R.string.icon_luyinpenghuanrao),
            new EffectPreset(16, R.string.icon_3d),
            new EffectPreset(2, R.string.icon_3drensheng),
            new EffectPreset(14, R.string.icon_liushengji),
            new EffectPreset(502, R.string.icon_qingcherensheng),
            new EffectPreset(504, R.string.icon_xianchanglvdong),
            new EffectPreset(13, R.string.icon_chaogaobaozhen),
            new EffectPreset(505, R.string.icon_hualifugu),
            new EffectPreset(506, R.string.icon_kaikuokuanyin),
            new EffectPreset(20, R.string.icon_ch),
            new EffectPreset(19, R.string.icon_yaogun),
            new EffectPreset(9, R.string.icon_minyao),
            new EffectPreset(50, R.string.icon_ktv),
            new EffectPreset(51, R.string.icon_yushi),
            new EffectPreset(53, R.string.icon_yinyueting),
            new EffectPreset(52, R.string.icon_qijushi),
            new EffectPreset(54, R.string.icon_xiaoxiangzi),
            new EffectPreset(55, R.string.icon_tingchechang),
            new EffectPreset(58, R.string.icon_gongzuoshi)


    };

    private TextView nameText;
    private TextView effectNameText;
    private TextView switcherTip;
    private View defaultIcon;
    private ImageView logoView;

    private ImageView cakeImage;

    /**
     * Fixed once in the constructor; updateBackground and onViewCreated branch on it because the
     * two layouts hold different views and backgrounds.
     */
    private boolean isVertical;

    static {
        LibraryLoader.load("", "");
    }

    /**
     * The layout is chosen from the device's default orientation, not its current one, before any
     * view is inflated.
     */
    public GalaxySoundEffectFragment() {
        isVertical = ScreenUtils.isPortraitByDefault();
        if (isVertical) {
            setContentLayoutRes(R.layout.fragment_galaxy_sound_effect_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_galaxy_sound_effect);
        }
    }

    /**
     * Puts the panel into its off state and clears the grid highlight; selectedEffect is left as
     * it is, so callers that need it null must clear it themselves.
     */
    private void resetEffect() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[651] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5210).isSupported) {
            return;
        }
        updateBackground(false);
        switcherTip.setVisibility(View.GONE);
        ImageUtils.makeInvisible(nameText);
        if (effectAdapter != null) {
            // -1 highlights no row.
            effectAdapter.setSelectedIndex(-1);
        }
        audioEffectManager.setEnabled(true);
    }

    /**
     * Needs the panel views assigned first, because switchEffect can reach resetEffect or
     * applyEffect, which write to switcherTip and nameText.
     */
    private void setupList(RecyclerView recyclerView, boolean isFirst) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[643] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, isFirst}, this, 5146).isSupported) {
            return;
        }

        effectAdapter = new EffectAdapter();
        effectAdapter.setListener(this);
        recyclerView.setAdapter(effectAdapter);
        List<SuperSoundEntry> itemList = buildEffectList();
        effectAdapter.setItems(itemList);
        // A null list (the manager returned null) skips the restore, so selectedEffect stays null.
        if (itemList != null) {
            // The default -1 matches no id. If the manager supports only 996 and 604, the list is
            // [996, 604], so a saved id of 604 selects index 1.
            int selectedId = ConfigFacade.getInt("appconfig", "key_galaxy_effect_id", -1);
            for (int i = 0; i < itemList.size(); ++i) {
                SuperSoundEntry entry = itemList.get(i);
                if (entry.superSoundItem.id == selectedId) {
                    selectedEffect = entry;
                    effectAdapter.setSelectedIndex(i);
                    break;
                }
            }
        }

        // When the car effect switcher is on, the galaxy effect is forced off by passing false.
        // Both listeners are empty, so restoring the state never shows a dialog or toast.
        if (ConfigFacade.getBoolean("appconfig", "key_car_effect_switcher", false)) {
            this.switchEffect(this.selectedEffect, false, new SwitchResultListener() {
                @Override
                public void onResult(short code) {

                }
            });
        } else {
            boolean enabled = ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false);
            this.switchEffect(this.selectedEffect, enabled, new SwitchResultListener() {
                @Override
                public void onResult(short code) {

                }
            });
        }

    }

    /**
     * Switches the panel to its on state for the entry and hands the item to the manager. Nothing
     * changes while MusicActionUtil blocks actions for the activity.
     */
    private void applyEffect(SuperSoundEntry entry) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[647] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(entry, this, 5181).isSupported) {
            return;
        }
        if (MusicActionUtil.shouldBlock(getActivity())) {
            return;
        }
        KwSuperSoundItem item = entry.superSoundItem;
        updateBackground(true);
        switcherTip.setVisibility(View.VISIBLE);
        switcherTip.setPadding(0, 0, 0, 0);
        // onClick reads this tag back to know which effect the panel toggles.
        switcherTip.setTag(entry);

        nameText.setText(entry.name);
        effectNameText.setText(item.name);
        ImageUtils.makeInvisible(defaultIcon);
        ImageUtils.show(nameText);
        ImageUtils.show(effectNameText);
        audioEffectManager.setSuperSound(item, true);
        switcherTip.setText(R.string.galaxy_sound_effect_close);

        String effectName = item.name;
        // Logs a path made of this page's source root with the effect name appended.
        ServiceLogger.log(SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(effectName).generatePath(),
                "OPEN_PAGE");
    }

    /**
     * Maps switch results to feedback: -3 opens the car effect dialog, -2 shows a not-supported
     * toast, and -1 and 0 show nothing.
     */
    private void handleResult(short code) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[651] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(code, this, 5215).isSupported) {
            return;
        }
        switch (code) {
            case -3:
                DialogUtils.showCarEffectDialog(getActivity(), "soundeffect_galaxysoundeffect_use");
                break;
            case -2:
                ToastUtil.show(getString(R.string.device_not_galaxy));
                break;
            case -1:
                break;
        }
    }

    /**
     * Matches by item id rather than by reference. A null entry or item gives false, so a null
     * selectedEffect never matches a tapped row.
     */
    private boolean isSameEffect(SuperSoundEntry entryA, SuperSoundEntry entryB) {
        if (entryA == null || entryB == null) {
            return false;
        }

        KwSuperSoundItem itemA = entryA.superSoundItem;
        KwSuperSoundItem itemB = entryB.superSoundItem;

        return itemA != null && itemB != null && itemA.id == itemB.id;
    }

    /**
     * Returns null when the manager has no supported items; otherwise it returns the matched
     * presets, possibly an empty list.
     */
    private List<SuperSoundEntry> buildEffectList() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[641] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5133);
            if (result.isSupported) {
                return (List<SuperSoundEntry>) result.result;
            }
        }

        List<KwSuperSoundItem> items = audioEffectManager.getSupportedSoundItems();
        if (items == null) {
            return null;
        }

        List<SuperSoundEntry> dataList = new ArrayList<>();
        KwSuperSoundItem temp;
        SuperSoundEntry item;

        // Looping over presets first keeps the preset order. The break keeps only the first
        // supported item with a given id, so each preset yields at most one entry.
        for (EffectPreset preset : effectItems) {
            for (KwSuperSoundItem entry : items) {
                temp = entry;

                if (preset.effectId != entry.id) {
                    continue;
                }

                item = new SuperSoundEntry();
                item.superSoundItem = temp;
                // The grid label comes from the preset's resource, while the item's own name is
                // shown separately in effectNameText. getContext() must be non-null, so the
                // fragment must be attached.
                item.name = getContext().getResources().getString(preset.nameResId);

                dataList.add(item);

                break;
            }
        }

        return dataList;
    }

    /**
     * Reports through listener 0 when the effect was applied, -3 when the VIP check refuses it,
     * and -2 or -1 when there is no entry or quality support is off. Disabling with an entry
     * resets without calling the listener.
     */
    private void switchEffect(final SuperSoundEntry entry, final boolean enable, final SwitchResultListener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[646] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{entry, enable, listener}, this, 5170).isSupported) {
            return;
        }
        // Both an entry and enabled quality support are needed; otherwise the else branch resets
        // the panel and reports -2 or -1.
        if (entry != null && MusicQualityUtils.isQualityEnabled()) {
            if (!enable) {
                this.resetEffect();
            } else {
                // The request key is the effect id as a decimal string, so id 604 gives "604".
                String key = "" + entry.superSoundItem.id;
                VipFeatureRequest request = new VipFeatureRequest();
                request.setKey(key);
                request.setFeatureType(VipFeatureType.SUPER_SOUND_EFFECT);
                UserInfoNative.requestVipFeature(request, new UserInfoNative.ProgressListener() {
                    @Override
                    public void onDone(boolean success, String message) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[623] >> 5 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[]{success, message}, this, 4990).isSupported) {
                            return;
                        }
                        // The effect is applied only when a listener was passed.
                        if (listener != null) {
                            if (success) {
                                applyEffect(entry);
                                listener.onResult((short) 0);
                            } else {
                                listener.onResult((short) -3);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[624] >> 7 & 1) > 0
                                && SwordProxy.proxyOneArg(error, this, 5000).isSupported) {
                            return;
                        }
                        // A request error still applies the effect for a logged-in user; a user
                        // who is not logged in gets -3, as on a refusal.
                        if (listener != null) {
                            if (!UserInfoNative.isLoggedIn()) {
                                listener.onResult((short) -3);
                            } else {
                                applyEffect(entry);
                                listener.onResult((short) 0);
                            }
                        }
                    }
                });
            }
        } else {
            // This path calls listener without a null check, so callers must pass a non-null
            // listener.
            this.resetEffect();
            // -2 when CpuTypeUtils reports the function unsupported, otherwise -1.
            if (!CpuTypeUtils.isFunctionSupported(6)) {
                listener.onResult((short) -2);
            } else {
                listener.onResult((short) -1);
            }
        }
    }

    /**
     * In portrait the background follows only the theme, and the off state shows the default label
     * and icon. In landscape, on and off use different backgrounds, and the off state hides the
     * effect name.
     */
    private void updateBackground(boolean enabled) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[649] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(enabled, this, 5196).isSupported) {
            return;
        }
        boolean isDarkTheme = SkinManager.getInstance().isDarkTheme();
        // -1 would mean no background, but each branch below assigns a drawable.
        int backgroundRes = -1;

        if (isVertical) {
            if (isDarkTheme) {
                backgroundRes = R.drawable.galaxy_cake_bg_vertical;
            } else {
                backgroundRes = R.drawable.galaxy_cake_bg_vertical_light;
            }

            if (!enabled) {
                // 处于关闭状态下
                ViewUtils.setTextResource(R.string.galaxy_sound_effect, effectNameText);
                ImageUtils.show(effectNameText);
                ImageUtils.show(defaultIcon);
            }
        } else {
            if (enabled) {
                if (isDarkTheme) {
                    backgroundRes = R.drawable.galaxy_cake_bg;
                } else {
                    backgroundRes = R.drawable.galaxy_cake_bg_light;
                }
            } else {
                // 处于关闭状态下
                if (isDarkTheme) {
                    backgroundRes = R.drawable.galaxy_def_cake_bg;
                } else {
                    backgroundRes = R.drawable.galaxy_def_cake_bg_light;
                }
                ImageUtils.makeInvisible(effectNameText);
            }
        }

        if (backgroundRes != -1) {
            ViewUtils.setImageResource(backgroundRes, cakeImage);
        }
    }

    /**
     * Inverts the stored galaxy switcher flag and switches the given effect to that state. The
     * result goes to handleResult, so the user sees the dialog or toast.
     */
    private void toggleEffect(final SuperSoundEntry effect) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[644] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(effect, this, 5157).isSupported) {
            return;
        }

        boolean enabled = ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false);
        enabled = !enabled;
        this.switchEffect(effect, enabled, new SwitchResultListener() {
            @Override
            public void onResult(short code) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[622] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(code, this, 4984).isSupported) {
                    return;
                }
                handleResult(code);
            }
        });
    }

    /**
     * Quality limits are checked first, then a tap on the current effect turns it off, and a tap
     * on any other effect selects it and enables it.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[653] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, this, 5225).isSupported) {
            return;
        }

        if (this.effectAdapter == null) {
            return;
        }

        // While playback is limited or the track plays in one of the listed qualities, only an
        // explanatory dialog is shown and the effect is not changed.
        Music currentMusic = PlayerManager.getInstance().getCurrentMusic();
        if (currentMusic != null) {
            int quality = MusicQualityUtils.getPlayQuality(currentMusic);
            if (PlayerManager.getPlayControl().isPlayLimited() || quality == MusicQuality.ZPLY.ordinal() || quality == MusicQuality.ZPGA501.ordinal()) {
                String title = KwApp.getAppContext().getString(R.string.dialog_title);
                String msg = KwApp.getAppContext().getString(R.string.change_quality_tips);
                String confirm = KwApp.getAppContext().getString(R.string.i_know);
                DialogUtils.showMessageDialog(getContext(), title, msg, confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[623] >> 1 & 1) > 0
                                        && SwordProxy.proxyMoreArgs(new Object[]{dialog, which}, this, 4986).isSupported) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
                return;
            } else if (quality == MusicQuality.DB.ordinal()) {
                String title = KwApp.getAppContext().getString(R.string.dialog_title);
                String msg = KwApp.getAppContext().getString(R.string.change_db_quality_tips);
                String confirm = KwApp.getAppContext().getString(R.string.i_know);
                DialogUtils.showMessageDialog(getContext(), title, msg, confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[624] >> 1 & 1) > 0
                                        && SwordProxy.proxyMoreArgs(new Object[]{dialog, which}, this, 4994).isSupported) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
                return;
            }
        }

        if (MusicActionUtil.shouldBlock(getActivity())) {
            return;
        }
        final SuperSoundEntry oldEffect = effectAdapter.getItem(position);

        // Tapping the effect that is already selected deselects it and resets the panel without
        // any VIP request.
        if (isSameEffect(selectedEffect, oldEffect)) {
            selectedEffect = null;
            this.resetEffect();
            return;
        }

        // The selection and highlight are set before the asynchronous result arrives, so they stay
        // even when the result is -3.
        selectedEffect = oldEffect;
        effectAdapter.setSelectedIndex(position);

        this.switchEffect(effectAdapter.getItem(position), true, new SwitchResultListener() {
            @Override
            public void onResult(short code) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[625] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(code, this, 5002).isSupported) {
                    return;
                }
                handleResult(code);
            }
        });
    }

    /**
     * The name text, effect name, switcher tip and effect layout all act as one toggle for the
     * effect stored on switcherTip.
     */
    @Override
    public void onClick(View v) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[656] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(v, this, 5249).isSupported) {
            return;
        }

        switch (v.getId()) {
            case cn.zenrevik.kwmusic.car.R.id.icon:
            case R.id.galaxy_effect_name:
            case R.id.switcher_tip:
            case R.id.rl_effect:
                // The tag is null until applyEffect has run; a null entry makes switchEffect reset
                // the panel and report -2 or -1.
                toggleEffect((SuperSoundEntry) switcherTip.getTag());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[640] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5128).isSupported) {
            return;
        }

        // Unregisters the listener added in onViewCreated, so events stop reaching this fragment
        // once its views are gone.
        super.onDestroyView();
        MessageBus.getInstance().removeTypedListener(SlotConstants.THIRD_SLOT,
                soundEffectListener);

    }

    /**
     * The panel views are looked up and colored before setupList runs, because the restore inside
     * it writes to them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[638] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 5110).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        cakeImage = (ImageView) view.findViewById(R.id.cake_img);

        nameText = view.findViewById(cn.zenrevik.kwmusic.car.R.id.icon);
        nameText.setOnClickListener(this);

        defaultIcon = view.findViewById(R.id.def_item_icon);
        effectNameText = view.findViewById(R.id.galaxy_effect_name);
        effectNameText.setOnClickListener(this);
        boolean isDarkTheme = SkinManager.getInstance().isDarkTheme();

        // Falls back to a fixed color if the themed color resource cannot be read.
        try {
            this.textColor = getResources().getColor(
                    isDarkTheme ? R.color.galaxy_sound_effect_name : R.color.galaxy_sound_effect_name_light);
        } catch (Exception e) {
            this.textColor = Color.parseColor("#FFA3EEFF");
        }

        effectNameText.setTextColor(textColor);
        nameText.setTextColor(textColor);

        switcherTip = view.findViewById(R.id.switcher_tip);
        switcherTip.setTextColor(textColor);
        switcherTip.setOnClickListener(this);

        effectLayout = view.findViewById(R.id.rl_effect);
        effectLayout.setOnClickListener(this);

        // Only the landscape layout has the logo; if it is missing or fails to load, logoView
        // stays null.
        if (!isVertical) {
            try {
                logoView = view.findViewById(R.id.logo_des);
                logoView.setImageResource(
                        isDarkTheme ? R.drawable.galaxy_logo_desc : R.drawable.galaxy_logo_desc_light);
            } catch (Exception e) {
                logoView = null;
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_content);

        // A four-column vertical grid.
        recyclerView.setLayoutManager(
                new KwGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));

        this.setupList(recyclerView, savedInstanceState == null);

        MessageBus.getInstance().addTypedListener(SlotConstants.THIRD_SLOT,
                soundEffectListener);

    }

    /**
     * Only enabling car-effect changes are handled; they set the switcher tip to its "open" text.
     * The null check covers events that arrive before onViewCreated assigns the view.
     */
    private MessageSubscriber soundEffectListener = new SuperSoundListener() {
        @Override
        public void onSuperSoundChanged(KwSuperSoundItem item, boolean enable) {
        }

        @Override
        public void onEffectChanged(CarEffectItem effect, boolean enable) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[624] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{effect, enable}, this, 4996).isSupported) {
                return;
            }

            if (enable && switcherTip != null) {
                switcherTip.setText(R.string.galaxy_sound_effect_open);
            }

        }
    };

    /**
     * Pairs an effect id from the manager with the string resource used as its grid label.
     */
    public static class EffectPreset {
        public int effectId;
        public int nameResId;

        public EffectPreset(int effectId, int nameResId) {
            this.effectId = effectId;
            this.nameResId = nameResId;
        }
    }

    /**
     * Codes passed to onResult: 0 applied, -3 refused by the VIP check, -2 device not supported,
     * -1 no effect applied.
     */
    interface SwitchResultListener {
        void onResult(short resultCode);
    }
}
