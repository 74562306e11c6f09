/*
 * Static forwarding layer for book requests. Every method first tests one bit of
 * SwordSwitches.switches1. When that bit is set and SwordProxy reports the call as supported, it
 * returns the proxy's result cast to ApiCall. Otherwise it hands the arguments to the shared
 * request.BookApi instance, first building a request object where the caller passes plain values.
 * A null switch array skips the proxy entirely, and results are delivered through the Callback.
 */
package app.book;

import request.AlbumDetailRequest;
import request.BookChargeRequest;
import request.NearChargeInfoRequest;
import request.ChapterListRequest;
import request.ClassifyContentRequest;
import request.RankDataListRequest;
import request.RankTagListRequest;
import request.SearchBookRequest;
import request.SimilarAlbumRequest;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ClassifyBean;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.SearchBookInfo;
import cn.zenrevik.bean.SubscribeListInfo;
import cn.zenrevik.bean.TSTagInfo;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.bean.online.ChapterListInfo;

import cn.zenrevik.changtingkit.api.imp.BookApiImpl;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class BookApi {
    /**
     * One BookApiImpl is created when the class loads and shared by every method here, so all
     * requests go through the same instance.
     */
    private static request.BookApi bookApi = new BookApiImpl();

    public static ApiCall fetchClassifies(Callback<List<ClassifyBean>> callback) {
        byte[] bArr = SwordSwitches.switches1;
        // The shift-and-mask isolates one bit: a byte of 4 (binary 100) gives ((4 >> 2) & 1) = 1
        // and enters the proxy, while 3 gives 0 and falls through to the direct call. The bArr !=
        // null test must come first, because indexing a null array would throw.
        if (bArr != null && ((bArr[1425] >> 2) & 1) > 0) {
            // The callback is the only argument and the receiver is null because the method is
            // static; each method passes its own distinct number to the proxy.
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(callback, null, 11403);
            if (proxyResult.isSupported) {
                // When the proxy handles the call, the implementation below is not reached.
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.getClassifyList(callback);
    }

    public static ApiCall fetchChapters(ChapterListRequest req, Callback<ChapterListInfo> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1425] >> 0) & 1) > 0) {
            // Arguments are boxed into an array in the same order as the parameters.
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{req, callback}, null, 11401);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.getChapterList(req, callback);
    }

    public static ApiCall fetchCharge(BookChargeRequest req, Callback<BookChargeInfo> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1427] >> 3) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{req, callback}, null, 11420);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.getBookChargeInfo(req, callback);
    }

    public static ApiCall fetchBookList(ClassifyContentRequest req, Callback<List<BookBean>> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1425] >> 5) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{req, callback}, null, 11406);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.getClassifyContent(req, callback);
    }

    public static ApiCall fetchChapterDetail(NearChargeInfoRequest req, Callback<ChapterListInfo> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1428] >> 3) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{req, callback}, null, 11428);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.getNearChargeInfo(req, callback);
    }

    public static ApiCall fetchSubscribeList(Callback<SubscribeListInfo> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1428] >> 1) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(callback, null, 11426);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.getSubscribeListInfo(callback);
    }

    public static ApiCall fetchBookById(long bookId, Callback<BookBean> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1429] >> 3) & 1) > 0) {
            // bookId is autoboxed to a Long for the argument array.
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{bookId, callback}, null, 11436);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        // The request carries only the id; no other field is set here before the call.
        AlbumDetailRequest req = new AlbumDetailRequest();
        req.setId(bookId);
        return bookApi.getAlbumDetail(req, callback);
    }

    public static ApiCall fetchBookPage(int tagId,
                                        int idType,
                                        int page,
                                        int pageSize,
                                        Callback<KwList<BookBean>> callback) {
        byte[] bArr = SwordSwitches.switches1;
        // This method and fetchBooksByCategory test bits 1 and 2 of the same byte, so one switch
        // byte can route several methods independently.
        if (bArr != null && ((bArr[1429] >> 1) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(
                    new Object[]{tagId, idType, page, pageSize, callback}, null, 11434);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        // The fields cross over: tagId goes into the category id and idType into the tag id. So
        // fetchBookPage(7, 2, 1, 20, cb) sends categoryId 7, tagId 2, page 1 and pageSize 20. Keep
        // this mapping when changing either side.
        RankDataListRequest req = new RankDataListRequest();
        req.setPage(page);
        req.setPageSize(pageSize);
        req.setCategoryId(tagId);
        req.setTagId(idType);
        return bookApi.getRankDataListByTag(req, callback);
    }

    public static ApiCall fetchBooksByCategory(long categoryId,
                                               int page,
                                               int pageSize,
                                               Callback<KwList<BookBean>> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1429] >> 2) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(
                    new Object[]{categoryId, page, pageSize, callback}, null, 11435);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        // Unlike fetchBookPage, the long categoryId is passed straight through together with the
        // paging values.
        SimilarAlbumRequest req = new SimilarAlbumRequest();
        req.setCategoryId(categoryId);
        req.setPage(page);
        req.setPageSize(pageSize);
        return bookApi.getSimilarAlbums(req, callback);
    }

    public static ApiCall fetchTags(Callback<List<TSTagInfo>> callback) {
        byte[] bArr = SwordSwitches.switches1;
        // Bit 7 is the byte's top bit; because byte is signed, a byte of -128 shifts to -1, and &
        // 1 still yields 1.
        if (bArr != null && ((bArr[1428] >> 7) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(callback, null, 11432);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        // A fresh RankTagListRequest, with no fields set here, is built on every call.
        return bookApi.getRankTagList(new RankTagListRequest(), callback);
    }

    public static ApiCall checkSubscribe(String text, Callback<String> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1428] >> 0) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{text, callback}, null, 11425);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        // text is forwarded unchanged; no request object is built.
        return bookApi.checkSubscribe(text, callback);
    }

    public static ApiCall searchBooks(SearchBookRequest req, Callback<SearchBookInfo> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1426] >> 2) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{req, callback}, null, 11411);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.searchBook(req, callback);
    }

    public static ApiCall setSubscribeLike(String contentUrl, boolean countUrl, Callback<String> callback) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1427] >> 5) & 1) > 0) {
            // The boolean is boxed with the other arguments, so the proxy receives all three in
            // parameter order.
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(
                    new Object[]{contentUrl, countUrl, callback}, null, 11422);
            if (proxyResult.isSupported) {
                return (ApiCall) proxyResult.result;
            }
        }
        return bookApi.setSubscribeLike(contentUrl, countUrl, callback);
    }
}
