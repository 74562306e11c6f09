/*
 * Launches the program and checks the prefetch view model that the start runs. Its results flow's
 * replay cache receives the home song lists, and the home screen then shows a category title and a
 * list name. A second test makes a prefetch fail with the server stopped, then checks that the
 * home view model still gets the lists by fetching them again.
 */
package cn.zenrevik.mod.prefetch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.homerecommend.HomeRecommendViewModel;
import kotlin.Unit;

import static cn.zenrevik.open.inner.KwOpenApiImplTest.names;
import static cn.zenrevik.open.inner.KwOpenApiImplTest.withServerStopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page's song lists, fetched ahead by the prefetch view model that the start runs. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HttpPrefetchViewModelTest extends ProgramTest {

    /** The texts that the view shows, each in brackets. */
    private static String texts(View view) {
        // A hidden view adds nothing, and neither do its children, so the text is only what is
        // actually shown.
        if (!view.isShown()) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        // The loop runs only for view groups. Each child adds its texts in order, depth first,
        // e.g. "[On the road][Driving at Dawn]".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static HttpPrefetchViewModel prefetch() {
        // Uses the application as the store owner, so this returns the instance that the program's
        // own start stored there, not a new one.
        return new ViewModelProvider(KwApp.getInstance()).get(HttpPrefetchViewModel.class);
    }

    @Test
    public void theStartPrefetchesTheHomeSongListsOntoTheHomeScreen() throws Exception {
        Activity main = launch();
        HttpPrefetchViewModel prefetch = prefetch();
        assertTrue(prefetch.isRunning());
        assertTrue(waitFor(() -> !prefetch.getResults().getReplayCache().isEmpty(), 30000));
        ApiResult<KwList<SongListInfo>> result = prefetch.getResults().getReplayCache().get(0);
        assertEquals("[Driving at Dawn, Rainy Day, Piano Evenings, Folk and Fields]", names(result.getData().getItems()).toString());
        View screen = main.getWindow().getDecorView();
        // The wait's result is ignored. The assertion after it repeats the check with the screen's
        // texts as its message, so a failure shows what was on screen.
        waitFor(() -> texts(screen).contains("[On the road]") && texts(screen).contains("[Driving at Dawn]"), 30000);
        assertTrue(texts(screen), texts(screen).contains("[On the road]") && texts(screen).contains("[Driving at Dawn]"));
    }

    @Test
    public void aFailedPrefetchIsFetchedAgainForTheHomePage() throws Throwable {
        launch();
        HttpPrefetchViewModel prefetch = prefetch();
        withServerStopped(() -> {
            prefetch.prefetchHome();
            // Even a failed prefetch puts a result into the replay cache, here with code 2000.
            assertTrue(waitFor(() -> !prefetch.getResults().getReplayCache().isEmpty()
                    && prefetch.getResults().getReplayCache().get(0).getCode() == 2000, 30000));
        });
        AtomicReference<ApiResult<KwList<SongListInfo>>> home = new AtomicReference<>();
        // Runs with the server back. Code 0 and four items show that the home view model fetched
        // again instead of keeping the failed result.
        new HomeRecommendViewModel().obtainHomeData(false, r -> {
            home.set(r);
            return Unit.INSTANCE;
        });
        assertTrue(waitFor(() -> home.get() != null, 30000));
        assertEquals(0, home.get().getCode());
        assertEquals(4, home.get().getData().getItems().size());
    }
}
