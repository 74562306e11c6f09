/*
 * Queries the server for the listen or download rights of a batch of songs and writes the answer
 * back onto the request's Music objects. run() builds a form-style query from the login uid, the
 * session id, app and device identity and the comma-joined song rids, then posts it to the
 * pay/charge endpoint and waits for the reply. parseAuthInfo turns the JSON reply into one
 * MusicAuthInfo per song, and it also updates the shared MusicChargeConstant.serverTimeMillis. The
 * listener hears about start, failure or success through subscribers handed to MessageBus, and
 * each outcome callback first re-checks isRunning(). Each method first tests a bit in
 * SwordSwitches.switches1; when that bit is set and SwordProxy reports the call supported, the
 * method returns the proxy's result instead of running its own body.
 */
package cn.zenrevik.unkeep.vip.charge;

import android.text.TextUtils;

import app.messaging.MessageBus;
import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.log.sevicelevel.bean.CgiRequestLog;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;
import cn.zenrevik.unkeep.vip.bean.DownloadAuthInfo;
import cn.zenrevik.unkeep.vip.bean.ListenAuthInfo;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements Runnable so that the query, the network call and the result dispatch all happen
 * inside run(); the constructor only stores its arguments and does no I/O.
 */
public class MusicChargeTask implements Runnable {
    /**
     * Login user id; -1 still emits the loginUid key, but with an empty value.
     */
    private final int uid;

    /**
     * Session id sent as loginSid; an empty or null value emits an empty loginSid.
     */
    private final String sid;

    /**
     * Supplies the action and the Music list; run() updates those Music objects in place with the
     * parsed rights.
     */
    private PlayChargeRequest request;

    /**
     * Receives onChargeStart, onChargeFailed and onChargeSuccess, each delivered through a
     * MessageBus subscriber.
     */
    private ChargeResultListener listener;

    /**
     * Set to true at construction; isRunning() returns its negation, so run() and every outcome
     * callback go ahead only while this flag stays true.
     */
    private final AtomicBoolean running;

    /**
     * When the request action equals this value, the response is parsed as download rights; any
     * other action, including null, is parsed as listen rights.
     */
    public static final String DOWNLOAD_TYPE = "download";

    /**
     * Logging tag, assigned in the static initializer.
     */
    public static final String TAG;

    public MusicChargeTask(int uid, String sid, PlayChargeRequest request, ChargeResultListener listener) {
        this.uid = uid;
        this.sid = sid;
        this.request = request;
        this.listener = listener;
        this.running = new AtomicBoolean();
        running.set(true);
    }

