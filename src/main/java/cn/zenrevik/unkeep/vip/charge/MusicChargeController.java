/*
 * Turns play and download checks into charge requests and runs them on the thread pool. Songs with
 * chargeFlag 1 go through startPlay or startDownload to startFetchTask, which runs a
 * MusicChargeTask; other songs go to startChargeCheck, which runs a ChargeCheckTask. Both starters
 * pick credentials the same way. Results reach the caller only through the listener, so canPlay
 * and canDownload return false unless the proxy answers. cancel() stops only the last
 * ChargeCheckTask and drops the listener for tasks started afterwards.
 */
package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;
import cn.zenrevik.unkeep.mod.userinfo.vip.VipStateManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import loader.LibraryLoader;

public class MusicChargeController implements MusicChargeHandler {

    /**
     * Handed to each task when it is created; cancel() sets this field to null, but tasks already
     * started keep their own reference.
     */
    private ChargeResultListener listener;
    /**
     * Only startChargeCheck sets it, so only the latest charge check can be cancelled;
     * MusicChargeTask runs are not tracked.
     */
    private ChargeCheckTask currentTask;

    public MusicChargeController(ChargeResultListener listener) {
        LibraryLoader.load("", "");
        this.listener=listener;
    }

    private void startDownload(List<Music> musics, String source, MusicChargeConstant.MusicChargeEntrance entrance, int taskPos, DownloadProxy.Quality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1950] >> 5) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{musics, source, entrance, Integer.valueOf(taskPos), quality}, this, 15606).isSupported) {
            return;
        }
        startFetchTask(new DownloadChargeRequest(source, entrance, quality, musics, false, taskPos));
    }

    private void startPlay(Music music, List<Music> reportMusics, String source, MusicChargeConstant.MusicChargeEntrance entrance, DownloadProxy.Quality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1949] >> 6) & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{music, reportMusics, source, entrance, quality}, this, 15599).isSupported) {
            return;
        }
        // The request holds just the one song; reportMusics, when present, is passed as a separate
        // list.
        List<Music> musics = new ArrayList<>(1);
        musics.add(music);
        startFetchTask(reportMusics == null ? new PlayChargeRequest(source, entrance, quality, musics) : new PlayChargeRequest(source, entrance, quality, musics, reportMusics));
    }

    private void startChargeCheck(PlayChargeRequest request) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1948] >> 4) & 1) > 0 && SwordProxy.proxyOneArg(request, this, 15589).isSupported) {
            return;
        }
        // Defaults for a guest without VIP info: loginUid is sent empty and vip=0.
        int userId = -1;
        String token = null;
        boolean isVip = false;
        // A logged-in user whose user info is missing starts no task at all, so the listener hears
        // nothing.
        if (UserInfoManager.getInstance().getLoginStatus() != UserInfo.DEFAULT_LOGIN_TYPE) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo == null) return;
            userId = userInfo.getLoginType();
            token = userInfo.getToken();
        } else {
            // A guest with stored VIP info sends that account's credentials and vip=1.
            UserInfo userInfo = VipStateManager.getVipUserInfo();
            if (userInfo != null) {
                userId = userInfo.getLoginType();
                token = userInfo.getToken();
                isVip = true;
            }
        }
        currentTask = new ChargeCheckTask(userId, token, request, listener, isVip);
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, currentTask);
    }

    private void startFetchTask(PlayChargeRequest request) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1951] >> 7) & 1) > 0 && SwordProxy.proxyOneArg(request, this, 15616).isSupported) {
            return;
        }
        // Same choice of credentials as startChargeCheck, but without the VIP flag, because
        // MusicChargeTask takes none.
        int userId = -1;
        String token = null;
        if (UserInfoManager.getInstance().getLoginStatus() != UserInfo.DEFAULT_LOGIN_TYPE) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo == null) return;
            userId = userInfo.getLoginType();
            token = userInfo.getToken();
        } else {
            UserInfo userInfo = VipStateManager.getVipUserInfo();
            if (userInfo != null) {
                userId = userInfo.getLoginType();
                token = userInfo.getToken();
            }
        }
        MusicChargeTask chargeTask = new MusicChargeTask(userId, token, request, listener);
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, chargeTask);
    }

    @Override
    public boolean canPlay(List<Music> musics, int taskPos, DownloadProxy.Quality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1942] >> 3) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{musics, Integer.valueOf(taskPos), quality}, this, 15540);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        // A null list or a taskPos outside 0..size-1 starts nothing; for example, taskPos 3 with 3
        // songs returns false at once.
        if (musics != null && taskPos > -1 && taskPos < musics.size()) {
            Music music = musics.get(taskPos);
            if (music == null) {
                return false;
            }
            List<Music> reportMusics = new ArrayList<>(1);
            music.prepare();
            reportMusics.add(music);
            // Three routes: chargeFlag 1 goes to MusicChargeTask via startPlay; getChargeType 1
            // sends a request built from true and the single song; any other song sends a play
            // request with the single song and the whole list.
            if (music.chargeFlag == 1) {
                startPlay(music, reportMusics, "play", MusicChargeConstant.MusicChargeEntrance.SINGLE_LISTEN, quality);
            } else if (music.getChargeType() == 1) {
                startChargeCheck(new PlayChargeRequest(true, reportMusics));
            } else {
                startChargeCheck(new PlayChargeRequest("play", MusicChargeConstant.MusicChargeEntrance.SINGLE_LISTEN, quality, reportMusics, musics));
            }
            // The decision arrives later through the listener, so the caller is told false here.
            return false;
        }
        return false;
    }

    @Override
    public boolean canDownload(Music music, boolean z, int i, DownloadProxy.Quality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1945] >> 5) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{music, Boolean.valueOf(z), Integer.valueOf(i), quality}, this, 15566);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        // chargeFlag is tested before prepare(), so such a song skips both prepare() and
        // checkDownload.
        if (music.chargeFlag == 1) {
            List<Music> arrayList = new ArrayList<>(1);
            arrayList.add(music);
            startDownload(arrayList, "download", MusicChargeConstant.MusicChargeEntrance.SINGLE_DOWNLOAD, 0, quality);
            return false;
        }
        return checkDownload(music, z, i, false, quality);
    }

    public boolean checkDownload(Music music, boolean z, int i, boolean z2, DownloadProxy.Quality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1944] >> 5) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{music, Boolean.valueOf(z), Integer.valueOf(i), Boolean.valueOf(z2), quality}, this, 15558);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        List<Music> reportMusics = new ArrayList<>(1);
        music.prepare();
        reportMusics.add(music);
        if (music.chargeFlag == 1) {
            startDownload(reportMusics, "download", MusicChargeConstant.MusicChargeEntrance.SINGLE_DOWNLOAD, 0, quality);
        } else {
            // Other songs get a DownloadChargeRequest carrying z and i and go through
            // ChargeCheckTask.
            PlayChargeRequest request = new DownloadChargeRequest("download", MusicChargeConstant.MusicChargeEntrance.SINGLE_DOWNLOAD, quality, reportMusics, z, i);
            startChargeCheck(request);
        }
        return false;
    }

    @Override
    public void cancel() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1944] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15553).isSupported) {
            return;
        }
        // Only the charge check started last is cancelled; earlier tasks keep running.
        if (currentTask != null) {
            currentTask.cancel();
        }
        listener = null;
    }
}
