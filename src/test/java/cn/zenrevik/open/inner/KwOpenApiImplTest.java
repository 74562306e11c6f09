/*
 * Checks each content request of the open music API against the content server's catalogue after a
 * full launch. It also offers static helpers that other tests use. await turns one callback
 * request into its result, and data also insists on code 0. withServerStopped runs code with the
 * server down. names and songs flatten results into strings for one-line comparison. Each request
 * is a function from a callback to an OpenRequest, so a test passes a method reference or lambda
 * and the helper supplies the callback.
 */
package cn.zenrevik.open.inner;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.ArtistTypeV2;
import cn.zenrevik.open.base.FetchSongListType;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.base.SortArtistAlbumType;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The online content jobs (the home song lists: HttpPrefetchViewModelTest), through the open API of the program as started, against the stand-in server's catalogue. */
public class KwOpenApiImplTest extends ProgramTest {
    /**
     * Set in start after launch, so every test uses the API of the started program.
     */
    private MusicOpenApi api;

    @Before
    public void start() throws Exception {
        launch();
        api = KwOpenSdk.getMusicApi();
    }

    /** Runs one request of the open API and waits for its answer on the main thread. */
    public static <T> ApiResult<T> await(Function<KwResultCallback<T>, OpenRequest> request) throws Exception {
        // The callback only stores the answer, and waitFor polls for up to 30 seconds. A timeout
        // fails with "no answer".
        AtomicReference<ApiResult<T>> result = new AtomicReference<>();
        request.apply(result::set);
        assertTrue("no answer", waitFor(() -> result.get() != null, 30000));
        return result.get();
    }

    /** Runs the action with the content server stopped (the base setting names its dead address), then starts it again. */
    public static void withServerStopped(ThrowingRunnable action) throws Throwable {
        // start(0) hands back the server's base URL. Once the server stops, nothing answers at
        // that address, and the base setting is pointed there so requests made in action fail.
        String stopped = ContentServer.start(0).baseUrl();
        ContentServer.stop();
        System.setProperty(ContentServer.BASE_SETTING, stopped);
        try {
            action.run();
        } finally {
            // Runs whether or not action throws, so later tests have the server back.
            ContentServer.start(0);
        }
    }

    /** The data of a successful answer. */
    public static <T> T data(Function<KwResultCallback<T>, OpenRequest> request) throws Exception {
        ApiResult<T> result = await(request);
        // The answer's message is the assertion's text, so a failed request shows why.
        assertEquals(result.getMessage(), 0, result.getCode());
        return result.getData();
    }

    public static List<String> names(List<? extends BaseQukuItem> items) {
        List<String> names = new ArrayList<>();
        for (BaseQukuItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    public static List<String> songs(List<Music> items) {
        List<String> names = new ArrayList<>();
        for (Music music : items) {
            // Each song becomes "rid name / artist", e.g. "1002 City Rain / Lin Yue", so a whole
            // list compares as one string.
            names.add(music.rid + " " + music.name + " / " + music.artist);
        }
        return names;
    }

    @Test
    public void songListCategories() throws Exception {
        List<KwList<CategoryListInfo>> groups = data(api::fetchCategoryLists);
        assertEquals("[On the road, Relax]", names(groups.get(0).getItems()).toString());
    }

    @Test
    public void billboardsAndTheirSongs() throws Exception {
        // Offset 0, count 10. The first group's first billboard is then asked for only its first
        // three songs, while getTotal still reports 10.
        List<BillboardInfoV2> groups = data(c -> api.fetchBillboards(0, 10, c));
        BillboardInfo top = groups.get(0).getBillboards().get(0);
        assertEquals("Top Songs", top.getName());
        KwList<Music> songs = data(c -> api.fetchBillboardMusic(top, 0, 3, c));
        assertEquals("[1004 Harbour Lights / The Harbour Lights, 1001 Morning Road / Lin Yue, 1006 Quiet Keys / Chen Hao]",
                songs(songs.getItems()).toString());
        assertEquals(10, songs.getTotal());
    }

    @Test
    public void songListsAndTheirSongs() throws Exception {
        KwList<SongListInfo> lists = data(c -> api.fetchSongListsByType(FetchSongListType.Hot, 0, 10, c));
        assertEquals("[Driving at Dawn, Piano Evenings]", names(lists.getItems()).toString());
        SongListInfo info = data(c -> api.fetchSongListById(403, c));
        assertEquals("Piano Evenings", info.getName());
        // values()[0] takes the enum's first constant, whichever it is; the same is done for the
        // artist type and the sort order below.
        KwList<Music> songs = data(c -> api.fetchPlaylistSongs(403, 0, 10, FetchSongLitMusicType.values()[0], c));
        assertEquals("[1006 Quiet Keys / Chen Hao, 1007 Night Train / Chen Hao]", songs(songs.getItems()).toString());
    }

    @Test
    public void artistsAndTheirSongs() throws Exception {
        List<String> categories = new ArrayList<>();
        data(api::fetchArtistCategories).getItems().forEach(c -> categories.add(c.getName()));
        assertEquals("[Male singers, Bands, Female singers]", categories.toString());
        KwList<ArtistInfo> artists = data(c -> api.fetchArtistsByType(ArtistTypeV2.values()[0], "", 0, 10, c));
        ArtistInfo artist = artists.getItems().get(0);
        assertEquals("Lin Yue", artist.getName());
        KwList<Music> songs = data(c -> api.fetchArtistMusic(artist, SortArtistAlbumType.values()[0], 0, 10, c));
        assertEquals("[1001 Morning Road / Lin Yue, 1002 City Rain / Lin Yue, 1003 Long Drive Home / Lin Yue]",
                songs(songs.getItems()).toString());
    }

    @Test
    public void albumsAndTheirSongs() throws Exception {
        AlbumInfo album = data(c -> api.fetchAlbumInfo(302, c));
        assertEquals("Tide and Stone", album.getName());
        assertEquals("The Harbour Lights", album.getArtistName());
        KwList<Music> songs = data(c -> api.fetchAlbumMusic(album, 0, 10, c));
        assertEquals("[1004 Harbour Lights / The Harbour Lights, 1005 Stone Steps / The Harbour Lights, 1010 Rain on the Road / The Harbour Lights]",
                songs(songs.getItems()).toString());
    }

    @Test
    public void radioAndHiResZones() throws Exception {
        List<RadioInfo> radios = data(c -> api.fetchRadioList(0, 10, c));
        assertEquals("[Road Radio, Calm Radio]", names(radios).toString());
        assertEquals("HiRes", data(api::fetchHiResZones).get(0).getTitle());
    }

    @Test
    public void songsById() throws Exception {
        // The songs come back in the order the ids were asked, 1009 before 1002.
        List<Music> songs = data(c -> api.fetchMusicByIds(new long[]{1009, 1002}, c));
        assertEquals("[1009 River Song / Nora Vale, 1002 City Rain / Lin Yue]", songs(songs).toString());
        // The lambda's declared callback type fixes T as Music for data, so the single-song answer
        // can be read directly.
        assertEquals("Night Train", data((KwResultCallback<Music> c) -> api.fetchMusicById(1007, c)).name);
    }
}
