/*
 * Runs each search call of the music open API against the launched program and checks what comes
 * back. Every call goes through the data helper, which hands the lambda a callback c and returns
 * what that call delivers, so each test reads as straight-line code. Results are rendered with
 * songs or names and compared as strings, which pins both the members and their order.
 */
package cn.zenrevik.open.inner;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.SearchDirectInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.open.KwOpenSdk;

import static cn.zenrevik.open.inner.KwOpenApiImplTest.data;
import static cn.zenrevik.open.inner.KwOpenApiImplTest.names;
import static cn.zenrevik.open.inner.KwOpenApiImplTest.songs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searches through the open API of the program as started, against the stand-in server's catalogue. */
public class SearchTest extends ProgramTest {
    private MusicOpenApi api;

    /**
     * launch runs first so that getMusicApi is asked for the API of the started program.
     */
    @Before
    public void start() throws Exception {
        launch();
        api = KwOpenSdk.getMusicApi();
    }

    @Test
    public void aKeywordFindsTheMatchingSongs() throws Exception {
        KwList<Music> found = data(c -> api.searchAll("rain", "", "", 0, 30, c));
        // Night Train is expected although its title lacks the keyword, so the match is not made
        // on song titles alone.
        assertEquals("[1002 City Rain / Lin Yue, 1007 Night Train / Chen Hao, 1010 Rain on the Road / The Harbour Lights]", songs(found.getItems()).toString());
    }

    @Test
    public void artistsAlbumsAndSongLists() throws Exception {
        KwList<ArtistInfo> artists = data(c -> api.searchArtists("harbour", 0, 30, c));
        assertEquals("[The Harbour Lights]", names(artists.getItems()).toString());
        KwList<AlbumInfo> albums = data(c -> api.searchAlbums("quiet", 0, 30, c));
        assertEquals("[Quiet Keys]", names(albums.getItems()).toString());
        KwList<SongListInfo> lists = data(c -> api.searchSongLists("piano", 0, 30, c));
        assertEquals("[Piano Evenings]", names(lists.getItems()).toString());
    }

    @Test
    public void suggestionsAndHotKeywords() throws Exception {
        List<String> words = data(c -> api.fetchSuggestions("night", c));
        assertEquals("[Night Train]", words.toString());
        List<SearchDirectInfo> direct = data(c -> api.fetchSearchSuggestions("chen", c));
        assertEquals("[Chen Hao]", names(direct).toString());
        // Exactly three keywords are expected, matching the count of 3 passed in.
        List<String> hot = data(c -> api.fetchHotKeywords(3, c));
        assertEquals("[Harbour Lights, Morning Road, Quiet Keys]", hot.toString());
    }

    @Test
    public void aKeywordWithNoMatchFindsNothing() throws Exception {
        KwList<Music> found = data(c -> api.searchAll("xylophone", "", "", 0, 30, c));
        // An unmatched keyword must give both an empty page of items and a total of zero; the two
        // are checked separately because the total comes from its own getter.
        assertTrue(found.getItems().isEmpty());
        assertEquals(0, found.getTotal());
    }
}
