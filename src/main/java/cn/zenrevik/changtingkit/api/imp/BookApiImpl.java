/*
 * Sends each book API call as a request object through one shared helper, which runs it on a
 * thread pool and passes the result to the caller's callback. Every method, the helper included,
 * first tests one bit of the shared SwordSwitches.switches1 array. When that bit is set and
 * SwordProxy reports the call supported, the proxy's result is returned and the normal path is
 * skipped. Some methods build their own request from plain arguments, using the fixed type string
 * "82". searchBook fills search fields into the caller's request before sending it.
 */
package cn.zenrevik.changtingkit.api.imp;

import cn.zenrevik.base.log.SearchConvertLog;
import cn.zenrevik.base.log.SearchMode;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ClassifyBean;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.SearchBookInfo;
import cn.zenrevik.bean.SubscribeListInfo;
import cn.zenrevik.bean.TSTagInfo;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.bean.online.ChapterListInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import app.book.ApiCall;
import app.book.Callback;
import app.book.ErrorInfo;

import app.core.App2;

import task.RequestTask;

import request.AlbumDetailRequest;
import request.BaseRequest;
import request.BookApi;
import request.BookChargeRequest;
import request.ChapterListRequest;
import request.ClassifyContentRequest;
import request.ClassifyRequest;
import request.NearChargeInfoRequest;
import request.RankDataListRequest;
import request.RankTagListRequest;
import request.SearchBookRequest;
import request.SimilarAlbumRequest;
import request.SubscribeCheckRequest;
import request.SubscribeLikeRequest;
import request.SubscribeListRequest;

