package cn.zenrevik.open.inner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The album fetcher of the in-process API, against the stand-in server's catalogue. */
public class AlbumFetcherImplTest extends ProgramTest {

    @Test
    public void anAlbumsSongsComeFromTheServer() throws Exception {
        launch();
        AlbumInfo album = new AlbumInfo();
        album.setId("301");
        AtomicReference<ApiResult<KwList<Music>>> result = new AtomicReference<>();
        new AlbumFetcherImpl().fetchAlbumSongs(album, result::set);
        assertTrue(waitFor(() -> result.get() != null, 20000));
        assertEquals(result.get().getMessage(), 0, result.get().getCode());
        List<String> names = new ArrayList<>();
        for (Music music : result.get().getData().getItems()) {
            names.add(music.name);
        }
        assertEquals(Arrays.asList("Morning Road", "City Rain", "Long Drive Home"), names);
    }
}
