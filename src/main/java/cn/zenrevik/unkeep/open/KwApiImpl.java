/*
 * Implements the open music service on top of two request paths. Library and playlist lookups go
 * through fetchWithRequest, which hands a QukuLoader.Builder to QukuLoader. Song and phone-code
 * calls wrap a native URL builder and a parser in an ApiTask that is submitted to the NET thread
 * pool. Each fetch call returns an LrcParser from createResult that carries the caller's listener,
 * and the asynchronous result goes to whatever listener that object holds when it arrives. Most
 * methods begin by testing a bit in SwordSwitches.switches1; when it is set and SwordProxy reports
 * the call as supported, the proxy's result replaces the method body.
 */
package cn.zenrevik.unkeep.open;

import android.os.Handler;

import app.core2.AppState;
import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.quku.TabInfo;
import cn.zenrevik.base.bean.quku.TemplateAreaInfo;
import cn.zenrevik.base.log.KwLog;
import cn.zenrevik.base.log.Logger;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog.EntryB;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.CacheKeyUtils;
import cn.zenrevik.base.util.NativeBridge;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.ApiListeners.PhoneCodeListener;
import cn.zenrevik.open.ApiListeners.PlaylistListener;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.LrcParser;
import cn.zenrevik.open.SongsCallback;
import cn.zenrevik.open.base.PhoneCodeResult;
import cn.zenrevik.unkeep.base.utils.MusicListParser;
import cn.zenrevik.unkeep.base.utils.PhoneCodeParser;
import cn.zenrevik.unkeep.mod.quku.OnlineType;
import cn.zenrevik.unkeep.mod.quku.OnlineUrlBuilder;
import cn.zenrevik.unkeep.mod.quku.QukuLoader;
import cn.zenrevik.unkeep.mod.quku.QukuRequest;
import cn.zenrevik.unkeep.mod.quku.QukuResultListener;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import notice.MessageHelper;
import app.online.OnlineRootInfo;
import report.EventReporter;
import strings.StringResolver;

/**
 * Open api main implement.
 */
public class KwApiImpl implements OpenMusicService {

    /**
     * Passed as the second argument of QukuRequest.create for the hot playlist request in
     * fetchPlaylistPage.
     */
    private static final String sourceType;
    private static final String LOG_TAG;
    /**
     * Shown by checkValid when NativeBridge.isValid fails, the only notice that comes with a
     * refusal.
     */
    private static final String expiredMessage;
    private static final String testVersionMessage;
    private static final String unsupportedTypeMessage;

    /**
     * Assigned in the second static block, so the date text from NativeBridge.getExpireSoonDate is
     * read once at class load and then stays fixed.
     */
    private static final String expireSoonMessage;
    /**
     * Shared by every ApiTask this instance creates, through setHandler.
     */
    private final Handler handler = App.getMainHandler();

    /**
     * Chooses which LrcParser subclass createResult builds; it starts as false.
     */
    private static boolean useAlternateResult = false;

    static {
        sourceType = "5";
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        LOG_TAG = "KwApi";
        expiredMessage = "此版本为测试版，已到期，请联系商务获取正式版";
        testVersionMessage ="此版本为测试版，如需发布正式版本，请联系商务获取正式版";
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        unsupportedTypeMessage = "类型不支持";
    }

    static {
        expireSoonMessage = "此版本为测试版，将于" + NativeBridge.getExpireSoonDate() + "到期，请及时联系商务获取正式版";
    }

