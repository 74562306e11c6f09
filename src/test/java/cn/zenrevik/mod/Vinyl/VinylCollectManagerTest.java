package cn.zenrevik.mod.Vinyl;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.messaging.MessageBus;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import contentserver.ContentServer;

import static cn.zenrevik.unkeep.mod.userinfo.UserInfoManagerTest.npLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The vinyl collection is the signed-in user's: a guest's collect is refused before any request. */
public class VinylCollectManagerTest extends ProgramTest {

    private static VinylAlbumInfo album(long id) {
        VinylAlbumInfo album = new VinylAlbumInfo();
        album.setAlbumId(id);
        return album;
    }

    @Test
    public void aGuestCannotCollectAnAlbum() throws Exception {
        launch();
        VinylAlbumInfo album = new VinylAlbumInfo();
        album.setAlbumId(501);
        AtomicInteger result = new AtomicInteger();
        VinylCollectManager.getInstance().toggleCollection(album, result::set);
        idle(500);
        assertEquals(1, result.get());
    }

    /** The server takes a removal of an album the local list lacks, or an addition of one it has: the caller hears it. */
    @Test
    public void anEditTheLocalListAlreadyShowsIsAnswered() throws Exception {
        launch();
        VinylAlbumInfo listed = album(502);
        AtomicInteger removed = new AtomicInteger();
        AtomicInteger added = new AtomicInteger();
        VinylCollectManager.getInstance().getAlbums().add(listed);
        // the content server's stand-in has no collect request kind: the test adds one
        routes().put("/vinyl/collect", request -> ContentServer.Reply.text("{\"code\":200}"));
        try {
            VinylCollectManager.getInstance().removeFromCollection(album(503), removed::set);
            VinylCollectManager.getInstance().addToCollection(listed, added::set);
            waitFor(() -> removed.get() != 0 && added.get() != 0, 5000);
        } finally {
            routes().remove("/vinyl/collect");
            VinylCollectManager.getInstance().getAlbums().remove(listed);
        }
        assertEquals(6, removed.get());
        assertEquals(5, added.get());
    }

    /** An edit the server does not take is answered as an error (7) and leaves the local list as it was. */
    @Test
    public void anEditTheServerDoesNotTakeIsAnError() throws Exception {
        launch();
        VinylAlbumInfo listed = album(504);
        VinylAlbumInfo unlisted = album(505);
        AtomicInteger removed = new AtomicInteger();
        AtomicInteger added = new AtomicInteger();
        VinylCollectManager.getInstance().getAlbums().add(listed);
        try {
            VinylCollectManager.getInstance().removeFromCollection(listed, removed::set);
            VinylCollectManager.getInstance().addToCollection(unlisted, added::set);
            waitFor(() -> removed.get() != 0 && added.get() != 0, 20000);
            assertTrue(VinylCollectManager.getInstance().getAlbums().contains(listed));
            assertFalse(VinylCollectManager.getInstance().getAlbums().contains(unlisted));
        } finally {
            VinylCollectManager.getInstance().getAlbums().remove(listed);
            VinylCollectManager.getInstance().getAlbums().remove(unlisted);
        }
        assertEquals(7, removed.get());
        assertEquals(7, added.get());
    }

    /** Until the collected list has loaded, the server's check decides: toggling a collected album removes it. */
    @Test
    public void aCollectedAlbumIsRemovedBeforeTheListHasLoaded() throws Exception {
        launch();
        npLogin(new UserInfo());
        VinylCollectManager.getInstance().reset();
        List<String> sent = new CopyOnWriteArrayList<>();
        AtomicInteger result = new AtomicInteger();
        ContentServer.Handler collected = routes().put("/vinyl/collected", request -> ContentServer.Reply.text("{\"code\":500}"));
        routes().put("/vinyl/collect", request -> {
            sent.add(request.param("op", ""));
            return ContentServer.Reply.text("{\"code\":200,\"collected\":true}");
        });
        try {
            VinylCollectManager.getInstance().toggleCollection(album(506), result::set);
            waitFor(() -> result.get() != 0, 5000);
        } finally {
            routes().remove("/vinyl/collect");
            routes().put("/vinyl/collected", collected);
            UserInfoNative.clearUserInfo();
        }
        assertEquals("[check, del]", sent.toString());
        assertEquals(6, result.get());
    }

    /** A logout (reset) empties the collected list and tells its listeners, which show nothing collected. */
    @Test
    public void aResetTellsTheListenersTheListIsEmptied() throws Exception {
        launch();
        AtomicInteger refreshed = new AtomicInteger();
        VinylRefreshListener listener = refreshed::incrementAndGet;
        VinylCollectManager.getInstance().getAlbums().add(album(507));
        MessageBus.getInstance().attach(VinylCollectManager.refreshTag, listener);
        try {
            VinylCollectManager.getInstance().reset();
            idle(200);
        } finally {
            MessageBus.getInstance().detach(VinylCollectManager.refreshTag, listener);
        }
        assertTrue(VinylCollectManager.getInstance().getAlbums().isEmpty());
        assertEquals(1, refreshed.get());
    }
}
