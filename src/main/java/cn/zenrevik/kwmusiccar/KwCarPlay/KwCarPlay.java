/*
 * Connects the car head unit to the music player through broadcasts in both directions. init
 * registers two exported receivers and a play-error listener, and release removes them. The
 * receivers check a key, then route media buttons, favorites, search, page jumps, settings, login,
 * bind and volume commands to PlayManager, PlayControl, UserInfoNative and navigation. The static
 * send* methods broadcast player state, login, bind, page and failure events back to the car.
 * Shared static state (msgId, playFrom, receiverPaused, exited, mNavController) links incoming
 * commands to later outgoing broadcasts, and setNavController must run before any path that
 * navigates.
 */
package cn.zenrevik.kwmusiccar.KwCarPlay;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;
import player.callback.SeekListener;
import talnoro.PageOperations;
import observer.MusicChangeListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.UriDispatcher;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.mv.MvFragment;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.CarActionHandler;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.Vinyl.CollectResultCallback;
import cn.zenrevik.mod.Vinyl.CollectStateCallback;
import cn.zenrevik.mod.Vinyl.VinylCollectManager;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeCallbacks;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeManager;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.QukuApi;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.SortArtistAlbumType;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import app.online.OnlineRootInfo;
import player.PlayerManager;
import loader.LibraryLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwCarPlay {
	static {
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
		LibraryLoader.load("", "");
	}

	/**
	 * Stays null until setNavController is called. Every navigate call in this class passes this
	 * field as it is, and setNavController also hands the same controller to PageOperations.
	 */
	private static NavController mNavController;
	private static final String TAG = "KwCarPlay";

	private static final String ACTION_EXIT_APP = "cn.zenrevik.kwmusicauto.action.EXITAPP";

	private static final String ACTION_PLAY_MUSIC_BY_TYPE = "cn.zenrevik.kwmusicauto.action.PLAY_MUSIC_BY_TYPE";

	private static final String ACTION_LOGIN_BY_TOKEN = "cn.zenrevik.kwmusicauto.action.LOGIN_BY_TOKEN";
	
	private static final String ACTION_CLOSE_DESKLYRIC = "cn.zenrevik.kwmusicauto.action.CLOSE_DESKLYRIC";
	private static final String ACTION_OPEN_DESKLYRIC = "cn.zenrevik.kwmusicauto.action.OPEN_DESKLYRIC";
	private static final String ACTION_CLOSE_TOAST = "cn.zenrevik.kwmusicauto.action.CLOSE_TOAST";
	private static final String ACTION_OPEN_TOAST = "cn.zenrevik.kwmusicauto.action.OPEN_TOAST";
	private static final String ACTION_SET_FULL_SCREEN = "cn.zenrevik.kwmusicauto.action.SET_FULL_SCREEN";
	private static final String ACTION_KWPLAY_SETTING = "cn.zenrevik.kwmusicauto.action.KWPLAY_SETTING";


	private static final String ACTION_LOWER_VOLUME = "cn.zenrevik.kwmusicauto.action.LOWER_VOLUME";
	/**
	 * Read by playMusicByType, where true opens the detail page with autoplay and false fetches
	 * and plays directly. isExitIntent also reads it, but inverts its meaning for
	 * PLAY_MUSIC_BY_TYPE.
	 */
	public static final String EXTRA_ENTER_BACKGROUND = "enter_background";
	private static final String ACTION_PLAY_END = "cn.zenrevik.kwmusicauto.action.PLAY_END";
	private static final String EXTRA_END_TYPE = "ENDTYPE";
	public static final String ACTION_STARTAPP = "cn.zenrevik.kwmusicauto.action.STARTAPP";
	public static final String ACTION_SEARCH_MUSIC = "cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC";
	private static final String ACTION_LOGOUT = "cn.zenrevik.kwmusicauto.action.LOGOUT";
	private static final String ACTION_BIND = "cn.zenrevik.kwmusicauto.action.BIND";
	private static final String ACTION_SEARCH_AND_PLAY_BY_SONGLISTID = "cn.zenrevik.kwmusicauto.action.SEARCH_AND_PLAY_MUSIC_BY_SONGLISTID";
	public static final String ACTION_PLAY_MUSIC = "cn.zenrevik.kwmusicauto.action.PLAY_MUSIC";
	/**
	 * Belongs to the main receiver's filter and is also accepted by handleIntent, so a song list
	 * can arrive either as a broadcast or as a launch intent.
	 */
	public static final String ACTION_PLAY_ALL_MUSIC= "cn.zenrevik.kwmusicauto.action.vip.PLAY_ALL_MUSIC";
	public static final String ACTION_PLAY_ALBUM = "cn.zenrevik.kwmusicauto.action.PLAY_ALBUM";
	public static final String ACTION_RANDOM_PLAY_MUSIC = "cn.zenrevik.kwmusicauto.action.RANDOM_PLAY_MUSIC";
	private static final String ACTION_OPEN_FAVORITE_MUSIC = "cn.zenrevik.kwmusicauto.action.OPEN_FAVORITE_MUSIC";
	private static final String ACTION_VIEW = "android.intent.action.VIEW";

	private static final String EXTRA_NAME = "name";
	/**
	 * 歌词
	 */
	private static final String EXTRA_MUSIC_LRC = "music_lrc";
	/**
	 * 歌曲标签
	 */
	private static final String EXTRA_MUSIC_THEME = "music_theme";
	private static final String EXTRA_SINGER = "singer";
	private static final String EXTRA_DURATION = "duration";
	private static final String EXTRA_ALBUM = "album";
	private static final String EXTRA_SOURCE = "source";
	private static final String EXTRA_RID = "rid";
	private static final String EXTRA_ARTIST_ID = "artistid";
	private static final String EXTRA_MV_QUALITY = "mvQuality";
	private static final String EXTRA_HAS_MV = "hasMv";
	/**
	 * Holds a JSON array string. Each object in it is read with the EXTRA_RID, EXTRA_NAME,
	 * EXTRA_SINGER, EXTRA_DURATION, EXTRA_ALBUM, EXTRA_ARTIST_ID, EXTRA_MV_QUALITY and
	 * EXTRA_HAS_MV keys.
	 */
	private static final String EXTRA_MUSIC_ALL_LIST= "music_all_list_key";
	private static final String EXTRA_MUSIC_INDEX= "music_index_key";
	private static final String EXTRA_REPLACE_PLAY_LIST= "replace_play_list";

	private static final String ACTION_COLLECT_MUSIC = "cn.zenrevik.kwmusicauto.action.COLLECT_MUSIC";

	private static final String ACTION_OPEN_LYRICS = "cn.zenrevik.kwmusicauto.action.OPEN_LYRICS";

	private static final String ACTION_OPEN_PLAYING_LIST = "cn.zenrevik.kwmusicauto.action.OPEN_PLAYING_LIST";


    public static final String EXTRA_AUTO_PLAY = "auto_play";

	private static final String ACTION_AUDIOFOCUS ="cn.zenrevik.kwmusicauto.action.AUDIOFOCUS";
	private static final String EXTRA_AUDIO_FOCUS_STATE = "play_client_audio_focus_state";

	//mv播放
	private static final String EXTRA_PLAY_MV = "play_client_play_mv";


	private static final String ACTION_MVSTATE = "cn.zenrevik.kwmusicauto.action.MVSTATE";
	private static final String EXTRA_STATUS = "STATUS";
	private static final String EXTRA_COLLECT_STATE = "play_music_collect_state";

	public static final String ACTION_JUMP = "cn.zenrevik.kwmusicauto.action.JUMP";

	public static final String ACTION_IS_FOREGROUND = "cn.zenrevik.kwmusicauto.action.IS_FORGROUND";

	private static final String EXTRA_IS_FOREGROUND="isForground";

	/**
	 * For this action the index extra is 1-based. playMusicByIndex maps 1 to position 0, 3 to 2,
	 * and 0 or a negative value to 0. playMusicByType reads the same extra and passes it on
	 * unchanged.
	 */
	public static final String ACTION_PLAY_MUSIC_INDEX = "cn.zenrevik.kwmusicauto.action.PLAY_MUSIC_INDEX";
	//下标默认为1
	private static final String EXTRA_INDEX = "index";

	private static final String ACTION_VIP_SKIP = "cn.zenrevik.kwmusicauto.action.VIP_SKIP";
	private static final String EXTRA_IS_SKIP = "ISSKIP";


	/**
	 * 播放错误状态
	 */
	private static final String ACTION_PLAYFAILED_STATUS = "cn.zenrevik.kwmusicauto.action.PLAYFAILED_STATUS";
	private static final String EXTRA_PLAY_FAILED_MODE = "play_failed_mode";

	/**
	 * Only the ordinal is broadcast, in sendPlayFailedBroadcast, so the order sets the numbers
	 * receivers see: NETWORK_ERROR 0, FILE_ERROR 1, PLAYER_ERROR 2, NOT_FREE 3, UNKNOWN 4.
	 * Reordering or inserting constants changes the meaning on the car side.
	 */
	public enum PlayFailedMode {
		//网络错误(需要Wifi,或没有有效网络)
		NETWORK_ERROR,
		//播放文件的错误(文件不存在，或sdcard无法使用)
		FILE_ERROR,
		//播放器错误
		PLAYER_ERROR,
		//非免费歌曲
		NOT_FREE,

		UNKNOWN
	}

	private static final String EXTRA_MUSIC = "music";
	private static final String EXTRA_PLAY_MUSIC_NAME = "play_music_name";
	private static final String EXTRA_PLAY_MUSIC_ARTIST = "play_music_artist";
	private static final String EXTRA_PLAY_MUSIC_ALBUM = "play_music_album";

	// 来源渠道
	public static final String EXTRA_PLAY_FROM = "playFrom";

	// 日志追踪
	public static final String EXTRA_MSG_ID = "msgId";

	private static final String ACTION_PLAYING_PAY_SONG = "cn.zenrevik.kwmusicauto.action.ACTION_PLAYING_PAY_SONG";
	private static final String EXTRA_PAY_SONG_TYPE = "FLAG_PAY_SONG_TYPE";
	private static final String EXTRA_PLAY_MUSIC_RID = "play_music_rid";

	/**
	 * 切换播放模式action
	 */
	private static final String ACTION_PLAYER_MODE = "cn.zenrevik.kwmusicauto.action.PLAYER_MODE";
	private static final String EXTRA_PLAYER_MODE = "PLAYERMODE";


	/**
	 * 接收来自CarPlay的Broadcast
	 */

	private static CarMediaButtonReceiver mediaReceiver;
	/**
	 * Replaced by a new instance on each registerMainReceiver call. release unregisters whatever
	 * instance this field holds at that time.
	 */
	private static CarActionReceiver mainReceiver;

	/**
	 * 发送给CarPlay的Broadcast，如进入、登录状态、退出等
	 */

	public static final String ACTION_ENTER = "cn.zenrevik.kwmusicauto.action.ENTER";

	public static final String ACTION_LOGIN_STATUS = "cn.zenrevik.kwmusicauto.action.LOGIN_STATUS";
	public static final String ACTION_BIND_STATUS = "cn.zenrevik.kwmusicauto.action.BIND_STATUS";
	public static final String ACTION_SHOW = "cn.zenrevik.kwmusicauto.action.SHOW";
	public static final String ACTION_EXIT = "cn.zenrevik.kwmusicauto.action.EXIT";
	private static final String ACTION_PLAYER_STATUS = "cn.zenrevik.kwmusicauto.action.PLAYER_STATUS";

	/**
	 * 播放的状态action
	 */
	private static final String EXTRA_PLAYER_STATUS = "PLAYERSTATUS";
	/**
	 * Carries playFrom.getValue() in player status broadcasts, and is left out when playFrom is
	 * null.
	 */
	private static final String EXTRA_PLAY_FROM_CODE = "PLAYFROM";
	private static final String EXTRA_FAILED_TYPE = "FAILED_TYPE";
	/**
	 * Tracking id taken from the latest incoming command. sendPlayerStatusBroadcast attaches it
	 * whenever it is non-empty. The playback fetch paths reset it to empty when nothing gets
	 * played, so a failed command's id is not tied to later status updates.
	 */
	private static String msgId;

	/**
	 * Starts at 0. The ACTION_LOGOUT handler sets it to 2 before calling logout, and
	 * sendLogoutBroadcast sends it as the LoginorLogoutstatus value.
	 */
	private static int logoutType;
	/**
	 * Names each kind of command. The receivers and playMusicByType pass these to reportExecution.
	 */
	enum Execution {
		PLAY,
		PAUSE,
		PLAYSONGLIST,
		PLAYALBUM,
		PLAYBILLBOARD,
		PLAYRADIO,
		PLAYARTISTMUSIC,
		PLAYNEXT,
		PLAYPRE,
		LOGINBYTOKEN,
		LOGOUT,
		BIND,
		UNBIND,
	}

	public static void reportExecution(Context context, Execution execution){
	}

	/**
	 * 记录上一次发送的状态名称
	 */
	private static String lastPlayStateText = "";
	/**
	 * Volatile and -1 until setPlayerStatus is first called. Only the getter and setter touch it;
	 * sendPlayerStatusBroadcast works out its own status code and does not write here.
	 */
	private static volatile int playerStatus =-1;
	/**
	 * Indexed by the play mode number given to setPlayMode. Index 0 is single-track repeat, 1 is
	 * in-order, 2 is list repeat and 3 is shuffle, matching the MEDIA_ONE, MEDIA_ORDER,
	 * MEDIA_CIRCLE and MEDIA_RANDOM buttons.
	 */
	private static final String[] PLAY_MODE_NAMES = {"单曲循环", "顺序播放", "循环播放", "随机播放"};

	/**
	 * sendExitBroadcast sets this and init clears it. While it is set, the gated send methods
	 * return early, and sendPlayerStatusBroadcast reports status 3 whatever the player is doing.
	 */
	private static boolean exited =false;

	/**
	 * Source channel reported with each player status broadcast. setPlayFrom changes it, and
	 * setting it to null leaves out the EXTRA_PLAY_FROM_CODE extra.
	 */
	private static PlayFrom playFrom = PlayFrom.OTHER;

	/**
	 * 媒体键暂停后置为true，isReceiverPaused读取一次后复位
	 */

	private static volatile boolean receiverPaused=false;

	/**
	 * 播放失败监听
	 */
	private static MusicChangeListener playErrorListener = new MusicChangeListener() {
		@Override
		public void onPlayError(PlayDelegate.ErrorCode errorCode) {
			switch (errorCode) {
				case SUCCESS:
					break;
				case NETWORK_ERROR:
				case NETWORK_ERROR_OOT_BUFFER:
				case NETWORK_ERROR_OOT_START:
				case NETWORK_ERROR_ANTISTEALING:

				case NETWORK_ERROR_DOWNERR:
				case NO_HTTP_URL:
				case NO_NETWORK:
				case ONLYWIFI:
					sendPlayFailedBroadcast(PlayFailedMode.NETWORK_ERROR);

					break;
				case NO_SDCARD:
				case NO_SPACE:
				case LIMIT_SPACE_DOWNERR:
				case IO_ERROR:
				case FILENOTEXIST:
					sendPlayFailedBroadcast(PlayFailedMode.FILE_ERROR);
					break;
				case DECODE_FAILE:
				case NO_DECODER:
					sendPlayFailedBroadcast(PlayFailedMode.PLAYER_ERROR);
					break;
				case NEED_TS_VIP:
				case NEED_SUPER_VIP:
				case NEED_VIP:
				case NOCOPYRIGHT:
					sendPlayFailedBroadcast(PlayFailedMode.NOT_FREE);

					break;
				default:
					sendPlayFailedBroadcast(PlayFailedMode.UNKNOWN);
					break;
			}
		}
	};

	/**
	 * Builds a new CarActionReceiver on each call. ACTION_LOCALE_CHANGED is in the filter because
	 * it is the one action that receiver accepts without a key.
	 */
	private static void registerMainReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(ACTION_EXIT_APP);
		intentFilter.addAction(ACTION_CLOSE_DESKLYRIC);
		intentFilter.addAction(ACTION_OPEN_DESKLYRIC);
		intentFilter.addAction(ACTION_CLOSE_TOAST);
		intentFilter.addAction(ACTION_OPEN_TOAST);
		intentFilter.addAction(ACTION_SET_FULL_SCREEN);
		intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		intentFilter.addAction(ACTION_KWPLAY_SETTING);


		intentFilter.addAction(ACTION_COLLECT_MUSIC);
		intentFilter.addAction(ACTION_OPEN_LYRICS);
		intentFilter.addAction(ACTION_OPEN_PLAYING_LIST);
		intentFilter.addAction(ACTION_PLAY_ALL_MUSIC);
		intentFilter.addAction(ACTION_PLAY_ALBUM);
		intentFilter.addAction(ACTION_PLAY_MUSIC_BY_TYPE);
		intentFilter.addAction(ACTION_LOGIN_BY_TOKEN);
		intentFilter.addAction(ACTION_LOGOUT);
		intentFilter.addAction(ACTION_BIND);
		intentFilter.addAction(ACTION_LOWER_VOLUME);

		mainReceiver = new CarActionReceiver();
		registerExported(context, mainReceiver, intentFilter);
	}

	/** The car's commands come from other apps: the receivers are exported (required from API 33 on). */
	private static void registerExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Two of these actions are written as literals rather than constants. ACTION_JUMP is in this
	 * filter as well, so the app's own sendCurPageBroadcast also reaches this receiver while it is
	 * registered.
	 */
	private static void registerMediaReceiver(Context context) {
		IntentFilter mediaIntentFilter = new IntentFilter();
		mediaIntentFilter.addAction("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
		mediaIntentFilter.addAction("cn.zenrevik.kwmusicauto.action.SET_FAVORITE_MUSIC");
		mediaIntentFilter.addAction(ACTION_SEARCH_MUSIC);
		mediaIntentFilter.addAction(ACTION_JUMP);

		mediaReceiver = new CarMediaButtonReceiver();

		registerExported(context, mediaReceiver, mediaIntentFilter);
	}

	/**
	 * Unregisters both receivers and then removes the error listener. Each unregister call catches
	 * its own exception, so release after a failed init, or a second release, still reaches the
	 * listener removal.
	 */
	public static void release(Context context) {
		if (context == null) {
			Logger3.error(TAG, "unexpected null context in release");
			return;
		}
		unregisterMainReceiver(context);
		unregisterMediaReceiver(context);
		MessageBus.getInstance().removeTypedListener(MessageTypes.typeG, playErrorListener);
	}

	/**
	 * Clears the media-key pause flag without logging a read, unlike isReceiverPaused.
	 */
	public static void resetReceiverPause() {
		Logger2.trace(TAG,"resetReceiverPause");
		receiverPaused=false;
	}

	private static void unregisterMainReceiver(Context context) {
		try {
			context.unregisterReceiver(mainReceiver);
		}catch (Exception e){

		}

	}

	private static void unregisterMediaReceiver(Context context) {
		try {
			context.unregisterReceiver(mediaReceiver);
		}catch (Exception e){

		}
	}

	/**
	 * Clears exited first, so broadcasts silenced by an earlier sendExitBroadcast resume. It then
	 * registers both receivers and the play-error listener. Each call creates new receiver objects
	 * and stores them in the fields that release reads.
	 */
	public static void init(Context context) {
		if (context == null) {
			Logger3.error(TAG, "unexpected null context in init");
			return;
		}
		exited = false;
		/** 注册监听 */
		registerMediaReceiver(context);
		registerMainReceiver(context);

		//注册播放失败监听
		MessageBus.getInstance().addTypedListener(MessageTypes.typeG, playErrorListener);
	}

	/**
	 * Handles media buttons, favorite toggles, search and page-jump broadcasts from the car. The
	 * media-button action is the only one with its own hardware bypass of the key check.
	 */
	private static class CarMediaButtonReceiver extends BroadcastReceiver {
		/**
		 * 判断此事件是否被其他处理器处理了，默认没有被处理
		 *
		 * @param button 操作事件
		 * @return 是否被其他处理过
		 */
		private boolean isHandledByOther(MediaButtonReceiver.MediaButtonHandlable.MediaButton button){
			// Because this returns false, every button branch below goes on to drive PlayManager
			// itself.
			return false;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e(TAG,"媒体键监听onReceive action:"+action);
			if (action != null) {
				Log.e(TAG,"媒体键监听action=="+action);
				if (action.equals("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON")) {
					Logger3.debug(TAG, "receive media button action");
					// Media buttons are dropped while the MV page is on screen, so the audio
					// player is not driven underneath a playing video.
					if(NavigationUtil.getCurrentFragment() instanceof MvFragment){
						Logger2.trace(TAG,"current is mvFragment, cancel");
						return;
					}

					//检测是否包含权限key,hid 特殊处理；
					boolean hardware_button = intent.getBooleanExtra("Hardware_MediaButton", false);
					// Intents flagged Hardware_MediaButton skip the key check. All other
					// media-button intents need a valid kuwo_key.
					if (!hardware_button) {
						String key = intent.getStringExtra("kuwo_key");
						if(!KwApp.isValidKey(key)) {
							Logger2.trace(TAG,"hasn't RightKey,cancel");
							return;
						}


					}
					String extra = intent.getStringExtra("EXTRA");
					// This is a local int that hides the static PlayFrom field. It defaults to 0
					// and is only handed to playPrevious and playNext.
					int playFrom = intent.getIntExtra(EXTRA_PLAY_FROM, 0);
					msgId = intent.getStringExtra(EXTRA_MSG_ID);
					setMsgId(msgId);
					Log.e(TAG,"action extral:" + extra + " playFrom:" + playFrom + " msgId:" + msgId);

					PlayControl playCtrl = PlayerManager.getPlayControl();
					// A missing play control stops handling before any branch runs, including the
					// mute toggle, which reads and writes it directly.
					if (playCtrl == null) {
						Logger2.trace(TAG, "playctrl is null, cancel");
						return;
					}
					// The four mode buttons follow one pattern: check support, then set the mode
					// number and show the matching PLAY_MODE_NAMES entry. For example,
					// MEDIA_CIRCLE sets 2 and shows the list-repeat name.
					if ("MEDIA_CIRCLE".equals(extra)){
						if (!PlayManager.getInstance().isPlayModeSupported()) {
							KwCarPlay.showToast("当前不支持设置播放模式");
							return;
						}
						playCtrl.setPlayMode(2);
						KwCarPlay.showPlayModeToast(2);

					} else if ("MEDIA_ONE".equals(extra)){
						if (!PlayManager.getInstance().isPlayModeSupported()) {
							KwCarPlay.showToast("当前不支持设置播放模式");
							return;
						}
						playCtrl.setPlayMode(0);
						KwCarPlay.showPlayModeToast(0);
					} else if ("MEDIA_ORDER".equals(extra)){
						if (!PlayManager.getInstance().isPlayModeSupported()) {
							KwCarPlay.showToast("当前不支持设置播放模式");
							return;
						}
						playCtrl.setPlayMode(1);
						KwCarPlay.showPlayModeToast(1);

					} else if ("MEDIA_RANDOM".equals(extra)){
						if (!PlayManager.getInstance().isPlayModeSupported()) {
							KwCarPlay.showToast("当前不支持设置播放模式");
							return;
						}
						playCtrl.setPlayMode(3);
						KwCarPlay.showPlayModeToast(3);

					} else if ("MEDIA_PRE".equals(extra)) {
						// Previous, next and play clear the pause flag so that a later
						// isReceiverPaused call does not report an old media-key pause.
						receiverPaused = false;
						reportExecution(context, Execution.PLAYPRE);
						if(!isHandledByOther(MediaButtonReceiver.MediaButtonHandlable.MediaButton.Pre)){
							PlayManager.getInstance().playPrevious(playFrom);
						}
					} else if ("MEDIA_NEXT"
							.equals(extra)) {
						receiverPaused = false;
						reportExecution(context, Execution.PLAYNEXT);
						Logger3.debug(TAG, "play next...");
						if(!isHandledByOther(MediaButtonReceiver.MediaButtonHandlable.MediaButton.Next)){
							PlayManager.getInstance().playNext(playFrom);
						}
					} else if ("MEDIA_PLAY"
							.equals(extra)) {
						reportExecution(context, Execution.PLAY);
						receiverPaused = false;
						if(!isHandledByOther(MediaButtonReceiver.MediaButtonHandlable.MediaButton.Play)){
							PlayManager.getInstance().resumePlayback();
						}

					} else if ("MEDIA_PAUSE"
							.equals(extra)) {
						reportExecution(context, Execution.PAUSE);
						if(!isHandledByOther(MediaButtonReceiver.MediaButtonHandlable.MediaButton.Pause)){
							PlayManager.getInstance().pausePlayback();
						}

						Log.e("kwTest", " media pause is received!");
						// Set after the pause call so that isReceiverPaused can tell this pause
						// came from a media key. The flag is cleared by the first read.
						receiverPaused = true;
					} else if ("MEDIA_MUTE"
							.equals(extra)){
						// Toggles mute from the current state: muted becomes unmuted and the other
						// way round.
						playCtrl.setMute(!playCtrl.isMute());
					}else if ("MEDIA_PLAY_PAUSE"
							.equals(extra)){
						if(!isHandledByOther(MediaButtonReceiver.MediaButtonHandlable.MediaButton.PlayPause)){
							//暂停或停止时继续播放，否则暂停并设置receiverPaused为true
							PlayProxy.Status playStatus = playCtrl.getStatus();
							// Only PAUSE and STOP resume playback. Any other status, such as
							// playing or buffering, pauses it and marks the pause as coming from
							// the receiver.
							if (PlayProxy.Status.PAUSE == playStatus||PlayProxy.Status.STOP==playStatus) {
								PlayManager.getInstance().resumePlayback();
								receiverPaused=false;
							} else {
								PlayManager.getInstance().pausePlayback();
								Logger2.trace(TAG, "MEDIA_PLAY_PAUSE isReceiverPause, state " + playStatus);
								receiverPaused=true;
							}
						}
					}
				} else if (action
						.equals("cn.zenrevik.kwmusicauto.action.SET_FAVORITE_MUSIC")) {
					// Needs a valid key. It toggles the favorite state of the current track
					// whatever its present state, unlike collectCurrentMusic, which only changes a
					// differing state.
					if (KwApp.isValidKey(intent.getStringExtra("kuwo_key"))) {
						MusicActionUtil.toggleFavorite(PlayerManager.getPlayControl().getCurPlayMusic(), 14);
					}

				} else if (action
						.equals(KwCarPlay.ACTION_SEARCH_MUSIC)) {
					// handleIntent checks the key again and needs extras, so a search broadcast
					// without extras is ignored.
					KwCarPlay.handleIntent(intent);
				} else if (KwCarPlay.ACTION_JUMP.equals(action)) {
					PageOperations.handleIntent(intent);
				}
			}
		}
	}

	/**
	 * Handles app-level commands from the car: exit, lyric and toast switches, settings,
	 * collecting, list playback, login, bind and volume.
	 */
	private static class CarActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			String key = intent.getStringExtra("kuwo_key");
			Logger2.debug(TAG, "CarPlayBroadcastReceiver action:" + action + " key:" + key);
			// Every action except the locale change needs a valid kuwo_key, so this check covers
			// all the branches below.
			if (!Intent.ACTION_LOCALE_CHANGED.equals(action) && !KwApp.isValidKey(key)) {
				Logger2.trace(TAG, "hasn't RightKey,cancel");
				return;
			}
			if (action.equals(ACTION_EXIT_APP) && KwApp.isValidKey(key)) {
				Logger2.info(KwCarPlay.TAG, " m:onReceive action:exitApp");
				KwApp.getInstance().exitApp();

			} else if (action.equals(ACTION_OPEN_DESKLYRIC) && KwApp.isValidKey(key)) {
				ConfigFacade.setBoolean("", "desk_lrc_enable", true, true);
			} else if (action.equals(ACTION_CLOSE_DESKLYRIC) && KwApp.isValidKey(key)) {
				ConfigFacade.setBoolean("", "desk_lrc_enable", false, true);
			} else if (action.equals(ACTION_CLOSE_TOAST)) {
				ConfigFacade.setBoolean("", "key_pref_toast_show", false, true);
			} else if (action.equals(ACTION_OPEN_TOAST)) {
				ConfigFacade.setBoolean("", "key_pref_toast_show", true, true);
			} else if (action.equals(ACTION_SET_FULL_SCREEN)) {
				// 不做处理
			} else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
				// 不做处理
			} else if (action.equals(ACTION_KWPLAY_SETTING)) {
				// Reads a setting name and an int value. A value of -1, which is also the default
				// when the extra is missing, or an empty name means the command is ignored.
				String strKey = intent.getStringExtra("setting_strKey");
				int value = intent.getIntExtra("setting_value", -1);
				if (value == -1 || TextUtils.isEmpty(strKey)) {
					return;
				}

				int type = -1;
				// Maps the setting name to a write type from 0 to 3. An unknown name leaves type
				// at -1, so the second switch matches no case and nothing is written.
				switch (strKey) {
					case "key_sound_effect":
						type = 0;
						break;
					case "music_quality_when_play":
						type = 1;

						break;
					case "new_music_quality_when_download":
						type = 2;
						break;
					case "download_when_play_setting_enable":
						type = 3;

						break;
				}

				// Type 0 goes to the "appconfig" section, types 1 and 2 are stored as ints, and
				// type 3 is stored as a boolean that is true only for value 1. For example, 1
				// gives true, while 0 or 2 gives false.
				switch (type) {
					case 0:
						// 音效app级别设置
						ConfigFacade.setInt("appconfig",
								strKey,
								value,
								true);

						break;
					case 1:
					case 2:
						// 设置播放和下载音质
						ConfigFacade.setInt("",
								strKey,
								value,
								true);
						break;
					case 3:
						// 设置播放时是否下载
						ConfigFacade.setBoolean("",
								strKey, value == 1, true);
				}
			} else if (action.equals(ACTION_COLLECT_MUSIC)) {
				// COLLECT defaults to false, so an intent without it asks to remove the current
				// item from favorites.
				boolean collect = intent.getBooleanExtra("COLLECT", false);
				KwCarPlay.collectCurrentMusic(collect);
			} else if (action.equals(ACTION_OPEN_LYRICS)) {
				boolean open = intent.getBooleanExtra("OPEN", false);
				KwCarPlay.setLyricsOpen(open);
			} else if (action.equals(ACTION_OPEN_PLAYING_LIST)) {
				boolean open = intent.getBooleanExtra("OPEN", false);
				KwCarPlay.setLyricsOpen(open);
			} else if (action.equals(ACTION_PLAY_ALL_MUSIC)) {
				// Broadcast song lists go through the same JSON parser as the launch-intent path
				// in handleIntent.
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					KwCarPlay.playMusicListFromJson(bundle);
				}
			} else if (action.equals(ACTION_PLAY_MUSIC_BY_TYPE)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					KwCarPlay.playMusicByType(bundle);
				}
			} else if (action.equals(ACTION_LOGIN_BY_TOKEN)) {
				reportExecution(App.getInstance2(), Execution.LOGINBYTOKEN);

				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// The login state is read only for the log. A token login is tried even when a
					// user is already logged in.
					boolean logined = UserInfoNative.isLogin();
					String token = bundle.getString("token");
					Logger2.info(KwCarPlay.TAG, "login by token, isLogin:" + logined);
					UserInfoNative.loginByToken(token);
				}
			} else  if (ACTION_LOGOUT.equals(action)) {
				reportExecution(App.getInstance2(), Execution.LOGOUT);
				// The logout type must be set before logout so that the logout status broadcast
				// sent afterwards carries 2.
				KwCarPlay.setLogoutType(2);
				UserInfoNative.logout();
			} else if (ACTION_BIND.equals(action)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String cid = bundle.getString("cid");
					int type = bundle.getInt("type");
					String clientId = bundle.getString("clientid");
					String usertype = bundle.getString("usertype");
					Logger2.info(KwCarPlay.TAG, "BIND by cid:" + cid + " type:" + type
							+ " clientId:" + clientId + " usertype:" + usertype);
					// Type 1 binds, and only for a logged-in user; otherwise a failed bind status
					// with type 1 is sent. Type 2 unbinds with the supplied token. Any other type
					// is ignored.
					if (type == 1) {
						reportExecution(App.getInstance2(), Execution.BIND);
						if (UserInfoNative.isLogin()) {
							KwCarPlay.bindUser(cid, clientId, usertype);
						} else {
							KwCarPlay.sendBindStatusBroadcast(false, "未登录", "", 1);
						}
					} else if (type == 2) {
						reportExecution(App.getInstance2(), Execution.UNBIND);
						String token = bundle.getString("token");
						KwCarPlay.unbindUser(token, cid, clientId, usertype);
					}

				}
			} else if (ACTION_LOWER_VOLUME.equals(action)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Bundle.getFloat returns 0 when the volume key is missing, so such a command
					// sets the player volume rate to 0.
					float keepVolume = bundle.getFloat("volume");
					PlayerManager.getPlayControl().setPlayerVolumeRate(keepVolume);
					Logger2.info(TAG, "lowervolume volume:" + keepVolume + " --" + PlayerManager.getVolumeControl().getVolume());
				}

			}
		}
	}

	/**
	 * Forwards the unbind result to the car as a bind status with type 2 and an empty token.
	 */
	private static void unbindUser(String token,String cid, String clientId, String userType) {
		UserInfoNative.unbind(token, cid, clientId, userType, new UserInfoNative.FlagCallback() {
			@Override
			public void onFlag(boolean isSuccess, String message) {
				Log.e("bind", "onUnBind:" + isSuccess);
				KwCarPlay.sendBindStatusBroadcast(isSuccess, message, "", 2);
			}
		}, null);
	}

	/**
	 * Forwards the bind result to the car as a bind status with type 1, passing on the token the
	 * callback supplies.
	 */
	private static void bindUser(String cid, String clientId, String userType) {
		UserInfoNative.bind(cid, clientId, userType, new UserInfoNative.StatusCallback() {
			@Override
			public void onStatus(boolean isSuccess, String message, String token) {
				Log.e("bind", "isSuccess:" + isSuccess + " message:" + message);
				KwCarPlay.sendBindStatusBroadcast(isSuccess, message, token, 1);
			}
		}, null);
	}

	/**
	 * The toast appears only while the app is in the foreground and the main activity exists.
	 * Otherwise the message is dropped without notice.
	 */
	private static void showToast(String msg) {
		MainActivity activity = MainActivity.getActivity();
		if (KwApp.isForeground() && activity != null) {
			ToastUtil.show(msg);
		}
	}

	/**
	 * type must be 0 to 3 to index PLAY_MODE_NAMES. The media receiver only passes those four
	 * values.
	 */
	private static void showPlayModeToast(int type) {
		MainActivity activity = MainActivity.getActivity();
		if (KwApp.isForeground() && activity != null) {
			ToastUtil.showInActivity(activity, PLAY_MODE_NAMES[type]);
		}
	}

	/**
	 * Collects or un-collects whatever is playing. Play type 1 is handled as music and type 4 as a
	 * book; other types do nothing. A missing player state stops here, and a logged-out user gets
	 * the guide dialog instead.
	 */
	private static void collectCurrentMusic(boolean collect) {
		PlayerState state = PlayerStateManager.getInstance().getPlayerState();
		if (state == null) {
			return;
		}
		if (!UserInfoNative.isLogin()) {
			final MainActivity activity = MainActivity.getActivity();
			if (activity != null) {
				DialogUtils.showGuideDialog(activity);
			}
			return;
		}
		int contentType = state.getPlayType();
		if (contentType == 1) {
			Music music = PlayerManager.getPlayControl().getCurPlayMusic();
			if (music == null) {
				return;
			}
			boolean favorite;
			// Music with type 1 goes to the vinyl collection flow instead of the normal favorites
			// list.
			if (music.getMusicType() == 1) {
				toggleVinylFavorite(collect, music);
				return;
			}
			favorite = MusicActionUtil.isFavorite(music);

			// The toggle runs only when the requested state differs from the current one. For
			// example, collect=true on a track that is already a favorite does nothing, while
			// collect=false on a favorite removes it.
			if (collect && favorite) {
				return;
			}

			if (!collect && !favorite) {
				return;
			}
			MusicActionUtil.toggleFavorite(music, 14);
		} else if (contentType == 4) {
			// For books the collect flag is not read: a subscribe request is sent and its result
			// is shown as a toast.
			BookBean book = PlayControlManager.getInstance().getCurrentBook();
			if (book != null) {
				SubscribeManager.getInstance().subscribe(book, new SubscribeCallbacks.SubscribeCallback() {
					@Override
					public void onSuccess(boolean success) {
						ToastUtil.show("收藏成功");
					}

					@Override
					public void onFailed() {
						ToastUtil.show("收藏失败");
					}
				});

			}
		}
	}
	/**
	 * Checks the vinyl album's collected state and then adds or removes it. Nothing happens unless
	 * the user is logged in.
	 */
	private static void toggleVinylFavorite(boolean collect, Music music) {
		if (music == null)
			return;
		final VinylAlbumInfo info = new VinylAlbumInfo();
		info.setAlbumId(music.vinylId);
		if (UserInfoNative.isLogin()) {
			VinylCollectManager.getInstance().checkCollected(info.getAlbumId(), new CollectStateCallback() {
				@Override
				public void onState(int state) {
					// With collect true, state 4 triggers an add and state 3 only shows a toast.
					// With collect false, state 3 triggers a removal and state 4 only shows a
					// toast. State 2 shows the network-error toast.
					if (state == 2) {
						ToastUtil.show("网络异常");
						return;
					}
					//收藏
					if (collect) {
						if (state == 3) {
							ToastUtil.show("");
						} else if (state == 4) {
							VinylCollectManager.getInstance().addToCollection(info, new CollectResultCallback() {
								@Override
								public void onResult(int state1) {
									// The add call reports 5 on success and 7 on error, and each
									// gets its own toast.
									if (state1 == 5) {
										ToastUtil.show("收藏成功");
									} else if (state1 == 7) {
										ToastUtil.show("收藏错误");
									}
								}
							});
						}
						return;
					}
					//取消收藏
					if (state == 3) {
						VinylCollectManager.getInstance().removeFromCollection(info, new CollectResultCallback() {
							@Override
							public void onResult(int state) {
								// The remove call reports 6 on success and 7 on error.
								if (state == 6) {
									ToastUtil.show("取消收藏成功");
								} else if (state == 7) {
									ToastUtil.show("取消收藏错误");
								}
							}
						});
						return;
					} else if (state == 4) {
						ToastUtil.show("");
					}
				}
			});
		}
	}
	private static void setLyricsOpen(boolean open) {
	}

	/**
	 * Returns the value last passed to setPlayerStatus, or -1 if it was never set.
	 */
	public static int getPlayerStatus(){
		return playerStatus;
	}

	public static void setPlayerStatus(int status){
		playerStatus = status;
	}



	/**
	 * Tells the car which page is showing. It is sent on ACTION_JUMP, which the media receiver
	 * also listens for, so while that receiver is registered it also passes this broadcast to
	 * PageOperations.handleIntent.
	 */
	public static void sendCurPageBroadcast(int pageType){
		Logger3.info(KwCarPlay.TAG, "sendCurPageBroadcast: " + pageType);
		if(exited){
			return;
		}
		Intent intent = new Intent(ACTION_JUMP);
		intent.putExtra("jump_type", pageType);
		App.getInstance2().sendBroadcast(intent);
	}

	/**
	 * Silenced after exit, like the other gated broadcasts.
	 */
	public static void sendForegroundBroadcast(boolean isForeground) {
		if(exited){
			return;
		}
		Intent intent = new Intent(ACTION_IS_FOREGROUND);
		intent.putExtra(EXTRA_IS_FOREGROUND, isForeground);
		App.getInstance2().sendBroadcast(intent);
	}

    /**
     * 发送AudioFocus变化，并同步到PlayerStateManager
     * @param context context
     * @param state state
     */
	public static void sendAudioFocusBroadcast(Context context,int state,boolean play_mv) {
		// Not gated by exited, so audio focus changes are still reported and stored after an exit
		// broadcast.
		Intent intent = new Intent(ACTION_AUDIOFOCUS);
		intent.putExtra(EXTRA_AUDIO_FOCUS_STATE, state);
		intent.putExtra(EXTRA_PLAY_MV,play_mv);
		context.sendBroadcast(intent);
        PlayerStateManager.getInstance().setAudioFocusState(state);
	}

	/**
	 * isSkip is passed through as an int under ISSKIP.
	 */
	public static void sendSkipBroadcast(int isSkip) {
		if(exited){
			return;
		}
		Intent intent = new Intent(ACTION_VIP_SKIP);
		intent.putExtra(EXTRA_IS_SKIP, isSkip);
		App.getInstance2().sendBroadcast(intent);
	}
	/**
	 * Needs both a context and a music object. When the KwMusic wraps only a video, a Music is
	 * built with the video id as rid plus the artist and name, so the car always gets a serialized
	 * Music.
	 */
	public static void sendMVStatusBroadcast(Context context,int status,KwMusic music) {
		if(exited){
			return;
		}
		if(context==null||music==null){
			return;
		}
		Intent intent = new Intent(ACTION_MVSTATE);
		intent.putExtra(EXTRA_STATUS, status);
		Bundle bundle = new Bundle();
		Music kwmus;
		if(music.getMusic()==null){
			kwmus = new Music();
			kwmus.rid = music.getVideo().getVideoId();
			kwmus.artist = music.getArtist();
			kwmus.name = music.getName();
		}else {
			kwmus = music.getMusic();
		}

		bundle.putSerializable(EXTRA_MUSIC, kwmus);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	public static void sendPlayEndBroadcast(Context context,int type) {
		if(exited){
			return;
		}
		Intent intent = new Intent(ACTION_PLAY_END);
		intent.putExtra(EXTRA_END_TYPE, type);
		context.sendBroadcast(intent);
	}

	/**
	 * Logs each change. Both incoming commands and failed fetches update the id through this
	 * method.
	 */
	public static void setMsgId(String msgId) {
		Logger2.info(TAG,"setMsgId:"+msgId);
		KwCarPlay.msgId = msgId;
	}

	/**
	 * Carries the mode number as it is. It uses the same numbering as setPlayMode calls here,
	 * where 0 to 3 index PLAY_MODE_NAMES.
	 */
	public static void sendPlayModeBroadcast(int mode) {
		if(exited){
			return;
		}
		Intent intent = new Intent(ACTION_PLAYER_MODE);
		intent.putExtra(EXTRA_PLAYER_MODE, mode);
		KwApp.getInstance().sendBroadcast(intent);
	}

	public static void setLogoutType(int type) {
		KwCarPlay.logoutType = type;
	}

	public static void sendShowBroadcast() {
		Intent intent = new Intent(ACTION_SHOW);
		KwApp.getInstance().sendBroadcast(intent);
	}

	/**
	 * exited is set before sending, so this exit broadcast still goes out and later gated
	 * broadcasts stop until init runs again.
	 */
	public static void sendExitBroadcast() {
		exited = true;
		Intent intent = new Intent(ACTION_EXIT);
		KwApp.getInstance().sendBroadcast(intent);
	}

	/**
	 * Sends a login broadcast with type 1 and success false, carrying the logoutType set by the
	 * logout command (2) or left at 0.
	 */
	public static void sendLogoutBroadcast() {
		sendLoginBroadcast(1, false, 0, "",logoutType);
	}

	/**
	 * success is sent as 1 or 0. type separates login (0) from logout (1), and the last value is
	 * the numeric login or logout status.
	 */
	private static void sendLoginBroadcast(int type, boolean success, int error, String msg,int LoginOrLogoutstatus) {
		Logger2.info(KwCarPlay.TAG, "senLoginBroadcast  tye: " + type + "  success: " + success+
		"  tye:   LoginorLogoutstatus: " + LoginOrLogoutstatus);
		Intent intent = new Intent(ACTION_LOGIN_STATUS);
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("success", success?1:0);
		bundle.putInt("error", error);
		bundle.putString("msg", msg);
		bundle.putInt("LoginorLogoutstatus", LoginOrLogoutstatus);
		intent.putExtras(bundle);
		KwApp.getInstance().sendBroadcast(intent);
	}

	/**
	 * Shared by bind (type 1) and unbind (type 2) results. success is sent as 1 or 0.
	 */
	public static void sendBindStatusBroadcast(boolean success, String msg, String token, int type) {
		Intent intent = new Intent(ACTION_BIND_STATUS);
		Bundle bundle = new Bundle();
		bundle.putInt("success", success ? 1 : 0);
		bundle.putString("msg", msg);
		bundle.putString("token", token);
		bundle.putInt("type", type);
		intent.putExtras(bundle);
		KwApp.getInstance().sendBroadcast(intent);
	}

	public static void sendEnterBroadcast() {
		Intent intent = new Intent(ACTION_ENTER);
		KwApp.getInstance().sendBroadcast(intent);
	}

	/**
	 * Uses UserInfo.DEFAULT_LOGIN_STATUS when there is no user info or no status. Integer.parseInt
	 * throws NumberFormatException if the status text is not a number.
	 */
	public static void sendLoginStatusBroadcast(boolean success, int error, String msg) {
		UserInfo info = UserInfoNative.getUserInfo();
		String status = UserInfo.DEFAULT_LOGIN_STATUS;
		if (info != null) {
			if (info.getLoginStatus() != null) {
				status = info.getLoginStatus();
			}
		}
		sendLoginBroadcast(0, success, error, msg, Integer.parseInt(status));
	}

	/**
	 * Sends the mode's ordinal, so the number the car receives depends on the PlayFailedMode
	 * declaration order.
	 */
	public static void sendPlayFailedBroadcast(PlayFailedMode mode) {
		Intent intent = new Intent(ACTION_PLAYFAILED_STATUS);
		intent.putExtra(EXTRA_PLAY_FAILED_MODE, mode.ordinal());
		App.getInstance2().sendBroadcast(intent);
	}

	/**
	 * music must not be null, because its name is read for the log before anything is sent. This
	 * broadcast is not gated by exited.
	 */
	public static void sendPlayFailBroadcast(Music music,int errorType) {
		Logger3.debug(TAG,music.name+"  play fail error type is "+errorType);
		Intent intent = new Intent(ACTION_PLAYING_PAY_SONG);
        intent.putExtra(EXTRA_PAY_SONG_TYPE, errorType);
		intent.putExtra(EXTRA_PLAY_MUSIC_NAME, music.name);
		intent.putExtra(EXTRA_PLAY_MUSIC_ARTIST, music.artist);
		intent.putExtra(EXTRA_PLAY_MUSIC_ALBUM, music.album);
		intent.putExtra(EXTRA_PLAY_MUSIC_RID, music.rid);
		KwApp.getInstance().sendBroadcast(intent);
	}

	/**
	 * Maps the player state to a numeric status: INIT 0, PLAYING 1, BUFFERING 2, STOP 4, FAILED 5,
	 * anything else 3, and always 3 after exit. It sends only when the formatted text of status,
	 * title, artist, album and favorite differs from the last text sent, or when the failed type
	 * is 1.
	 */
	public static void sendPlayerStatusBroadcast(PlayerState state) {

		if(state==null){
			return;
		}
		int status = 3;

		if(exited){
			status = 3;
		}else {
			switch (state.getStatus()) {
				case PLAYING:
					status = 1;
					break;

				case FAILED:
					status = 5;
					break;
				case STOP:
					status = 4;
					break;
				case BUFFERING:
					status = 2;
					break;
				case INIT:
					status =0;
					break;
				default:
					status = 3;
					break;
			}
		}


		String name = state.getTitle();
		String artist = state.getArtist();
		boolean isFavorite = state.isFavorite();
		String album = state.getAlbum();
		long rid = state.getRid();
		PlayerManager.getPlayControl().checkPlayState();
		String stateInfor = StringUtils.format("sendPlayerStatusBroadcast type: %s mName: %s mArtist: %s mAlbum: %s isFavorite：%s",
				status,name,artist,album,isFavorite);
		// For example, two PLAYING updates for the same song with the same favorite state send
		// only once, while toggling the favorite changes the text and sends again. rid, playFrom
		// and msgId are not part of the compared text.
		if(!stateInfor.equals(lastPlayStateText)||state.getFailedType()==1) {
			Logger2.debug(TAG,"PlayState App " + stateInfor);
			lastPlayStateText = stateInfor;

			Intent intent = new Intent(ACTION_PLAYER_STATUS);
			intent.putExtra(EXTRA_PLAYER_STATUS, status);
			intent.putExtra(EXTRA_PLAY_MUSIC_NAME, name);
			intent.putExtra(EXTRA_PLAY_MUSIC_ARTIST, artist);
			intent.putExtra(EXTRA_PLAY_MUSIC_ALBUM, album);
			intent.putExtra(EXTRA_PLAY_MUSIC_RID, rid);
			intent.putExtra(EXTRA_COLLECT_STATE, isFavorite);
			intent.putExtra(EXTRA_FAILED_TYPE,state.getFailedType());

			if(playFrom!=null){
				intent.putExtra(EXTRA_PLAY_FROM_CODE,playFrom.getValue());
			}

			if(!TextUtils.isEmpty(msgId)){
				intent.putExtra(EXTRA_MSG_ID,msgId);
			}
			KwApp.getInstance().sendBroadcast(intent);
		}

	}

	/**
	 * Turns the 1-based index extra into a 0-based one and registers a subscriber on
	 * THIRTEENTH_SLOT whose call passes it to onSeek. For example, index 3 gives 2, and a missing
	 * index or 0 gives 0.
	 */
	static void playMusicByIndex(final Bundle extras) {

		ensureNoMvFragmentState();


		int index = extras.getInt(EXTRA_INDEX, 0);
		index=Math.max(0,index-1);
		final int finalIndex = index;
		MessageBus.getInstance().addListener(SlotConstants.THIRTEENTH_SLOT, new MessageBus.TypedSubscriber<SeekListener>() {
			@Override
			public void call() {
			    ob.onSeek(finalIndex);
			}
		});
	}

	static void ensureNoMvFragment() {
		ensureNoMvFragmentState();
	}

	private static void ensureNoMvFragmentState() {
		Fragment currentFragment = NavigationUtil.getCurrentFragment();
		boolean isCurFragMv = currentFragment instanceof MvFragment;
	}

	public static String buildSearchUri(String baseUri ,String rid){
        if(!TextUtils.isEmpty(rid)){
        	baseUri = (new StringBuilder(baseUri)).append("/").append(URLEncoder.encode(rid)).toString();
        }
		return baseUri;
	}

	private static void openSearchFromRid(final String rid){
		MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
			@Override
			public void call() {
				ensureNoMvFragment();
				NavigationUtil.navigate(mNavController, Uri.parse(buildSearchUri("content://cn.zenrevik.kwmusiccar.searchFragment",rid)));
			}
		});
	}

	private static void openSearchFromKeyword(final String theme) {

		MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
			@Override
			public void call() {
				ensureNoMvFragment();
				NavigationUtil.navigate(mNavController, Uri.parse(buildSearchUri("content://cn.zenrevik.kwmusiccar.searchFragment",theme)));
			}
		});
	}


	/**
	 * Chooses a search path in priority order: a non-empty source opens as a URI when the activity
	 * exists, then the lrc extra, then the theme, then name, singer and album. playFrom and msgId
	 * are only logged here; the local msgId hides the field and is not stored.
	 */
	private static void searchMusic(final Bundle extras){
		ensureNoMvFragmentState();

		String name = extras.getString(EXTRA_NAME);
		String singer = extras.getString(EXTRA_SINGER);
		String	album = extras.getString(EXTRA_ALBUM);
		String	source = extras.getString(EXTRA_SOURCE);
		String lrc = extras.getString(EXTRA_MUSIC_LRC);
		String theme = extras.getString(EXTRA_MUSIC_THEME);

		int playFrom = extras.getInt(EXTRA_PLAY_FROM);
		String msgId = extras.getString(EXTRA_MSG_ID);

		Logger2.info(TAG,"searchMusic:playFrom"+playFrom+" msgId："+msgId);

		MainActivity activity = MainActivity.getActivity();
		if (!TextUtils.isEmpty(source) && activity != null) {
			activity.openUri(Uri.parse(source));
		} else {

			if(!TextUtils.isEmpty(lrc)){
				openSearchFromRid(lrc);
			}else if(!TextUtils.isEmpty(theme)){
				openSearchFromKeyword(theme);
			}else {
				searchByInfo(name,singer,album);
			}

		}

	}

	/**
	 * Joins the non-empty parts with trailing spaces. For example, name "A" and singer "B" give "A
	 * B ", and an album alone gives "C". When all three are empty, no navigation happens.
	 */
	private static void searchByInfo(String name,String singer,String album){

        if(!TextUtils.isEmpty(name)||!TextUtils.isEmpty(singer)||!TextUtils.isEmpty(album)){
            String search_text = "";
            if (!TextUtils.isEmpty(name)) {
                search_text = search_text + name + " ";
            }
            if (!TextUtils.isEmpty(singer)) {
                search_text = search_text + singer + " ";
            }
            if (!TextUtils.isEmpty(album)) {
                search_text = search_text + album;
            }

            NavigationUtil.navigate(mNavController, Uri.parse(buildSearchUri("content://cn.zenrevik.kwmusiccar.searchFragment",search_text)));

        }
	}

	/**
	 * Builds one Music from the extras and plays it as a one-item temporary list at position 0
	 * with the EXTERNALOPERATIONS source. A missing rid or artist id reads as 0.
	 */
	public static void playExternalMusic(Bundle extras) {
		Music music = new Music();

		music.rid = extras.getLong(EXTRA_RID);
		music.name = extras.getString(EXTRA_NAME);
		music.artist = extras.getString(EXTRA_SINGER);
		music.album = extras.getString(EXTRA_ALBUM);
		music.artistId = extras.getLong(EXTRA_ARTIST_ID);
		music.mvQuality = extras.getString(EXTRA_MV_QUALITY);
		music.hasMv = extras.getBoolean(EXTRA_HAS_MV);

        List<Music> musicList = new ArrayList<>();
        musicList.add(music);
        PlayManager.getInstance().playTemporaryList(musicList, 0, PlayFrom.EXTERNALOPERATIONS.getValue());

	}

	/**
	 * Chooses by type: 1 song list, 2 radio, 3 billboard, 4 artist, 5 album. Any other type reads
	 * the extras and logs them but plays nothing. The index is passed on raw, not converted from
	 * 1-based.
	 */
	private static void playMusicByType(Bundle extras){
        int type = extras.getInt("type");
        long id = extras.getLong("id");
        		//是否进入
        boolean enterkw = extras.getBoolean(EXTRA_ENTER_BACKGROUND);
        int index = extras.getInt(EXTRA_INDEX);
		int playFrom = extras.getInt(EXTRA_PLAY_FROM);
		String msg = extras.getString(EXTRA_MSG_ID);
		setMsgId(msg);

		Logger2.info(TAG, "playMusicByType type:" + type + " id:" + id + " enterKuwo:" + enterkw+ " index:" + index
				+" playFrom:"+playFrom+" msgId:"+msg);
        switch(type){
            case 1:{
                reportExecution(App.getInstance2(), Execution.PLAYSONGLIST);

                playSongListMusic(id, enterkw, index,playFrom);
                break;
            }
            case 2:{
                reportExecution(App.getInstance2(), Execution.PLAYRADIO);
                String name = extras.getString("radioname");
                // The radio id is cast from long to int, so ids outside the int range are
                // truncated before playSpecial.
                PlayManager.getInstance().playSpecial((int)id,name,"外部调用",playFrom);
                break;
            }
            case 3:{
                reportExecution(App.getInstance2(), Execution.PLAYBILLBOARD);
                playBillBoardMusic(id, enterkw, index,playFrom);
                break;
            }
            case 4:{
                reportExecution(App.getInstance2(), Execution.PLAYARTISTMUSIC);
                reportExecution(App.getInstance2(), Execution.PLAYRADIO);
                playArtistMusic(id, enterkw, index,playFrom);
                break;
            }
            case 5:{
                reportExecution(App.getInstance2(), Execution.PLAYALBUM);
                playAlbumMusic(id, enterkw, index,playFrom);
                break;
            }
        }

	}

	/**
	 * Parses the JSON list into Music objects and replaces the play queue or plays a temporary
	 * list, depending on replace_play_list. Missing fields fall back to the opt* defaults, such as
	 * rid 0 and name "". Malformed JSON is caught and logged, and nothing plays.
	 */
	public static void playMusicListFromJson(final Bundle extras){

		ensureNoMvFragmentState();

		final List<Music> SongList = new ArrayList<>();
		String musiclist = extras.getString(EXTRA_MUSIC_ALL_LIST);
		int index = extras.getInt(EXTRA_MUSIC_INDEX);
		int playFrom = extras.getInt(EXTRA_PLAY_FROM);
		setMsgId(extras.getString(EXTRA_MSG_ID));
		//默认都是流程是先清除再插
		boolean replaceList = extras.getBoolean(EXTRA_REPLACE_PLAY_LIST);
		try {
			JSONArray musicJArry = new JSONArray(musiclist);
			for (int i = 0; i < musicJArry.length(); i++) {
				JSONObject json_music = (JSONObject) musicJArry.get(i);
				Music kwmusic = new Music();
				kwmusic.rid = json_music.optLong(EXTRA_RID);
				kwmusic.name = json_music.optString(EXTRA_NAME);
				kwmusic.artist = json_music.optString(EXTRA_SINGER);
				kwmusic.duration = json_music.optInt(EXTRA_DURATION);
				kwmusic.album = json_music.optString(EXTRA_ALBUM);
				kwmusic.artistId = (json_music.optLong(EXTRA_ARTIST_ID));
				kwmusic.mvQuality = json_music.optString(EXTRA_MV_QUALITY);
				kwmusic.hasMv = json_music.optBoolean(EXTRA_HAS_MV);
				SongList.add(kwmusic);
			}

			// Clamps the index into the list. For example, with 3 songs an index of 5 becomes 2
			// and -1 becomes 0.
			index = index>=0?index:0;
			index  = index<SongList.size()?index:SongList.size()-1;
			if(replaceList) {
				PlayManager.getInstance().replaceAndPlay(SongList, index, playFrom);
			}else {
				PlayManager.getInstance().playTemporaryList(SongList, index, playFrom);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * With enterkw, it opens the song-list page with autoplay and the start position encoded as
	 * URL-encoded JSON in the URI. Otherwise it fetches the first 40 songs and replaces the queue.
	 * An index at or beyond the fetched size falls back to 0; for example, index 45 with 40 songs
	 * starts at 0.
	 */
	public static void playSongListMusic(long id,boolean enterkw,final int index, int playFrom) {
		Logger2.info(TAG, "playSongListMusic:" + id + " enterKuwo:" + enterkw);
		if (enterkw) {
			Map<String, String> params = new HashMap<>();
			params.put("key_songlist_id", "" + id);
			params.put("key_autoS_play", "true");
			params.put("key_always_deep", "false");
			params.put("key_play_pos", "" + index);

			String uri = "content://cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment/" + URLEncoder.encode(new JSONObject(params).toString());
			Logger2.info(TAG, "playSongListMusic my_uri:" + uri);
			NavigationUtil.navigate(mNavController, Uri.parse(uri));
		} else {
			KwOpenSdk.fetchSongListMusic(id, 0, 40, FetchSongLitMusicType.NotFilter, new KwResultCallback<KwList<Music>>() {
				@Override
				public void onResult(ApiResult<KwList<Music>> result) {
					if (result.isOk() && result.getData() != null) {
						KwList<Music> songList = result.getData();
						if(songList.size()>0){
						   int idx = 0;
				            if(index < songList.getItems().size())
				            	idx = index;
							PlayManager.getInstance().replaceAndPlay(songList.getItems(), idx, playFrom);
						}else {
							Logger2.debug(TAG,"获取歌单歌曲size 为0 - 不执行播放");
							setMsgId("");
						}

					}else {
						Logger2.debug(TAG,"获取歌单歌曲失败 - 不执行播放");
						setMsgId("");
					}

				}
			});
		}
	}

	/**
	 * Same flow as playSongListMusic but for an album, built from the id alone and limited to the
	 * first 40 songs. The callback checks only isOk before reading the data size.
	 */
	private static void playAlbumMusic(long id, boolean enterkw,final int index,int playFrom) {
		Logger2.info(TAG,"playAlbumMusic:"+id + " enterKuwo:" + enterkw);
		if (enterkw) {
			Map<String, String> params = new HashMap<>();
			params.put("key_album_id", "" + id);
			params.put("key_album_autoplay", "true");

			params.put("key_always_deep", "false");
			params.put("key_play_pos", "" + index);

			String uri = "content://cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment/" + URLEncoder.encode(new JSONObject(params).toString());
			Logger2.info(TAG, "playAlbumMusic my_uri:" + uri);
			NavigationUtil.navigate(mNavController, Uri.parse(uri));
		} else {
			AlbumInfo albumInfo = new AlbumInfo();
			albumInfo.setId(String.valueOf(id));

			KwOpenSdk.fetchAlbumMusic(albumInfo, 0, 40, new KwResultCallback<KwList<Music>>() {
				@Override
				public void onResult(ApiResult<KwList<Music>> result) {
					if (result.isOk()){
						KwList<Music> albumList = result.getData();
						if(albumList.size()>0){
                            int idx = 0;
                            if(index < albumList.getItems().size())
                                idx = index;
							PlayManager.getInstance().replaceAndPlay(albumList.getItems(), idx, playFrom);
						}else {
							Logger2.debug(TAG,"购买成功- 获取专辑歌曲size为0 - 不执行播放");
							setMsgId("");
						}

					}else {
						Logger2.debug(TAG,"购买成功- 获取专辑歌曲失败 - 不执行播放");
						setMsgId("");
					}
				}
			});
		}
	}

	/**
	 * Same flow for an artist's songs, fetched in Hot order and limited to the first 30.
	 */
	private static void playArtistMusic(long id, boolean enterkw,final int index, int playFrom) {
		Logger2.info(TAG,"playArtistMusic:"+id + " enterKuwo:" + enterkw);
		if (enterkw) {
			Map<String, String> params = new HashMap<>();
			params.put("artistId", "" + id);
			params.put("key_autoS_play", "true");
			params.put("key_play_pos", "" + index);

			String uri = "content://cn.zenrevik.kwmusiccar.ui.fragment.artistMusicFragment/" + URLEncoder.encode(new JSONObject(params).toString());
			Logger2.info(TAG, "playArtistMusic my_uri:" + uri);
			NavigationUtil.navigate(mNavController, Uri.parse(uri));
		} else {
			ArtistInfo artistInfo = new ArtistInfo();
			artistInfo.setId("" + id);
			KwOpenSdk.fetchArtistMusic(artistInfo, SortArtistAlbumType.Hot, 0, 30, new KwResultCallback<KwList<Music>>() {
				@Override
				public void onResult(ApiResult<KwList<Music>> result) {
					if (result.isOk() && result.getData() != null) {
						KwList<Music> artistList = result.getData();
						if(artistList.size()>0){
                            int idx = 0;
                            if(index < artistList.getItems().size())
                                idx = index;
							PlayManager.getInstance().replaceAndPlay(artistList.getItems(), idx, playFrom);
						}else {
							Logger2.debug(TAG,"获取歌手歌曲size为0 - 不执行播放");
							setMsgId("");
						}

					}else {
						Logger2.debug(TAG,"获取歌手歌曲失败 - 不执行播放");
						setMsgId("");
					}
				}
			});
		}
	}

	/**
	 * Same flow for a billboard, limited to its first 40 songs.
	 */
	private static void playBillBoardMusic(long id, boolean enterkw,final int index,int playFrom) {
		Logger2.info(TAG,"playBillBoardMusic:"+id + " enterKuwo:" + enterkw);
		if (enterkw) {
			Map<String, String> params = new HashMap<>();
			params.put("billboardId", "" + id);
			params.put("key_autoS_play", "true");
			params.put("key_play_pos", "" + index);

			String uri = "content://cn.zenrevik.kwmusiccar.ui.fragment.billBoardDetailFragment/" + URLEncoder.encode(new JSONObject(params).toString());
			Logger2.info(TAG, "playBillBoardMusic my_uri:" + uri);
			NavigationUtil.navigate(mNavController, Uri.parse(uri));
		} else {
			BillboardInfo info = new BillboardInfo();
			info.setId("" + id);
			KwOpenSdk.fetchBillboardMusic(info, 0, 40, new KwResultCallback<KwList<Music>>() {
				@Override
				public void onResult(ApiResult<KwList<Music>> result) {
					if (result.isOk() && result.getData() != null) {
						KwList<Music> artistList = result.getData();
						if(artistList.size()>0){
                            int idx = 0;
                            if(index < artistList.getItems().size())
                                idx = index;
							PlayManager.getInstance().replaceAndPlay(artistList.getItems(), idx, playFrom);
						}else {
							Logger2.debug(TAG,"获取榜单歌曲失败size为0 - 不执行播放");
							setMsgId("");
						}

					}else {
						Logger2.debug(TAG,"获取榜单歌曲失败 - 不执行播放");
						setMsgId("");
					}
				}
			});
		}
	}

	/**
	 * 从在线曲库首个分区中随机选一个列表并播放其中的歌曲
	 */
	private static void playRandomOnlineMusic() {
		// Requests 30 sections and needs a non-empty first section. It picks a random item there
		// as a list, fetches it, keeps only MusicInfo items and plays from position 0. Nothing
		// plays if the request fails or no music item is found.
		QukuApi.fetchSections(0, 30, new QukuApi.Callback() {
			@Override
			public void onResult(QukuRequestState state, String message, OnlineRootInfo rootInfo) {
				if (state == QukuRequestState.SUCCESS && rootInfo != null) {
					if (rootInfo.getSections() != null && !rootInfo.getSections().isEmpty()
							&& rootInfo.getFirstSection().getItems() != null && !rootInfo.getFirstSection().getItems().isEmpty()) {
						List<BaseQukuItem> items = ((BaseOnlineSection) rootInfo.getSections().get(0)).getItems();
						QukuApi.fetchItemList((BaseQukuItemList) items.get(new Random().nextInt(items.size())), 0, 30,
								new QukuApi.Callback() {
							@Override
							public void onResult(QukuRequestState listState, String listMessage, OnlineRootInfo listInfo) {
								if (listState == QukuRequestState.SUCCESS && listInfo != null) {
									List<Music> musicList = new ArrayList<>();
									for (BaseQukuItem item : ((BaseOnlineSection) listInfo.getSections().get(0)).getItems()) {
										if (item instanceof MusicInfo) {
											musicList.add(((MusicInfo) item).toMusic());
										}
									}
									if (musicList.size() > 0) {
										PlayManager.getInstance().replaceAndPlayFromTouch(musicList, 0);
									}
								}
							}
						});
					} else {
						ToastUtil.show("");
					}
				}
			}
		});
	}

	/**
	 * 有网络时大概率播放在线随机歌曲，否则随机播放本地歌曲
	 */
	public static void randomPlayMusic() {
		Logger2.info(TAG, "kwcarplay randomPlayMusic");
		MusicList list = PlayerManager.getListMgr().getListByName(ListType.LIST_LOCAL_ALL.getName());
		if (list != null && list.size() > 0) {
			// nextInt(10) < 9 holds for 0 to 8, so with network available the online path is taken
			// about 9 times in 10. Otherwise a random local index is played.
			if (new Random().nextInt(10) < 9 && NetworkStateUtil.isAvailable()) {
				playRandomOnlineMusic();
			} else {
				int randomIndex = new Random().nextInt(list.size());
				PlayManager.getInstance().replaceAndPlayFromTouch(list.getMusicList(), randomIndex);
			}
		} else if (NetworkStateUtil.isAvailable()) {
			playRandomOnlineMusic();
		} else {
			ToastUtil.show("");
		}
	}

	/**
	 * Read-once flag: after a media-key pause, the first call returns true and clears it, and the
	 * next call returns false.
	 */
	public static boolean isReceiverPaused() {
		if(receiverPaused){
			Logger2.trace(TAG,"isReceiverPause, use and reset");
			receiverPaused=false;
			return true;
		}

		return receiverPaused;
	}


	/**
	 * Does nothing if the now-playing page is already current, so the same page is not pushed
	 * twice.
	 */
	public static void jumpToPlayingFragment() {
		Fragment fragment = NavigationUtil.getCurrentFragment();
        Logger2.debug(TAG, "jumpToPlayingFragment fragment:" + fragment);
		if (!(fragment instanceof NowPlayingFragment)) {
            Logger2.debug(TAG, "jumpToPlayingFragment");
			NavigationUtil.navigate(mNavController, Uri.parse("content://cn.zenrevik.kwmusiccar.nowPlayingFrg"));
		}
	}

	/**
	 * Returns false for a null intent, an empty action, no extras or an invalid key. Otherwise it
	 * routes the known actions and returns true. The fixed actions are checked before
	 * PageOperations and CarActionHandler, so those handlers only see actions not matched earlier.
	 */
	public static boolean handleIntent(Intent intent) {
		if (intent == null) return false;
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) return false;

		Bundle extras = intent.getExtras();

		if(extras == null) return false;

		String key = intent.getStringExtra("kuwo_key");

		if(!KwApp.isValidKey(key)) return false;
		Logger3.debug(KwCarPlay.TAG, "action:" + action);


		if (ACTION_STARTAPP.equals(action)) {
			final boolean autoplay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, false);
			int pagenum = intent.getIntExtra("pagePath", 0);

			// auto_play only sets PlayerStateManager's auto-play flag. pagePath 1 opens
			// now-playing, 2 opens home, and any other value stays on the current page.
			if(autoplay){
				pausePlayerState();
			}

			if(pagenum == 1){
				jumpToPlayingFragment();
			}else if(pagenum == 2){
				NavigationUtil.jumpToHomePage();
			}

			return true;
		}else if(ACTION_SEARCH_MUSIC.equals(action)){
			searchMusic(extras);
			return true;
		}else if(ACTION_PLAY_MUSIC.equals(action)){
			playExternalMusic(extras);
			return true;
        }else if(ACTION_PLAY_ALL_MUSIC.equals(action)){
		    playMusicListFromJson(extras);
            return true;
        }else if(ACTION_RANDOM_PLAY_MUSIC.equals(action)) {
			randomPlayMusic();
			return true;
		}else if(ACTION_OPEN_FAVORITE_MUSIC.equals(action)) {
			// These two actions are accepted and reported as handled without doing anything else.
			return true;
		}else if(ACTION_PLAY_MUSIC_INDEX.equals(action)) {
		    playMusicByIndex(extras);
			return true;
        }else if(ACTION_SEARCH_AND_PLAY_BY_SONGLISTID.equals(action)){
            return true;
        }else if(ACTION_VIEW.equals(action)){
			Uri uri = intent.getData();
			UriDispatcher.dispatch(uri);
			return true;
		}else if(ACTION_PLAY_MUSIC_BY_TYPE.equals(action)){
			playMusicByType(extras);
			return true;
		} else if (PageOperations.isPageOperationAction(action)) {
			PageOperations.openPageFromBundle(extras);
			return true;
		} else if (CarActionHandler.isCarAction(action)) {
			CarActionHandler.handleAction(extras);
			return true;
		}

		return false;
	}

	/**
	 * For PLAY_ALL_MUSIC and STARTAPP it returns the enter_background extra, false by default. For
	 * PLAY_MUSIC_BY_TYPE it returns the inverse, so a missing extra gives true. Any other action
	 * gives false.
	 */
	public static boolean isExitIntent(Intent intent) {
		if(intent == null) return false;
		String action = intent.getAction();
		if (action != null) {
			Logger2.debug("测试退出", "action:" + action);
			if (action.equals(ACTION_PLAY_ALL_MUSIC) || action.equals(KwCarPlay.ACTION_STARTAPP)) {
				return intent.getBooleanExtra(KwCarPlay.EXTRA_ENTER_BACKGROUND, false);
			} else if (action.equals(KwCarPlay.ACTION_PLAY_MUSIC_BY_TYPE)) {
				return !intent.getBooleanExtra(KwCarPlay.EXTRA_ENTER_BACKGROUND, false);
			}
		}

		return false;
	}

	public static void setPlayFrom(PlayFrom playFrom) {
		KwCarPlay.playFrom = playFrom;
	}

	/**
	 * The same controller is shared with PageOperations. This must run before handleIntent or the
	 * page-opening methods navigate.
	 */
	public static void setNavController(NavController navController) {
		KwCarPlay.mNavController = navController;
		PageOperations.setNavController(mNavController);
	}

	/**
	 * Only sets the auto-play flag to true. handleIntent calls it when ACTION_STARTAPP carries
	 * auto_play.
	 */
	public static void pausePlayerState() {
		PlayerStateManager.getInstance().setAutoPlay(true);
	}
}
