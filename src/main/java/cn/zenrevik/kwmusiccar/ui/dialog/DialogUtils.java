package cn.zenrevik.kwmusiccar.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adevent.AdEventBuilder;
import app.model2.RecordInfo;
import app.cgi.VipFeatureRequest;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.DownloadQualityAdapter;
import cn.zenrevik.kwmusiccar.ui.adapter.ListItemInfo;
import cn.zenrevik.kwmusiccar.ui.adapter.QualityAdapter2;
import cn.zenrevik.kwmusiccar.ui.adapter.ZpQualityAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.SoundQualityManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.audioeffect.AudioEffectManager;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.VipFeatureType;
import cn.zenrevik.tingshu.adapter.SpeedAdapter;
import cn.zenrevik.tingshu.view.SeekTimeView;
import cn.zenrevik.tingshu.view.SkipTimeListener;
import cn.zenrevik.tingshu.view.SkipTimeSeekBar;
import cn.zenrevik.unkeep.mod.userinfo.vip.VipStateManager;
import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;
import cn.zenrevik.unkeep.vip.charge.MusicQualityLoader;
import cn.zenrevik.unkeep.vip.charge.VipManager;
import cn.zenrevik.unkeep.vip.web.WebPayActivity;
import codec.StringDecoder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.ui.decoration.SpanAwareSpacingDecoration;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.messaging.MessageBus;
import player.PlayerManager;
import playprogress.PlayProgressStore;
import app.log.SafeLogger;
import app.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框工具类
 */

public class DialogUtils {

    static {
        StringDecoder.decode("", "");
    }

    /*************************************************  list_dialog  *****************************************************/

    /**
     * list对话框
     */
    public static Dialog showListDialog(Context context, List<String> items, ListDialog.OnSelectListener listener) {
        Dialog dialog = new ListDialog(context, "确定", items, listener);
        dialog.show();
        return dialog;
    }

    /*************************************************  message_dialog  **************************************************/

    public static Dialog showMessageDialog(Context context, String title, String message, String btnText,
                                           DialogInterface.OnClickListener dialogListener) {
        return showThreeButtonDialog(context, title, message, btnText, null, null, dialogListener);
    }

    /*************************************************  two_buttons_dialog  *********************************************/

    public static Dialog showTwoButtonDialog(Context context, String title, String message, String btnOk, String btnCancel,
                                             DialogInterface.OnClickListener dialogListener) {
        return showThreeButtonDialog(context, title, message, btnOk, btnCancel, null, dialogListener);
    }

    /*************************************************  three_buttons_dialog  ********************************************/

    public static Dialog showThreeButtonDialog(Context context, String title, String message, String btnOk,
                                               String btnCancel, String btnNetural, DialogInterface.OnClickListener dialogListener) {
        return showButtonsDialog(context, false, title, message, btnOk, btnCancel, btnNetural, dialogListener);
    }

