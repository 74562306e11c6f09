/*
 * Checks the home tab, the first page after launch, against the test content server: song list
 * cards and their play buttons, a section's more page, the personal picks and the retry after a
 * network error. homeListRequests counts the HttpSession log lines that name /home/songlists, so
 * tests can tell how often the lists were fetched. Plays are checked by the rid that
 * playRefusedByVinCheck reports.
 */
package cn.zenrevik.kwmusiccar.ui.homerecommend;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.dailyrecommendsublist.DailyRecommendFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.RecommendFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.playRefusedByVinCheck;
import static cn.zenrevik.kwmusiccar.ui.Screens.run;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapIn;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static cn.zenrevik.open.inner.KwOpenApiImplTest.withServerStopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab, the first page of the main screen: the song lists by section. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRecommendTest extends ProgramTest {

    /** The home lists' requests that the program's network log shows. */
    private static long homeListRequests() {
        // Counts every HttpSession log message containing the path, so a request logged twice
        // counts twice.
        return ShadowLog.getLogsForTag("HttpSession").stream().filter(l -> l.msg.contains("/home/songlists")).count();
    }

    @Test
    public void aSongListCardsPlayButtonPlaysTheList() throws Exception {
        launch();
        assertNotNull(waitText("On the road"));
        assertNotNull(waitText("Driving at Dawn"));
        shot(page().requireActivity(), "home");
        // The card's play button must ask to play rid 1001, waited for up to 10 s.
        assertEquals(1001, playRefusedByVinCheck(() -> {
            tapIn("Driving at Dawn", R.id.iv_play1);
            run(10000);
        }).rid);
        // the lists came from the start's prefetch: one request, none of the page's own
        assertEquals(1, homeListRequests());
    }

    @Test
    public void aTapOnTheErrorFetchesTheListsAnew() throws Throwable {
        // The launch runs while the server is stopped, so the page shows 网络错误; the server answers
        // again after this block.
        withServerStopped(() -> {
            launch();
            assertNotNull(waitText("网络错误"));
        });
        // Counted before the tap, so the retry must add exactly one request.
        long before = homeListRequests();
        tap(waitText("网络错误"));
        assertNotNull(waitText("Driving at Dawn"));
        assertEquals(before + 1, homeListRequests());
        shot(page().requireActivity(), "home_retried");
    }

    @Test
    public void aSongListCardOpensItsSongs() throws Exception {
        launch();
        tap(waitText("Rainy Day"));
        assertTrue(page() instanceof SongListDetailFragment);
        assertNotNull(waitText("City Rain"));
        shot(page().requireActivity(), "songlist_detail");
    }

    @Test
    public void thePersonalPicksPlayAllTheDaysSongs() throws Exception {
        launch();
        // 个性推荐 opens the daily picks page.
        tap(waitText("个性推荐"));
        assertTrue(page() instanceof DailyRecommendFragment);
        assertNotNull(waitText("Quiet Keys"));
        shot(page().requireActivity(), "daily");
        // The play-all button must ask to play rid 1004.
        assertEquals(1004, playRefusedByVinCheck(() -> tapId(R.id.ll_play)).rid);
    }

    @Test
    public void aSectionsMoreListsAllItsSongLists() throws Exception {
        launch();
        // Tapping the section title opens its more page with all the section's lists.
        tap(waitText("On the road"));
        assertTrue(page() instanceof RecommendFragment);
        assertNotNull(waitText("Driving at Dawn"));
        shot(page().requireActivity(), "recommend_list");
        tap(waitText("Rainy Day"));
        assertTrue(page() instanceof SongListDetailFragment);
    }
}
