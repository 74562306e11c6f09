package cn.zenrevik.kwmusiccar.ui;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.charge.HexTextCodec;
import app.listener.ActionListener;
import app.logging.FpsLogReporter;
import app.messaging.MessageBus;
import app.model2.RecordInfo;
import app.settings.PreferenceStore;

import bookcharge.BookChargeRequest;

import bookplay.PlayObserver;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.uilib.kwnavigation.KwNavHostFragment;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.commercialization.AdPendantController;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.playcontrol.PlayControlManager;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.playcontrol.VerticalPlayController;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.unkeep.mod.userinfo.vip.VipStateManager;

import flags.FpsStats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import musiclistener.MusicChangeListener;
import musiclistener.MusicListListener;

import playback.PlayerManager;

import player.callback.PlayStateListener;
import player.callback.QueueListener;

public class MainActivity extends BaseActivity {

    public static volatile boolean sForeground;
    private static final String TAG = null;
    private static MainActivity sInstance;
    private static volatile boolean sInitialized;

    private final Map<Integer, Integer> positionByListId = new HashMap<>();
    private int playCount = 0;

    public KwNavHostFragment navHostFragment;
    private VerticalPlayController playControlState;
    private LinearLayout bookTipLayout;
    private TextView bookTipText;
    private ImageView bookSvipIcon;
    private Music currentMusic;
    private volatile int playState;
    private Intent pendingIntent = null;
    private Dialog currentDialog;
    private int lastListId;
    private Dialog previousDialog;
    private boolean isFirstResume = true;
    private EventDispatchCallback eventDispatchCallback;
    private PendantAdFetchCallback pendantAdCallback;
    private BookTipHideTask mCallbackTask;
    private VipStatusCheckTask vipStatusTask;

    private static final short[] shortBuffer = null;

    static {
        // Binds the native implementations of this class
        Alhs.registerNativesForClass(7, MainActivity.class);
        Hidden0.special_clinit_7_00(MainActivity.class);
    }

    public MainActivity() {
        if (androidx.annotation.______________________________._______________________________446() <= 0) {
            System.out.println(String.valueOf(Long.valueOf(HexTextCodec._______________________________2610(""))));
        }
    }

    @Override
    native public void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    native public void onAttachedToWindow();

    @Override
    native public void onConfigurationChanged(Configuration newConfig);

    @Override
    native public void onCreate(Bundle savedInstanceState);

    @Override
    native public void onDestroy();

