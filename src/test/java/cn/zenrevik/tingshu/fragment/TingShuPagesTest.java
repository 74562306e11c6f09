/*
 * Robolectric tests that open the audiobook pages through the main activity's navigation
 * controller and check what their lists show once the content server has answered. `open` builds
 * the base arguments and navigates. `find` and `items` then locate the shown fragment and poll its
 * RecyclerView until it holds items. Several tests replace handlers in the map from `routes()` to
 * count, delay or fail requests. Each such test restores the saved handler in a `finally` block,
 * so a failing assertion never leaves later tests talking to an altered server.
 */
package cn.zenrevik.tingshu.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.BookSearchFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.SearchResultFragment;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.statistics.SourceType;
import contentserver.ContentServer;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.tab;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.text;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The audiobook pages, opened as the main screen opens them, filled from the content server. */
public class TingShuPagesTest extends ProgramTest {

    /**
     * The activity launched before each test; `open` navigates through its nav host and `find`
     * searches its fragment manager.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // A new activity for each test, so every test navigates from a fresh main screen rather
        // than from where the previous one stopped.
        main = (MainActivity) launch();
    }

    private void open(int action, Bundle args) {
        // Base arguments for every page opened here: a title and a root source type. `putAll` runs
        // after them, so a key in `args` with the same name replaces the base value.
        Bundle bundle = BaseFragment.buildArguments("听书", SourceType.makeSourceTypeWithRoot(null));
        bundle.putAll(args);
        main.navHostFragment.getNavController().navigate(action, bundle);
    }

    /** Opens the detail page of the book with this id, as a book card's tap does. */
    private BookBean openBook(long id) {
        // Only the id is set, so the detail page must fetch the book's name, description and
        // chapters from the server. The same object is returned so a test can change it and hand
        // it back to the page, as the description test does.
        BookBean book = new BookBean();
        book.mBookId = id;
        Bundle args = new Bundle();
        args.putParcelable("bookBean", book);
        open(R.id.action_mainFragment_to_tsAlbumDetailFragment, args);
        return book;
    }

