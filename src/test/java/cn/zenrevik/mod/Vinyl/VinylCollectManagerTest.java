package cn.zenrevik.mod.Vinyl;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;

/** The vinyl collection is the signed-in user's: a guest's collect is refused before any request. */
public class VinylCollectManagerTest extends ProgramTest {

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
}
