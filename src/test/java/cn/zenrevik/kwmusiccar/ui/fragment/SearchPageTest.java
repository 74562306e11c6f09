/*
 * Covers the search page opened from the main screen's search icon, against the test content
 * server. Each test launches the program and gets the search field through openSearch, then sets
 * its text and fires the IME search action instead of typing and pressing a key. Results appear in
 * the fragment_content pane, whose pager holds the song, album, MV and audiobook tabs that
 * resultTab switches to; closeResult taps back out of that pane so the history list can be used.
 * Song plays are checked through playRefusedByVinCheck by the rid it reports.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.playRefusedByVinCheck;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.text;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The search page, opened from the main screen's search bar: hot words, suggestions, results. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchPageTest extends ProgramTest {

    /**
     * The tap opens the search page, so page() now gives that page and the field is looked up in
     * its view.
     */
    private static EditText openSearch() throws Exception {
        MainActivity main = (MainActivity) launch();
        tap(main.findViewById(R.id.iv_search));
        return page().requireView().findViewById(R.id.edit_search);
    }

    @Test
    public void typingSuggestsAndSearchingShowsSongsThatPlay() throws Exception {
        EditText edit = openSearch();
        // Before anything is typed the page already shows words such as "Quiet Keys".
        assertNotNull(waitText("Quiet Keys"));
        shot(page().requireActivity(), "search");
        // setText alone is enough for suggestions to show, without key events.
        edit.setText("rain");
        assertNotNull(waitText("City Rain"));
        shot(page().requireActivity(), "search_suggest");
        // IME_ACTION_SEARCH runs the field's editor action as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = page().requireView().findViewById(R.id.fragment_content);
        assertNotNull(waitText(results, "Night Train"));
        shot(page().requireActivity(), "search_result");
        // The songs tab's refresh layout must not still show its 正在加载 text once results are in.
        assertNull(text(resultTab(0).findViewById(R.id.refreshLayout), "正在加载"));
        TextView song = waitText(results, "City Rain");
        // Tapping a result asks for playback; the request stopped by the VIN check must carry rid
        // 1002.
        assertEquals(1002, playRefusedByVinCheck(() -> tap(song)).rid);
    }

    @Test
    public void anArtistFoundShowsItsCardAboveTheSongsWhichOpensTheArtistsPage() throws Exception {
        EditText edit = openSearch();
        edit.setText("harbour");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A matching artist gives a card labelled 歌手： with the artist's name.
        TextView card = waitText("歌手：The Harbour Lights");
        shot(page().requireActivity(), "search_direct");
        tap(card);
        assertTrue(page() instanceof ArtistMusicFragment);
        assertNotNull(waitText("Stone Steps"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyState() throws Exception {
        EditText edit = openSearch();
        edit.setText("zzzz");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word with no match shows the empty text 没有数据.
        assertNotNull(waitText("没有数据"));
    }

    /** The view of a tab of the search result (0 songs, 1 albums, 2 MVs, 3 audiobooks), shown. */
    private static View resultTab(int tab) throws Exception {
        // Waits up to 10 s for the result pane to contain its pager, then looks the pager up again
        // because the lambda keeps no value.
        assertTrue(waitFor(() -> page().requireView().findViewById(R.id.fragment_content).findViewById(R.id.viewpager) != null, 10000));
        ViewPager pager = page().requireView().findViewById(R.id.fragment_content).findViewById(R.id.viewpager);
        // Selects the tab and idles 500 ms so the tab's fragment has a view before requireView.
        pager.setCurrentItem(tab);
        idle(500);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).requireView();
    }

    @Test
    public void theResultTabsShowTheAlbumsAndBooksFoundAndNoMvs() throws Exception {
        EditText edit = openSearch();
        // "st" is expected to find an album and an audiobook but no MV.
        edit.setText("st");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View albums = resultTab(1);
        assertNotNull(waitText(albums, "Tide and Stone"));
        shot(page().requireActivity(), "search_albums");
        View mvs = resultTab(2);
        // The MV tab shows its empty text.
        assertNotNull(waitText(mvs, "没有数据"));
        View books = resultTab(3);
        assertNotNull(waitText(books, "River of Stars"));
        shot(page().requireActivity(), "search_books");
    }

    /** Taps back until the result pane is closed (the first tap closes the suggestions). */
    private static void closeResult() {
        View back = page().requireView().findViewById(R.id.tv_icon_back);
        // At most three taps, stopping as soon as the pane is no longer shown; after three the
        // method returns even if the pane still shows, and later lookups then fail.
        for (int i = 0; i < 3 && page().requireView().findViewById(R.id.fragment_content).isShown(); i++) {
            tap(back);
        }
    }

    @Test
    public void aSearchedWordStaysInTheHistoryWhichSearchesItAgainUntilCleared() throws Exception {
        EditText edit = openSearch();
        edit.setText("night");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(waitText("Night Train"));
        closeResult();
        View history = page().requireView().findViewById(R.id.rv_search_history);
        // Tapping the history entry runs the same search again.
        tap(waitText(history, "night"));
        assertNotNull(waitText("Night Train"));
        closeResult();
        tap(page().requireView().findViewById(R.id.img_clearhistory));
        // text looks once, without waiting, so the history must be cleared by the time the tap
        // returns.
        assertNull(text(history, "night"));
    }
}
