/*
 * Asks a server whether the chapters of a charge task may be played or downloaded, and reports the
 * outcome to a VerifyListener on the main thread. run() posts a start notice, builds the request
 * URL in c(), fetches it with HttpURLConnection, and parses the answer in f(), which writes each
 * chapter's rights through e(). It then posts either a success or a failure task. The running flag
 * is shared with the posted tasks: cancel() clears it and d() reads it, so StartTask and
 * FailureTask can skip the listener. The static wrappers expose fields and private methods to
 * callers that pass Object.
 */
package cn.zenrevik.changtingkit.verify;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import androidx.core.content.res._______________________________2;

import app.session.StringDecoder;
import app.support.AppHelper;

import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.mod.setting.StringUtils;

import codec.ShortCodec;

import flow.FlowCounter;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.internal.______________________________;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.App2;
import app.message.MessageCenter;

import cn.zenrevik.base.util.NativeRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ChargeVerifier implements Runnable {
    public static final String LOG_TAG = null;
    /**
     * Read only through _______________________________1178, which turns null into an empty array.
     */
    private static final short[] SHORT_TABLE = null;
    private VerifyRequest request;
    private String sessionKey;
    private String signature;
    private VerifyListener listener;
    /**
     * Shared by the worker thread and the posted tasks; d() reports the check as cancelled
     * whenever this holds false.
     */
    private final AtomicBoolean running;

    static {
        Alhs.registerNativesForClass(6, ChargeVerifier.class);
        Hidden0.special_clinit_6_00(ChargeVerifier.class);
    }

    public ChargeVerifier(String sessionKey, String signature, VerifyRequest request, VerifyListener listener) {
        androidx.lifecycle.viewmodel.savedstate.______________________________._______________________________712(
                ShortCodec.decode(_______________________________1178(), 63, ______________________________._______________________________341 ^ 0xffffff6e, 1412),
                AppHelper.decodeXorChars(_______________________________1178(), 70, _______________________________2._______________________________34 ^ 0xffffff01, 1538));
        this.sessionKey = sessionKey;
        this.signature = signature;
        this.request = request;
        this.listener = listener;
        // A new AtomicBoolean starts false.
        this.running = new AtomicBoolean();
        StringDecoder.setAtomicFlag(this.running, true);
        int counter = FlowCounter.current();
        // State machine: leaves after at most one side branch
        int state = 1616;
        while (true) {
            state ^= 0x661;
            switch (state) {
                case 49: {
                    if (counter <= 0) {
                        state = 1709;
                        continue;
                    }
                    state = 1678;
                    continue;
                }
                case 14: {
                    state = 1678;
                    continue;
                }
                case 204: {
                    long parsedValue = Long.parseLong(StringUtils.decodeHexString(""));
                    System.out.println(parsedValue);
                    return;
                }
                case 239: {
                    return;
                }
                default:
                    continue;
            }
        }
    }

    /**
     * Used by the posted tasks to reach the request and the listener.
     */
    static VerifyRequest access$2000(ChargeVerifier verifier) {
        return verifier.request;
    }

    static VerifyListener access$2100(ChargeVerifier verifier) {
        return verifier.listener;
    }

    /** The charge check request of the task's chapters, for the user of the session. */
    private String c(String sessionKey, String signature, VerifyRequest request) {
        // Chapter ids are joined with commas, e.g. mRid 11 and 12 give "ids=11,12"; an empty list
        // gives an empty ids value.
        StringBuilder ids = new StringBuilder();
        long bookId = 0;
        for (ChapterBean chapter : request.task.getChapters()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(chapter.mRid);
            // Without a book, albumid comes from the last chapter, or stays 0 when there are no
            // chapters.
            bookId = chapter.mBookId;
        }
        // A book on the task takes precedence over the chapters' book id.
        if (request.task.book != null) {
            bookId = request.task.book.mBookId;
        }
        // A null session key or signature is sent as an empty value; only uid and sig are
        // URL-encoded.
        try {
            return NativeRequestBuilder.getBaseUrl() + "book/chapter_charge?ids=" + ids + "&albumid=" + bookId
                    + "&mode=" + request.task.mode
                    + "&uid=" + URLEncoder.encode(sessionKey == null ? "" : sessionKey, "UTF-8")
                    + "&sig=" + URLEncoder.encode(signature == null ? "" : signature, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected; a null URL would make
            // run() fail in its catch.
            return null;
        }
    }

    /** Sets a chapter's play and download rights from its entry of the answer. */
    private void e(ChapterBean chapter, JSONObject json) {
        // Both rights default to false when the entry has no "info" object.
        JSONObject info = json.optJSONObject("info");
        if (info == null) {
            chapter.canplay = false;
            chapter.candownload = false;
            return;
        }
        // optInt yields 0 for a missing key, so a right is granted only when both of its flags are
        // present and equal to 1.
        chapter.canplay = info.optInt("playable") == 1 && info.optInt("playright") == 1;
        chapter.candownload = info.optInt("downable") == 1 && info.optInt("downright") == 1;
    }

    /**
     * Reads the answer into the task's chapters; true when every chapter may be played (mode 0)
     * or downloaded (other modes).
     */
    private boolean f(String text, VerifyRequest request) {
        try {
            // The answer is expected to hold a "songs" object keyed by each chapter's mRid as a
            // string.
            JSONObject songs = new JSONObject(text).optJSONObject("songs");
            if (songs == null) {
                return false;
            }
            // Starts true, so an empty chapter list passes whenever "songs" exists.
            boolean allowed = true;
            for (ChapterBean chapter : request.task.getChapters()) {
                JSONObject entry = songs.optJSONObject(String.valueOf(chapter.mRid));
                if (entry == null) {
                    chapter.canplay = false;
                    chapter.candownload = false;
                } else {
                    e(chapter, entry);
                }
                // Every chapter is updated even after one fails. Example: mode 0, chapter A
                // playable and chapter B not, gives true & false = false.
                allowed &= request.task.mode == 0 ? chapter.canplay : chapter.candownload;
            }
            return allowed;
        } catch (JSONException ex) {
            // Malformed JSON counts as not allowed; chapters updated before the error keep their
            // new values.
            return false;
        }
    }

    /**
     * Object-typed wrappers cast their arguments; passing the wrong types throws
     * ClassCastException.
     */
    public static boolean _______________________________1173(Object first, Object second, Object third) {
        return ((ChargeVerifier) first).f((String) second, (VerifyRequest) third);
    }

    public static VerifyRequest _______________________________1174(Object target) {
        return ((ChargeVerifier) target).request;
    }

    public static AtomicBoolean _______________________________1175(Object target) {
        return ((ChargeVerifier) target).running;
    }

    public static String _______________________________1176(Object first, Object second, Object third, Object fourth) {
        return ((ChargeVerifier) first).c((String) second, (String) third, (VerifyRequest) fourth);
    }

    public static String _______________________________1177(Object target) {
        return ((ChargeVerifier) target).sessionKey;
    }

    public static short[] _______________________________1178() {
        return SHORT_TABLE == null ? new short[0] : SHORT_TABLE;
    }

    public static String _____________________________________________________________560(Object target) {
        return ((ChargeVerifier) target).signature;
    }

    public static VerifyListener _____________________________________________________________561(Object target) {
        return ((ChargeVerifier) target).listener;
    }

    public static void _______________________________1179(Object first, Object second, Object third) {
        ((ChargeVerifier) first).e((ChapterBean) second, (JSONObject) third);
    }

    /** Whether the check was cancelled (then its answer is dropped). */
    public final boolean d() {
        // True after cancel(), and also whenever running was never set true.
        return !running.get();
    }

    public void cancel() {
        // Only clears the flag; a request already in progress continues, and StartTask and
        // FailureTask then skip the listener.
        running.set(false);
    }

    /** Asks the server for the chapters' rights and tells the listener, on the main thread. */
    @Override
    public void run() {
        // Posted before the network call, so onStart is queued ahead of the outcome on the same
        // main handler.
        post(new StartTask(this));
        // A null URL makes new URL throw MalformedURLException, an IOException, which ends in
        // FailureTask.
        String url = c(sessionKey, signature, request);
        String text = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each limit is 10 seconds, so a stalled server fails the check instead of blocking
            // this thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 leaves text null and leads to failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // Copies the whole body in 4096-byte chunks until read returns -1.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException | RuntimeException ex) {
            // Network errors and runtime errors such as a bad URL are turned into a failure
            // result.
            text = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Short-circuit keeps f from running on a missing answer.
        if (text != null && f(text, request)) {
            post(new VerifySuccessTask(this));
        } else {
            post(new FailureTask(this));
        }
    }

    private static void post(final MessageCenter.Listener task) {
        // Wraps the task so that its call() runs on the main thread, whichever thread run() is on.
        App2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                task.call();
            }
        });
    }
}