public class BookApiImpl implements BookApi {
  /**
   * Wraps the callback in an ApiCall, then builds a RequestTask whose onResponse reads the
   * callback back from that call instead of holding it. The callback used at response time is
   * whatever the call holds then, and a null callback means the result is dropped. The task gets
   * its flag, key, request and main handler before it is handed to runJob as an IMMEDIATELY job.
   * Once the job is submitted, the call is returned.
   */
  private <Type> ApiCall<Type> executeRequest(BaseRequest request, Callback<Type> callback, final String key) {
    // a hot patch may take over the call and supply the result
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1345] >> 7 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback, key}, this, 10768);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }

    final ApiCall<Type> call = new ApiCall<>(callback);
    RequestTask<Type> task = new RequestTask<Type>() {
      @Override
      public void onResponse(ErrorInfo errorInfo, Type data) {
        // The response can be taken over the same way; when the proxy handles it, the caller's
        // callback is not invoked at all.
        byte[] innerSwitches = SwordSwitches.switches1;
        if (innerSwitches != null && (innerSwitches[1333] >> 7 & 1) > 0
            && SwordProxy.proxyMoreArgs(new Object[]{errorInfo, data}, this, 10672).isSupported) {
          return;
        }

        Callback<Type> resultCallback = call.getCallback();
        if (resultCallback != null) {
          resultCallback.onResult(errorInfo, data);
        }
      }
    };
    task.setEnabled(true);
    task.setKey(key);
    task.setRequest(request);
    // All four settings are made before runJob, so the task is fully configured by the time the
    // pool can start it.
    task.setHandler(App2.getMainHandler());

    KwThreadPool.JobType jobType = KwThreadPool.JobType.IMMEDIATELY;
    KwThreadPool.runJob(jobType, task);
    return call;
  }

  @Override
  public ApiCall getClassifyList(Callback<List<ClassifyBean>> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1338] >> 5 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyOneArg(callback, this, 10710);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }

    ClassifyRequest classifyRequest = new ClassifyRequest();
    // No input besides the callback; a fresh ClassifyRequest is sent under the KEY_CLASSIFY key.
    return executeRequest(classifyRequest, callback, "KEY_CLASSIFY");
  }

  @Override
  public ApiCall getRankTagList(RankTagListRequest request, Callback<List<TSTagInfo>> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1347] >> 0 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10777);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    // The caller's request object is sent unchanged; these pass-through methods differ only in
    // their proxy bit, request type and key string.
    return executeRequest(request, callback, "KEY_RANKTAGLIST");
  }

  @Override
  public ApiCall getBookChargeInfo(BookChargeRequest bookChargeRequest, Callback<BookChargeInfo> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1340] >> 6 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{bookChargeRequest, callback}, this, 10727);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    return executeRequest(bookChargeRequest, callback, "KEY_BOOK_CHARGE_INFO");
  }

  @Override
  public ApiCall searchBook(SearchBookRequest request, Callback<SearchBookInfo> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1339] >> 4 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10717);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }

    // The caller's request is changed in place: the category is fixed to "album" and the mode,
    // search id and session id are filled in.
    String mode = SearchMode.VOICERADIO.toString();

    request.setCategory("album");
    // onSearch runs before the ids are read from the SearchConvertLog instance, so the ids stamped
    // on the request are the ones present after this search is logged.
    SearchConvertLog.onSearch(request.getKeyword(), SearchMode.VOICERADIO);

    String searchId = SearchConvertLog.getInstance().getSearchId();
    String searchSessionId = SearchConvertLog.getInstance().getSearchSessionId();
    request.setSearchId(searchId);
    request.setSearchSessionId(searchSessionId);
    request.setSearchMode(mode);
    return executeRequest(request, callback, "KEY_SEARCH_BOOK");
  }

  @Override
  public ApiCall getNearChargeInfo(NearChargeInfoRequest request, Callback<ChapterListInfo> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1340] >> 5 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10726);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    return executeRequest(request, callback, "KEY_NEAR_CHARGE_INFO");
  }

  @Override
  public ApiCall getSimilarAlbums(SimilarAlbumRequest request, Callback<KwList<BookBean>> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1348] >> 1 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10786);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    return executeRequest(request, callback, "KEY_SIMILARALBUM");
  }

  @Override
  public ApiCall getChapterList(ChapterListRequest request, Callback<ChapterListInfo> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1338] >> 3 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10708);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    return executeRequest(request, callback, "KEY_CHAPTER_LIST");
  }

  @Override
  public ApiCall getClassifyContent(ClassifyContentRequest request, Callback<List<BookBean>> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1339] >> 1 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10714);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    return executeRequest(request, callback, "KEY_CLASSIFY_CONTENT");
  }

  @Override
  public ApiCall checkSubscribe(String bookId, Callback<String> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1341] >> 6 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{bookId, callback}, this, 10735);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }

    SubscribeCheckRequest checkRequest = new SubscribeCheckRequest();
    checkRequest.setType("82");
    // The "" + bookId concatenation turns a null bookId into the string "null" rather than passing
    // null on.
    checkRequest.setId("" + bookId);
    return executeRequest(checkRequest, callback, "KEY_ISSUBSCRIBE");
  }

  @Override
  public ApiCall getRankDataListByTag(RankDataListRequest request, Callback<KwList<BookBean>> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1347] >> 4 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10781);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    return executeRequest(request, callback, "KEY_RANKDATALISTBYTAG");
  }

  @Override
  public ApiCall setSubscribeLike(String bookId, boolean isDo, Callback<String> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1341] >> 0 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{bookId, isDo, callback}, this, 10729);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }

    // A true isDo sends "click_like" and a false one sends "cancel_like"; bookId is passed as
    // given, null included.
    String action = isDo ? "click_like" : "cancel_like";
    SubscribeLikeRequest likeRequest = new SubscribeLikeRequest();
    likeRequest.setAction(action);
    likeRequest.setId(bookId);
    likeRequest.setType("82");
    return executeRequest(likeRequest, callback, "KEY_SUBSCRIBEINFO");
  }

  @Override
  public ApiCall getAlbumDetail(AlbumDetailRequest request, Callback<BookBean> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1348] >> 5 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 10790);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }
    return executeRequest(request, callback, "KEY_ALBUMDETAIL");
  }

  @Override
  public ApiCall getSubscribeListInfo(Callback<SubscribeListInfo> callback) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1342] >> 1 & 1) > 0) {
      SwordProxyResult result = SwordProxy.proxyOneArg(callback, this, 10738);
      if (result.isSupported) {
        return (ApiCall) result.result;
      }
    }

    SubscribeListRequest listRequest = new SubscribeListRequest();
    // Count 10000 from start 0 are sent in a single request; no further page is requested here.
    listRequest.setCount(10000);
    listRequest.setStart(0);
    listRequest.setType("82");
    return executeRequest(listRequest, callback, "KEY_SUBSCRIBELISTINFO");
  }
}