    /**
     * Depth-first search that checks each fragment before its children, so a shown fragment of the
     * type is returned ahead of a shown descendant of that type. A fragment with no view or a
     * hidden view is skipped, but its child fragments are still searched. The result is null when
     * nothing matches.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The items that the first shown page of the type lists, once it lists any. */
    static List<Object> items(MainActivity main, Class<? extends Fragment> page, int listId) throws InterruptedException {
        List<Object> items = new ArrayList<>();
        // The list is filled inside the condition, but only on the attempt that finds a non-empty
        // adapter, so the items are never added twice. The boolean from `waitFor` is ignored here;
        // callers check the returned list instead.
        waitFor(() -> {
            Fragment fragment = find(main.getSupportFragmentManager(), page);
            RecyclerView list = fragment == null ? null : fragment.getView().findViewById(listId);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Assumes the list's adapter is a `BaseRecyclerAdapter`, which is the only way the
                // model objects are read back.
                items.add(((BaseRecyclerAdapter) list.getAdapter()).getItem(i));
            }
            return !items.isEmpty();
        }, 20000);
        return items;
    }

    private static List<String> names(List<Object> books) {
        List<String> names = new ArrayList<>();
        for (Object book : books) {
            // Every item must be a `BookBean` or a `ChapterBean`. Anything else fails the
            // `ChapterBean` cast.
            names.add(book instanceof BookBean ? ((BookBean) book).mName : ((ChapterBean) book).mName);
        }
        return names;
    }

    @Test
    public void classifyPageShowsTheCategoriesAndTheBooksOfTheFirst() throws Exception {
        open(R.id.action_mainFragment_to_tingShuClassifyFragment, new Bundle());
        List<Object> books = items(main, TingShuClassifyListChildDetailFragment.class, R.id.recycle);
        // The classify page's view pager has one page per category, and the test server provides
        // three.
        assertEquals(3, ((ViewPager) find(main.getSupportFragmentManager(), TingShuClassifyFragment.class).getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(List.of("The Lantern Keeper", "River of Stars"), names(books));
    }

    /** A category page whose view is made again while the page stays (as a host's detach and attach do) lists its tabs again. */
    @Test
    public void aCategoryPageWhoseViewIsMadeAgainListsItsTabsAgain() throws Exception {
        open(R.id.action_mainFragment_to_tingShuClassifyFragment, new Bundle());
        items(main, TingShuClassifyListChildDetailFragment.class, R.id.recycle);
        ClassifyListFragment page = find(main.getSupportFragmentManager(), ClassifyListFragment.class);
        // `commitNow` applies each transaction at once, so the detach destroys the view before the
        // attach builds a new one. `page` still refers to the same fragment instance, so
        // `page.getView()` below returns the rebuilt view.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        // Lets work that the new view posts run before its pager and slider are checked.
        idle(500);
        assertNotNull(((ViewPager) page.getView().findViewById(R.id.viewpager)).getAdapter());
        assertEquals(1, ((RecyclerView) page.getView().findViewById(R.id.sliderBar)).getAdapter().getItemCount());
    }

    @Test
    public void rankPageShowsTheBooksOfTheFirstTag() throws Exception {
        Bundle args = new Bundle();
        // Index 0 and tab id 0 select the first tag, whose books are then read from the shown
        // `TagListFragment`.
        args.putInt("index", 0);
        args.putInt("selecttabid", 0);
        open(R.id.action_tingShuAlbumDetailFragment_to_tsRankFragment, args);
        assertEquals(List.of("The Lantern Keeper", "The Old Capital"), names(items(main, TagListFragment.class, R.id.recycle_view)));
    }

    /** 电台, 有声读物's 更多, a book: its rank entry opens the rank page on the book's rank. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBooksRankEntryOpensTheRankPageOnItsRank() throws Exception {
        tab(main, R.id.fra_item_radio);
        ((RecyclerView) shown().findViewById(R.id.recycle_view)).scrollToPosition(2);
        View card = waitText("有声读物");
        // Climbs from the title up through its parents until an ancestor contains the card's 更多
        // button, so the tap goes to this card's button and not another card's.
        while (text(card, "更多") == null) {
            card = (View) card.getParent();
        }
        tap(text(card, "更多"));
        tap(waitText("River of Stars"));
        TextView rank = waitText("New 第1名");
        shot(main, "book_rank");
        tap(rank);
        assertTrue(page() instanceof TSRankFragment);
        ViewPager tags = page().getView().findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> tags.getAdapter() != null, 20000));
        // The book's rank is the second tag, so the rank page must open at pager index 1 rather
        // than the first tag.
        assertEquals(1, tags.getCurrentItem());
        assertTrue(waitText("Little Fox Stories") != null);
    }

    @Test
    public void searchFindsBooksByName() throws Exception {
        // The last path segment, "Lantern", is the search term.
        main.openUri(Uri.parse("content://cn.zenrevik.kwmusiccar.searchFragment/Lantern"));
        assertTrue(waitFor(() -> find(main.getSupportFragmentManager(), SearchResultFragment.class) != null, 20000));
        // The user turns to the books tab of the results.
        ((ViewPager) find(main.getSupportFragmentManager(), SearchResultFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        assertEquals(List.of("The Lantern Keeper"), names(items(main, BookSearchFragment.class, R.id.recycle)));
    }

    @Test
    public void albumPageListsTheChaptersOfTheBook() throws Exception {
        openBook(5001);
        // Book 5001 has four chapters on the test server.
        assertEquals(List.of("Chapter 1", "Chapter 2", "Chapter 3", "Chapter 4"),
                names(items(main, TingShuChapterListFragment.class, R.id.recycle_view)));
    }

    /** Opening a book's page asks the server for the book's charge once, not again when its tabs are built. */
    @Test
    public void aBooksPageAsksForItsChargeOnce() throws Exception {
        // The map is changed in place, so the handler put here is the one the server calls. The
        // original is kept so the wrapper can delegate to it and so `finally` can put it back.
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler charge = routes.get("/book/charge");
        AtomicInteger asked = new AtomicInteger();
        routes.put("/book/charge", request -> {
            asked.incrementAndGet();
            return charge.handle(request);
        });
        try {
            openBook(5001);
            items(main, TingShuChapterListFragment.class, R.id.recycle_view);
            // Waits up to two seconds for a second request. The expected outcome is that none
            // comes, so the boolean result is ignored and the count is checked after the route is
            // restored.
            waitFor(() -> asked.get() > 1, 2000);
        } finally {
            routes.put("/book/charge", charge);
        }
        assertEquals(1, asked.get());
    }

    /** The server lists one chapter a page; a load-more that fails, pulled again, lists the page that failed. */
    @Test
    public void aLoadMoreThatFailedLoadsItsPageWhenPulledAgain() throws Exception {
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler chapters = routes.get("/book/chapters");
        AtomicInteger asked = new AtomicInteger();
        routes.put("/book/chapters", request -> {
            // Forcing a page size of one before delegating makes each request return exactly one
            // chapter. Request 1 (the first load) gives Chapter 1, request 2 (the first load-more)
            // gets a 500, and request 3 must then return page 2, Chapter 2.
            request.params.put("rn", "1");
            return asked.incrementAndGet() == 2 ? new ContentServer.Reply(500, "text/plain", new byte[0]) : chapters.handle(request);
        });
        try {
            openBook(5001);
            items(main, TingShuChapterListFragment.class, R.id.recycle_view);
            TingShuChapterListFragment page = find(main.getSupportFragmentManager(), TingShuChapterListFragment.class);
            // The refresh layout keeps its listener in a private field. Reading it lets the test
            // call `onLoadMore` directly instead of simulating a drag.
            Field listener = CommonRefreshLayout.class.getDeclaredField("refreshListener");
            listener.setAccessible(true);
            RefreshListener pull = (RefreshListener) listener.get(page.getView().findViewById(R.id.refreshLayout));
            pull.onLoadMore();
            assertTrue(waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()), 20000));
            pull.onLoadMore();
            // The boolean result is ignored; the exact list is asserted after the route is
            // restored. That final `items` call only reads the adapter and does not fetch again.
            waitFor(() -> page.getView().<RecyclerView>findViewById(R.id.recycle_view).getAdapter().getItemCount() > 1, 5000);
        } finally {
            routes.put("/book/chapters", chapters);
        }
        assertEquals(List.of("Chapter 1", "Chapter 2"), names(items(main, TingShuChapterListFragment.class, R.id.recycle_view)));
    }

    /** The server refuses a free chapter's download; the book's charge, answered after the user left the page, still tells what is needed. */
    @Test
    public void aRefusedDownloadsChargeAnswerThatComesAfterThePageWasLeftIsToasted() throws Exception {
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler rights = routes.get("/book/chapter_charge");
        ContentServer.Handler charge = routes.get("/book/charge");
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch left = new CountDownLatch(1);
        try {
            openBook(5004);
            items(main, TingShuChapterListFragment.class, R.id.recycle_view);
            // Installed after the chapter list has loaded, so only the download request gets this
            // answer with an empty songs object.
            routes.put("/book/chapter_charge", request -> ContentServer.Reply.text("{\"songs\":{}}"));
            routes.put("/book/charge", request -> {
                asked.incrementAndGet();
                // Blocks the server's answer until the test has left the page, so the reply
                // arrives after the detail page is gone.
                left.await();
                return charge.handle(request);
            });
            TingShuChapterListFragmentTest.row(find(main.getSupportFragmentManager(), TingShuChapterListFragment.class).getView()
                    .findViewById(R.id.recycle_view), 0).findViewById(R.id.iv_download).performClick();
            assertTrue(waitFor(() -> asked.get() > 0, 20000));
            main.navHostFragment.getNavController().popBackStack();
            idle(500);
            left.countDown();
            assertTrue(waitFor(() -> "需要购买后收听".equals(ShadowToast.getTextOfLatestToast()), 20000));
        } finally {
            left.countDown();
            routes.put("/book/chapter_charge", rights);
            routes.put("/book/charge", charge);
        }
    }

    /** A book whose detail names no artist: the 更多 of its description shows the description. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDescriptionOfABookWithNoArtistOpens() throws Exception {
        BookBean book = openBook(5001);
        items(main, TingShuChapterListFragment.class, R.id.recycle_view);
        book.desc = "A keeper of a mountain lantern and the travellers it guides, night after night, through snow and rain and fog.";
        book.artistBeans = new ArrayList<>();
        // Feeds the modified book back in as if the server had returned it: with a long
        // description and an empty artist list.
        find(main.getSupportFragmentManager(), TingShuAlbumDetailFragment.class).onBookDetailLoaded(book);
        idle(500);
        tap(page().getView().findViewById(R.id.text_desc));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals(book.desc, message.getText().toString());
    }

    /** On a portrait screen the book pages open also from arguments that carry no book, and stay open at a logout. */
    @Test
    @Config(qualifiers = "w540dp-h960dp-port-mdpi")
    public void theBookPagesOpenWithoutABookOnAPortraitScreen() throws Exception {
        // Navigates by destination id with only the base arguments, so the page gets no
        // `bookBean`.
        open(R.id.tingShuDownloadAlbumDetailFragment, new Bundle());
        assertTrue(waitFor(() -> page() instanceof TingShuDownloadAlbumDetailFragment, 10000));
        open(R.id.tingShuAlbumDetailFragment, new Bundle());
        assertTrue(waitFor(() -> page() instanceof TingShuAlbumDetailFragment, 10000));
        // The page must still be the album detail after the logout and the idle that follows.
        UserInfoNative.logout();
        idle(500);
        assertTrue(page() instanceof TingShuAlbumDetailFragment);
    }

    /** The server fails the book's details and charge as the page opens; a tap on the error loads the page. */
    @Test
    public void aBooksPageThatFailedToLoadLoadsWhenItsErrorIsTapped() throws Exception {
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler album = routes.get("/book/album");
        ContentServer.Handler charge = routes.get("/book/charge");
        ContentServer.Handler failed = request -> new ContentServer.Reply(500, "text/plain", new byte[0]);
        // A one-element array, because the lambda cannot assign a local variable. It carries the
        // error view out of the wait so the test can tap it.
        View[] state = new View[1];
        routes.put("/book/album", failed);
        routes.put("/book/charge", failed);
        try {
            openBook(5001);
            assertTrue(waitFor(() -> {
                Fragment page = find(main.getSupportFragmentManager(), TingShuAlbumDetailFragment.class);
                state[0] = page == null ? null : page.getView().findViewById(R.id.layout_state);
                return state[0] != null && state[0].isShown();
            }, 20000));
        } finally {
            // Restored before the tap, so the retry that the tap starts reaches the normal
            // handlers and loads the four chapters.
            routes.put("/book/album", album);
            routes.put("/book/charge", charge);
        }
        tap(state[0]);
        assertEquals(List.of("Chapter 1", "Chapter 2", "Chapter 3", "Chapter 4"),
                names(items(main, TingShuChapterListFragment.class, R.id.recycle_view)));
    }

    @Test
    public void aBookMissingFromTheServerShowsTheServerError() throws Exception {
        // Id 9999 is not served by the test server, and the page is expected to show the server
        // error text in its `tv_name` view.
        openBook(9999);
        assertTrue(waitFor(() -> {
            Fragment page = find(main.getSupportFragmentManager(), TingShuAlbumDetailFragment.class);
            TextView state = page == null ? null : page.getView().findViewById(R.id.tv_name);
            return state != null && "服务器错误".contentEquals(state.getText());
        }, 20000));
    }
}
