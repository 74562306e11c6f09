/*
 * The main screen. onCreate finds the nav host and views, builds the portrait play bar, registers
 * player, download, list, app-exit and audiobook observers, asks for pendant ads and handles the
 * launch intent; onDestroy undoes the registrations through G. An intent that arrives before setup
 * has finished waits in pendingIntent and runs on the first resume; each later resume re-checks
 * the VIP state. Play and download failures become toasts or dialogs, and currentDialog holds the
 * one dialog on screen, which is dismissed before another replaces it. Static accessors let helper
 * tasks and listeners read and write the private state.
 */
package cn.zenrevik.kwmusiccar.ui;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.fragment.app.Fragment;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.charge.HexTextCodec;
import app.listener.ActionListener;
import app.logging.FpsLogReporter;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.customizer.CustomizerProvider;
import app.ad.AdApi;
import app.model2.RecordInfo;
import app.settings.PreferenceStore;

import request.BookChargeRequest;

import listening.PlayObserver;
import changting.ChangtingMessageBus;
import changting.ChangtingMessageTypes;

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
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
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

import observer.AppObserver;
import observer.MusicChangeListener;
import observer.MusicListListener;

import player.PlayerManager;

import player.callback.PlayStateListener;
import player.callback.QueueListener;

public class MainActivity extends BaseActivity {

    /**
     * True between onResume and onPause; volatile so that reads from other threads see the latest
     * value.
     */
    public static volatile boolean sForeground;
    private static final String TAG = null;
    /**
     * Set in onCreate and read through getActivity; onDestroy clears it only while it still points
     * to the instance being destroyed.
     */
    private static MainActivity sInstance;
    /**
     * Becomes true at the end of onCreate; until then onNewIntent parks the intent in
     * pendingIntent instead of handling it.
     */
    private static volatile boolean sInitialized;

    /**
     * Radio list id mapped to the number of distinct songs that have raised a VIP prompt on it. It
     * is cleared when another radio list fails or a song plays successfully.
     */
    private final Map<Integer, Integer> positionByListId = new HashMap<>();
    /**
     * Running count of distinct prompting songs on the current radio list; its value is copied
     * into positionByListId.
     */
    private int playCount = 0;

    public KwNavHostFragment navHostFragment;
    /**
     * Stays null in landscape, so every use is null-checked.
     */
    private VerticalPlayController playControlState;
    private LinearLayout bookTipLayout;
    private TextView bookTipText;
    private ImageView bookSvipIcon;
    /**
     * The last song that raised a radio VIP prompt, so a repeated failure of the same song does
     * not raise the count.
     */
    private Music currentMusic;
    /**
     * Read and written only through y and the static accessors; volatile for reads across threads.
     */
    private volatile int playState;
    /**
     * Holds an intent that arrived before sInitialized; E runs it once and clears it.
     */
    private Intent pendingIntent = null;
    /**
     * The dialog currently shown by this screen. Callers dismiss it before assigning a new one, so
     * only one of these dialogs stays open.
     */
    private Dialog currentDialog;
    /**
     * Radio list id of the last NEED_VIP failure; it starts at 0, so the first radio list seen
     * resets the counters.
     */
    private int lastListId;
    private Dialog previousDialog;
    /**
     * Lets onResume tell the first resume, which replays a parked intent, from later resumes,
     * which run the VIP check.
     */
    private boolean isFirstResume = true;
    private EventDispatchCallback eventDispatchCallback;
    private PendantAdFetchCallback pendantAdCallback;
    /**
     * The newest tip-hide task registered with addCodeListener; G removes only this one.
     */
    private BookTipHideTask mCallbackTask;
    private VipStatusCheckTask vipStatusTask;

    private static final short[] shortBuffer = null;

    static {
        // The packer's class registration (a stand-in: this class has no native members)
        Alhs.registerNativesForClass(7, MainActivity.class);
        Hidden0.special_clinit_7_00(MainActivity.class);
    }

