/*
 * Checks how a request made through fetchAlbumMusic ends in each abnormal case: an error answer, a
 * stopped server, a cancel before delivery, no network with an earlier answer cached, and a body
 * that is not JSON. The await helper returns the ApiResult the callback receives. The album id
 * chooses the answer: 999 gives a failure, while 301 and 302 answer with code 0.
 */
package cn.zenrevik.open.inner.runnable;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import app.cgi.AlbumListCgiProperties;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.inner.MusicOpenApi;

import static cn.zenrevik.open.inner.KwOpenApiImplTest.await;
import static cn.zenrevik.open.inner.KwOpenApiImplTest.withServerStopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** How an open API request ends when the server answers an error, is stopped, or the caller cancels. */
public class ApiRequestRunnableTest extends ProgramTest {
    private MusicOpenApi api;

    @Before
    public void start() throws Exception {
        launch();
        api = KwOpenSdk.getMusicApi();
    }

    /**
     * Builds an album that carries nothing but its id, written as a string.
     */
    private static AlbumInfo album(long id) {
        AlbumInfo album = new AlbumInfo();
        album.setId(String.valueOf(id));
        return album;
    }

    @Test
    public void anErrorAnswerReachesTheCallerAsAFailure() throws Exception {
        ApiResult<KwList<Music>> result = await(c -> api.fetchAlbumMusic(album(999), 0, 10, c));
        assertFalse(result.isOk());
        assertNull(result.getData());
    }

    @Test
    public void aStoppedServerIsAnHttpError() throws Throwable {
        AtomicReference<ApiResult<KwList<Music>>> result = new AtomicReference<>();
        // The result leaves the lambda through an AtomicReference because a captured local must be
        // effectively final; it is read only after withServerStopped returns.
        withServerStopped(() -> result.set(await(c -> api.fetchAlbumMusic(album(301), 0, 10, c))));
        assertEquals(2000, result.get().getCode());
        assertNull(result.get().getData());
    }

    @Test
    public void aCancelledRequestDeliversNothing() throws Exception {
        AtomicReference<ApiResult<KwList<Music>>> cancelled = new AtomicReference<>();
        // Only the cancelled request's callback would set this reference. Awaiting a second
        // request and then idling a further second gives the first request time to deliver, if it
        // were going to.
        api.fetchAlbumMusic(album(301), 0, 10, cancelled::set).cancel();
        ApiResult<KwList<Music>> next = await(c -> api.fetchAlbumMusic(album(302), 0, 10, c));
        assertEquals(0, next.getCode());
        idle(1000);
        assertNull(cancelled.get());
    }

    @Test
    public void offlineTheCachedAnswerIsDelivered() throws Throwable {
        // This online request fills the cache that the offline request below must answer from,
        // with the same number of songs.
        ApiResult<KwList<Music>> online = await(c -> api.fetchAlbumMusic(album(301), 0, 10, c));
        assertEquals(0, online.getCode());
        offline(() -> {
            ApiResult<KwList<Music>> offline = await(c -> api.fetchAlbumMusic(album(301), 0, 10, c));
            assertEquals(0, offline.getCode());
            assertEquals(online.getData().size(), offline.getData().size());
        });
    }

    @Test(expected = JSONException.class)
    public void aMalformedAnswerIsAParseError() throws Exception {
        // parseResponse is called directly, with null for the callback; bytes that are not JSON
        // must throw JSONException.
        new ApiRequestRunnable<KwList<Music>>(new AlbumListCgiProperties(), null).parseResponse("<html>".getBytes());
    }
}
