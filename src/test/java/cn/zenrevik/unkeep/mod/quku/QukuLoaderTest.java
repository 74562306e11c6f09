/*
 * Tests QukuLoader's online list requests through QukuApi against the test server, after launch()
 * has started the program before each test. Each request goes through load(), which waits for the
 * first non-LOADING state and keeps it in state, with the callback's root info in root. names()
 * then reads item names from root's first section. The cases cover a hot sections list and one of
 * its lists, a category, an id with no result, an answer that is not the expected format, and a
 * stopped server.
 */
package cn.zenrevik.unkeep.mod.quku;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.QukuApi;

import static cn.zenrevik.open.inner.KwOpenApiImplTest.withServerStopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The online lists that QukuLoader fetches as signed, zlib-compressed XML, from the program as started. */
public class QukuLoaderTest extends ProgramTest {
    /**
     * Both fields are overwritten by each load() call. On any non-success end, root holds whatever
     * the callback passed, and the tests expect null.
     */
    private QukuRequestState state;
    private OnlineRootInfo root;

    @Before
    public void start() throws Exception {
        launch();
    }

    /** Runs one quku request and waits for its end (the states after LOADING). */
    private void load(Consumer<QukuApi.Callback> request) throws Exception {
        // LOADING callbacks are skipped. The first other state is kept, and a later callback would
        // overwrite it.
        AtomicReference<QukuRequestState> end = new AtomicReference<>();
        request.accept((s, message, rootInfo) -> {
            if (s != QukuRequestState.LOADING) {
                root = rootInfo;
                end.set(s);
            }
        });
        // The wait gives up after 30 s and fails the test as "no answer" rather than leaving state
        // null.
        assertTrue("no answer", waitFor(() -> end.get() != null, 30000));
        state = end.get();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // This needs a successful load: on an empty or failed result root is null and this throws.
        for (BaseQukuItem item : root.getFirstSection().getItems()) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * The id is set on the given object, which is then returned, so a typed list can be built
     * inline inside a request lambda.
     */
    private static BaseQukuItemList list(BaseQukuItemList list, String id) {
        list.setId(id);
        return list;
    }

    @Test
    public void hotSongListsAndTheirSongs() throws Exception {
        load(c -> QukuApi.fetchSections(0, 30, c));
        assertEquals(QukuRequestState.SUCCESS, state);
        assertEquals("[Driving at Dawn, Rainy Day, Piano Evenings, Folk and Fields]", names().toString());
        // The first hot item is fetched by its own id, and its songs replace root for the second
        // names() check.
        BaseQukuItemList first = (BaseQukuItemList) root.getFirstSection().getItems().get(0);
        load(c -> QukuApi.fetchItemList(first, 0, 30, c));
        assertEquals(QukuRequestState.SUCCESS, state);
        assertEquals("[Morning Road, Long Drive Home, Harbour Lights, Rain on the Road, Northern Fields]", names().toString());
    }

    @Test
    public void aCategorysSongLists() throws Exception {
        // A CategoryListInfo with id 602 yields the one song list the server files under that
        // category.
        load(c -> QukuApi.fetchItemList(list(new CategoryListInfo(), "602"), 0, 30, c));
        assertEquals(QukuRequestState.SUCCESS, state);
        assertEquals("[Piano Evenings]", names().toString());
    }

    @Test
    public void aListWithNoResultIsEmptyData() throws Exception {
        // Id 999 has no result on the server. That ends in EMPTY_DATA with a null root, not in
        // SUCCESS with an empty section.
        load(c -> QukuApi.fetchItemList(list(new BaseQukuItemList(), "999"), 0, 30, c));
        assertEquals(QukuRequestState.EMPTY_DATA, state);
        assertNull(root);
    }

    @Test
    public void anAnswerThatIsNotSignedXmlIsAParseError() throws Exception {
        QukuRequest request = QukuRequest.create(0, "", OnlineType.LIBRARY_SUBLIST);
        // The URL points at an endpoint that answers in a different format from what QukuLoader
        // parses, which makes parsing fail.
        String json = NativeRequestBuilder.getBaseUrl() + "music/hot";
        // The loader's callback takes (state, root, message). This adapter reorders the arguments
        // into QukuApi's (state, message, root), so load() can be reused.
        load(c -> QukuLoader.startLoad(new QukuLoader.Builder().setUrl(json).setRequest(request), (s, r, m) -> c.onResult(s, m, r)));
        assertEquals(QukuRequestState.DATA_PARSE_ERROR, state);
        assertNull(root);
    }

    @Test
    public void aStoppedServerIsAnHttpError() throws Throwable {
        // While the server is stopped, the request cannot connect at all, and that is reported as
        // HTTP_ERROR.
        withServerStopped(() -> load(c -> QukuApi.fetchSections(0, 30, c)));
        assertEquals(QukuRequestState.HTTP_ERROR, state);
        assertNull(root);
    }
}