    public MainActivity() {
        if (androidx.annotation.______________________________._______________________________446() <= 0) {
            System.out.println(String.valueOf(Long.valueOf(HexTextCodec.decodeHex(""))));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Repaints the activity views with the skin manager's current deep mode after the
        // configuration changes.
        super.onConfigurationChanged(newConfig);
        L(SkinManager.getInstance().isDeepMode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // sInstance is set before the setup steps so that getActivity already returns this screen
        // while they run.
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.activity_main);
        // C must run first because L, setPlayBarVisible and the destination listener depend on the
        // views and the play bar it creates.
        C();
        // D creates pendantAdCallback and vipStatusTask, which M and N pass on; running M before D
        // would hand the ad request a null callback.
        D();
        CustomizerProvider.instance.attachActivity(this);
        AdPendantController.getInstance().initViews(this);
        // The pendant ad views are initialised on the line before, so the ad result has somewhere
        // to go when it arrives.
        M();
        I(getIntent());
        sInitialized = true;
    }

    @Override
    public void onDestroy() {
        // Observers are detached before anything is released, so no bus callback reaches a
        // half-torn-down screen.
        G();
        if (playControlState != null) {
            playControlState.release();
            playControlState = null;
        }
        // A newer MainActivity may already have replaced sInstance; only the instance that still
        // owns it resets the static state.
        if (sInstance == this) {
            sInstance = null;
            sInitialized = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // H returns false when neither the current page nor the Back handling consumed the key,
        // and only then does the default Activity handling run.
        return H(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // one.
        setIntent(intent);
        if (sInitialized) {
            I(intent);
        } else {
            // The intent is not handled here; E runs it on the first onResume.
            pendingIntent = intent;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sForeground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        sForeground = true;
        // Example: launch, then first resume runs E; after pausing, each later resume runs N,
        // which posts the VIP expiry check.
        if (isFirstResume) {
            isFirstResume = false;
            E();
        } else {
            N();
        }
    }

    /** Finds the views of activity_main and starts the pages and the play bar. */
    private void C() {
        // The cast assumes nav_host_fragment in activity_main is a KwNavHostFragment;
        // getNavController below then needs it to be non-null.
        navHostFragment = (KwNavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        bookTipLayout = findViewById(R.id.layout_book_tip);
        bookTipText = findViewById(R.id.tv_book_tip);
        bookSvipIcon = findViewById(R.id.iv_book_svip);
        NavController navController = navHostFragment.getNavController();
        // The listener is removed again in G; it drives F on every page change.
        navController.addOnDestinationChangedListener(destinationChangedListener);
        // KwCarPlay keeps this controller so it can navigate when a car-system intent arrives.
        KwCarPlay.setNavController(navController);
        // The play bar of the activity serves the portrait screens; in landscape each page has
        // its own play control panel.
        if (ScreenUtils.isPortraitByDefault()) {
            playControlState = new VerticalPlayController(this, SkinManager.getInstance().isDeepMode());
        } else {
            findViewById(R.id.layout_play_control_vertical).setVisibility(View.GONE);
        }
    }

    /** Registers the player, download, list, exit, audiobook and local scan observers. */
    private void D() {
        // eventDispatchCallback is created here but not handed to anything in this class.
        eventDispatchCallback = new EventDispatchCallback();
        pendantAdCallback = new PendantAdFetchCallback();
        vipStatusTask = new VipStatusCheckTask();
        // Each addTypedListener here has a matching removeTypedListener in G; changes to one list
        // need the same change in the other.
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAY_CONTROL, playListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD, downloadListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.LIST, playerEventListener);
        // The lists may have loaded before this screen listened: then the groups are built now.
        PlayerManager.getLocalMgr().load();
        MessageBus.getInstance().addTypedListener(MessageTypes.APP, exitObserver);
        ChangtingMessageBus.getInstance().attach(ChangtingMessageTypes.TINGSHU_PLAY_CONTROL, playControlObserver);
        // Paired with unregisterReceivers in G; the receivers take this activity as their context.
        LocalMusicScanUtils.getInstance().registerReceivers(this);
    }

    /** A page opened: the activity's play bar and pendant ad show on the pages that have room. */
    private void F(NavController controller, NavDestination destination, Bundle arguments) {
        int id = destination.getId();
        // Example: opening nowPlayingFragment makes fullPage true, so the play bar hides and the
        // ad stays hidden; returning to mainFragment shows both again.
        boolean fullPage = id == R.id.nowPlayingFragment || id == R.id.mvFragment || id == R.id.relaxSubFragment;
        setPlayBarVisible(!fullPage);
        AdPendantController.getInstance().setLayoutAdVisible(id == R.id.mainFragment);
    }

    private void G() {
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAY_CONTROL, playListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.DOWNLOAD, downloadListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.LIST, playerEventListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.APP, exitObserver);
        ChangtingMessageBus.getInstance().detach(ChangtingMessageTypes.TINGSHU_PLAY_CONTROL, playControlObserver);
        LocalMusicScanUtils.getInstance().unregisterReceivers(this);
        // mCallbackTask exists only after onRealPlay has shown a tip, so the check skips removal
        // when no tip was ever shown.
        if (mCallbackTask != null) {
            MessageBus.getInstance().removeCodeListener(mCallbackTask);
        }
        // navHostFragment is null only if C never ran or failed, in which case there is no
        // listener to remove.
        if (navHostFragment != null) {
            navHostFragment.getNavController().removeOnDestinationChangedListener(destinationChangedListener);
        }
    }

    /**
     * Keys go to the page shown first. Back closes the page; on the main screen it asks whether
     * to leave the app or keep playing in the background.
     */
    private boolean H(int keyCode, KeyEvent event) {
        Fragment current = NavigationUtil.getCurrentFragment();
        // A BaseFragment page that returns true consumes the key, so the page's own handling wins
        // over Back navigation.
        if (current instanceof BaseFragment && ((BaseFragment) current).onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // On any page but mainFragment, Back pops the stack; when navigateUp cannot pop, the code
        // falls through to the exit dialog as well.
        if (getCurrentDestinationId() != R.id.mainFragment && navHostFragment.getNavController().navigateUp()) {
            return true;
        }
        // Back is consumed in every case that reaches here, so the system never finishes the
        // activity on Back.
        K();
        return true;
    }

    /**
     * Hands an intent from the car system (or a launcher tap) on to KwCarPlay; a splash ad that was
     * tapped (web_url, from WelcomeActivity) opens its page as the other ads do.
     */
    private void I(Intent intent) {
        // An exit intent only sends the task to the background, through a bus task, and skips both
        // the ad URL and KwCarPlay handling.
        if (KwCarPlay.isExitIntent(intent)) {
            MessageBus.getInstance().post(new MoveToBackTask(this));
            return;
        }
        String webUrl = intent.getStringExtra("web_url");
        // A null or empty web_url opens nothing; otherwise the ad page opens, and the intent still
        // goes on to KwCarPlay on the next line.
        if (!TextUtils.isEmpty(webUrl)) {
            startActivity(new Intent(this, AdOpenActivity.class).putExtra("url", webUrl));
        }
        KwCarPlay.handleIntent(intent);
    }

    /** The exit dialog: leave the app, or keep playing in the background. */
    private void K() {
        // Any dialog that is already open is closed first, so the exit dialog never stacks on top
        // of a VIP or login dialog.
        DialogUtils.dismissDialog(currentDialog);
        currentDialog = DialogUtils.showTwoButtonDialog(this, getString(R.string.dialog_title),
                "确定要退出吗？", "后台播放", getString(R.string.exit), new ExitDialogListener(this));
    }

    /** Paints the activity's own views in the deep (dark) or shallow skin. */
    private void L(boolean deep) {
        // main_root may be absent from the layout, so the background is set only when the view
        // exists.
        View root = findViewById(R.id.main_root);
        if (root != null) {
            root.setBackgroundColor(SkinManager.getInstance().getColor(deep ? R.color.deep_background : R.color.shallow_background));
        }
        // In landscape there is no play bar, so only the background changes.
        if (playControlState != null) {
            playControlState.applyTheme(deep);
        }
    }

    /** Asks for the pendant ads. */
    private void M() {
        // The result arrives in PendantAdFetchCallback, which hands a non-empty list to
        // AdPendantController.
        AdApi.requestPendantAd(pendantAdCallback);
    }

    /** Checks the VIP state again when the user comes back to the app. */
    private void N() {
        // The check runs as a bus task; it shows a login or bind-account dialog only when the VIP
        // has expired.
        MessageBus.getInstance().asyncRun(vipStatusTask);
    }

    /**
     * Target of destinationChangedListener; it forwards the NavController callback to F.
     */
    public static void lambda$made$0(MainActivity activity, NavController controller,
            NavDestination destination, Bundle arguments) {
        activity.F(controller, destination, arguments);
    }

    /**
     * Reapplies the skin manager's current deep or shallow mode to this activity's views.
     */
    public static void g(MainActivity activity) {
        activity.L(SkinManager.getInstance().isDeepMode());
    }

    /**
     * Static accessors for helper classes. The setters return the value they assign, as a plain
     * Java assignment expression does.
     */
    static TextView access$2000(MainActivity activity) {
        return activity.bookTipText;
    }

    static BookTipHideTask access$2100(MainActivity activity) {
        return activity.mCallbackTask;
    }

    static BookTipHideTask access$2200(MainActivity activity, BookTipHideTask task) {
        return activity.mCallbackTask = task;
    }

    static ImageView access$2300(MainActivity activity) {
        return activity.bookSvipIcon;
    }

    static int access$2400(MainActivity activity) {
        return activity.lastListId;
    }

    static int access$2500(MainActivity activity, int value) {
        return activity.lastListId = value;
    }

    static int access$2600(MainActivity activity) {
        return activity.playState;
    }

    static int access$2700(MainActivity activity, int value) {
        return activity.playState = value;
    }

    /** Counts one more VIP prompt for the radio list that plays. */
    static int access$2800(MainActivity activity) {
        // Pre-increment, so the caller gets the new count: with playCount 2 this returns 3.
        return ++activity.playCount;
    }

    static Map access$2900(MainActivity activity) {
        return activity.positionByListId;
    }

    static Music access$3000(MainActivity activity) {
        return activity.currentMusic;
    }

    static Music access$3100(MainActivity activity, Music music) {
        return activity.currentMusic = music;
    }

    static Dialog access$3200(MainActivity activity) {
        return activity.currentDialog;
    }

    static Dialog access$3300(MainActivity activity, Dialog dialog) {
        return activity.currentDialog = dialog;
    }

    static Dialog access$3400(MainActivity activity, Dialog dialog) {
        return activity.previousDialog = dialog;
    }

    static LinearLayout access$3500(MainActivity activity) {
        return activity.bookTipLayout;
    }

    /** Shows the audiobook tip for the given time, then hides it again. */
    private void x(long value) {
        // The tip shows at once, and HideTipLayoutTask hides it after the delay. The long is
        // narrowed to int for postDelayed, so only values up to Integer.MAX_VALUE keep their
        // meaning.
        bookTipLayout.setVisibility(View.VISIBLE);
        MessageBus.getInstance().postDelayed((int) value, new HideTipLayoutTask(this));
    }

    public static MainActivity getActivity() {
        return sInstance;
    }

    /** The id of the page that is shown, or 0 before the pages exist. */
    public int getCurrentDestinationId() {
        // Returns 0 when the nav host is missing or has no current destination, which matches no
        // page id.
        NavDestination destination = navHostFragment == null ? null : navHostFragment.getNavController().getCurrentDestination();
        return destination == null ? 0 : destination.getId();
    }

    /** Goes back to the main screen. */
    public void showHome() {
        NavigationUtil.jumpToHomePage();
    }

    /** Runs the intent that came before the activity was ready. */
    public void E() {
        if (pendingIntent != null) {
            Intent intent = pendingIntent;
            pendingIntent = null;
            I(intent);
        }
    }

    /** Opens a page of the app by its URI (content://...), as the car system names it. */
    public void openUri(Uri uri) {
        // Before C has run there is no nav host, and the URI is dropped.
        if (navHostFragment != null) {
            NavigationUtil.navigate(navHostFragment.getNavController(), uri);
        }
    }

    /** A song really started: the VIP prompt count of the radio list starts again. */
    public void onMusicPlay() {
        // Called from the SUCCESS case of playListener. It clears the radio prompt counting, so
        // the next NEED_VIP starts at zero.
        playCount = 0;
        positionByListId.clear();
    }

    public void setPlayBarVisible(boolean visible) {
        if (playControlState != null) {
            // No-op in landscape, where playControlState is null.
            playControlState.setControlVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Hides or shows everything of the main screen that lies over the pages. */
    public void setMainViewsVisible(boolean visible) {
        setPlayBarVisible(visible);
        // The pendant ad comes back only on mainFragment, even when visible is true.
        AdPendantController.getInstance().setLayoutAdVisible(visible && getCurrentDestinationId() == R.id.mainFragment);
        // The audiobook tip is hidden when the overlay views hide, but showing them again does not
        // bring the tip back.
        if (!visible) {
            bookTipLayout.setVisibility(View.GONE);
        }
    }

    /** A message for the user from the player service: shown as a short tip. */
    public void handleMessage(String value) {
        ToastUtil.show(value);
    }

    /** Opens the VIP payment popup, shown for the given time (seconds, 0: no limit). */
    public void showVipDialog(int type, String value, boolean flag) {
        // The type and flag are passed through unchanged to JumpUtils.jumpToCarVip.
        JumpUtils.jumpToCarVip(this, type, value, flag);
    }

    /** Opens the car VIP payment page for the given entrance (source). */
    public void openPage(String source, boolean flag) {
        // Same target as showVipDialog, with type fixed at 0.
        JumpUtils.jumpToCarVip(this, 0, source, flag);
    }

    public void updateDeepMode(boolean flag) {
        L(flag);
    }

    public int y() {
        return playState;
    }


    private MusicListListener playerEventListener = new MusicListListener() {
        @Override
        public void onListsLoadComplete() {
            // Runs after PlayerManager's local lists finish loading; D calls load after
            // registering this listener.
            LocalMusicScanUtils.getInstance().fullUpdate();
        }
    };

    /** The app exits (App.exitApp): the main screen ends with it. */
    private final AppObserver exitObserver = new AppObserver() {
        @Override
        public void onPrepareExitApp() {
            // Finishing here leads to onDestroy, which detaches this observer and the others.
            finish();
        }
    };

    /**
     * Built during field initialisation, before onCreate; the lambda captures this and calls F
     * through lambda$made$0.
     */
    private final NavController.OnDestinationChangedListener destinationChangedListener =
            (controller, destination, arguments) -> lambda$made$0(this, controller, destination, arguments);

    /**
     * Static accessors that take Object and cast it to MainActivity; passing anything else throws
     * ClassCastException.
     */
    public static int _______________________________1209(Object instance) {
        return ((MainActivity) instance).playCount;
    }

    public static NavController.OnDestinationChangedListener _______________________________260(Object instance) {
        return ((MainActivity) instance).destinationChangedListener;
    }

    public static boolean _______________________________1210(Object instance) {
        return ((MainActivity) instance).isFirstResume;
    }

    /**
     * Runs C on the given instance; C re-adds the destination listener, so a second call registers
     * it twice.
     */
    public static void _______________________________1211(Object instance) {
        ((MainActivity) instance).C();
    }

    public static void _______________________________1212(Object instance, boolean flag) {
        ((MainActivity) instance).L(flag);
    }

    public static Music _______________________________1213(Object instance) {
        return ((MainActivity) instance).currentMusic;
    }

    public static Map _______________________________368(Object instance) {
        return ((MainActivity) instance).positionByListId;
    }

    /**
     * Runs D on the given instance; D adds every bus listener again, and G removes each one only
     * once.
     */
    public static void _______________________________1214(Object instance) {
        ((MainActivity) instance).D();
    }

    public static int _______________________________1215(Object instance) {
        return ((MainActivity) instance).lastListId;
    }

    /**
     * Runs G, the teardown that mirrors D.
     */
    public static void _______________________________318(Object instance) {
        ((MainActivity) instance).G();
    }

    public static int _______________________________1216(Object instance) {
        return ((MainActivity) instance).playState;
    }

    public static MusicChangeListener _______________________________1217(Object instance) {
        return ((MainActivity) instance).playListener;
    }

    public static void _______________________________1218(Object instance) {
        ((MainActivity) instance).K();
    }

    public static void _______________________________1219(Object instance) {
        ((MainActivity) instance).M();
    }

    public static PlayStateListener _______________________________1220(Object instance) {
        return ((MainActivity) instance).bookListener;
    }

    public static Dialog _______________________________1221(Object instance) {
        return ((MainActivity) instance).currentDialog;
    }

    public static int _____________________________________________________________471(Object instance) {
        return ((MainActivity) instance).getCurrentDestinationId();
    }

    /**
     * Casts the three Object arguments to the NavController callback types before calling F; a
     * wrong type throws ClassCastException.
     */
    public static void _____________________________________________________________377(Object instance,
            Object controller, Object destination, Object arguments) {
        ((MainActivity) instance).F((NavController) controller, (NavDestination) destination, (Bundle) arguments);
    }

    public static String _____________________________________________________________575() {
        return TAG;
    }

    public static PlayObserver _____________________________________________________________576(Object instance) {
        return ((MainActivity) instance).playControlObserver;
    }

    public static LinearLayout _____________________________________________________________577(Object instance) {
        return ((MainActivity) instance).bookTipLayout;
    }

    public static MainActivity _____________________________________________________________578() {
        return sInstance;
    }

    public static VerticalPlayController _____________________________________________________________579(Object instance) {
        return ((MainActivity) instance).playControlState;
    }

    public static void _____________________________________________________________580(Object instance) {
        ((MainActivity) instance).N();
    }

    public static TextView _____________________________________________________________581(Object instance) {
        return ((MainActivity) instance).bookTipText;
    }

    public static MusicListListener _____________________________________________________________514(Object instance) {
        return ((MainActivity) instance).playerEventListener;
    }

    /**
     * Shows the audiobook tip through x; the long delay is narrowed to int there.
     */
    public static void _____________________________________________________________13(Object instance, long value) {
        ((MainActivity) instance).x(value);
    }

    /**
     * Forwards to H; event must be a KeyEvent, or the cast throws.
     */
    public static boolean _____________________________________________________________582(Object instance,
            int keyCode, Object event) {
        return ((MainActivity) instance).H(keyCode, (KeyEvent) event);
    }

    public static ImageView _____________________________________________________________583(Object instance) {
        return ((MainActivity) instance).bookSvipIcon;
    }

    public static short[] _______________________________1222() {
        return shortBuffer;
    }

    public static BookTipHideTask _______________________________1223(Object instance) {
        return ((MainActivity) instance).mCallbackTask;
    }

    public static boolean _______________________________1224() {
        return sInitialized;
    }

    /**
     * Replays a parked intent through E; nothing happens when pendingIntent is null.
     */
    public static void _______________________________1130(Object instance) {
        ((MainActivity) instance).E();
    }

    public static Intent _______________________________1104(Object instance) {
        return ((MainActivity) instance).pendingIntent;
    }

    public static QueueListener _______________________________1225(Object instance) {
        return ((MainActivity) instance).downloadListener;
    }

    public static VipStatusCheckTask _______________________________675(Object instance) {
        return ((MainActivity) instance).vipStatusTask;
    }

    /**
     * Posted by N on every resume after the first. It acts only when VipStateManager reports an
     * expired VIP: it closes the current dialog, then asks a logged-in user to bind an account and
     * anyone else to log in. The new dialog is not stored in currentDialog.
     */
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

    /**
     * Hides the audiobook tip; onRealPlay registers it with addCodeListener(5000, ...) and G
     * removes the newest one.
     */
    private class BookTipHideTask extends MessageBus.Subscriber {
        @Override
        public void call() {
            bookTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the pendant ads to AdPendantController only when the result is ok and the list is
     * non-empty. An empty list is logged as a failure, just like an error result.
     */
    private static class PendantAdFetchCallback implements KwResultCallback<List<RecordInfo>> {
        @Override
        public void onResult(ApiResult<List<RecordInfo>> result) {
            if (result.isOk() && result.getData() != null && result.getData().size() > 0) {
                Logger2.info("KwMainActivity", " fetchPendantAdInfo success");
                AdPendantController.getInstance().setAds(result.getData());
            } else  {
                Logger2.info("KwMainActivity", " fetchPendantAdInfo failed error:" + result.getMessage());
            }
        }
    }

    /**
     * Forwards each FpsStats it receives to FpsLogReporter.
     */
    private static class EventDispatchCallback implements ActionListener {
        @Override
        public void onResult(@NonNull FpsStats stats) {
            FpsLogReporter.reportFpsStats(stats);
        }
    }


    /**
     * Receives PLAY_CONTROL events from the bus. Only onPlayError acts: it maps each PlayDelegate
     * error code to a toast, a dialog or a payment page, and error codes without a case are
     * ignored.
     */
    private MusicChangeListener playListener = new MusicChangeListener() {

        @Override
        public void onProgress(int eventCode, int extra) {

        }

        @Override
        public void onMusicStart(Music music) {
            super.onMusicStart(music);
        }

        @Override
        public void onPlayError(PlayDelegate.ErrorCode errorCode) {
            switch (errorCode) {
                case SUCCESS:
                    // A SUCCESS code resets the radio VIP prompt counting through onMusicPlay.
                    MainActivity.this.onMusicPlay();
                    break;
                case NOCOPYRIGHT:
                    ToastUtil.show(getString(R.string.nocopyright));
                    break;
                case NO_POINT:
                    // Out of trial points: any running trial stops, quality drops to the FLUENT
                    // ordinal and playback resumes, so the song continues rather than failing.
                    if (PlayerManager.getQualityMgr().isTrialing()) {
                        PlayerManager.getQualityMgr().stopTrial();
                    }
                    PlayerManager.getQualityMgr().setQuality(MusicQuality.FLUENT.ordinal());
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
                    if (PlayerStateManager.getInstance().getPlayerState().getPlayType() == 1) {
                        if (MusicActionUtil.isHighQuality(PlayerManager.getPlayControl().getCurPlayMusic())) {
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
                    // The message includes the int preference isLimitDownload, which defaults to 0
                    // when unset.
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
                    Music song = PlayerManager.getPlayControl().getCurPlayMusic();
                    // The car system is told about the failure with code 1 before any dialog is
                    // chosen.
                    KwCarPlay.sendPlayFailBroadcast(song, 1);
                    // Radio lists limit how many songs get the download tip; other lists go to the
                    // else branch below.
                    if (PlayerManager.getPlayControl().getCurPlayList().getType() == ListType.LIST_RADIO) {
                        int listId = (int) PlayerManager.getPlayControl().getCurPlayList().getId();
                        // Switching radio lists resets the counters. Example: with lastListId 0, a
                        // failure on list 7 sets lastListId to 7 and clears both counters.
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
                        // The check uses the count stored before this song. Example: the fifth
                        // distinct song finds 4, still gets the download tip and stores 5; the
                        // sixth finds 5 and gets the quality tip instead. A repeated song keeps
                        // the count and gets the same dialog again.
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
                                                // The static instance is read again at click time
                                                // because the dialog can outlive this screen; once
                                                // onDestroy clears it, the click only logs.
                                                MainActivity mainActivity = MainActivity.getActivity();
                                                if (mainActivity != null) {
                                                    mainActivity.openPage("vipcontent_vipsong_download", false);
                                                } else {
                                                    Logger2.d("KwMainActivity", "mainActivity is null");
                                                }
                                            }
                                        }
                                    });
                        } else {
                            // Reached once the list has five or more prompting songs; the positive
                            // button opens the VIP page with the play source instead of the
                            // download source.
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
                                                MainActivity mainActivity = MainActivity.getActivity();
                                                if (mainActivity != null) {
                                                    mainActivity.openPage("vipcontent_vipsong_play", false);
                                                } else {
                                                    Logger2.d("KwMainActivity", "mainActivity is null");
                                                }
                                            }
                                        }
                                    });
                        }
                    } else {
                        String message = getString(R.string.dialog_vip_open_down_music_tips);
                        // Vinyl songs (vinyl type 1) get their own tip text; the payment source
                        // below is picked by the same test.
                        if (song.getVinylType() == 1) {
                            message = getString(R.string.dialog_vip_vinyl_music_tips);
                        }
                        DialogUtils.dismissDialog(currentDialog);
                        // This is the only branch that also records the dialog in previousDialog.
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
                                            // Source priority: vinyl first, then songs without an
                                            // audition, then the general VIP play source.
                                            String eventName = "";
                                            if (song.getVinylType() == 1) {
                                                eventName = "vipcontent_vinylsection_play";
                                            } else if (!song.hasAudition()) {
                                                eventName = "vipcontent_vipsong_noaudition";
                                            } else {
                                                eventName = "vipcontent_vipsong_play";
                                            }
                                            MainActivity.this.openPage(eventName, false);
                                        }
                                    }
                                });
                    }
                    break;
                case NEED_SUPER_VIP:
                    JumpUtils.showSuperVipPopup(MainActivity.getActivity(), "tonequality_ZP_use", false);
                    break;
                case NEED_TS_VIP:
                    // Audiobook VIP failures go to JumpUtils.checkBookPay for the current song.
                    JumpUtils.checkBookPay(PlayerManager.getPlayControl().getCurPlayMusic());
                    break;
                case NEED_ALBUM:
                    // Album and single-song purchase failures report different fail and status
                    // codes to the car system; only the album case opens a payment check.
                    KwCarPlay.sendPlayFailBroadcast(PlayerManager.getPlayControl().getCurPlayMusic(), 3);
                    KwCarPlay.setPlayerStatus(2);
                    JumpUtils.checkCurrentAlbumPay(true);
                    break;
                case NEED_SING_SONG:
                    KwCarPlay.sendPlayFailBroadcast(PlayerManager.getPlayControl().getCurPlayMusic(), 2);
                    KwCarPlay.setPlayerStatus(3);
                    ToastUtil.show(getString(R.string.tips_need_buy_song));
                    break;
                case VINYL_NEED_LOGIN:
                    // The current dialog is dismissed, but the login prompt is not stored in
                    // currentDialog.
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
        public void onPlayerReady(boolean playing) {
        }
    };

    /**
     * Receives DOWNLOAD events. onMusicChanged turns each known state code into a toast or dialog;
     * codes without a case are ignored.
     */
    private QueueListener downloadListener = new EmptyPlayerListener() {
        @Override
        public void onMusicChanged(Music song, int state, String message) {
            switch (state) {
                case -6:
                    ToastUtil.show(KwApp.getInstance().getString(R.string.yousheng_download_tips));
                    break;
                case -5:
                    // The VIP download dialog is shown only while a MainActivity instance exists,
                    // and it is not kept in currentDialog, so later dialogs do not close it.
                    MainActivity mainActivity = MainActivity.getActivity();
                    if (mainActivity != null) {
                        String tips = KwApp.getInstance().getString(R.string.dialog_vip_open_down_music_tips);
                        DialogUtils.showTwoButtonDialog(mainActivity, KwApp.getInstance().getString(R.string.dialog_title), tips, "", "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    mainActivity.openPage("vipcontent_vipsong_download", false);
                                }
                            }
                        });
                    }
                    break;
                case -4:
                // For these two codes the toast shows the message supplied by the caller as is.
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
                    // The toast puts the song name in front of the start text.
                    ToastUtil.show(song.name + " " + KwApp.getInstance().getString(R.string.start_downloading));
                    break;
                case 104:
                    MainActivity mainActivity2 = MainActivity.getActivity();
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
                    JumpUtils.showSuperVipPopup(MainActivity.getActivity(), "tonequality_ZP_use", false);
                    break;
            }
        }
    };

    /**
     * Holds a PlayStateListener whose two callbacks do nothing; it is exposed only through a
     * static accessor.
     */
    private PlayStateListener bookListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayStateChanged(boolean playing) {
        }
    };

    /**
     * Attached in D to the audiobook bus for TINGSHU_PLAY_CONTROL. It turns chapter play failures
     * into login or payment prompts, and shows a timed tip when a paid chapter starts.
     */
    private PlayObserver playControlObserver = new PlayObserver() {
        // Reads the current chapter and logs its fields first. USER_NOT_LOGIN stops at the guide
        // dialog. A pay type of 0 asks the server for the book's charge info; any other pay type
        // just shows the error code name.
        @Override
        public void onPlayFailed(cn.zenrevik.changtingkit.service.PlayDelegate.ErrorCode errorCode, long extra, long messageId) {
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
                        // A null charge info does nothing and errorInfo is ignored. A VIP book
                        // opens the book VIP page only when payment is enabled; otherwise a
                        // need-to-buy toast appears.
                        if (chargeInfo != null) {
                            if (chargeInfo.isVIP && PayUtils.getInstance().isPayEnabled()) {
                                JumpUtils.openBookVip(MainActivity.getActivity(), true);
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

        // Pay types 2 and 3 show a success tip for 5000 through a new BookTipHideTask. The tip is
        // set up only while it is hidden, so a second real play during those 5000 does not
        // register another hide task. Type 3 also hides the SVIP icon, while type 2 leaves the
        // icon as it was.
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
