/*
 * Exposes the app's player, account and page state to other processes through an AIDL stub, and
 * lets them drive playback. Every method except the empty addToPlaylist first tests one bit of
 * SwordSwitches.switches1; when that bit is set and SwordProxy reports isSupported, the proxy's
 * result is returned in place of the method's own work. Otherwise reads go to PlayerStateManager,
 * PlayerManager, UserInfoNative or the current fragment, and commands go to PlayManager,
 * MessageBus or ActionRouter. Several methods act differently from their names, so check the body
 * before relying on one. onTransact remaps each incoming transaction code before the stub picks
 * the method that answers it.
 */
package cn.zenrevik.autosdk;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import app.action.ActionRouter;
import app.action.AutoSdkResult;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import player.callback.PlaybackListener;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeCallbacks;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeManager;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.MainFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.LocalHomeFragment;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.AppActivityManager;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import player.PlayerManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder returned by AutoSdkService.onBind; calls from other processes arrive on binder threads,
 * not the main thread.
 */
public class AutoSdkBinder extends AutoSdkAidlInterface.Stub {
    /**
     * Tag used only by the log lines in syncSettings and onTransact.
     */
    private static final String TAG = "AutoSdkAidlImpl";

    public AutoSdkBinder() {
        super();
    }

    @Override
    public UserInfo getUserInfo() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        // The bit test reads bit 2 of byte 20, so the hook id 163 applies only when that single
        // bit is set; a null switches1 array always falls through to the code below.
        if (switches1 != null && (switches1[20] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 163);
            if (result.isSupported) {
                return (UserInfo) result.result;
            }
        }

