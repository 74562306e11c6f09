/*
 * Checks with the pay server whether the songs of one PlayChargeRequest may be played or
 * downloaded, and reports the outcome as one of several call objects handed to post. run() lets a
 * non-album request of free songs pass at once; otherwise it starts a TimeoutWatchdog thread and
 * calls r. r builds the form body with f and posts it, then parses the answer with o, which stores
 * each song's rights on the matching Music through d, and with q, and finally picks the outcome
 * call. The running flag (cleared by cancel) and the finished flag (set once an outcome is chosen)
 * are shared with the watchdog and the call objects, which read them through m() and access$2200
 * before reaching the listener.
 */
package cn.zenrevik.unkeep.vip.charge;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import app.messaging.MessageBus;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.VipUserInfo;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;
import cn.zenrevik.unkeep.vip.bean.QualityAuthInfo;

import com.ixtatix.tme.star.codec._______________________________2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeCheckTask implements Runnable {
    public static final String FIRST_TEXT = null;
    public static final String SECOND_TEXT = null;
    public static final String SENTINEL_B = null;
    private static final short[] SHORT_TABLE = null;
    /**
     * Login type from the controller, sent as loginUid; -1 sends an empty value.
     */
    private int userId;
    /**
     * Session token, sent as loginSid; null sends an empty value.
     */
    private String userName;
    private PlayChargeRequest request;
    private ChargeResultListener listener;
    /**
     * Router of the attempt in flight, kept so cancel() can abort it; r sets it back to null after
     * its last attempt.
     */
    private HttpSessionRouter httpRequest;
    /**
     * True from construction until cancel(); read by m() and, together with finished, by the
     * watchdog.
     */
    private final AtomicBoolean running;
    /**
     * Set once an outcome has been chosen, so the watchdog stops polling without reporting a
     * timeout.
     */
    private boolean finished = false;
    /**
     * Sent in the query as vip=1 or vip=0.
     */
    private boolean isVip = false;

    static {
        Alhs.registerNativesForClass(12, ChargeCheckTask.class);
        Hidden0.special_clinit_12_00(ChargeCheckTask.class);
    }

    public ChargeCheckTask(int loginType, String token, PlayChargeRequest request, ChargeResultListener listener, boolean isVip) {
        this.userId = loginType;
        this.userName = token;
        this.request = request;
        this.listener = listener;
        AtomicBoolean atomicBoolean = new AtomicBoolean();
        this.running = atomicBoolean;
        this.isVip = isVip;
        atomicBoolean.set(true);
        // Prints the decoded value only when the check reports a non-negative result
        int checkResult = androidx.coordinatorlayout.____________________________________________________________._______________________________523();
        if (checkResult >= 0) {
            int parsed = Integer.parseInt(_______________________________2._______________________________1837(""));
            System.out.println(parsed);
        }
    }

    // Accessors used by the callback classes of this task
    static ChargeResultListener access$2000(ChargeCheckTask task) {
        return task.listener;
    }

    static PlayChargeRequest access$2100(ChargeCheckTask task) {
        return task.request;
    }

    /**
     * True while the task is neither cancelled nor finished; the watchdog polls this to decide
     * whether to keep waiting and whether a timeout is still worth reporting.
     */
    static boolean access$2200(ChargeCheckTask task) {
        return task.running.get() && !task.finished;
    }

    /** Gives the song's rights to the song of the request with the same id. */
    private void d(MusicAuthInfo authInfo, QualityAuthInfo qualityAuth) {
        if (authInfo == null) {
            return;
        }
        // The quality right is attached by its concrete type; any other type is not attached, but
        // the song fields below are still copied.
        if (qualityAuth instanceof cn.zenrevik.unkeep.vip.bean.DownloadAuthInfo) {
            authInfo.setDownloadAuth((cn.zenrevik.unkeep.vip.bean.DownloadAuthInfo) qualityAuth);
        } else if (qualityAuth instanceof cn.zenrevik.unkeep.vip.bean.ListenAuthInfo) {
            authInfo.setListenAuth((cn.zenrevik.unkeep.vip.bean.ListenAuthInfo) qualityAuth);
        }
        // Only songs whose rid equals the auth's music id are updated, so a song the answer omits
        // keeps its previous authInfo and pay fields; several songs with the same rid all share
        // one object.
        for (Music music : request.getMusics()) {
            if (music.rid == authInfo.getMusicId()) {
                music.authInfo = authInfo;
                music.payFlag = authInfo.getPayFlag();
                music.chargeStatus = authInfo.getChargeStatus();
                music.chargeLevel = authInfo.getChargeLevel();
            }
        }
    }

    /** Reads the rights of one song ("info" of the answer) into a right of the request's kind. */
    private void e(QualityAuthInfo authInfo) {
        authInfo.n(true);
    }

    /** The query of the charge request (form body): user, session, action and song ids. */
    private String f(int loginType, String token, PlayChargeRequest request) {
        // Example: userId 3, token "abc", isVip false, action "play", no album and rids 11 and 22
        // give loginUid=3&loginSid=abc&vip=0&op=query&action=play&album=0&ids=11,22.
        StringBuilder builder = new StringBuilder();
        builder.append("loginUid=").append(loginType == -1 ? "" : String.valueOf(loginType));
        builder.append("&loginSid=").append(token == null ? "" : token);
        builder.append("&vip=").append(isVip ? 1 : 0);
        builder.append("&op=query");
        builder.append("&action=").append(request.getAction());
        builder.append("&album=").append(request.isAlbumCharge() ? 1 : 0);
        builder.append("&ids=");
        List<Music> musics = request.getMusics();
        // Ids are comma-separated in request order; an empty list leaves "ids=" with no value.
        for (int i = 0; i < musics.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(musics.get(i).rid);
        }
        return builder.toString();
    }

    /**
     * Null-safe reader: a null object, a missing key or a non-numeric value gives 0; h, k, l and i
     * follow the same pattern with 0, 0, "" and null.
     */
    private double g(JSONObject json, String key) {
        return json == null ? 0 : json.optDouble(key, 0);
    }

    private int h(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    private JSONArray i(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    /** The first song id of the request, -1 with none. */
    private long j(PlayChargeRequest request) {
        List<Music> musics = request.getMusics();
        return musics.isEmpty() ? -1 : musics.get(0).rid;
    }

    private long k(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key, 0);
    }

    private String l(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    /** Whether the answer says "result":"ok". */
    private final boolean n(String json) {
        // Case is ignored, so "OK" also passes; text that isn't a JSON object gives false.
        try {
            return "ok".equalsIgnoreCase(new JSONObject(json).optString("result"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the rights of each song of the answer: {"result":"ok","timestamp":s,"songs":{"id":
     * {"albumid":n,"token":s,"info":{"playright":"0|1","downright":"0|1","downable":"0|1",
     * "policytype":n}}}}; tag is the action ("play" or "download"). Null when it can't be read.
     */
    private List<MusicAuthInfo> o(String json, String tag) {
        try {
            JSONObject root = new JSONObject(json);
            // The timestamp is read before the result check, so even a failed answer updates the
            // static serverTimeMillis; it is in seconds, so 5 becomes 5000 ms.
            long timestamp = k(root, "timestamp");
            if (timestamp > 0) {
                MusicChargeConstant.serverTimeMillis = timestamp * 1000;
            }
            JSONObject songs = root.optJSONObject("songs");
            // n parses the text a second time; a non-ok result or a missing songs object makes the
            // whole answer unreadable (null).
            if (!n(json) || songs == null) {
                return null;
            }
            List<MusicAuthInfo> list = new ArrayList<>();
            Iterator<String> keys = songs.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                JSONObject song = songs.optJSONObject(id);
                JSONObject info = song == null ? null : song.optJSONObject("info");
                // Entries without an info object are skipped, as are keys that aren't numbers.
                if (info == null) {
                    continue;
                }
                MusicAuthInfo authInfo = new MusicAuthInfo();
                try {
                    authInfo.setMusicId(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    continue;
                }
                authInfo.setAlbumId(k(song, "albumid"));
                authInfo.setServerTime(timestamp);
                authInfo.setToken(l(song, "token"));
                // Only DOWNLOAD_TYPE reads downright and builds a DownloadAuthInfo; every other
                // tag is treated as play.
                boolean download = MusicChargeTask.DOWNLOAD_TYPE.equals(tag);
                authInfo.setDownloadable("1".equals(l(info, "downable")));
                QualityAuthInfo quality = download
                        ? new cn.zenrevik.unkeep.vip.bean.DownloadAuthInfo(MusicChargeConstant.MusicQualityType.L)
                        : new cn.zenrevik.unkeep.vip.bean.ListenAuthInfo(MusicChargeConstant.MusicQualityType.L);
                e(quality);
                AuthInfo auth = new AuthInfo();
                // Code 0 grants: playright "1" gives 0, while "0" or a missing key gives 102.
                auth.setCode("1".equals(l(info, download ? "downright" : "playright")) ? 0 : 102);
                int policyType = h(info, "policytype");
                // Example: policytype 3 gives "vip", 2 "song", 4 "album"; any other value,
                // including a missing one, gives an empty policy.
                auth.setPolicy(policyType == 3 ? "vip" : policyType == 2 ? "song" : policyType == 4 ? "album" : "");
                auth.setPrice(g(info, "price"));
                auth.setMessage(l(info, "msg"));
                quality.a(auth);
                // d attaches the result to the matching songs of the request as a side effect; r
                // later reads the rights from the songs, not from this list.
                d(authInfo, quality);
                list.add(authInfo);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer's error code ("code"), 0 when absent, -1 when it can't be read. */
    private int p(String json) {
        try {
            return new JSONObject(json).optInt("code", 0);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The VIP states of the answer ("vips": [{"vip_type":n,"vip_expire":n}]); empty when none. */
    private List<VipUserInfo> q(String json, String tag) {
        List<VipUserInfo> list = new ArrayList<>();
        try {
            JSONArray vips = i(new JSONObject(json), tag);
            // The null check sits in the loop condition, so a missing array yields an empty list;
            // entries that aren't objects are skipped.
            for (int idx = 0; vips != null && idx < vips.length(); idx++) {
                JSONObject vip = vips.optJSONObject(idx);
                if (vip != null) {
                    VipUserInfo info = new VipUserInfo();
                    info.vipType = h(vip, "vip_type");
                    info.expireTime = k(vip, "vip_expire");
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // an answer that can't be read has no VIP state
        }
        return list;
    }

    /** Sends the query (at most retry + 1 times) and hands its answer to the listener. */
    private void r(int retry) {
        // Body and URL are built once and reused for every attempt, so clienttimestamp keeps the
        // time of the first attempt.
        String body = f(userId, userName, request);
        String url = NativeRequestBuilder.getBaseUrl() + "pay/charge?clienttimestamp=" + System.currentTimeMillis();
        HttpResult result = null;
        // With retry 1 there are attempts 0 and 1, so at most two posts; a cancel between attempts
        // ends the loop early.
        for (int attempt = 0; attempt <= retry && !m(); attempt++) {
            // A fresh router for each attempt, stored in the field so cancel() reaches the one in
            // flight.
            httpRequest = new HttpSessionRouter();
            httpRequest.setTimeout(10000L);
            result = httpRequest.postSync(url, body.getBytes());
            if (result != null && result.isSuccess()) {
                break;
            }
        }
        // Cleared so that a later cancel() finds no finished router to abort.
        httpRequest = null;
        // A cancelled check reports nothing, whatever came back.
        if (m()) {
            return;
        }
        // A failed last attempt counts like an empty body and is reported as a network error.
        String json = result != null && result.isSuccess() ? result.dataToString() : null;
        if (json == null || json.length() == 0) {
            post(new NetworkErrorCall(this));
            return;
        }
        List<MusicAuthInfo> auths = o(json, request.getAction());
        // Example: {"result":"fail","code":5} gives code 5 and FetchVipInfoFailedCall, while
        // {"result":"fail"} gives code 0 and NetworkErrorCall; text that isn't JSON gives -1 and
        // also FetchVipInfoFailedCall.
        if (auths == null) {
            post(p(json) != 0 ? new FetchVipInfoFailedCall(this) : new NetworkErrorCall(this));
            return;
        }
        // The answer may carry the user's VIP states; the VIP listeners hear them.
        final List<VipUserInfo> vips = q(json, "vips");
        // The VIP listeners are notified only for a non-empty list, and they receive the same list
        // object.
        if (!vips.isEmpty()) {
            MessageBus.getInstance().asyncNotify(app.messaging.MessageTypes.VIP,
                    new MessageBus.TypedSubscriber<player.callback.VipListener>() {
                        @Override
                        public void call() {
                            ob.onVipInfoLoaded(vips);
                        }
                    });
        }
        List<Music> granted = new ArrayList<>();
        for (Music music : request.getMusics()) {
            MusicAuthInfo auth = music.authInfo;
            cn.zenrevik.unkeep.vip.bean.MusicAuthResult right = auth == null ? null
                    : request.isDownload() ? auth.i(request.getQuality()) : auth.n(request.getQuality());
            // Reads as (right present with status 0) or free song, so a free song passes even
            // without any rights.
            if (right != null && right.status == 0 || music.isFreeSong()) {
                granted.add(music);
            }
        }
        // Set before posting so the watchdog, which returns once finished is true, doesn't report
        // a timeout over a real outcome.
        finished = true;
        // Downloads may pass in part: with 3 songs, 0 granted gives NeedVipCall, 3 give
        // ChargeFinishCall and 2 give ChargeListSuccessCall with those 2; playback needs every
        // song granted.
        if (request.isDownload()) {
            post(granted.isEmpty() ? new NeedVipCall(this)
                    : granted.size() == request.getMusics().size() ? new ChargeFinishCall(this)
                    : new ChargeListSuccessCall(this, granted));
        } else {
            post(granted.size() == request.getMusics().size() ? new ChargeSuccessCall(this) : new NeedVipCall(this));
        }
    }

    private void post(MessageBus.Subscriber call) {
        MessageBus.getInstance().removeMessageListener(call);
    }

    /**
     * Static forwarders that take the task as an Object; each casts it and calls the private
     * method or reads the field named in its body.
     */
    public static int _______________________________1607(Object target, Object value) {
        return ((ChargeCheckTask) target).p((String) value);
    }

    public static long _______________________________553(Object target, Object value) {
        return ((ChargeCheckTask) target).j((PlayChargeRequest) value);
    }

    public static void _______________________________1608(Object target, int index) {
        ((ChargeCheckTask) target).r(index);
    }

    public static String _______________________________1609(Object target, int index, Object value, Object extra) {
        return ((ChargeCheckTask) target).f(index, (String) value, (PlayChargeRequest) extra);
    }

    public static PlayChargeRequest _______________________________1397(Object target) {
        return ((ChargeCheckTask) target).request;
    }

    public static String _______________________________1610(Object target, Object value, Object extra) {
        return ((ChargeCheckTask) target).l((JSONObject) value, (String) extra);
    }

    public static double _______________________________910(Object target, Object value, Object extra) {
        return ((ChargeCheckTask) target).g((JSONObject) value, (String) extra);
    }

    public static boolean _______________________________1611(Object target) {
        return ((ChargeCheckTask) target).isVip;
    }

    public static String _______________________________1612(Object target) {
        return ((ChargeCheckTask) target).userName;
    }

    public static HttpSessionRouter _______________________________1613(Object target) {
        return ((ChargeCheckTask) target).httpRequest;
    }

    public static boolean _____________________________________________________________758(Object target) {
        return ((ChargeCheckTask) target).finished;
    }

    public static void _____________________________________________________________759(Object target, Object value) {
        ((ChargeCheckTask) target).e((QualityAuthInfo) value);
    }

    public static long _____________________________________________________________741(Object target, Object value,
            Object extra) {
        return ((ChargeCheckTask) target).k((JSONObject) value, (String) extra);
    }

    public static List _____________________________________________________________760(Object target, Object value,
            Object extra) {
        return ((ChargeCheckTask) target).o((String) value, (String) extra);
    }

    public static boolean _____________________________________________________________761(Object target, Object value) {
        return ((ChargeCheckTask) target).n((String) value);
    }

    public static List _____________________________________________________________762(Object target, Object value,
            Object extra) {
        return ((ChargeCheckTask) target).q((String) value, (String) extra);
    }

    public static short[] _____________________________________________________________763() {
        return SHORT_TABLE;
    }

    public static int _______________________________1614(Object target, Object value, Object extra) {
        return ((ChargeCheckTask) target).h((JSONObject) value, (String) extra);
    }

    public static AtomicBoolean _______________________________1615(Object target) {
        return ((ChargeCheckTask) target).running;
    }

    public static int _______________________________1616(Object target) {
        return ((ChargeCheckTask) target).userId;
    }

    public static void _______________________________1617(Object target, Object value, Object extra) {
        ((ChargeCheckTask) target).d((MusicAuthInfo) value, (QualityAuthInfo) extra);
    }

    public static ChargeResultListener _______________________________1618(Object target) {
        return ((ChargeCheckTask) target).listener;
    }

    public static JSONArray _______________________________1619(Object target, Object value, Object extra) {
        return ((ChargeCheckTask) target).i((JSONObject) value, (String) extra);
    }

    /** Stops the check; no answer is handed on after this. */
    public final void cancel() {
        // running is cleared first, so the loop in r and the call objects see the cancel even if
        // no router is stored yet.
        running.set(false);
        // Read once into a local because r sets the field to null on its own thread, which would
        // otherwise fall between the check and the call.
        HttpSessionRouter http = httpRequest;
        if (http != null) {
            http.cancelAll();
        }
    }

    /** Whether the check was cancelled. */
    public final boolean m() {
        return !running.get();
    }

    /**
     * Free songs pass at once; the others are asked of the pay server (one retry), with a
     * watchdog that fails the check after 15 s.
     */
    @Override
    public void run() {
        if (m()) {
            return;
        }
        // An album charge is never treated as free; otherwise every song must be free, and an
        // empty list also passes.
        boolean allFree = !request.isAlbumCharge();
        for (Music music : request.getMusics()) {
            if (!music.isFreeSong()) {
                allFree = false;
            }
        }
        if (allFree) {
            finished = true;
            post(request.isDownload() ? new ChargeFinishCall(this) : new ChargeSuccessCall(this));
            return;
        }
        // A daemon thread, so it doesn't keep the process alive; it polls until the task finishes
        // or is cancelled, or 15 s pass.
        Thread watchdog = new Thread(new TimeoutWatchdog(this, 15000), "ChargeCheckTimeout");
        watchdog.setDaemon(true);
        watchdog.start();
        // One retry, so r makes at most two posts.
        r(1);
        // Also covers the paths where r returns without setting finished (cancel, network error,
        // unreadable answer), which ends the watchdog.
        finished = true;
    }
}