    // 底部三个
    public static Dialog showPrivacyConfirmDialog(Context context, String title, String btnOk, String btnCancel, String btnNetural,
                                                  DialogInterface.OnClickListener dialogListener) {

        final Dialog dialog = createSimpleDialog(context);
        View dlgRoot = dialog.findViewById(R.id.dlg_root);

        ViewGroup layout_buttons = dlgRoot.findViewById(R.id.layout_dialog_buttons);

        ImageUtils.hide(dlgRoot.findViewById(R.id.tv_dialog_message));
        TextView tvInto = dlgRoot.findViewById(R.id.tv_dialog_intro);
        ImageUtils.show(tvInto);
        tvInto.setText(title);

        boolean themedDialog = SkinManager.getInstance().isDarkSkin();

        View view = View.inflate(context, R.layout.layout_not_privacy_buttons, null);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                switch (id) {
                    case R.id.btn_positive:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        break;
                    case R.id.btn_nagetive:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        break;
                    case R.id.btn_netural:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        break;
                    default:
                        break;
                }
            }
        };

        if (view != null) {

            TextView btn_positive = view.findViewById(R.id.btn_positive);
            if (btn_positive != null) {
                btn_positive.setBackgroundResource(R.drawable.bg_simple_white_button_right);
                btn_positive.setTextColor(btn_positive.getResources().getColor(R.color.bg_dialog_positive));
                btn_positive.setText(btnOk);
                btn_positive.setOnClickListener(dismissListener);
            }

            TextView btn_netural = view.findViewById(R.id.btn_netural);
            if (btn_netural != null) {
                int id_bg_btn_left = themedDialog ? R.drawable.bg_simple_black_button_left : R.drawable.bg_simple_white_button_left;
                int id_text_color = themedDialog ? R.color.deep_dialog_button_text : R.color.shallow_dialog_button_text;
                btn_netural.setBackgroundResource(id_bg_btn_left);
                btn_netural.setTextColor(btn_netural.getResources().getColor(id_text_color));
                btn_netural.setText(btnNetural);
                btn_netural.setOnClickListener(dismissListener);
            }

            TextView btn_nagetive = view.findViewById(R.id.btn_nagetive);
            if (btn_nagetive != null) {
                int id_text_color = themedDialog ? R.color.deep_dialog_button_text : R.color.shallow_dialog_button_text;
                btn_nagetive.setTextColor(btn_nagetive.getResources().getColor(id_text_color));
                btn_nagetive.setText(btnCancel);
                btn_nagetive.setOnClickListener(dismissListener);
            }

            layout_buttons.setVisibility(View.VISIBLE);
            layout_buttons.addView(view);
        }

        // 主题相关
        if (themedDialog) {
            dlgRoot.setBackground(context.getResources().getDrawable(R.drawable.shap_black_dialog));
            tvInto.setTextColor(context.getResources().getColor(R.color.deep_text));
        } else {
            dlgRoot.setBackground(context.getResources().getDrawable(R.drawable.shap_white_dialog));
            tvInto.setTextColor(context.getResources().getColor(R.color.shallow_text));
        }

        return dialog;
    }

    /************************************************  themed_two_buttons_dialog  ****************************************/

    public static Dialog showThemedTwoButtonDialog(Context context, boolean forceDark, String title, String message,
                                                   String btnOk, String btnCancel, DialogInterface.OnClickListener dialogListener) {
        return showButtonsDialog(context, forceDark, title, message, btnOk, btnCancel, null, dialogListener);
    }

    /**
     * 目前可支持“确认取消”一系列按钮至多3个，按非空按钮文字的个数选择按钮布局
     */

    public static Dialog showButtonsDialog(Context context, boolean forceDark, String title, String message,
                                           String button1, String button2, String button3,
                                           DialogInterface.OnClickListener dialogListener) {
        if (context == null) {
            return null;
        }
        final Dialog dialog = createSimpleDialog(context);
        View dlgRoot = dialog.findViewById(R.id.dlg_root);

        ViewGroup layout_buttons = dlgRoot.findViewById(R.id.layout_dialog_buttons);

        TextView tvMessage = dlgRoot.findViewById(R.id.tv_dialog_message);
        tvMessage.setText(message);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        boolean themedDialog = forceDark || SkinManager.getInstance().isDarkSkin();
        if (themedDialog) {
            dlgRoot.setBackground(context.getResources().getDrawable(R.drawable.shap_black_dialog));
            tvMessage.setTextColor(context.getResources().getColor(R.color.deep_text));
        } else {
            dlgRoot.setBackground(context.getResources().getDrawable(R.drawable.shap_white_dialog));
            tvMessage.setTextColor(context.getResources().getColor(R.color.shallow_text));
        }

        int buttonCount = TextUtils.isEmpty(button1) ? 2 : 3;
        if (TextUtils.isEmpty(button2)) {
            buttonCount--;
        }
        if (TextUtils.isEmpty(button3)) {
            buttonCount--;
        }

        View view = null;
        if (buttonCount == 1) {
            view = View.inflate(context, R.layout.layout_one_buttons_white, null);
        } else if (buttonCount == 2) {
            view = View.inflate(context, themedDialog ? R.layout.layout_two_buttons_black : R.layout.layout_two_buttons_white, null);
        } else if (buttonCount == 3) {
            view = View.inflate(context, themedDialog ? R.layout.layout_three_buttons_black : R.layout.layout_three_buttons_white, null);
        }

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener == null) {
                    dismissDialog(dialog);
                    return;
                }
                final int id = v.getId();
                switch (id) {
                    case R.id.btn_positive:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        break;
                    case R.id.btn_netural:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        break;
                    case R.id.btn_nagetive:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        break;
                    default:
                        break;
                }
            }
        };

        if (view != null) {

            TextView btn_positive = view.findViewById(R.id.btn_positive);
            if (btn_positive != null) {
                btn_positive.setText(button1);
                btn_positive.setOnClickListener(dismissListener);
            }

            TextView btn_nagetive = view.findViewById(R.id.btn_nagetive);
            if (btn_nagetive != null) {
                btn_nagetive.setText(button2);
                btn_nagetive.setOnClickListener(dismissListener);
            }

            TextView btn_netural = view.findViewById(R.id.btn_netural);
            if (btn_netural != null) {
                btn_netural.setText(button3);
                btn_netural.setOnClickListener(dismissListener);
            }

            layout_buttons.setVisibility(View.VISIBLE);
            layout_buttons.addView(view);
        } else {
            layout_buttons.setVisibility(View.GONE);
        }

        dialog.show();
        return dialog;
    }

    public static void showChargeDialog(Context context, Music music, MusicChargeConstant.MusicChargeEntrance
            musicChargeEntrance, String from) {
        switch (musicChargeEntrance) {
            case SINGLE_LISTEN:
            case SINGLE_INTERCUT:
                ConfirmDialogConfig config = new ConfirmDialogConfig();
                config.message = context.getString(R.string.dialog_vip_open_listen_quality_tips);
                config.positiveText = context.getString(R.string.dialog_vip_open_ok);
                if (!UserInfoNative.isLogin()) {
                    config.negativeText = context.getString(R.string.opened_login);
                }
                if (music == null) {
                    music = PlayerManager.getPlayControl().getCurPlayMusic();
                }
                ConfirmDialogConfig.ChargeClickListener listener = new ConfirmDialogConfig.ChargeClickListener(context, from, music);
                config.listener = listener;
                showDialogFromConfig(context, config);
                break;
            case SINGLE_ADD_LIST:
                ConfirmDialogConfig config1 = new ConfirmDialogConfig();
                config1.message = context.getString(R.string.pay_add);
                config1.positiveText = context.getString(R.string.i_know);
                showDialogFromConfig(context, config1);
                break;
            case SINGLE_FAVORITE_MUSIC:
                ConfirmDialogConfig config2 = new ConfirmDialogConfig();
                config2.message = context.getString(R.string.pay_love);
                config2.positiveText = context.getString(R.string.i_know);
                showDialogFromConfig(context, config2);
                break;
        }
    }

    /***********************************************  skip_time_dialog  *************************************************/

    public static Dialog showSkipTimeDialog(final Context context, final long musicId, final int duration) {
        long skipHead = PlayProgressStore.getInstance().getSkipHead(musicId);
        long skipTail = PlayProgressStore.getInstance().getSkipTail(musicId);

        final Dialog dialog = new Dialog(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_with_skiptime, null);
        RelativeLayout rl_dialog_skip = view.findViewById(R.id.rl_playset);
        int width = 0;
        int height = 0;

        if (ScreenUtils.isPortraitByDefault()) {
            width = getDimenPixelSize(context, R.dimen.x600);
            height = getDimenPixelSize(context, R.dimen.x520);
        } else {
            width = getDimenPixelSize(context, R.dimen.y980);
            height = getDimenPixelSize(context, R.dimen.y448);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        SkipTimeSeekBar skipTimeSeekBar = view.findViewById(R.id.seekbar_play_progress);
        TextView tvEndTime = view.findViewById(R.id.tv_end_time);
        TextView tvStart = view.findViewById(R.id.tv_start);
        TextView tvEnd = view.findViewById(R.id.tv_end);
        skipTimeSeekBar.setMaxSkipTime(duration / 2);
        skipTimeSeekBar.setMinSpacing(duration / 7);
        skipTimeSeekBar.setHeadTime(skipHead);
        skipTimeSeekBar.setTailTime(skipTail);
        skipTimeSeekBar.setSkipTimeListener(new SkipTimeListener() {
            @Override
            public void onTimeViewPressed(SeekTimeView seekTimeView) {

            }

            @Override
            public void onTimeViewReleased(SeekTimeView seekTimeView) {

            }

            @Override
            public void onStartTrackingTouch(SkipTimeSeekBar skipTimeSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(SkipTimeSeekBar skipTimeSeekBar) {

            }

            @Override
            public void onHeadTimeChanged(SkipTimeSeekBar skipTimeSeekBar) {
                tvStart.setText("跳过片头 " + skipTimeSeekBar.getSkipTimeText(true));
            }

            @Override
            public void onTailTimeChanged(SkipTimeSeekBar skipTimeSeekBar) {
                tvEnd.setText("跳过片尾 " + skipTimeSeekBar.getSkipTimeText(false));
            }
        });

        int second = duration / 1000 % 60;
        tvEndTime.setText(StringUtils.format("%02d:%02d", duration / (1000 * 60), second));
        tvStart.setText("跳过片头 " + skipTimeSeekBar.getSkipTimeText(true));
        tvEnd.setText("跳过片尾 " + skipTimeSeekBar.getSkipTimeText(false));
        // 底部两个按钮相关
        View.OnClickListener dismissListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_nagetive:
                        dismissDialog(dialog);
                        break;
                    case R.id.btn_positive:
                        PlayProgressStore.getInstance().saveSkipTime(0, musicId, skipTimeSeekBar.getSkipTime(true),
                                skipTimeSeekBar.getSkipTime(false));
                        dismissDialog(dialog);
                        break;
                    default:
                        break;
                }
            }

        };
        TextView positiveButton = view.findViewById(R.id.btn_positive);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(dismissListener);
        }

        TextView negativeButton = view.findViewById(R.id.btn_nagetive);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(dismissListener);
        }
        negativeButton.setTextColor(context.getResources().getColor(R.color.deep_text_c3));
        negativeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_simple_white_button_left));
        positiveButton.setBackground(context.getResources().getDrawable(R.drawable.bg_simple_white_button_right));
        positiveButton.setTextColor(context.getResources().getColor(R.color.shallow_text_c1));
        rl_dialog_skip.setBackground(context.getResources().getDrawable(R.drawable.shap_playset_dialog));
        dialog.show();
        return dialog;
    }

    /*****************************************************  progress_dialog  ********************************************/

    public static Dialog showProgressDialog(Context context, String txt) {
        if (TextUtils.isEmpty(txt) || context == null) {
            return null;
        }
        ProgressDialog2 progressDialog = new ProgressDialog2(context, R.style.KwDialog);
        progressDialog.setMessage(txt);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        AdManager.dialogFlag = 1;
        return progressDialog;
    }

    /*******************************************************  bind_account_dialog  *******************************************************/

    public static void showBindAccountDialog(int bindFrom) {
        Activity curActivity = MainActivity.getActivity();
        if (curActivity == null || curActivity.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            curActivity = WebPayActivity.getInstance();
        }
        if (curActivity != null && !curActivity.isFinishing()) {
            String carNumber = curActivity.getResources().getString(R.string.dialog_content_tips_to_bind);
            if (bindFrom == 1) {
                carNumber = curActivity.getResources().getString(R.string.dialog_content_tips_to_bind_free_mode);
            }
            String account = UserInfoNative.getInstance().getAccount();
            if (!TextUtils.isEmpty(account)) {
                carNumber = carNumber.replaceFirst("XXXX", account);
            }
            showTwoButtonDialog(curActivity, "", carNumber, "确认绑定", "否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog(dialog);
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            VipStateManager.startBind();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /*************************************************  login_dialog  *****************************************************/
    //展示登录弹窗
    public static Dialog showLoginDialog(int loginType) {
        final MainActivity curActivity = MainActivity.getActivity();
        if (curActivity == null) return null;
        String titleTips = curActivity.getResources().getString(R.string.dialog_content_tips_to_login_and_bind);
        if (loginType == 1) {
            titleTips = curActivity.getResources().getString(R.string.dialog_content_tips_to_login_and_bind_free_mode);
        }
        Dialog dialog = showMessageDialog(curActivity, "", titleTips, "立即登录",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(dialog);
                        showGuideDialog(curActivity);
                    }
                });

        return dialog;
    }

    // 只显示“立即登录”，其他接口同showLoginDialog
    public static void showLoginPrompt(final Activity curActivity, String info) {
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }
        String titleTips = info;
        showMessageDialog(curActivity, "", titleTips, "立即登录",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(dialog);
                        showGuideDialog(curActivity);
                    }
                });
    }

    /***************************************************** vippay_finished_dialog  ***********************************************/
    /**
     * 会员购买结束弹窗
     */
    public static void showVipPayFinishedDialog(final Activity curActivity, String payType) {
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }
        String titleTips = curActivity.getResources().getString(R.string.dialog_content_vip_pay_finished);
        if ("svip".equals(payType)) {
            titleTips = curActivity.getResources().getString(R.string.dialog_content_svip_pay_finished);
        }
        showMessageDialog(curActivity, "", titleTips, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(dialog);
                        if (!UserInfoNative.isLogin()) {
                            showLoginDialog(0);
                        }
                    }
                });
    }

    /**
     * After a payment the VIP state needs the app started again: the pay page closes when the user
     * confirms.
     */
    public static void showRestartDialog(final Activity curActivity) {
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }
        showMessageDialog(curActivity, "", "会员状态已更新，重新打开应用后生效", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(dialog);
                        curActivity.finish();
                    }
                });
    }

    /**
     * 关于：应用名与版本
     */
    public static void showInfoDialog(Context context) {
        if (context == null) {
            return;
        }
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // 取不到版本时只显示应用名
        }
        showTitledDialog(context, context.getString(R.string.app_name),
                TextUtils.isEmpty(version) ? context.getString(R.string.play_slogan) : "版本 " + version);
    }

    /********************************************** system_dismiss  **************************************************/
    public static void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalStateException | IllegalArgumentException e) {
                // 忽略dismiss时的异常
            }
        }
    }

    /*******************************************  other_private_methods ***********************************************/
    private static Dialog createSimpleDialog(Context context) {
        return createSizedDialog(context, getDimenPixelSize(context, R.dimen.simple_dialog_width), -2);
    }

    private static Dialog createSizedDialog(Context context, int width, int height) {
        Dialog dialog = new Dialog(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 音效弹窗
     */
    public static void showCarEffectDialog(Activity activity, final String effectName) {

        if (activity == null) {
            return;
        }
        showMessageDialog(activity, activity.getString(R.string.dialog_title),
                activity.getString(R.string.dialog_content_tips_use_car_effect),
                activity.getString(R.string.dialog_vip_open_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity mainActivity = MainActivity.getActivity();
                        if (mainActivity != null) {
                            mainActivity.openPage(effectName, false);
                        }
                        dismissDialog(dialog);
                    }
                });
    }

    /**
     * 获取尺寸的像素值
     */
    private static int getDimenPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**************************************  quality_dialog  **************************************/

    private static List<ListItemInfo> buildQualityItems(Music music, int songType) {
        List<ListItemInfo> items = MusicQualityUtils.buildQualityItems(music);

        List<ListItemInfo> zpQListData = new ArrayList<>();
        List<ListItemInfo> qualityListData = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ListItemInfo listItemInfo = items.get(i);
            if (listItemInfo.kind == MusicQuality.ZPGA501.ordinal() || listItemInfo.kind == MusicQuality.ZPLY.ordinal()) {
                zpQListData.add(listItemInfo);
            } else {
                qualityListData.add(listItemInfo);
            }
        }
        if (songType == 1) {
            ListItemInfo listItemInfo = new ListItemInfo();
            listItemInfo.title = "至臻音质2.0";
            listItemInfo.kind = 10000;
            if (PlayerManager.getSoundEffects().isUltimateSoundOn()) {
                listItemInfo.pinned = true;
            } else {
                listItemInfo.pinned = false;
            }
            zpQListData.add(listItemInfo);
            return zpQListData;
        }
        return qualityListData;
    }

    private static void handleQualityClick(int musicQ, final Context context, final DownloadQualityAdapter qualityAdapter,
                                           final DownloadQualityAdapter.QualityItem qualityItem) {
        if (musicQ > MusicQuality.HIGHQUALITY.ordinal() && !UserInfoNative.isVip()) {
            String from = "tonequality_HQ_use";
            if (musicQ >= MusicQuality.HIRES.ordinal()) {
                from = "tonequality_HRQ_use";
            } else if (musicQ >= MusicQuality.LOSSLESS.ordinal()) {
                from = "tonequality_SQ_use";
            }
            DialogUtils.showChargeDialog(context, null, MusicChargeConstant.MusicChargeEntrance.SINGLE_LISTEN, from);
        } else if (qualityItem != null && !qualityItem.isSelect()) {
            for (int i = 0; i < qualityAdapter.getItemCount(); i++) {
                if (qualityAdapter.getItem(i) != null) {
                    qualityAdapter.getItem(i).setSelect(false);
                }
            }
            qualityItem.setSelect(true);
            applyQualityAndPlay(qualityItem.getQuality());
        }
    }

    private static void applyQualityAndPlay(int qualityId) {
        SoundQualityManager.INSTANCE.closeSound();
        PlayerManager.getQualityMgr().setQualityMode(3);
        PlayerManager.getQualityMgr().setQuality(qualityId);
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music != null) {
            PlayManager.getInstance().playInNowPlaying(music);
        }
    }

    private static void switchToHiresQuality(QualityCallback callback) {
        boolean handled = SoundQualityManager.INSTANCE.openSound();
        PlayerManager.getQualityMgr().setQualityMode(3);
        PlayerManager.getQualityMgr().setQuality(MusicQuality.HIRES.ordinal());
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music != null) {
            PlayManager.getInstance().playInNowPlaying(music);
        }
        if (callback != null) {
            callback.onResult(handled);
        }
    }

    public interface QualityCallback {
        void onResult(boolean handled);
    }

    /**************************************  其他类型弹窗  **************************************/

    public static Dialog showAdDialog(final Context context, final RecordInfo ad) {
        final Dialog dialog = new Dialog(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_ad, null);
        dialog.setContentView(view);
        final ImageView img_cover = view.findViewById(R.id.img_ad_cover);
        final ImageView img_close = view.findViewById(R.id.img_ad_close);
        int radious = context.getResources().getDimensionPixelOffset(R.dimen.x20);
        Log.e("applog", "radious:" + radious);

        KwRequestOptions options = GlideManager.getDefaultOptions()
                .setTimeout(500)
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransformWith(
                        new CenterCrop(),
                        new RoundedRectTransformation(context, radious)
                );


        GlideManager.getContextManager(KwApp.getApp()).loadUrl(ad.name).apply(options).into(img_cover);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            @SuppressLint("NonConstantResourceId")
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_positive:
                    case R.id.img_ad_cover:
                        Activity activity = MainActivity.getActivity();
                        // 弹出广告
                        if (ad != null && StringUtils.isNotEmpty(ad.extra) && activity != null) {
                            Intent intent7 = new Intent(activity, AdOpenActivity.class).addFlags(268435456);
                            intent7.putExtra("url", ad.extra);
                            activity.startActivity(intent7);
                            AdLogManager.addLog(AdEventBuilder.build(ad, 1), "");
                        } else {
                            SafeLogger.verbose("DialogUtils", " showAdDialog AdInfo skipUrl is null");
                        }
                        dismissDialog(dialog);

                        break;
                    case R.id.img_ad_close:
                        // 关闭
                        dismissDialog(dialog);
                        break;
                    default:
                        break;
                }
            }

        };
        img_close.setOnClickListener(dismissListener);
        img_cover.setOnClickListener(dismissListener);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // 5秒后自动关闭
        MessageBus.getInstance().postDelayed(5000, new MessageBus.Subscriber() {
            @Override
            public void call() {
                dismissDialog(dialog);
            }
        });
        return dialog;
    }

    public static Dialog showSelectDialog(Context context, String header, SelectDialog.OnSelectListener onSelectListener) {
        Dialog dialog = new SelectDialog(context, header, onSelectListener);
        dialog.show();
        return dialog;
    }

    private static Dialog showDialogFromConfig(Context context, ConfirmDialogConfig config) {
        if (config == null || context == null) {
            return null;
        }
        DialogInterface.OnClickListener listener = config.listener;
        if (listener == null) {
            listener = ConfirmDialogConfig.defaultListener;
        }
        String title = context.getString(R.string.dialog_title);

        if (TextUtils.isEmpty(config.positiveText) || TextUtils.isEmpty(config.negativeText)) {
            return showMessageDialog(context, title, config.message, config.positiveText, listener);
        } else {
            return showTwoButtonDialog(context, title, config.message, config.positiveText, config.negativeText, listener);
        }
    }

    public static Dialog showMusicInfoDialog(Context context, Music music, BaseRecyclerAdapter.OnItemClickListener listener) {
        if (music == null) return null;

        if (music.getQualityList() != null && music.getQualityList().size() > 1 && music.getChargeInfo() != null
                && music.getChargeInfo().status != 0) {
            QualityDialog dialog = new QualityDialog(context);
            dialog.bind(music, listener);
            dialog.show();
            return dialog;
        } else {
            MusicQualityLoader.fetchQuality(music, new MusicQualityLoader.QualityCallback() {
                @Override
                public void onSuccess() {
                    QualityDialog dialog = new QualityDialog(context);
                    dialog.bind(music, listener);
                    dialog.show();
                }

                @Override
                public void onFailed() {
                    Logger2.info("demoDown", "onFailed");
                }
            });
            return null;
        }
    }

    public static Dialog showWaitingDialog(Context context) {
        Dialog dialog = new DownloadQualityDialog(context);
        dialog.show();
        return dialog;
    }

    public static void showTitledDialog(Context context, String title, String text) {
        Dialog dialog = new TitledDialog(context, title, text);
        dialog.show();
    }

    /**
     * 隐私政策弹窗
     */
    public static Dialog showPrivacyDialog(Context context, String title, CharSequence message,
                                           String btnOk, String btnCancel,
                                           DialogInterface.OnClickListener dialogListener) {

        final Dialog dialog = createSizedDialog(context, getDimenPixelSize(context, R.dimen.init_privacy_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        View dlgRoot = dialog.findViewById(R.id.dlg_root);

        ViewGroup layout_buttons = dlgRoot.findViewById(R.id.layout_dialog_buttons);

        TextView tvInto = dlgRoot.findViewById(R.id.tv_dialog_intro);
        if (!TextUtils.isEmpty(title)) {
            ImageUtils.show(tvInto);
            tvInto.setText(title);
        }
        TextView tvMessage = dlgRoot.findViewById(R.id.tv_dialog_message);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.LEFT);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(context, R.dimen.x19));
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        boolean themedDialog = SkinManager.getInstance().isDarkSkin();

        if (themedDialog) {
            dlgRoot.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shap_black_dialog));
            tvInto.setTextColor(context.getResources().getColor(R.color.deep_text));
            tvMessage.setTextColor(context.getResources().getColor(R.color.deep_text_c1));
        } else {
            dlgRoot.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shap_white_dialog));
            tvInto.setTextColor(context.getResources().getColor(R.color.shallow_text));
            tvMessage.setTextColor(context.getResources().getColor(R.color.shallow_text_c1));
        }

        View view = View.inflate(context, themedDialog ? R.layout.layout_two_buttons_black : R.layout.layout_two_buttons_white, null);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener == null) {
                    dismissDialog(dialog);
                    return;
                }
                final int id = v.getId();
                switch (id) {
                    case R.id.btn_positive:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        break;
                    case R.id.btn_netural:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        break;
                    case R.id.btn_nagetive:
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        break;
                    default:
                        break;
                }
            }

        };

        if (view != null) {

            TextView btn_positive = view.findViewById(R.id.btn_positive);
            if (btn_positive != null) {
                btn_positive.setText(btnOk);
                btn_positive.setOnClickListener(dismissListener);
            }

            TextView btn_nagetive = view.findViewById(R.id.btn_nagetive);
            if (btn_nagetive != null) {
                btn_nagetive.setText(btnCancel);
                btn_nagetive.setOnClickListener(dismissListener);
            }

            layout_buttons.setVisibility(View.VISIBLE);
            layout_buttons.addView(view);
        } else {
            layout_buttons.setVisibility(View.GONE);
        }

        dialog.show();
        return dialog;
    }

    public static Dialog showOneButtonDialog(Context context, String title, String message, String button,
                                             DialogInterface.OnClickListener dialogListener) {
        return showThemedOneButtonDialog(context, false, title, message, button, dialogListener);
    }

    public static Dialog showThemedOneButtonDialog(Context context, boolean forceDark, String title, String message,
                                                   String button, DialogInterface.OnClickListener dialogListener) {
        final Dialog dialog = createSimpleDialog(context);
        View dlgRoot = dialog.findViewById(R.id.dlg_root);

        ViewGroup layout_buttons = dlgRoot.findViewById(R.id.layout_dialog_buttons);

        title = title == null ? "" : title;
        message = message == null ? "" : message;
        TextView tvInto = dlgRoot.findViewById(R.id.tv_dialog_intro);
        ImageUtils.show(tvInto);
        tvInto.setText(title);
        TextView tvMessage = dlgRoot.findViewById(R.id.tv_dialog_message);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.LEFT);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(context, R.dimen.x19));
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        View view = View.inflate(context, R.layout.layout_one_buttons_white, null);
        if (view != null) {
            TextView btn_positive = view.findViewById(R.id.btn_positive);
            if (btn_positive != null) {
                if (forceDark || SkinManager.getInstance().isDarkSkin()) {
                    dlgRoot.setBackground(context.getResources().getDrawable(R.drawable.shap_black_dialog));
                    tvInto.setTextColor(context.getResources().getColor(R.color.deep_text));
                    tvMessage.setTextColor(context.getResources().getColor(R.color.deep_text_c1));
                    btn_positive.setBackgroundResource(R.drawable.bg_simple_black_button_left);
                    btn_positive.setTextColor(context.getResources().getColor(R.color.deep_text_c2));
                } else {
                    dlgRoot.setBackground(context.getResources().getDrawable(R.drawable.shap_white_dialog));
                    tvInto.setTextColor(context.getResources().getColor(R.color.shallow_text));
                    tvMessage.setTextColor(context.getResources().getColor(R.color.shallow_text_c1));
                    btn_positive.setBackgroundResource(R.drawable.bg_simple_white_button_left);
                    btn_positive.setTextColor(context.getResources().getColor(R.color.shallow_text_c2));
                }
                View.OnClickListener dismissListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogListener == null) {
                            dismissDialog(dialog);
                            return;
                        }
                        dialogListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                };
                btn_positive.setText(button);
                btn_positive.setOnClickListener(dismissListener);
            }
            layout_buttons.setVisibility(View.VISIBLE);
            layout_buttons.addView(view);
        } else {
            layout_buttons.setVisibility(View.GONE);
        }

        dialog.show();
        return dialog;
    }

    public static void showQualitySelectDialog(Context context) {
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        QualitySelectDialog dialog = new QualitySelectDialog(context, "");
        DownloadQualityAdapter qualityAdapter = new DownloadQualityAdapter(context);
        ZpQualityAdapter zpQualityAdapter = new ZpQualityAdapter(context);
        dialog.setAdapters(qualityAdapter, zpQualityAdapter);
        zpQualityAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                final ZpQualityAdapter.ZpQualityItem item = (ZpQualityAdapter.ZpQualityItem) ((ZpQualityAdapter) adapter).getItem(position);
                int musicQ = item.getQuality();
                boolean zpVip = false;
                if (music != null)
                    zpVip = VipManager.getInstance().hasZpRight(music.rid);
                if (UserInfoNative.isSuperVip() || zpVip) {
                } else {
                    JumpUtils.showSuperVipPopup(MainActivity.getActivity(), "tonequality_ZP_use", false);
                    dismissDialog(dialog);
                    return;
                }
                if (qualityAdapter != null) {
                    qualityAdapter.setSelectedPosition(-1);
                    qualityAdapter.notifyDataSetChanged();
                }
                if (!item.isSelect()) {
                    for (int i = 0; i < ((ZpQualityAdapter) adapter).getItemCount(); i++) {
                        if (((ZpQualityAdapter) adapter).getItem(i) != null) {
                            ((ZpQualityAdapter.ZpQualityItem) ((ZpQualityAdapter) adapter).getItem(i)).setSelect(false);
                        }
                    }
                    item.setSelect(true);
                    adapter.notifyDataSetChanged();
                    Logger2.debug("applog", "clickQuality" + musicQ);
                    if (musicQ == 10000) {
                        boolean isGalaxyEffect = ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false);
                        if (isGalaxyEffect) {
                            if (!TextUtils.isEmpty(ConfigFacade.getString("appconfig", "key_galaxy_effect_name", null))) {
                                dismissDialog(dialog);
                                String title = KwApp.getApp().getString(R.string.dialog_title);
                                String message = KwApp.getApp().getString(R.string.change_galaxy_to_zp_quality_tips);
                                String button = KwApp.getApp().getString(R.string.i_know);
                                showMessageDialog(context, title, message, button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new AudioEffectManager().setEnabled(true);
                                        dialog.dismiss();
                                        adapter.notifyDataSetChanged();
                                        switchToHiresQuality(null);
                                    }
                                });
                            } else {
                                switchToHiresQuality(null);
                            }
                        } else {
                            switchToHiresQuality(null);
                        }

                    } else {
                        applyQualityAndPlay(item.getQuality());
                    }
                }
                dismissDialog(dialog);
            }
        });
        qualityAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                final DownloadQualityAdapter.QualityItem item = (DownloadQualityAdapter.QualityItem) ((DownloadQualityAdapter) adapter).getItem(position);
                int musicQ = item.getQuality();

                if (musicQ > MusicQuality.HIGHQUALITY.ordinal() && !UserInfoNative.isLogin() && ConfigFacade.getBoolean("appconfig", "key_open_login_quality", false)) {
                    dismissDialog(dialog);
                    showGuideDialog(context);
                    ToastUtil.show("登录后就可以试听了~");
                    return;
                }
                if (musicQ > MusicQuality.HIGHQUALITY.ordinal() && !UserInfoNative.isVip()) {

                    String from = "tonequality_HQ_use";
                    if (musicQ >= MusicQuality.HIRES.ordinal()) {
                        from = "tonequality_HRQ_use";
                    } else if (musicQ >= MusicQuality.LOSSLESS.ordinal()) {
                        from = "tonequality_SQ_use";
                    }
                    showChargeDialog(context, null, MusicChargeConstant.MusicChargeEntrance.SINGLE_LISTEN, from);
                    dismissDialog(dialog);
                    return;
                }

                if (item != null && !item.isSelect()) {
                    for (int i = 0; i < ((DownloadQualityAdapter) adapter).getItemCount(); i++) {
                        if (((DownloadQualityAdapter) adapter).getItem(i) != null) {
                            ((DownloadQualityAdapter.QualityItem) ((DownloadQualityAdapter) adapter).getItem(i)).setSelect(false);
                        }
                    }
                    item.setSelect(true);
                    applyQualityAndPlay(item.getQuality());

                }
                adapter.notifyDataSetChanged();
                dismissDialog(dialog);
            }
        });
        SoundQualityManager manager = SoundQualityManager.INSTANCE;
        qualityAdapter.setData(qualityAdapter.buildItems(manager.getNormalQualities()));
        zpQualityAdapter.setData(zpQualityAdapter.buildItems(manager.getZplyQualities()));
        dialog.show();
    }

    public static void showQualityListDialog(Context context, View v, QualityCallback callback) {
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        Log.e("applog", "new QualityListDialog------------1");
        QualitySelectDialog dialog = new QualitySelectDialog(context, "");
        final DownloadQualityAdapter qualityAdapter = new DownloadQualityAdapter(context);
        ZpQualityAdapter zpQualityAdapter = new ZpQualityAdapter(context);
        dialog.setAdapters(qualityAdapter, zpQualityAdapter);
        zpQualityAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                final ZpQualityAdapter.ZpQualityItem item = (ZpQualityAdapter.ZpQualityItem) ((ZpQualityAdapter) adapter).getItem(position);
                int musicQ = item.getQuality();
                boolean zpVip = false;
                if (music != null)
                    zpVip = VipManager.getInstance().hasZpRight(music.rid);
                boolean isVip = UserInfoNative.isSuperVip();
                if (qualityAdapter != null) {
                    qualityAdapter.setSelectedPosition(-1);
                    qualityAdapter.notifyDataSetChanged();
                }
                if (!item.isSelect()) {
                    for (int i = 0; i < ((ZpQualityAdapter) adapter).getItemCount(); i++) {
                        if (((ZpQualityAdapter) adapter).getItem(i) != null) {
                            ((ZpQualityAdapter.ZpQualityItem) ((ZpQualityAdapter) adapter).getItem(i)).setSelect(false);
                        }
                    }
                    item.setSelect(true);
                    adapter.notifyDataSetChanged();
                    Logger2.debug("applog", "clickQuality" + musicQ);
                    if (musicQ == 10000) {
                        if (!isVip && !zpVip) {
                            dismissDialog(dialog);
                            JumpUtils.showSuperVipPopup(MainActivity.getActivity(), "tonequality_ZP_use", false);
                            return;
                        }
                        boolean isGalaxyEffect = ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false);
                        if (isGalaxyEffect) {
                            if (!TextUtils.isEmpty(ConfigFacade.getString("appconfig", "key_galaxy_effect_name", null))) {
                                dismissDialog(dialog);
                                String title = KwApp.getApp().getString(R.string.dialog_title);
                                String message = KwApp.getApp().getString(R.string.change_galaxy_to_zp_quality_tips);
                                String button = KwApp.getApp().getString(R.string.i_know);
                                showMessageDialog(context, title, message, button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new AudioEffectManager().setEnabled(true);
                                        dialog.dismiss();
                                        adapter.notifyDataSetChanged();
                                        switchToHiresQuality(callback);
                                    }
                                });
                            } else {
                                switchToHiresQuality(callback);
                            }
                        } else {
                            switchToHiresQuality(callback);
                        }
                    } else {
                        boolean isGalaxyEffect = ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false);
                        if (isGalaxyEffect) {
                            if (!TextUtils.isEmpty(ConfigFacade.getString("appconfig", "key_galaxy_effect_name", null))) {
                                dismissDialog(dialog);
                                String title = KwApp.getApp().getString(R.string.dialog_title);
                                String message = KwApp.getApp().getString(R.string.change_galaxy_to_zp_quality_tips);
                                String button = KwApp.getApp().getString(R.string.i_know);
                                showMessageDialog(context, title, message, button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new AudioEffectManager().setEnabled(true);
                                        dialog.dismiss();
                                        adapter.notifyDataSetChanged();
                                        applyQualityAndPlay(item.getQuality());
                                    }
                                });
                            } else {
                                applyQualityAndPlay(item.getQuality());
                            }
                        } else {
                            applyQualityAndPlay(item.getQuality());
                        }
                    }
                }
                dismissDialog(dialog);
            }
        });
        qualityAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                final DownloadQualityAdapter.QualityItem item = ((DownloadQualityAdapter) adapter).getItem(position);
                int musicQ = item.getQuality();
                if (musicQ > MusicQuality.HIGHQUALITY.ordinal() && !UserInfoNative.isLogin() && ConfigFacade.getBoolean("appconfig", "key_open_login_quality", false)) {
                    dismissDialog(dialog);
                    showGuideDialog(context);
                    ToastUtil.show("登录后就可以试听了~");
                } else if (musicQ > MusicQuality.HIGHQUALITY.ordinal()) {
                    VipFeatureRequest req = new VipFeatureRequest();
                    req.setQuality("" + musicQ);
                    req.setFeatureType(VipFeatureType.VIP_QUALITY);
                    UserInfoNative.checkVipFeature(req, new UserInfoNative.ProgressListener() {
                        @Override
                        public void onDone(boolean result, String msg) {
                            if (!result) {
                                String from = "tonequality_HQ_use";
                                if (musicQ >= MusicQuality.HIRES.ordinal()) {
                                    from = "tonequality_HRQ_use";
                                } else if (musicQ >= MusicQuality.LOSSLESS.ordinal()) {
                                    from = "tonequality_SQ_use";
                                }
                                showChargeDialog(context, null, MusicChargeConstant.MusicChargeEntrance.SINGLE_LISTEN, from);
                                dismissDialog(dialog);
                            } else {
                                if (item != null && !item.isSelect()) {
                                    for (int i = 0; i < ((DownloadQualityAdapter) adapter).getItemCount(); i++) {
                                        if (((DownloadQualityAdapter) adapter).getItem(i) != null) {
                                            ((DownloadQualityAdapter.QualityItem) ((DownloadQualityAdapter) adapter).getItem(i)).setSelect(false);
                                        }
                                    }
                                    item.setSelect(true);
                                    applyQualityAndPlay(item.getQuality());
                                }
                                adapter.notifyDataSetChanged();
                                dismissDialog(dialog);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Logger2.debug("DialogUtils", "checkVipFeature failed error:" + msg);
                            handleQualityClick(musicQ, context, qualityAdapter, item);
                            adapter.notifyDataSetChanged();
                            dismissDialog(dialog);
                        }
                    });
                } else {
                    handleQualityClick(musicQ, context, qualityAdapter, item);
                    adapter.notifyDataSetChanged();
                    dismissDialog(dialog);
                }
            }
        });
        if (music != null && music.getChargeInfo() != null && music.getChargeInfo().status == 0) {
            MusicQualityLoader loader = new MusicQualityLoader();
            loader.requestQuality(music, new MusicQualityLoader.QualityCallback() {
                @Override
                public void onSuccess() {
                    List<ListItemInfo> items = buildQualityItems(music, 2);
                    qualityAdapter.setData(qualityAdapter.buildItems(items));

                    List<ListItemInfo> zplys = buildQualityItems(music, 1);
                    zpQualityAdapter.setData(zpQualityAdapter.buildItems(zplys));
                    dialog.show();
                }

                @Override
                public void onFailed() {
                    ToastUtil.show("获取音质资源失败");
                }
            });
        } else {
            List<ListItemInfo> items = buildQualityItems(music, 2);
            qualityAdapter.setData(qualityAdapter.buildItems(items));

            List<ListItemInfo> zplys = buildQualityItems(music, 1);
            zpQualityAdapter.setData(zpQualityAdapter.buildItems(zplys));
            dialog.show();
        }

    }

    public static void showGuideDialog(Context context) {
        MessageBus.getInstance().post(new MessageBus.Subscriber() {
            @Override
            public void call() {
                if (!MobileLoginDialog.sSwitchEnabled) {
                    Dialog dialog = new MobileLoginDialog(context);
                    dialog.show();
                }
            }
        });
    }

    public static void showListSelectDialog(Context context, List<QualityAdapter2.QualityItem> list, int selDefault, BaseRecyclerAdapter.OnItemClickListener listener) {

        BaseListDialog dialog = new BaseListDialog(context, "");

        QualityAdapter2 adapter = new QualityAdapter2(context);
        adapter.setSelectedIndex(selDefault);

        dialog.setAdapter(adapter);

        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                if (listener != null) {
                    listener.onItemClick(adapter, position);
                }
                dialog.dismiss();
            }
        });

        adapter.setData(list);

        dialog.show();
    }

    //设置播放速度的对话框
    public static Dialog showPlaybackSpeedDialog(Context context, DialogInterface.OnClickListener dialogListener) {
        Dialog dialog = new Dialog(context, R.style.KwDialog);
        View view = View.inflate(context, R.layout.dialog_with_beisu, null);
        RecyclerView rv_title_bar = view.findViewById(R.id.rv_title_bar);
        int width = 0;
        int height = 0;
        if (ScreenUtils.isPortraitByDefault()) {
            width = getDimenPixelSize(context, R.dimen.x600);
            height = getDimenPixelSize(context, R.dimen.y530);
            rv_title_bar.setLayoutManager(new KwGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            rv_title_bar.addItemDecoration(new SpanAwareSpacingDecoration(10, 20));
        } else {
            width = getDimenPixelSize(context, R.dimen.y980);
            height = getDimenPixelSize(context, R.dimen.y448);
            rv_title_bar.setLayoutManager(new KwLinearLayoutManager(context, GridLayoutManager.HORIZONTAL, false));
            rv_title_bar.addItemDecoration(new SpanAwareSpacingDecoration(0, 50));
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        Float[] speeds = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
        Float speed = PlayControlManager.getInstance().getSpeed();

        SpeedAdapter adapter = new SpeedAdapter(context, speeds);
        int position = 0;
        for (int i = 0; i < speeds.length; i++) {
            if (speed.equals(speeds[i])) {
                position = i;
                break;
            }
        }
        adapter.setSelectedIndex(position);

        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter clickedAdapter, int position) {
                PlayControlManager.getInstance().setSpeed(speeds[position]);
                if (dialogListener != null) {
                    dialogListener.onClick(null, position);
                }
                adapter.setSelectedIndex(position);
            }
        });

        rv_title_bar.setAdapter(adapter);
        View.OnClickListener dismissListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog(dialog);

            }
        };
        TextView cancelButton = view.findViewById(R.id.cancel_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(dismissListener);

        }
        dialog.show();
        return dialog;
    }
}
