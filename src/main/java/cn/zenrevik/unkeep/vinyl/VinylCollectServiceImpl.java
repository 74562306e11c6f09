/*
 * Runs each request as a network job in KwThreadPool and returns a VinylCollectResult handle at
 * once. Both requests go through get, which turns the server's text into a JSONObject or null, and
 * map the answer onto a QukuRequestState. The handle's listener is set before the job starts and
 * is read again when the answer is ready.
 */
package cn.zenrevik.unkeep.vinyl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.CollectedAlbumListParams;
import cn.zenrevik.open.ScreenUtils;
import cn.zenrevik.open.VinylCollectAction;
import cn.zenrevik.open.VinylCollectResult;

/**
 * Asks the content server (vinyl/collect, vinyl/collected on the base address) and answers on a
 * network thread through the handle's listener; a cancelled handle gets no answer.
 */
public class VinylCollectServiceImpl implements VinylCollectService {

    /**
     * Returns null when there is no base address, the answer is empty, or its text is not JSON;
     * both callers treat null as NET_UNAVAILABLE.
     */
    private static JSONObject get(String path) {
        String base = NativeRequestBuilder.getBaseUrl();
        if (base == null) {
            return null;
        }
        HttpSessionRouter router = new HttpSessionRouter();
        // Timeout in milliseconds, 15 seconds.
        router.setTimeout(15000L);
        String text = router.getStringWithCharset(base + path, "");
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public VinylCollectResult editAlbumCollect(final String albumId, final VinylCollectAction action, ScreenUtils callback) {
        final VinylCollectResult handle = new VinylCollectResult();
        // Set before the job is queued, so the job always finds a listener unless the handle is
        // cleared meanwhile.
        handle.setListener(callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                // The op is the action name lower-cased, so Check sends op=check.
                JSONObject answer = get("vinyl/collect?op=" + action.name().toLowerCase() + "&albumId=" + albumId);
                QukuRequestState state;
                String message;
                if (answer == null) {
                    state = QukuRequestState.NET_UNAVAILABLE;
                    message = "no answer";
                } else if (answer.optInt("code") != 200) {
                    state = QukuRequestState.FAILURE;
                    message = answer.optString("msg");
                } else if (action == VinylCollectAction.Check) {
                    // Only a Check reads the collected flag; a missing flag reads as false and
                    // gives VINYL_UNCOLLECTED.
                    state = answer.optBoolean("collected") ? QukuRequestState.VINYL_COLLECTED : QukuRequestState.VINYL_UNCOLLECTED;
                    message = answer.optString("msg");
                } else {
                    state = QukuRequestState.SUCCESS;
                    message = answer.optString("msg");
                }
                // The listener is fetched from the handle at answer time instead of keeping the
                // callback, so clearing it on the handle drops the answer.
                ScreenUtils listener = (ScreenUtils) handle.getListener();
                if (listener != null) {
                    listener.onCollectResult(state, message);
                }
            }
        });
        return handle;
    }

    @Override
    public VinylCollectResult fetchCollectedAlbumList(CollectedAlbumListParams callback) {
        final VinylCollectResult handle = new VinylCollectResult();
        handle.setListener(callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                JSONObject answer = get("vinyl/collected");
                List<VinylAlbumInfo> albums = null;
                // Defaults for a null answer: no list and NET_UNAVAILABLE.
                QukuRequestState state = QukuRequestState.NET_UNAVAILABLE;
                if (answer != null && answer.optInt("code") == 200) {
                    albums = new ArrayList<>();
                    JSONArray data = answer.optJSONArray("data");
                    // A missing data array leaves the list empty, which then gives EMPTY_DATA.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject json = data.optJSONObject(i);
                        // Entries that are not objects are skipped; missing fields become 0 or
                        // empty text.
                        if (json != null) {
                            VinylAlbumInfo album = new VinylAlbumInfo();
                            album.setAlbumId(json.optLong("id"));
                            album.setName(json.optString("name"));
                            album.setPic(json.optString("pic"));
                            albums.add(album);
                        }
                    }
                    // For example, data holding two objects gives SUCCESS with two albums, while
                    // [] gives EMPTY_DATA with an empty list rather than null.
                    state = albums.isEmpty() ? QukuRequestState.EMPTY_DATA : QukuRequestState.SUCCESS;
                } else if (answer != null) {
                    // A JSON answer whose code is not 200 gives FAILURE with a null list.
                    state = QukuRequestState.FAILURE;
                }
                CollectedAlbumListParams listener = (CollectedAlbumListParams) handle.getListener();
                if (listener != null) {
                    // Without JSON the message is "no answer", the same text editAlbumCollect
                    // uses.
                    listener.onAlbumList(state, answer != null ? answer.optString("msg") : "no answer", albums);
                }
            }
        });
        return handle;
    }
}