    /**
     * Builds the request as key=value pairs joined by '&': login fields first, then app and device
     * identity, then op=query, the action and the song ids. For example, uid 5, an empty sid and
     * songs with rid 11 and 22 give a string that starts 'loginUid=5&loginSid=&ver=' and ends
     * '&ids=11,22'.
     */
    private String buildQuery(int uid, String sid, PlayChargeRequest request) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1962] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{uid, sid, request}, this, 15703);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuilder builder = new StringBuilder();
        if (uid != -1) {
            builder.append("loginUid=").append(uid);
        } else {
            builder.append("loginUid=");
        }
        if (!TextUtils.isEmpty(sid)) {
            builder.append("&loginSid=").append(sid);
        } else {
            builder.append("&loginSid=");
        }
        builder.append("&ver=").append(ActivityUtils.versionName);
        builder.append("&apiversion=1");
        builder.append("&source=").append(ActivityUtils.installSource);
        builder.append("&user=").append(ActivityUtils.getUserId());
        builder.append("&android_id=").append(ActivityUtils.getAndroidId());
        builder.append("&kwapp=1");
        builder.append("&op=query");
        builder.append("&action=").append(request.getAction());
        // A null or empty music list leaves ids with an empty value; otherwise the rids are
        // separated by commas, with no comma after the last one.
        builder.append("&ids=");
        List<Music> musics = request.getMusics();
        if (musics != null && musics.size() > 0) {
            for (int i = 0; i < musics.size(); i++) {
                builder.append(musics.get(i).rid);
                if (i != musics.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns null when the body is not valid JSON, when result is not 'ok' (case-insensitive), or
     * when songs is missing. Otherwise it returns a list, which can be empty, with one
     * MusicAuthInfo for each song entry that passes the checks below.
     */
    private List<MusicAuthInfo> parseAuthInfo(String json, String type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1960] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{json, type}, this, 15681);
            if (result.isSupported) {
                return (List<MusicAuthInfo>) result.result;
            }
        }
        try {
            JSONObject jSONObject = new JSONObject(json);
            Logger3.debug(TAG,"result:" + json);
            // The timestamp is in seconds; a positive value is stored in milliseconds, so 1700
            // becomes 1700000. This happens before the 'ok' check, so a rejected response still
            // updates the shared time, while a zero or missing value leaves the old one.
            long timestamp = jSONObject.optLong("timestamp");
            if (timestamp > 0) {
                MusicChargeConstant.serverTimeMillis = timestamp * 1000;
            }
            String stat = jSONObject.optString("result");
            if (!"ok".equalsIgnoreCase(stat)) {
                return null;
            }
            JSONObject songs = jSONObject.optJSONObject("songs");
            if (songs == null) return null;
            List<MusicAuthInfo> authList = new ArrayList<>();
            // Each key of songs is a song id; run() later matches entries to Music objects by this
            // id.
            Iterator songIt = songs.keys();
            if (songIt == null) return null;
            while (songIt.hasNext()) {
                String nameInt64 = (String) songIt.next();
                MusicAuthInfo authInfo = new MusicAuthInfo();
                authInfo.setMusicId(StringUtils.toLong(nameInt64, -1));
                // An entry is skipped if its id comes out below zero, if its value is not a JSON
                // object, or if it has no info object.
                if (authInfo.getMusicId() < 0) continue;
                JSONObject songJs = songs.optJSONObject(nameInt64);
                if (songJs == null) continue;
                JSONObject infos = songJs.optJSONObject("info");
                if (infos == null) continue;
                long albumId = songJs.optLong("albumid");
                authInfo.setAlbumId(albumId);
                infos.optInt("advert");
                infos.optLong("endtime");
                // The per-song server time is kept in seconds, unlike the shared millisecond value
                // set above.
                authInfo.setServerTime(timestamp);
                String antiToken = songJs.optString("token");
                // lr info
                JSONObject lrJs = songJs.optJSONObject("lr_info");
                // The lr fields are set only when status is '1' and lr_album_id is positive;
                // otherwise this MusicAuthInfo keeps its default lr values.
                if (lrJs != null) {
                    String lrStatus = lrJs.optString("status", "-1");
                    long lrId = lrJs.optLong("lr_album_id", -1);
                    if ("1".equals(lrStatus) && lrId > 0) {
                        String isFreeProduct = lrJs.optString("is_free_product", "-1");
                        boolean hasLrFreeProduct = "1".equals(isFreeProduct);
                        authInfo.setLrFreeProduct(hasLrFreeProduct);

                        String isPriorProduct = lrJs.optString("is_prior_product", "-1");
                        boolean hasLrPriorProduct = "1".equals(isPriorProduct);
                        authInfo.setLrPriorProduct(hasLrPriorProduct);
                        authInfo.setLrAlbumId(lrId);
                    }
                }
                // Exactly one AuthInfo is built per song: code 0 when the right flag is '1',
                // otherwise code 102. A granted right gets policy 'vip' for policytype 3, 'song'
                // for 2, and no policy for any other value.
                AuthInfo auth;
                // The download branch also records downable and attaches a DownloadAuthInfo; the
                // listen branch reads playright and attaches a ListenAuthInfo instead. Each parsed
                // entry therefore carries only one of the two.
                if (DOWNLOAD_TYPE.equals(type)) {
                    DownloadAuthInfo downAuth = new DownloadAuthInfo(MusicChargeConstant.MusicQualityType.L);
                    downAuth.setValid(true);
                    authInfo.setDownloadable("1".equals(infos.optString("downable")));
                    if ("1".equals(infos.optString("downright"))) {
                        auth = new AuthInfo();
                        auth.setCode(0);
                        int policyType = infos.optInt("policytype");
                        if (policyType == 3) {
                            auth.setPolicy("vip");
                        } else if (policyType == 2) {
                            auth.setPolicy("song");
                        }
                    }
                    else {
                        auth = new AuthInfo();
                        auth.setCode(102);
                    }
                    downAuth.addAuth(auth);
                    authInfo.setToken(antiToken);
                    authInfo.setDownloadAuth(downAuth);
                } else {
                    ListenAuthInfo authListen = new ListenAuthInfo(MusicChargeConstant.MusicQualityType.L);
                    authListen.setValid(true);
                    if ("1".equals(infos.optString("playright"))) {
                        auth = new AuthInfo();
                        auth.setCode(0);
                        int policyType = infos.optInt("policytype");
                        if (policyType == 3) {
                            auth.setPolicy("vip");
                        } else if (policyType == 2) {
                            auth.setPolicy("song");
                        }
                    }
                    else {
                        auth = new AuthInfo();
                        auth.setCode(102);
                    }
                    authListen.addAuth(auth);
                    authInfo.setToken(antiToken);
                    authInfo.setListenAuth(authListen);
                }
                authList.add(authInfo);
            }
            return authList;
        } catch (Exception e) {
            // Any parsing exception is logged and yields null, which run() treats the same as an
            // empty list.
            Logger2.e(TAG, " m:parserMusicChargeJson ", e);
            return null;
        }
    }

    /**
     * Returns the negation of the running flag, so it returns false from construction onward
     * unless the flag is cleared.
     */
    public final boolean isRunning() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1957] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15659);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return !running.get();
    }


    /**
     * Blocks the calling thread through the whole exchange: it notifies start, posts the query,
     * logs the request, then queues exactly one of failure or success for the listener.
     */
    @Override
    public void run() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1958] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15666);
            if (result.isSupported) {
                return;
            }
        }
        if (isRunning()) return;

        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1947] >> 3 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15580);
                    if (result.isSupported) {
                        return;
                    }
                }
                MusicChargeTask.this.listener.onChargeStart(MusicChargeTask.this.request, MusicChargeTask.this);
            }
        });

        String query = buildQuery(uid, sid, request);
        HttpSessionRouter http = new HttpSessionRouter();
        if (App.getInstance2().isTestMode()) {
            // the session id is masked before the query is logged
            String loggedQuery = TextUtils.isEmpty(sid) ? query : query.replace(sid, "***");
            Logger3.debug(TAG,"para=" + NativeRequestBuilder.getBaseUrl() + "pay/charge?" + loggedQuery);
        }
        // The query travels in the POST body; the URL carries only the current client time in
        // milliseconds.
        HttpResult result = http.postSync(NativeRequestBuilder.getBaseUrl() + "pay/charge?clienttimestamp=" + System.currentTimeMillis(),
                query.getBytes());
        // tempData stays null for a null or unsuccessful HttpResult, and the empty check below
        // reports that as NETWORK_ERROR.
        String tempData = null;
        if (result != null && result.isSuccess()) {
            tempData = result.dataToString();
            Logger3.debug(TAG,"json=" + tempData);
        }
        // The request log takes the first song's rid. It sits inside a try, so an empty music list
        // or a logging error is only logged and does not stop the task.
        try {
            CgiRequestLog.send(new CgiRequestLog.Builder("PAY_TASK")
                    .setMusicId(request.getMusics().get(0).rid)
                    .setHttpResult(result));
        } catch (Exception e) {
            Logger2.d(TAG, " m:CgiRequestLog.send " + e.getMessage());
        }
        isRunning();
        if (TextUtils.isEmpty(tempData)) {
            MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                @Override
                public void call() {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1947] >> 6 & 1) > 0) {
                        SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15583);
                        if (result.isSupported) {
                            return;
                        }
                    }
                    if (!MusicChargeTask.this.isRunning()) {
                        MusicChargeTask.this.listener.onChargeFailed(MusicChargeTask.this.request, PlayDelegate.ErrorCode.NETWORK_ERROR);
                    }
                }
            });
        } else {
            String type = request.getAction();
            DOWNLOAD_TYPE.equals(type);
            // A null or empty parsed list is also reported as NETWORK_ERROR, so a response whose
            // result is not 'ok' looks the same to the listener as a failed request.
            List<MusicAuthInfo> authlist = parseAuthInfo(tempData, type);
            if (authlist == null || authlist.size() <= 0) {
                MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[1948] >> 6 & 1) > 0) {
                            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15591);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        if (!MusicChargeTask.this.isRunning()) {
                            MusicChargeTask.this.listener.onChargeFailed(MusicChargeTask.this.request, PlayDelegate.ErrorCode.NETWORK_ERROR);
                        }
                    }
                });
                return;
            }

            // Each Music whose rid equals an entry's music id gets that entry's auth info, pay
            // flag, charge status and charge level. Songs without an entry keep their old values,
            // and when several entries share an id, the last one wins.
            for (Music mv : request.getMusics()) {
                for (MusicAuthInfo auth : authlist) {
                    if (mv.rid == auth.getMusicId()) {
                        mv.authInfo = auth;
                        mv.payFlag = auth.getPayFlag();
                        mv.chargeStatus = auth.getChargeStatus();
                        mv.chargeLevel = auth.getChargeLevel();
                    }
                }
            }
            // Success is reported with null and false only after every matching Music has been
            // updated.
            MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                @Override
                public void call() {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1947] >> 7 & 1) > 0) {
                        SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15584);
                        if (result.isSupported) {
                            return;
                        }
                    }
                    if (!MusicChargeTask.this.isRunning()) {
                        MusicChargeTask.this.listener.onChargeSuccess(MusicChargeTask.this.request, null, false);
                    }
                }
            });
        }
    }


    static {
        loader.LibraryLoader.load("", "");
        // TAG is assigned here, between the two LibraryLoader calls of this static initializer.
        TAG = "TsChargeTask";
        loader.LibraryLoader.load("", "");
    }
}
