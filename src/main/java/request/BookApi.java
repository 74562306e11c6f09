/*
 * Each call takes a request object from this package, whose getPath builds its URL, and a Callback
 * typed by the parsed answer, and it returns an ApiCall. Two calls take no request at all, and two
 * take a bare id string.
 */
package request;

import app.book.ApiCall;
import app.book.Callback;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ClassifyBean;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.SearchBookInfo;
import cn.zenrevik.bean.SubscribeListInfo;
import cn.zenrevik.bean.TSTagInfo;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.bean.online.ChapterListInfo;

import java.util.List;

/** The audiobook API: each call runs in the background and answers on the main thread. */
public interface BookApi {
    ApiCall getClassifyList(Callback<List<ClassifyBean>> callback);

    ApiCall getRankTagList(RankTagListRequest request, Callback<List<TSTagInfo>> callback);

    ApiCall getBookChargeInfo(BookChargeRequest request, Callback<BookChargeInfo> callback);

    ApiCall searchBook(SearchBookRequest request, Callback<SearchBookInfo> callback);

    ApiCall getNearChargeInfo(NearChargeInfoRequest request, Callback<ChapterListInfo> callback);

    ApiCall getSimilarAlbums(SimilarAlbumRequest request, Callback<KwList<BookBean>> callback);

    ApiCall getChapterList(ChapterListRequest request, Callback<ChapterListInfo> callback);

    ApiCall getClassifyContent(ClassifyContentRequest request, Callback<List<BookBean>> callback);

    /**
     * Only the id string is given here, not a request object; the answer comes back as a String.
     */
    ApiCall checkSubscribe(String id, Callback<String> callback);

    ApiCall getRankDataListByTag(RankDataListRequest request, Callback<KwList<BookBean>> callback);

    /**
     * The boolean chooses between subscribing and unsubscribing the book with this id.
     */
    ApiCall setSubscribeLike(String id, boolean subscribe, Callback<String> callback);

    ApiCall getAlbumDetail(AlbumDetailRequest request, Callback<BookBean> callback);

    /**
     * There are no arguments, so the caller cannot pass a type or a start and count window.
     */
    ApiCall getSubscribeListInfo(Callback<SubscribeListInfo> callback);
}