    @Override
    native public boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    native public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig);

    @Override
    native public void onNewIntent(Intent intent);

    @Override
    native public void onPause();

    @Override
    native public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    native public void onResume();

    native private void C();

    native private void D();

    native private void F(NavController controller, NavDestination destination, Bundle arguments);

    native private void G();

    native private boolean H(int keyCode, KeyEvent event);

    native private void I();

    native private void K();

    native private void L(boolean flag);

    native private void M();

    native private void N();

    native public static void lambda$made$0(MainActivity activity, NavController controller,
            NavDestination destination, Bundle arguments);

    native public static void g(MainActivity activity);

    native static TextView access$2000(MainActivity activity);

    native static BookTipHideTask access$2100(MainActivity activity);

    native static BookTipHideTask access$2200(MainActivity activity, BookTipHideTask task);

    native static ImageView access$2300(MainActivity activity);

    native static int access$2400(MainActivity activity);

    native static int access$2500(MainActivity activity, int value);

    native static int access$2600(MainActivity activity);

    native static int access$2700(MainActivity activity, int value);

    native static int access$2800(MainActivity activity);

    native static Map access$2900(MainActivity activity);

    native static Music access$3000(MainActivity activity);

    native static Music access$3100(MainActivity activity, Music music);

    native static Dialog access$3200(MainActivity activity);

    native static Dialog access$3300(MainActivity activity, Dialog dialog);

    native static Dialog access$3400(MainActivity activity, Dialog dialog);

    native static LinearLayout access$3500(MainActivity activity);

    native private void x(long value);

    native public static MainActivity z();

    native public int A();

    native public void B();

    native public void E();

    native public void J(Uri uri);

    native public void O();

    native public void P(boolean flag);

    native public void Q(boolean flag);

    native public void R(String value);

    native public void S(int type, String value, boolean flag);

    native public void T(String source, boolean flag);

    native public void U(boolean flag);

    native public int y();


    private MusicListListener playerEventListener = new MusicListListener() {
        @Override
        public void onListUpdated() {
            LocalMusicScanUtils.getInstance().fullUpdate();
        }
    };

    private final NavController.OnDestinationChangedListener destinationChangedListener =
            (controller, destination, arguments) -> lambda$made$0(this, controller, destination, arguments);

    native public static int _______________________________1209(Object instance);

    native public static NavController.OnDestinationChangedListener _______________________________260(Object instance);

    native public static boolean _______________________________1210(Object instance);

    native public static void _______________________________1211(Object instance);

    native public static void _______________________________1212(Object instance, boolean flag);

    native public static Music _______________________________1213(Object instance);

    native public static Map _______________________________368(Object instance);

    native public static void _______________________________1214(Object instance);

    native public static int _______________________________1215(Object instance);

    native public static void _______________________________318(Object instance);

    native public static int _______________________________1216(Object instance);

    native public static MusicChangeListener _______________________________1217(Object instance);

    native public static void _______________________________1218(Object instance);

    native public static void _______________________________1219(Object instance);

    native public static PlayStateListener _______________________________1220(Object instance);

    native public static Dialog _______________________________1221(Object instance);

    native public static int _____________________________________________________________471(Object instance);

    native public static void _____________________________________________________________377(Object instance,
            Object controller, Object destination, Object arguments);

    native public static String _____________________________________________________________575();

    native public static PlayObserver _____________________________________________________________576(Object instance);

    native public static LinearLayout _____________________________________________________________577(Object instance);

    native public static MainActivity _____________________________________________________________578();

    native public static VerticalPlayController _____________________________________________________________579(Object instance);

    native public static void _____________________________________________________________580(Object instance);

    native public static TextView _____________________________________________________________581(Object instance);

    native public static MusicListListener _____________________________________________________________514(Object instance);

    native public static void _____________________________________________________________13(Object instance, long value);

    native public static boolean _____________________________________________________________582(Object instance,
            int keyCode, Object event);

    native public static ImageView _____________________________________________________________583(Object instance);

    native public static short[] _______________________________1222();

    native public static BookTipHideTask _______________________________1223(Object instance);

    native public static boolean _______________________________1224();

    native public static void _______________________________1130(Object instance);

    native public static Intent _______________________________1104(Object instance);

    native public static QueueListener _______________________________1225(Object instance);

    native public static VipStatusCheckTask _______________________________675(Object instance);

    private class VipStatusCheckTask extends MessageBus.Subscriber {
        @Override
        public void call() {
            if (VipStateManager.isVipExpired()) {
                DialogUtils.dismissDialog(currentDialog);
                if (UserInfoNative.isLogin()) {
                    DialogUtils.showBindAccountDialog(0);
                } else {
                    DialogUtils.showLoginDialog(0);
                }
            }
        }
    }

    private class BookTipHideTask extends MessageBus.Subscriber {
        @Override
        public void call() {
            bookTipLayout.setVisibility(View.GONE);
        }
    }

    private static class PendantAdFetchCallback implements KwResultCallback<List<RecordInfo>> {
        @Override
        public void onComplete(ApiResult<List<RecordInfo>> result) {
            if (result.isOk() && result.getData() != null && result.getData().size() > 0) {
                Logger2.info("KwMainActivity", " fetchPendantAdInfo success");
                AdPendantController.getInstance().setAds(result.getData());
            } else  {
                Logger2.info("KwMainActivity", " fetchPendantAdInfo failed error:" + result.getMessage());
            }
        }
    }

    private static class EventDispatchCallback implements ActionListener {
        @Override
        public void onStats(@NonNull FpsStats stats) {
            FpsLogReporter.reportFpsStats(stats);
        }
    }


    private MusicChangeListener playListener = new MusicChangeListener() {

        @Override
        public void onProgress(int eventCode, int extra) {

        }

        @Override
        public void onMusicPlay(Music music) {
            super.onMusicPlay(music);
        }

        @Override
        public void onPlayFailed(PlayDelegate.ErrorCode errorCode) {
            switch (errorCode) {
                case SUCCESS:
                    MainActivity.this.O();
                    break;
                case NOCOPYRIGHT:
                    ToastUtil.show(getString(R.string.nocopyright));
                    break;
                case NO_POINT:
                    if (PlayerManager.getTrialControl().isTrialing()) {
                        PlayerManager.getTrialControl().stopTrial();
                    }
                    PlayerManager.getQualityControl().setQuality(MusicQuality.FLUENT.ordinal());
                    PlayerManager.getPlayControl().continuePlay();
                    ToastUtil.show("试听点数已经用完，已为您切换回流畅音质播放");
                    break;
                case NETWORK_ERROR:
                    ToastUtil.show("");
                    break;
                case NETWORK_ERROR_OOT_START:
                    if (!NetworkStateUtil.isAvailable()) {
                        ToastUtil.show("");
                    } else {
                        ToastUtil.show("");
                    }
                    break;
                case NETWORK_ERROR_OOT_BUFFER:
                    // 播放缓存超时
                    if (PlayerStateManager.getInstance().getPlayState().getType() == 1) {
                        if (MusicActionUtil.isHighQuality(PlayerManager.getPlayControl().getNowPlayingMusic())) {
                            ToastUtil.show("歌曲文件较大，请耐心等待");
                        } else {
                            ToastUtil.show("播放缓存超时 playing buffer timeout");
                        }
                        break;
                    }
                    ToastUtil.show("播放缓存超时 playing buffer timeout");
                    break;
                case NETWORK_ERROR_ANTISTEALING:
                    ToastUtil.show("");
                    break;
                case NETWORK_ERROR_DOWNERR:
                    ToastUtil.show("下载网络错误，请稍后重试");
                    break;
                case FILENOTEXIST:
                    ToastUtil.show("本地文件不存在");
                    break;
                case DECODE_FAILE:
                    ToastUtil.show("");
                    break;
                case NO_DECODER:
                    ToastUtil.show("播放器错误，无法解码，请稍后重试");
                    break;
                case NO_HTTP_URL:
                    ToastUtil.show("");
                    break;
                case NO_SDCARD:
                    ToastUtil.show("");
                    break;
                case LIMIT_SPACE_DOWNERR:
                    ToastUtil.show("您的内存卡下载目录限制为" + PreferenceStore.getInstance().getInt("isLimitDownload", 0) + "M，请清理下载目录后再试");
                    break;
                case NO_SPACE:
                    ToastUtil.show(getString(R.string.no_space_tip));
                    break;
                case IO_ERROR:
                    ToastUtil.show("资源无法缓冲至本地，请检查本地读写权限设置");
                    break;
                case OTHERDOWNERR:
                    ToastUtil.show("未知下载错误");
                    break;
                case NO_NETWORK:
                    ToastUtil.show("");
                    break;
                case UNKNOWN:
                    ToastUtil.show("");
                    break;
                case NO_COPYRIGHT_LOCATION:
                    ToastUtil.show(getString(R.string.nocopyright));
                    break;
                case ONLYWIFI:
                    ToastUtil.show("");
                    break;
                case DOWNWHENPLAY:
                    ToastUtil.show("没有网络，且没有播放缓存");
                    break;
                case NEED_VIP:
                    Music song = PlayerManager.getPlayControl().getNowPlayingMusic();
                    KwCarPlay.reportNeedPay(song, 1);
                    if (PlayerManager.getPlayControl().getNowPlayingList().getType() == ListType.LIST_RADIO) {
                        int listId = PlayerManager.getPlayControl().getNowPlayingList().getId();
                        if (listId != lastListId) {
                            lastListId = listId;
                            playCount = 0;
                            positionByListId.clear();
                        }
                        if (positionByListId.get(listId) == null) {
                            positionByListId.put(listId, 0);
                        }
                        // Fewer than five prompts on this radio list: offer the VIP download tip
                        Integer num = positionByListId.get(listId);
                        if (num != null && num >= 0 && num < 5) {
                            if (!song.equals(currentMusic)) {
                                currentMusic = song;
                                access$2800(MainActivity.this);
                                positionByListId.put(listId, playCount);
                            }
                            DialogUtils.dismissDialog(currentDialog);
                            currentDialog = DialogUtils.showTwoButtonDialog(
                                    MainActivity.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.dialog_vip_open_down_music_tips),
                                    "",
                                    "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                MainActivity mainActivity = MainActivity.z();
                                                if (mainActivity != null) {
                                                    mainActivity.T("vipcontent_vipsong_download", false);
                                                } else {
                                                    Logger2.d("KwMainActivity", "mainActivity is null");
                                                }
                                            }
                                        }
                                    });
                        } else {
                            DialogUtils.dismissDialog(currentDialog);
                            currentDialog = DialogUtils.showTwoButtonDialog(
                                    MainActivity.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.dialog_vip_radio_quality_tips),
                                    "",
                                    "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                MainActivity mainActivity = MainActivity.z();
                                                if (mainActivity != null) {
                                                    mainActivity.T("vipcontent_vipsong_play", false);
                                                } else {
                                                    Logger2.d("KwMainActivity", "mainActivity is null");
                                                }
                                            }
                                        }
                                    });
                        }
                    } else {
                        String message = getString(R.string.dialog_vip_open_down_music_tips);
                        if (song.getVinylType() == 1) {
                            message = getString(R.string.dialog_vip_vinyl_music_tips);
                        }
                        DialogUtils.dismissDialog(currentDialog);
                        previousDialog = currentDialog = DialogUtils.showTwoButtonDialog(
                                MainActivity.this,
                                getString(R.string.dialog_title),
                                message,
                                "",
                                "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            String eventName = "";
                                            if (song.getVinylType() == 1) {
                                                eventName = "vipcontent_vinylsection_play";
                                            } else if (!song.hasAudition()) {
                                                eventName = "vipcontent_vipsong_noaudition";
                                            } else {
                                                eventName = "vipcontent_vipsong_play";
                                            }
                                            MainActivity.this.T(eventName, false);
                                        }
                                    }
                                });
                    }
                    break;
                case NEED_SUPER_VIP:
                    JumpUtils.openSuperVipPay(MainActivity.z(), "tonequality_ZP_use", false);
                    break;
                case NEED_TS_VIP:
                    JumpUtils.jumpToBookCharge(PlayerManager.getPlayControl().getNowPlayingMusic());
                    break;
                case NEED_ALBUM:
                    KwCarPlay.reportNeedPay(PlayerManager.getPlayControl().getNowPlayingMusic(), 3);
                    KwCarPlay.setNeedPayType(2);
                    JumpUtils.jumpToCurrentAlbum(true);
                    break;
                case NEED_SING_SONG:
                    KwCarPlay.reportNeedPay(PlayerManager.getPlayControl().getNowPlayingMusic(), 2);
                    KwCarPlay.setNeedPayType(3);
                    ToastUtil.show(getString(R.string.tips_need_buy_song));
                    break;
                case VINYL_NEED_LOGIN:
                    DialogUtils.dismissDialog(currentDialog);
                    DialogUtils.showLoginPrompt(MainActivity.this,
                            getResources().getString(R.string.login_tip_dialog));
                    break;
                case NEED_LOGIN:
                    DialogUtils.showGuideDialog(MainActivity.this);
                    break;
                case PLAYER_ERROR:
                    ToastUtil.show(getString(R.string.tips_player_error));
                    break;
                case PLAYER_NOT_CONNECTED:
                    ToastUtil.show(getString(R.string.tips_player_not_connected));
                    break;
            }

        }

        @Override
        public void onPlayingChanged(boolean playing) {
        }
    };

    private QueueListener downloadListener = new EmptyPlayerListener() {
        @Override
        public void onMusicChanged(Music song, int state, String message) {
            switch (state) {
                case -6:
                    ToastUtil.show(KwApp.getInstance().getString(R.string.yousheng_download_tips));
                    break;
                case -5:
                    MainActivity mainActivity = MainActivity.z();
                    if (mainActivity != null) {
                        String tips = KwApp.getInstance().getString(R.string.dialog_vip_open_down_music_tips);
                        DialogUtils.showTwoButtonDialog(mainActivity, KwApp.getInstance().getString(R.string.dialog_title), tips, "", "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    mainActivity.T("vipcontent_vipsong_download", false);
                                }
                            }
                        });
                    }
                    break;
                case -4:
                case 105:
                    ToastUtil.show(message);
                    break;
                case -2:
                    ToastUtil.show(KwApp.getInstance().getString(R.string.music_exits));
                    break;
                case -1:
                    ToastUtil.show(KwApp.getInstance().getString(R.string.downloading_task_exits));
                    break;
                case 0:
                    ToastUtil.show(song.name + " " + KwApp.getInstance().getString(R.string.start_downloading));
                    break;
                case 104:
                    MainActivity mainActivity2 = MainActivity.z();
                    if (mainActivity2 != null) {
                        DialogUtils.showMessageDialog(mainActivity2, KwApp.getInstance().getString(R.string.dialog_title),
                                KwApp.getInstance().getString(R.string.download_limit_tips),
                                KwApp.getInstance().getString(R.string.i_know),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    break;
                case 110:
                    JumpUtils.openSuperVipPay(MainActivity.z(), "tonequality_ZP_use", false);
                    break;
            }
        }
    };

    private PlayStateListener bookListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayStateChanged(boolean playing) {
        }
    };

    private PlayObserver playControlObserver = new PlayObserver() {
        @Override
        public void onChapterPlayFailed(cn.zenrevik.changtingkit.service.PlayDelegate.ErrorCode errorCode, long extra, long messageId) {
            ChapterBean chapterBean = PlayControlManager.getInstance().getCurrentChapter();
            Logger2.d("", "IPlayControlObserver_PlayFailed:" + errorCode
                    + ",chapterBean:" + chapterBean.toString()
                    + ",canplay" + chapterBean.canplay
                    + ",candowbload" + chapterBean.candownload
                    + "mPayType" + chapterBean.mPayType);
            if (errorCode == cn.zenrevik.changtingkit.service.PlayDelegate.ErrorCode.USER_NOT_LOGIN) {
                DialogUtils.showGuideDialog(MainActivity.this);
                return;
            }
            if (chapterBean.mPayType == 0) {
                BookBean book = PlayControlManager.getInstance().getCurrentBook();

                BookChargeRequest chargeRequest = new BookChargeRequest();
                chargeRequest.setBookId(book.mBookId);
                BookApi.fetchCharge(chargeRequest, new Callback<BookChargeInfo>() {
                    @Override
                    public void onResult(ErrorInfo errorInfo, final BookChargeInfo chargeInfo) {
                        if (chargeInfo != null) {
                            if (chargeInfo.isVIP && PayUtils.getInstance().isPayEnabled()) {
                                JumpUtils.openAudioBookVip(MainActivity.z(), true);
                            } else {
                                ToastUtil.show(getResources().getString(R.string.tips_need_buy_book));
                            }
                        }
                    }
                });
            } else {
                ToastUtil.show(errorCode.name());
            }
        }

        @Override
        public void onRealPlay() {
            super.onRealPlay();
            ChapterBean chapterBean = PlayControlManager.getInstance().getCurrentChapter();

            Logger2.d("", "IPlayControlObserver_RealPlay:" + ",chapterBean:" + chapterBean.toString()
                    + ",canplay" + chapterBean.canplay
                    + ",candowbload" + chapterBean.candownload
                    + "mPayType" + chapterBean.mPayType);
            if (chapterBean.mPayType == 2) {
                if (bookTipLayout.getVisibility() == View.GONE) {
                    bookTipText.setText(getResources().getString(R.string.play_book_success_bypay));
                    bookTipLayout.setVisibility(View.VISIBLE);
                    mCallbackTask = new BookTipHideTask();
                    MessageBus.getInstance().addCodeListener(5000, mCallbackTask);
                }
            } else if (chapterBean.mPayType == 3) {
                if (bookTipLayout.getVisibility() == View.GONE) {
                    bookTipLayout.setVisibility(View.VISIBLE);
                    bookSvipIcon.setVisibility(View.GONE);
                    bookTipText.setText(getResources().getString(R.string.play_book_success_bysvip));
                    mCallbackTask = new BookTipHideTask();
                    MessageBus.getInstance().addCodeListener(5000, mCallbackTask);
                }
            }

        }
    };

}