    /**
     * check sdk valid
     *
     * @return true valid otherwise false
     */
    private static boolean checkValid() {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1900] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 15208);
            if(proxyResult.isSupported) return ((Boolean)proxyResult.result).booleanValue();
        }

        // An uninitialized native bridge is a hard failure: the unchecked exception propagates out
        // of whichever fetch method called checkValid.
        if (!NativeBridge.isInitialized()) {
            throw new RuntimeException("");
        }
        AppState.getInstance();
        // AppState must be enabled before any request; per the message this depends on a
        // successful checkChannel call, and here it throws rather than returning false.
        if (!AppState.isEnabled()) {
            throw new RuntimeException("此版本必须调用渠道检查接口,请确认checkChannel是否返回成功");
        }
        final String expireMessage = "此版本在" + NativeBridge.getExpireDate() + "过期";
        // Only this branch refuses the call. The later branches are tested in order and show at
        // most one notice, then fall through to return true, so an expired, test or soon-to-expire
        // build still proceeds.
        if (!NativeBridge.isValid()) {
            Logger.d(LOG_TAG, "checkValid " + "invalid");
            MessageHelper.showMessage(expiredMessage);
            return false;
        } else if (NativeBridge.isExpired()) {
            Logger.d(LOG_TAG, "checkValid " + expireMessage);
            MessageHelper.showMessage(expireMessage);
        } else if (NativeBridge.isTestVersion()) {
            MessageHelper.showMessage(testVersionMessage);
        } else if (NativeBridge.isExpireSoon()) {
            MessageHelper.showMessage(expireSoonMessage);
        }
        return true;
    }

    /**
     * transform result code to QukuRequestState
     *
     * @param requestState result code
     * @return QukuRequestState type
     */
    private static QukuRequestState toRequestState(int requestState) {
        // Any code not listed, for example 500 or -1, stays FAILURE. 3000, 3001 and 3102 all
        // become DATA_PARSE_ERROR, so a listener cannot tell them apart.
        QukuRequestState state = QukuRequestState.FAILURE;
        switch (requestState) {
            case 0:
                state = QukuRequestState.SUCCESS;
                break;
            case 1000:
                state = QukuRequestState.NET_UNAVAILABLE;
                break;
            case 1001:
                state = QukuRequestState.PARAM__ERROR;
                break;
            case 3000:
            case 3001:
            case 3102:
                state = QukuRequestState.DATA_PARSE_ERROR;
                break;
            case 2000:
                state = QukuRequestState.HTTP_ERROR;
                break;
        }
        return state;
    }


    /**
     * do request by builder
     *
     * @return builder result
     */
    private LrcParser fetchWithRequest(final QukuLoader.Builder builder) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1905] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(builder, this, 15248);
            if(proxyResult.isSupported) return (LrcParser)proxyResult.result;
        }

        // The response is returned even when validation fails, so callers always get an object; in
        // that case its listener is never notified.
        final LrcParser response = createResult();
        // The caller's listener travels in the builder's open info and is moved onto the response
        // here, where the load callback later looks it up.
        response.setListener(builder.getOpenInfo());
        if (!checkValid()) {
            return response;
        }

        // Loading is asynchronous, so this method returns the response before onResult runs.
        QukuLoader.startLoad(builder, new QukuResultListener() {
            @Override
            public void onResult(QukuRequestState state, OnlineRootInfo result, String msg) {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1849] >> 0 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[] {state, result, msg}, this, 14793).isSupported) {
                    return;
                }

                String message = msg;
                // Failure states keep the loader's own message, SUCCESS replaces it, and any state
                // outside the listed set becomes FAILURE with message unknown.
                switch (state) {
                    case EMPTY_DATA:
                    case DATA_PARSE_ERROR:
                    case HTTP_ERROR:
                    case UNSUPPORTED_PARSER:
                    case NET_UNAVAILABLE:
                    case READ_CACHE_ERROR:
                    case FAILURE:
                    case LOADING:
                        break;
                    case SUCCESS:
                        message = "获取成功";
                        // A SUCCESS without data is downgraded, so a listener never sees SUCCESS
                        // paired with a null result.
                        if (result == null) {
                            state = QukuRequestState.DATA_PARSE_ERROR;
                            message = "数据解析错误2";
                        }
                        break;
                    default:
                        state = QukuRequestState.FAILURE;
                        message = "unknown";
                        break;
                }
                // The listener is read at callback time, so one set on the response after this
                // method returned is the one notified. The cast assumes a PlaylistListener was
                // stored.
                PlaylistListener listener = (PlaylistListener) response.getListener();
                if (listener == null) {
                    KwLog.w(LOG_TAG, "listener is null");
                } else {
                    KwLog.i(LOG_TAG, "onFetched " + state + " message: " + message);
                    listener.onFetched(state, message, result);
                }
            }
        });
        return response;
    }


    /**
     * prepare url
     *
     * @param url data url
     * @return url
     */
    private String prepareUrl(String url) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1907] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(url, this, 15259);
            if(proxyResult.isSupported) return (String)proxyResult.result;
        }

        // With caching off the key is null and the loader gets no cache key; otherwise the URL
        // itself is the key.
        if(!CacheKeyUtils.isCacheEnabled()) {
            return null;
        } else {
            return url;
        }
    }

    /**
     * prepare url and key
     *
     * @param url will request url
     * @return url
     */
    private String prepareSignedUrl(String url, QukuRequest req, int page, int pageSize) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1907] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[] {url, req, Integer.valueOf(page), Integer.valueOf(pageSize)}, this, 15262);
            if(proxyResult.isSupported) return (String)proxyResult.result;
        }

        // Unlike prepareUrl, CacheKeyUtils.buildKeyForType builds the key from the URL together
        // with the request, page and page size.
        if(!CacheKeyUtils.isCacheEnabled()) {
            return null;
        } else {
            return CacheKeyUtils.buildKeyForType(url, req, page, pageSize);
        }
    }


    /**
     * create result instance
     *
     * @return result instance
     */
    private LrcParser createResult() {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1905] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 15243);
            if(proxyResult.isSupported) return (LrcParser)proxyResult.result;
        }

        // The flag picks between the Synced and Plain variants, and every fetch result in this
        // class is created through here.
        return isAlternateResult() ? new LrcParser.Synced() : new LrcParser.Plain();
    }
    @Override
    public LrcParser fetchSongsByIds(final List<Long> ids, SongsCallback songsCallback) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1937] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[] {ids, songsCallback}, this, 15499);
            if(proxyResult.isSupported) return (LrcParser)proxyResult.result;
        }

        // Same contract as fetchWithRequest: when checkValid fails, the response comes back and
        // its callback is never invoked.
        final LrcParser response = createResult();
        response.setListener(songsCallback);
        if (!checkValid()) {
            return response;
        }

        Logger.d(LOG_TAG, "fetchMusics ids:" + StringUtils.join(ids));
        final ApiTask<List<Music>> task = new ApiTask<List<Music>>() {

            @Override
            public String buildUrl() {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1853] >> 0 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14825);
                    if(proxyResult.isSupported) return (String)proxyResult.result;
                }

                // The URL is built from the whole id list in one request rather than one request
                // per id.
                return NativeRequestBuilder.buildMusicIdsUrl(ids);
            }

            @Override
            public ApiResult<List<Music>> parseResponse(byte[] bytes) {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1853] >> 4 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 14829);
                    if(proxyResult.isSupported) return (ApiResult)proxyResult.result;
                }

                // The bytes are decoded as UTF-8 before MusicListParser sees them.
                return MusicListParser.parse(StringUtils.toUtf8(bytes));
            }

            @Override
            public EntryB createLogEntry() {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1853] >> 5 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14830);
                    if(proxyResult.isSupported) return (EntryB)proxyResult.result;
                }

                return new EntryB("MUSIC_LIST").withSubtype("FETCH_BY_IDS");
            }
        };

        task.setCallback(new KwResultCallback<List<Music>>() {
            @Override
            public void onResult(ApiResult<List<Music>> httpResult) {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1853] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(httpResult, this, 14828).isSupported) {
                    return;
                }

                Logger.d(LOG_TAG, "fetchMusics result: " + httpResult);

                SongsCallback callback = (SongsCallback) response.getListener();
                if (callback != null) {
                    // Only the code is translated through toRequestState; the message and data are
                    // passed on as ApiResult holds them.
                    callback.onSongs(toRequestState(httpResult.getCode()), httpResult.getMessage(), httpResult.getData());
                }
            }
        });
        task.setHandler(handler);
        // The task runs on the NET pool, so buildUrl and parseResponse run off the calling thread.
        KwThreadPool.submit(KwThreadPool.JobType.NET, task);
        return response;
    }

    /**
     * send verification code to phone number
     *
     * @param keyword  phone number
     * @param listener result listener
     * @return result object
     */
    @Override
    public LrcParser<PhoneCodeListener> searchByKeyword(final String keyword, PhoneCodeListener listener) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1927] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{keyword, listener}, this, 15423);
            if(proxyResult.isSupported) return (LrcParser)proxyResult.result;
        }

        final LrcParser response = createResult();
        response.setListener(listener);
        if (!checkValid()) {
            return response;
        }

        // The keyword is used as the phone number: it goes straight into buildPhoneCodeUrl.
        Logger.d(LOG_TAG, "sendPhoneCode: " + keyword);
        final ApiTask<PhoneCodeResult> task = new ApiTask<PhoneCodeResult>() {

            @Override
            public String buildUrl() {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1848] >> 1 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14786);
                    if(proxyResult.isSupported) return (String)proxyResult.result;
                }

                return NativeRequestBuilder.buildPhoneCodeUrl(keyword);
            }

            @Override
            public ApiResult<PhoneCodeResult> parseResponse(byte[] bytes) {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1848] >> 4 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 14789);
                    if(proxyResult.isSupported) return (ApiResult)proxyResult.result;
                }

                // Unlike the song parser, PhoneCodeParser receives the raw bytes with no UTF-8
                // decoding here.
                return PhoneCodeParser.parse(bytes);
            }

            @Override
            public EntryB createLogEntry() {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1848] >> 6 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 14791);
                    if(proxyResult.isSupported) return (EntryB)proxyResult.result;
                }

                return new EntryB("LOGIN").withUserType(UserInfo.TYPE_ADMIN);
            }
        };

        task.setHandler(handler);
        task.setCallback(new KwResultCallback<PhoneCodeResult>() {
            @Override
            public void onResult(ApiResult<PhoneCodeResult> httpResult) {

                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1848] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(httpResult, this, 14792).isSupported) {
                    return;
                }

                PhoneCodeListener listener = (PhoneCodeListener) response.getListener();
                Logger.d(LOG_TAG, "sendPhoneCode httpResult: " + httpResult);
                if (listener != null) {
                    PhoneCodeResult result = httpResult.getData();
                    // When parsing yields no data, a result is built from the raw code and message
                    // so the listener always gets a non-null object. Its status is the
                    // untranslated result code, not a QukuRequestState.
                    if (result == null) {
                        result = new PhoneCodeResult();
                        result.setStatus(httpResult.getCode());
                        result.setMessage(httpResult.getMessage());
                    }
                    listener.onResult(result);
                }
            }
        });
        KwThreadPool.submit(KwThreadPool.JobType.NET, task);
        return response;
    }

    /**
     * fetch hot list page
     *
     * @param page     page order
     * @param pageSize page size
     * @return fetch result
     */
    @Override
    public LrcParser<PlaylistListener> fetchPlaylistPage(int page, int pageSize, PlaylistListener listener) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1931] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(page), Integer.valueOf(pageSize), listener}, this, 15451);
            if(proxyResult.isSupported) return (LrcParser)proxyResult.result;
        }

        // The hot playlist request uses id 0 and the fixed sourceType.
        final QukuRequest request = QukuRequest.create(0, sourceType, OnlineType.LIBRARY_HOT_SONGLIST);
        // The request's own page size is set to 1, while the URL is built from the caller's page
        // and pageSize.
        request.setPageSize(1);
        final String url = OnlineUrlBuilder.buildUrl(request, page, pageSize);
        // The signed key includes page and pageSize, so each page of the hot list gets its own
        // cache key.
        final String key = prepareSignedUrl(url, request, page, pageSize);
        // The listener is passed as open info; fetchWithRequest moves it onto the response and
        // runs checkValid.
        return fetchWithRequest(new QukuLoader.Builder().setUrl(url).setCacheKey(key).setRequest(request).setOpenInfo(listener).setLogRecord(new EntryB("SONG_LIST").withDetail("HOT")));
    }

    /**
     * fetch online list items by item type.
     * item type CategoryListInfo , SongListInfo, BillboardInfo...
     *
     * @param item     list item
     * @param page     page order
     * @param pageSize page item max number
     * @param listener result listener
     * @return fetch result
     */
    @Override
    public LrcParser<PlaylistListener> fetchListItems(BaseQukuItemList item, int page, int pageSize, PlaylistListener listener) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1921] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{item, Integer.valueOf(page), Integer.valueOf(pageSize), listener}, this, 15369);
            if(proxyResult.isSupported) return (LrcParser)proxyResult.result;
        }

        // Passes -1 as the expire time, which only the billboard branch of fetchByItemType uses.
        return fetchByItemType(item, page, pageSize, listener, -1L);
    }

    /**
     * reportEvent to bi
     *
     * @param requestState event name
     * @param sessionId event id
     * @param reportParams event values
     */
    @Override
    public void reportEvent(String requestState, String sessionId, String reportParams) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1903] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{requestState, sessionId, reportParams}, this, 15231).isSupported) {
            return;
        }

        // Each event is flushed right after it is recorded instead of waiting for a later flush.
        EventReporter.instance.record(requestState, sessionId, reportParams);
        EventReporter.instance.flush();
    }

    /**
     * Maps a library item to a request type, a URL builder and a log entry, then loads it through
     * fetchWithRequest with the URL as cache key. The instanceof tests run in order, so an item
     * that matches several is handled by the first. A plain BaseQukuItemList is matched only by
     * exact class, so any other subclass gets an immediate FAILURE.
     */
    public LrcParser<PlaylistListener> fetchByItemType(BaseQukuItemList item, int page,
                                                       int pageSize, PlaylistListener listener, long expireTime) {

        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1921] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[] {item, Integer.valueOf(page), Integer.valueOf(pageSize), listener, Long.valueOf(expireTime)}, this, 15374);
            if(proxyResult.isSupported) return (LrcParser)proxyResult.result;
        }

        String url;
        QukuRequest request;
        EntryB log = null;
        if (item instanceof CategoryListInfo) {
            request = QukuRequest.create(item.getId(), item.getPicUrl(), OnlineType.TAG_LIST);
            url = NativeRequestBuilder.buildCategoryUrl(request, page, pageSize);
            log = new EntryB("SONG_LIST").withSubtype("CATEGORY");
        } else if (item instanceof TemplateAreaInfo) {
            request = QukuRequest.create(item.getId(), item.getPicUrl(), OnlineType.PERSONAL_RECOMMEND);
            // This branch sets no log entry, so the builder receives null. Page and pageSize are
            // not used here; the item id is passed to the URL builder again.
            url = NativeRequestBuilder.buildPersonalRecommendUrl(request, item.getId());
        } else if (item instanceof TabInfo) {
            request = QukuRequest.create(item.getId(), item.getPicUrl(), OnlineType.LIBRARY_SUBLIST);
            url = OnlineUrlBuilder.buildUrl(request, page, pageSize);
            log = new EntryB("MUSIC_LIST").withSubtype("BILLBOARD");
        } else if (item instanceof BillboardInfo) {
            BillboardInfo billboardInfo = (BillboardInfo) item;
            // The tab list must be non-null, since size() is called on it unconditionally.
            List<TabInfo> tabInfos = billboardInfo.getTabList();
            long id = item.getId();
            // a billboard is requested by its first tab when it has one
            if (tabInfos.size() > 0) {
                // Example: a billboard with id 10 whose first tab has id 42 is requested as 42;
                // with no tabs the request keeps 10.
                id = tabInfos.get(0).getId();
            }
            request = QukuRequest.create(id, item.getPicUrl(), OnlineType.LIBRARY_SUBLIST);
            request.setPageIndex(126);
            // Only billboards carry the expire time into the request; fetchListItems passes -1.
            request.setExpireTime(expireTime);
            url = OnlineUrlBuilder.buildUrl(request, page, pageSize);
            log = new EntryB("MUSIC_LIST").withSubtype("BILLBOARD");
        } else if (item instanceof SongListInfo) {
            request = QukuRequest.create(item.getId(), item.getPicUrl(), OnlineType.LIBRARY_SUBLIST);
            url = OnlineUrlBuilder.buildUrl(request, page, pageSize);
            log = new EntryB("MUSIC_LIST").withSubtype("SONGLIST");
        } else if (item.getClass() == BaseQukuItemList.class) {
            request = QukuRequest.create(item.getId(), item.getPicUrl(), OnlineType.LIBRARY_SUBLIST);
            url = OnlineUrlBuilder.buildUrl(request, page, pageSize);
            log = new EntryB("SONG_LIST").withDetail("LIBRARY_SUBLIST");
        } else {
            // The listener is called synchronously, before the response is returned and without
            // checkValid, so a caller can be notified inside this call.
            if (listener != null) {
                KwLog.i(LOG_TAG, "onFetched " + String.valueOf(QukuRequestState.FAILURE) + " message: " + unsupportedTypeMessage);
                listener.onFetched(QukuRequestState.FAILURE, unsupportedTypeMessage, null);
            } else {
                KwLog.w(LOG_TAG, "listner is null");
            }
            LrcParser response = createResult();
            response.setListener(listener);
            return response;
        }
        // The key is the URL alone, unlike fetchPlaylistPage, which builds a signed key that
        // includes page and page size.
        String key = prepareUrl(url);
        return fetchWithRequest(new QukuLoader.Builder().setUrl(url).setCacheKey(key).setRequest(request).setOpenInfo(listener).setLogRecord(log));
    }

    /**
     * Read by createResult each time it builds a response.
     */
    public boolean isAlternateResult() {
        return useAlternateResult;
    }
}