        // Returns whatever UserInfoNative holds, with no login check.
        UserInfo userInfo = UserInfoNative.getUserInfo();
        return userInfo;
    }

    /**
     * Favorites the current item rather than reading a volume: -1 means no player state, -100
     * means not logged in, -101 means no current music, and 0 or the addFavorite result otherwise.
     */
    @Override
    public int getVolume() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[17] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 144);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        PlayerState state = PlayerStateManager.getInstance().getPlayerState();
        if (state == null) {
            return -1;
        }
        // The login check comes before any play-type branch, so a logged-out caller gets -100
        // whatever is playing.
        if (!UserInfoNative.isLogin()) {
            MainActivity activity = MainActivity.getActivity();
            if (activity != null) {
                // The dialog is shown only when a MainActivity exists, but -100 is returned either
                // way.
                DialogUtils.showLoginDialog(0);
            }
            return -100;
        }
        int playType = state.getPlayType();
        // Play type 1 favorites the current music, play type 4 subscribes the current book, and
        // any other type returns 0 with no action.
        if (playType != 1) {
            if (playType != 4) {
                return 0;
            }
            BookBean bean = PlayControlManager.getInstance().getCurrentBook();
            if (bean != null) {
                // The subscription finishes later: this method has already returned 0 by then, and
                // the outcome is reported only as a toast from one of these callbacks.
                SubscribeManager.getInstance().subscribe(bean, new SubscribeCallbacks.SubscribeCallback() {
                    @Override
                    public void onFailed() {
                        byte[] switches1 = SwordSwitches.switches1;
                        // Inside the anonymous callback, this is the callback object, so the hook
                        // receives that object, not the binder.
                        if (switches1 != null && (switches1[4] >> 0 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 33).isSupported) {
                            return;
                        }
                        ToastUtil.show("收藏失败");
                    }

                    @Override
                    public void onSuccess(boolean z) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[0] >> 3 & 1) > 0
                                && SwordProxy.proxyOneArg(z, this, 4).isSupported) {
                            return;
                        }
                        ToastUtil.show("收藏成功");
                    }
                });
            }
            return 0;
        }
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music != null) {
            // A song that is already a favorite returns 0 without calling addFavorite again, so
            // repeated calls do not add duplicates.
            if (MusicActionUtil.isFavorite(music)) {
                return 0;
            }
            return MusicActionUtil.addFavorite(music, 1);
        }
        return -101;
    }

    @Override
    public List<Music> getPlaylist() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[6] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 49);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        // Returns the current music list held by PlayerStateManager.
        return PlayerStateManager.getInstance().getCurrentMusicList();
    }

    @Override
    public Music getCurrentMusic() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[5] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 43);
            if (result.isSupported) {
                return (Music) result.result;
            }
        }

        // Returns the current music held by PlayerStateManager.
        return PlayerStateManager.getInstance().getCurrentMusic();
    }

    @Override
    public int getPlayState() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[0] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 7);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns the play status as its ordinal, so the numbering follows the declaration order
        // of that status type.
        return PlayerStateManager.getInstance().getPlayStatusOrdinal();
    }

    @Override
    public int getCurrentPos() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[6] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 52);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns the playback position held by PlayerStateManager.
        return PlayerStateManager.getInstance().getCurrentPos();
    }

    /**
     * Reports which page is showing as a code: 601 for album or local home, 1008 for now playing,
     * 1001 to 1005 for the main tabs, and -1 otherwise.
     */
    @Override
    public int getStatus() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[22] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 179);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        Fragment fragment = NavigationUtil.getCurrentFragment();
        // A null fragment also fails instanceof, so having no current fragment returns -1.
        if (!(fragment instanceof BaseFragment)) {
            return -1;
        }
        BaseFragment base = (BaseFragment) fragment;
        if (base instanceof AlbumMusicFragment || base instanceof LocalHomeFragment) {
            return 601;
        } else if (base instanceof NowPlayingFragment) {
            return 1008;
        } else if (base instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) base;
            int currentTab = mainFragment.getCurrentTab();
            // Tabs map to 1001 plus the tab index; for example tab 3 gives 1004, and an index
            // outside 0 to 4 falls through to the log line and -1.
            if (currentTab == 2) {
                return 1003;
            } else if (currentTab == 4) {
                return 1005;
            } else if (currentTab == 0) {
                return 1001;
            } else if (currentTab == 1) {
                return 1002;
            } else if (currentTab == 3) {
                return 1004;
            }
        }
        // Reached for an unknown BaseFragment or an unknown main tab; the class name is logged
        // before -1 is returned.
        Logger3.debug("sdk", "当前页面未知:" + base.getClass().getSimpleName());

        return -1;
    }

    @Override
    public int getBufferProgress() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[10] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 85);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns the buffer progress held by PlayerStateManager.
        return PlayerStateManager.getInstance().getBufferProgress();
    }

    @Override
    public int getDuration() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[25] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 205);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns 1 while the app is in the foreground and 0 otherwise, not a track duration.
        return (AppActivityManager.getInstance().isForeground() ? 1 : 0);
    }

    @Override
    public int getTotalCount() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[7] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 57);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns the media count held by PlayerStateManager.
        return PlayerStateManager.getInstance().getMediaCount();
    }

    @Override
    public int getPlayMode() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[4] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 38);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns KwCarPlay's player status, not a play mode from PlayerStateManager.
        return KwCarPlay.getPlayerStatus();
    }

    /**
     * Returns a JSON array string of entries with name, artist, album, rid and filePath keys, or
     * an empty string when there is no player state, the list is null or the play type is neither
     * 1 nor 4.
     */
    @Override
    public String getCurrentArtist() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[12] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 102);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        PlayerState state = PlayerStateManager.getInstance().getPlayerState();
        if (state == null) {
            return "";
        }
        int playType = state.getPlayType();
        if (playType != 1) {
            if (playType == 4) {
                // For books, all three text fields take the book name, rid takes the book id and
                // filePath is empty.
                List<BookBean> books = SubscribeManager.getInstance().getSubscribedBooks();
                if (books != null) {
                    JSONArray array = new JSONArray();
                    int size = books.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("name", books.get(i).mName);
                            object.put("artist", books.get(i).mName);
                            object.put("album", books.get(i).mName);
                            object.put("rid", books.get(i).mBookId);
                            object.put("filePath", "");
                        } catch (JSONException e) {
                            // A failed put leaves a partly filled object, which is still appended,
                            // so the array length always equals the list size.
                            e.printStackTrace();
                        }
                        array.put(object);
                    }
                    return array.toString();
                }
            }
        } else {
            // The list is looked up by its display name, so renaming that list makes this branch
            // return an empty string.
            MusicList musicList = PlayerManager.getListMgr().getListByName("我喜欢听");
            if (musicList != null) {
                JSONArray array = new JSONArray();
                int size = musicList.size();
                for (int i = 0; i < size; i++) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("name", musicList.get(i).name);
                        object.put("artist", musicList.get(i).artist);
                        object.put("album", musicList.get(i).album);
                        object.put("rid", musicList.get(i).rid);
                        object.put("filePath", musicList.get(i).filePath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(object);
                }
                return array.toString();
            }
        }
        return "";
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[15] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 128);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Returns whether a user is logged in, not whether playback is running.
        return UserInfoNative.isLogin();
    }

    /**
     * Pauses playback when KwApp.isAllowedCaller accepts the sid and returns true; otherwise it
     * does nothing and returns false.
     */
    @Override
    public boolean isDownloaded(String sid) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[7] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(sid, this, 64);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (KwApp.isAllowedCaller(sid)) {
            PlayManager.getInstance().pausePlayback();
            return true;
        }
        return false;
    }

    @Override
    public boolean isLiked(String sid) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[9] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(sid, this, 74);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // For an accepted sid, clears the receiver pause flag and then moves to the previous
        // track, tagged as an external operation.
        if (KwApp.isAllowedCaller(sid)) {
            KwCarPlay.resetReceiverPause();
            //上一首
            PlayManager.getInstance().playPrevious(PlayFrom.EXTERNALOPERATIONS.getValue());
            return true;
        }
        return false;
    }

    @Override
    public boolean isCollected(String sid) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[8] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(sid, this, 68);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // For an accepted sid, clears the receiver pause flag and then moves to the next track,
        // tagged as an external operation.
        if (KwApp.isAllowedCaller(sid)) {
            KwCarPlay.resetReceiverPause();
            //下一首
            PlayManager.getInstance().playNext(PlayFrom.EXTERNALOPERATIONS.getValue());
            return true;
        }
        return false;
    }

    @Override
    public boolean isFavorite(String sid) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[7] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(sid, this, 60);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // For an accepted sid, clears the receiver pause flag and then resumes playback.
        if (KwApp.isAllowedCaller(sid)) {
            KwCarPlay.resetReceiverPause();
            //播放
            PlayManager.getInstance().resumePlayback();
            return true;
        }
        return false;
    }

    @Override
    public void addToPlaylist(String sid) throws RemoteException {
    }

    @Override
    public void removeFromPlaylist(String sid) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        // If the hook handles the call, the playlist is left unchanged.
        if (switches1 != null && (switches1[24] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(sid, this, 197).isSupported) {
            return;
        }

        // Removes the entry with this sid from PlaylistManager.
        PlaylistManager.getInstance().remove(sid);
    }

    /**
     * Playback is not paused here; instead each PlaybackListener reached through MessageBus under
     * OBSERVER_PLAYBACK is told that play was paused.
     */
    @Override
    public void pause() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[11] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 96).isSupported) {
            return;
        }

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_PLAYBACK, new MessageBus.TypedSubscriber<PlaybackListener>() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 16).isSupported) {
                    return;
                }

                // ob is the listener instance MessageBus hands this subscriber.
                ob.onPlayPaused();
            }
        });
    }

    /**
     * Logs the user out through UserInfoNative; playback is not touched here.
     */
    @Override
    public void stop() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[25] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 203).isSupported) {
            return;
        }

        UserInfoNative.logout();
    }

    /**
     * The int is a seek position passed to PlayControl.seek; if there is no play control, the call
     * is ignored.
     */
    @Override
    public void seekTo(int sid) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[11] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(sid, this, 90).isSupported) {
            return;
        }

        PlayControl playControl = PlayerManager.getPlayControl();
        if (playControl != null) {
            playControl.seek(sid);
        }
    }

    @Override
    public Map syncSettings(Map params) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[21] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(params, this, 169);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }

        // Logging params and result around dispatch records each generic command the caller sends
        // and what came back.
        Logger2.info(TAG, "execute params : " + params);
        AutoSdkResult autoSdkResult = ActionRouter.dispatch(params);
        Logger2.info(TAG, "execute result : " + autoSdkResult);
        // The AutoSdkResult is turned back into a Map because the AIDL method returns a Map.
        return AutoSdkResult.resultToMap(autoSdkResult);
    }

    @Override
    public boolean playSongWithSource(String rid, String playMode) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[9] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{rid, playMode}, this, 80);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // The first argument is only checked as a caller id; the second goes to setPlayMode, whose
        // boolean is returned.
        if (KwApp.isAllowedCaller(rid)) {
            return PlayerStateManager.getInstance().setPlayMode(playMode);
        } else {
            return false;
        }
    }

    /**
     * The hook sees the raw code, but the stub dispatches on the converted one, so which method
     * above answers a client depends on AutoSdkManager.convertCode.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[26] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{code, data, reply, flags}, this, 212);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        int newCode = AutoSdkManager.getInstance().convertCode(code);
        Logger2.info(TAG, "onTransact code: " + code + " newCode: " + newCode);
        return super.onTransact(newCode, data, reply, flags);
    }
}
