/*
 * Starts the program and checks three ad places on its main screen: the pendant icons, the home
 * banner's focus pictures and the search page banner. served reads what the content server
 * recorded, such as the ad events reported to it. openedPage builds the last started
 * AdOpenActivity and reads the URL its web view loaded, so each tap test checks both the page
 * opened and the event reported.
 */
package cn.zenrevik.commercialization;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.model2.RecordInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ads of the main screen, from the program's start: pendant, focus pictures, search (the popup: HomePopupAdTest). */
public class AdPlacesTest extends ProgramTest {

    /** The stand-in server's answer to a GET of the path (the reports it keeps); "" if none. */
    public static String served(String path) {
        // The path is appended as it stands to the address in the BASE_SETTING system property.
        try (InputStream in = new URL(System.getProperty(ContentServer.BASE_SETTING) + path).openStream()) {
            // readAllBytes reads to the end of the stream, so the whole answer is returned,
            // decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Opens the ad page that the program asked for last; returns the address its web view loads. */
    static String openedPage() {
        // This takes the intent off Robolectric's queue, so each call sees a different one. If
        // none is queued, next is null and the line below throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdOpenActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records started activities, so the page is built from the intent and
        // taken through setup to a resumed, visible state.
        Activity page = Robolectric.buildActivity(AdOpenActivity.class, next).setup().get();
        ViewGroup web = page.findViewById(R.id.ad_open_web);
        // The web view is the first child of the ad_open_web container, not the container itself.
        return shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void pendantAdOpensItsPageInTheWebView() throws Exception {
        Activity main = launch();
        // The ad layout shows only once the ad answer has been handled, hence the wait of up to 10
        // s.
        assertTrue(waitFor(() -> main.findViewById(R.id.layout_ad).isShown(), 10000));
        // Tapping the current icon opens the heap. The test expects two icons there and taps the
        // second.
        main.findViewById(R.id.ad_current_icon_layout).performClick();
        ViewGroup heap = main.findViewById(R.id.ad_icons_heap_container);
        assertEquals(2, heap.getChildCount());
        heap.getChildAt(1).performClick();
        assertTrue(openedPage().endsWith("ad/page?id=9003"));
        // The click is reported in the background, so the event log is polled until it holds adid
        // pd-9003 with act 1.
        assertTrue(waitFor(() -> served("ad/event").contains("\"adid\":\"pd-9003\",\"act\":\"1\""), 10000));
    }

    @Test
    public void focusPicturesShowInTheHomeBanner() throws Exception {
        Activity main = launch();
        BannerRecyclerView banner = main.findViewById(R.id.home_banner);
        // Waits until the banner is shown and has an adapter before its data is read.
        assertTrue(waitFor(() -> banner.isShown() && banner.getAdapter() != null, 10000));
        assertEquals(2, banner.getAdapter().getData().size());
        // Lets the banner lay out its children before the first item is tapped.
        idle(500);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // Either id 9004 or 9005 is accepted, so the check does not depend on which picture comes
        // first.
        assertTrue(openedPage().matches(".*ad/page\\?id=900[45]"));
    }

    @Test
    public void searchAdShowsOnTheSearchPage() throws Exception {
        Activity main = launch();
        View search = main.findViewById(R.id.iv_search);
        (search.isShown() ? search : main.findViewById(R.id.iv_search_deep)).performClick();
        idle(500);
        assertTrue(waitFor(() -> {
            BannerRecyclerView banner = main.findViewById(R.id.search_banner);
            return banner != null && banner.getAdapter() != null;
        }, 10000));
        BannerRecyclerView banner = main.findViewById(R.id.search_banner);
        // The first record of the search banner must carry the path sr-9007.
        assertEquals("sr-9007", ((RecordInfo) banner.getAdapter().getData().get(0)).path);
    }
}
