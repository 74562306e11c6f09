/*
 * Exposes each catalog, search and account query of MusicOpenApi as a network job that runs off
 * the calling thread. Every public method first tests one bit of the shared
 * SwordSwitches.switches1 array. When that bit is set and SwordProxy reports the call as
 * supported, the proxy's result is returned and nothing else runs. Otherwise the method fills a
 * request object from its arguments and hands it to executeRequest or executeRequestWithFlags,
 * which wrap it in a runnable holding the main-thread handler, queue it on KwThreadPool as a NET
 * job and return that runnable as the OpenRequest handle. On that path the data reaches the caller
 * through the KwResultCallback, not the return value, and the four keyword searches also feed the
 * shared SearchConvertLog instance first.
 */
package cn.zenrevik.open.inner;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.VipSongListInfo;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.bean.quku.SearchDirectInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.SearchConvertLog;
import cn.zenrevik.base.log.SearchMode;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.ArtistTypeV2;
import cn.zenrevik.open.base.CollectStatusType;
import cn.zenrevik.open.base.FetchSongListType;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.base.SortArtistAlbumType;
import cn.zenrevik.open.inner.runnable.ApiRequestRunnable;
import cn.zenrevik.open.inner.runnable.QrCodeRunnable;

import loader.LibraryLoader;
import app.pay.model.AlbumPayInfo;
import app.pay.model.ArtistDetail;
import app.pay.model.CollectStatus;
import app.pay.model.PaySwitchInfo;
import app.pay.model.PaySwitchPayBarInfo;
import app.pay.model.PersonalRecConfigBean;
import app.pay.model.TryPlayInfo;
import app.pay.model.UserProfile;
import radio.RadioChannel;

import app.cgi.AlbumIdHolder;
import app.cgi.AlbumListCgiProperties;
import cgi.AlbumDetailRequest;
import app.cgi.AlbumSearchRequest;
import app.cgi.AllSearchRequest;
import cgi.ArtistCategoryRequest;
import app.cgi.ArtistCgiProperties;
import cgi.ArtistCollectRequest;
import cgi.ArtistDetailRequest;
import cgi.ArtistIdRequest;
import app.cgi.ArtistListRequest;
import app.cgi.ArtistSearchRequest;
import app.cgi.AudioRadioZoneRequest;
import app.cgi.BillboardCgiProperties;
import app.cgi.BillboardDetailRequest;
import app.cgi.BillboardRequest;
import cgi.CategoriesRequest;
import cgi.ChartInfoRequest;
import app.cgi.CgiRequestBase;
import cgi.CheckStatusRequest;
import cgi.CollectStatusRequest;
import app.cgi.DailyReviewCgiProperties;
import app.cgi.EmptyListCgiProperties;
import app.cgi.ExtraPlainRequest;
import app.cgi.HiresZoneRequest;
import app.cgi.HomeClassifyRequest;
import cgi.HotMusicRequest;
import app.cgi.LongSupplier;
import app.cgi.LongValueHolder;
import app.cgi.MinimalRequest;
import cgi.MusicBatchRequest;
import cgi.MusicByIdsRequest;
import cgi.MusicIdRequest;
import cgi.MusicListRequest;
import app.cgi.MusicSongListRequest;
import cgi.NameCheckRequest;
import cgi.NewAlbumsRequest;
import app.cgi.PagingCgiProperties;
import cgi.PlaylistSearchRequest;
import cgi.RadioChannelRequest;
import cgi.RecommendedAlbumsRequest;
import app.cgi.SearchDirectRequest;
import app.cgi.SongListTypeCgiProperties;
import app.cgi.TagNameRequest;
import cgi.TagsByNameRequest;
import app.cgi.TaggedListCgiProperties;
import app.cgi.TimestampRequest;
import cgi.UserProfileRequest;
import cgi.UserSongListRequest;
import app.cgi.ZoneMusicRadioRequest;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * Each call on the local path builds a fresh request object and a fresh runnable, and the handler
 * is the only field. Overlapping calls on one instance therefore share nothing but that handler.
 */
public class KwOpenApiImpl implements MusicOpenApi {
    /**
     * Bound to the main thread's Looper rather than the current thread's, so an instance can be
     * built on any thread, even one without a Looper. Every runnable created by this instance
     * receives this same handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    static {
        // Runs once, when the class is first initialized, before any instance exists or any method
        // runs. If the load throws, the first use of the class fails with an initialization error
        // instead of reaching any request code.
        LibraryLoader.load("", "");
    }

    /**
     * Default dispatch used by most public methods. It wraps the request and callback in an
     * ApiRequestRunnable, queues it, and returns the runnable itself as the handle. POST is chosen
     * only for one request type, and the cache flag is never touched here, so both stay at the
     * runnable's own defaults otherwise.
     */
    private <T> OpenRequest executeRequest(CgiRequestBase cgiRequestBase, KwResultCallback<T> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        // `>>` binds tighter than `&`, so this isolates bit 6 of one byte. A byte of 0x40 gives 64
        // >> 6 = 1 and 1 & 1 = 1, so the proxy is consulted, while 0x3F gives 0 and the proxy is
        // skipped. A null array skips the proxy on every call. All public methods use this same
        // test, each with its own byte and bit.
        if (switches1 != null && (switches1[1614] >> 6 & 1) > 0) {
            // The arguments are boxed into an Object array in parameter order and passed with this
            // instance and a fixed integer that differs per method. If isSupported comes back
            // false, the proxy's result is discarded and execution falls through to the local
            // path.
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{cgiRequestBase, kwResultCallback}, this, 12919);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        // The returned handle is this runnable, which compiles only because HttpRunnable is an
        // OpenRequest. The caller therefore holds the same object that runs on the pool.
        HttpRunnable apiRequestRunnable = new ApiRequestRunnable<>(this.handler, cgiRequestBase, kwResultCallback);
        // The check is instanceof, so any subclass of ArtistDetailRequest is also sent as POST.
        // Every other request type passed here keeps the runnable's default method.
        if (cgiRequestBase instanceof ArtistDetailRequest) {
            apiRequestRunnable.setUsePost(true);
        }
        // The method flag is set before the job is queued, so it is in place before a pool thread
        // can start the runnable. Setting it after runJob could race with execution.
        KwThreadPool.runJob(KwThreadPool.JobType.NET, apiRequestRunnable);
        return apiRequestRunnable;
    }

    /**
     * Same path as executeRequest, but both the HTTP method and the cache flag come from the
     * caller and are always set, with no request-type check. In this class isArtistCollected and
     * fetchCollectStatus pass (false, true), while checkStatus and checkNameExists pass (true,
     * true).
     */
    private <T> OpenRequest executeRequestWithFlags(boolean usePost, boolean cacheEnabled, CgiRequestBase cgiRequestBase, KwResultCallback<T> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1615] >> 2 & 1) > 0) {
            // The two boolean flags are autoboxed into the array ahead of the request and
            // callback, in parameter order.
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{usePost, cacheEnabled, cgiRequestBase, kwResultCallback}, this, 12923);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        HttpRunnable apiRequestRunnable = new ApiRequestRunnable<>(this.handler, cgiRequestBase, kwResultCallback);
        apiRequestRunnable.setUsePost(usePost);
        apiRequestRunnable.setCacheEnabled(cacheEnabled);
        // Both flags were applied above, before queuing, for the same reason as in executeRequest:
        // the runnable may start as soon as it is queued.
        KwThreadPool.runJob(KwThreadPool.JobType.NET, apiRequestRunnable);
        return apiRequestRunnable;
    }

    /**
     * Builds an AlbumDetailRequest keyed only by the album id. fetchAlbumInfo takes the same long
     * and returns the same AlbumInfo type, but it goes through LongValueHolder, so the two send
     * different requests.
     */
    @Override
    public OpenRequest fetchAlbumById(long albumId, KwResultCallback<AlbumInfo> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1620] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{albumId, kwResultCallback}, this, 12964);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        AlbumDetailRequest albumDetailRequest = new AlbumDetailRequest();
        albumDetailRequest.setAlbumId(albumId);
        return executeRequest(albumDetailRequest, kwResultCallback);
    }

    /**
     * The id array goes to the request as given. No copy, length check or null check happens here,
     * so an empty array reaches BillboardRequest unchanged.
     */
    @Override
    public OpenRequest fetchBillboardsByIds(long[] billboardIds, KwResultCallback<List<BillboardInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1597] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{billboardIds, kwResultCallback}, this, 12778);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        BillboardRequest billboardRequest = new BillboardRequest();
        billboardRequest.setBillboardIds(billboardIds);
        return executeRequest(billboardRequest, kwResultCallback);
    }

    /**
     * Only the page is set, through setPn. setRn is never called, so the page size is whatever
     * MusicListRequest carries without it.
     */
    @Override
    public OpenRequest fetchMusicList(int page, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1605] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{page, kwResultCallback}, this, 12847);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase musicListRequest = new MusicListRequest();
        musicListRequest.setPn(page);
        return executeRequest(musicListRequest, kwResultCallback);
    }

    /**
     * Sends a DailyReviewCgiProperties request even though the method speaks of a ranking. As in
     * fetchMusicList, only setPn is called and the page size is left alone.
     */
    @Override
    public OpenRequest fetchMusicRanking(int page, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1606] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{page, kwResultCallback}, this, 12851);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase dailyReviewCgiProperties = new DailyReviewCgiProperties();
        dailyReviewCgiProperties.setPn(page);
        return executeRequest(dailyReviewCgiProperties, kwResultCallback);
    }

    /**
     * Takes the whole AlbumInfo rather than an id. The object itself is stored on AlbumIdHolder,
     * and the callback receives an AlbumPayInfo rather than album data.
     */
    @Override
    public OpenRequest fetchAlbumDetail(AlbumInfo albumInfo, KwResultCallback<AlbumPayInfo> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1619] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{albumInfo, kwResultCallback}, this, 12955);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        AlbumIdHolder albumIdHolder = new AlbumIdHolder();
        albumIdHolder.setAlbumInfo(albumInfo);
        return executeRequest(albumIdHolder, kwResultCallback);
    }

    /**
     * page goes to setPn and pageSize to setRn as is, with no conversion to an offset. For
     * example, page 2 with size 30 gives setPn(2) and setRn(30). Every paged method below maps its
     * arguments the same way.
     */
    @Override
    public OpenRequest fetchRadioList(int page, int pageSize, KwResultCallback<List<RadioInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1599] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{page, pageSize, kwResultCallback}, this, 12793);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase zoneMusicRadioRequest = new ZoneMusicRadioRequest();
        zoneMusicRadioRequest.setPn(page);
        zoneMusicRadioRequest.setRn(pageSize);
        return executeRequest(zoneMusicRadioRequest, kwResultCallback);
    }

    /**
     * The numeric id is sent as a decimal string: 1024L becomes "1024" through String.valueOf, and
     * a negative id keeps its minus sign.
     */
    @Override
    public OpenRequest fetchArtistById(long artistId, KwResultCallback<ArtistInfo> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1609] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{artistId, kwResultCallback}, this, 12878);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        ArtistIdRequest artistIdRequest = new ArtistIdRequest();
        artistIdRequest.setArtistId(String.valueOf(artistId));
        return executeRequest(artistIdRequest, kwResultCallback);
    }

    /**
     * Sets both name and id. ArtistDetailRequest is the one type executeRequest sends by POST, so
     * this request goes out as POST without the flags helper.
     */
    @Override
    public OpenRequest fetchArtistDetailByNameAndId(String artistName, long artistId, KwResultCallback<ArtistDetail> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1621] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{artistName, artistId, kwResultCallback}, this, 12976);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        ArtistDetailRequest artistDetailRequest = new ArtistDetailRequest();
        artistDetailRequest.setArtistName(artistName);
        artistDetailRequest.setArtistId(artistId);
        return executeRequest(artistDetailRequest, kwResultCallback);
    }

    /**
     * The search key is passed to setTagName on a TagNameRequest, and the result is plain strings.
     * fetchSearchSuggestions instead uses SearchDirectRequest and yields SearchDirectInfo objects.
     */
    @Override
    public OpenRequest fetchSuggestions(String key, KwResultCallback<List<String>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1612] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, kwResultCallback}, this, 12904);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        TagNameRequest tagNameRequest = new TagNameRequest();
        tagNameRequest.setTagName(key);
        return executeRequest(tagNameRequest, kwResultCallback);
    }

    /**
     * Its only parameter is the callback, so the proxy is asked through proxyOneArg with the bare
     * callback rather than an Object array. Every callback-only method in this class does the
     * same. fetchRecommendedAlbums, fetchNewAlbums and fetchFeaturedAlbums all return
     * List<AlbumInfo> and differ only in the request class they send.
     */
    @Override
    public OpenRequest fetchRecommendedAlbums(KwResultCallback<List<AlbumInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1619] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12958);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new RecommendedAlbumsRequest(), kwResultCallback);
    }

    /**
     * Sends a parameterless HomeClassifyRequest and returns the result as a KwList of
     * SongListInfo.
     */
    @Override
    public OpenRequest fetchRecommendedPlaylists(KwResultCallback<KwList<SongListInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1616] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12933);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new HomeClassifyRequest(), kwResultCallback);
    }

    /**
     * Paged through AudioRadioZoneRequest. The callback type is a plain List<AlbumInfo> rather
     * than a KwList, so the result arrives without a KwList wrapper.
     */
    @Override
    public OpenRequest fetchAlbumsPage(int page, int pageSize, KwResultCallback<List<AlbumInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1599] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{page, pageSize, kwResultCallback}, this, 12797);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase audioRadioZoneRequest = new AudioRadioZoneRequest();
        audioRadioZoneRequest.setPn(page);
        audioRadioZoneRequest.setRn(pageSize);
        return executeRequest(audioRadioZoneRequest, kwResultCallback);
    }

    /**
     * The AlbumInfo object is stored by setAlbumInfo as given, next to the page values, and the
     * result is a KwList of Music for that album.
     */
    @Override
    public OpenRequest fetchAlbumMusic(AlbumInfo albumInfo, int page, int pageSize, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1600] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{albumInfo, page, pageSize, kwResultCallback}, this, 12808);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        AlbumListCgiProperties albumListCgiProperties = new AlbumListCgiProperties();
        albumListCgiProperties.setPn(page);
        albumListCgiProperties.setRn(pageSize);
        albumListCgiProperties.setAlbumInfo(albumInfo);
        return executeRequest(albumListCgiProperties, kwResultCallback);
    }

    /**
     * Sends a ChartInfoRequest with no parameters. The callback is typed TryPlayInfo, so the name
     * of the request and the result type differ.
     */
    @Override
    public OpenRequest fetchChartInfo(KwResultCallback<TryPlayInfo> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1620] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12968);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new ChartInfoRequest(), kwResultCallback);
    }

    /**
     * The single id is set through setValue on MusicIdRequest. fetchMusicByIds covers several ids
     * in one request.
     */
    @Override
    public OpenRequest fetchMusicById(long musicId, KwResultCallback<Music> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1611] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{musicId, kwResultCallback}, this, 12891);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        MusicIdRequest musicIdRequest = new MusicIdRequest();
        musicIdRequest.setValue(musicId);
        return executeRequest(musicIdRequest, kwResultCallback);
    }

    /**
     * One of four keyword searches: searchArtists, searchAll, searchAlbums and searchSongLists.
     * Each records the key in SearchConvertLog, then copies the word and type from the shared
     * instance, plus the mode's string form, onto its request. They differ only in the SearchMode
     * and the request class.
     */
    @Override
    public OpenRequest searchArtists(String key, int page, int pageSize, KwResultCallback<KwList<ArtistInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1604] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, page, pageSize, kwResultCallback}, this, 12833);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        ArtistSearchRequest artistSearchRequest = new ArtistSearchRequest();
        artistSearchRequest.setKeyword(key);
        artistSearchRequest.setPn(page);
        artistSearchRequest.setRn(pageSize);
        SearchMode searchMode = SearchMode.ARTIST;
        // onSearch runs before the two getters are read. The request then carries whatever the
        // shared instance returns after this key was recorded, so moving this call below the
        // getters would change what is sent if onSearch updates that state.
        SearchConvertLog.onSearch(key, searchMode);
        artistSearchRequest.setSearchWord(SearchConvertLog.getInstance().getSearchWord());
        artistSearchRequest.setSearchType(SearchConvertLog.getInstance().getSearchType());
        // The scope comes from the same SearchMode value that was passed to onSearch, so the
        // logged mode and the sent scope always agree.
        artistSearchRequest.setSearchScope(searchMode.toString());
        return executeRequest(artistSearchRequest, kwResultCallback);
    }

    /**
     * Sends a parameterless CategoriesRequest, and the callback receives a PaySwitchInfo.
     */
    @Override
    public OpenRequest fetchCategories(KwResultCallback<PaySwitchInfo> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1620] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12967);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new CategoriesRequest(), kwResultCallback);
    }

    /**
     * Takes three keywords. key is both passed to onSearch and sent as setAllKeyword, while
     * artistKey and albumKey are only sent. Here onSearch runs even before the request object is
     * created. What matters is that it precedes the two SearchConvertLog getters.
     */
    @Override
    public OpenRequest searchAll(String key, String artistKey, String albumKey, int page, int pageSize, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1602] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, artistKey, albumKey, page, pageSize, kwResultCallback}, this, 12819);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        SearchMode searchMode = SearchMode.ALL;
        SearchConvertLog.onSearch(key, searchMode);
        AllSearchRequest allSearchRequest = new AllSearchRequest();
        allSearchRequest.setAlbumKeyword(albumKey);
        allSearchRequest.setAllKeyword(key);
        allSearchRequest.setArtistKeyword(artistKey);
        allSearchRequest.setPn(page);
        allSearchRequest.setRn(pageSize);
        allSearchRequest.setSearchWord(SearchConvertLog.getInstance().getSearchWord());
        allSearchRequest.setSearchType(SearchConvertLog.getInstance().getSearchType());
        allSearchRequest.setSearchScope(searchMode.toString());
        return executeRequest(allSearchRequest, kwResultCallback);
    }

    /**
     * Like fetchMusicList, only the page is set. setRn is not called on HotMusicRequest.
     */
    @Override
    public OpenRequest fetchHotMusic(int page, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1605] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{page, kwResultCallback}, this, 12843);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase hotMusicRequest = new HotMusicRequest();
        hotMusicRequest.setPn(page);
        return executeRequest(hotMusicRequest, kwResultCallback);
    }

    /**
     * fetchSongListType must be non-null, since getValue is called on it before anything is
     * queued. A null throws on the caller's thread instead of reaching the callback.
     */
    @Override
    public OpenRequest fetchSongListsByType(FetchSongListType fetchSongListType, int page, int pageSize, KwResultCallback<KwList<SongListInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1595] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{fetchSongListType, page, pageSize, kwResultCallback}, this, 12766);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        SongListTypeCgiProperties songListTypeCgiProperties = new SongListTypeCgiProperties();
        songListTypeCgiProperties.setPn(page);
        songListTypeCgiProperties.setRn(pageSize);
        songListTypeCgiProperties.setListType(fetchSongListType.getValue());
        return executeRequest(songListTypeCgiProperties, kwResultCallback);
    }

    /**
     * The artist type's code is turned into a string and passed to setArtistId, and region is
     * passed unchanged. artistTypeV2 must be non-null, because getCode is called here.
     */
    @Override
    public OpenRequest fetchArtistsByType(ArtistTypeV2 artistTypeV2, String region, int page, int pageSize, KwResultCallback<KwList<ArtistInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1596] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{artistTypeV2, region, page, pageSize, kwResultCallback}, this, 12772);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        ArtistListRequest artistListRequest = new ArtistListRequest();
        artistListRequest.setArtistId(String.valueOf(artistTypeV2.getCode()));
        artistListRequest.setRegion(region);
        artistListRequest.setPn(page);
        artistListRequest.setRn(pageSize);
        return executeRequest(artistListRequest, kwResultCallback);
    }

    /**
     * Only artistInfo.getId() is used, as a decimal string, together with collectType. artistInfo
     * must be non-null. The request goes through the flags helper as a non-POST request with
     * caching enabled.
     */
    @Override
    public OpenRequest isArtistCollected(ArtistInfo artistInfo, int collectType, KwResultCallback<Boolean> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1617] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{artistInfo, collectType, kwResultCallback}, this, 12939);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        ArtistCollectRequest artistCollectRequest = new ArtistCollectRequest();
        artistCollectRequest.setArtistId(String.valueOf(artistInfo.getId()));
        artistCollectRequest.setCollectType(collectType);
        return executeRequestWithFlags(false, true, artistCollectRequest, kwResultCallback);
    }

    /**
     * Sends the status type's code and the raw id, non-POST with caching enabled, the same flags
     * as isArtistCollected. collectStatusType must be non-null because getCode is called here.
     */
    @Override
    public OpenRequest fetchCollectStatus(CollectStatusType collectStatusType, long id, KwResultCallback<CollectStatus> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1614] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{collectStatusType, id, kwResultCallback}, this, 12913);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CollectStatusRequest collectStatusRequest = new CollectStatusRequest();
        collectStatusRequest.setType(collectStatusType.getCode());
        collectStatusRequest.setId(id);
        return executeRequestWithFlags(false, true, collectStatusRequest, kwResultCallback);
    }

    /**
     * Sends a parameterless ExtraPlainRequest. The callback type is a List whose elements are
     * themselves KwList<CategoryListInfo>.
     */
    @Override
    public OpenRequest fetchCategoryLists(KwResultCallback<List<KwList<CategoryListInfo>>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1596] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12769);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new ExtraPlainRequest(), kwResultCallback);
    }

    /**
     * The playlist id is stored through setId on a LongSupplier request. Nothing else is set.
     */
    @Override
    public OpenRequest fetchSongListById(long songListId, KwResultCallback<SongListInfo> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1608] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{songListId, kwResultCallback}, this, 12865);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        LongSupplier longSupplier = new LongSupplier();
        longSupplier.setId(songListId);
        return executeRequest(longSupplier, kwResultCallback);
    }

    /**
     * The numeric id becomes the request's string tag, so 7L is sent as "7", alongside the usual
     * page and size.
     */
    @Override
    public OpenRequest fetchVipSongLists(long id, int page, int pageSize, KwResultCallback<KwList<VipSongListInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1606] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{id, page, pageSize, kwResultCallback}, this, 12856);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        TaggedListCgiProperties taggedListCgiProperties = new TaggedListCgiProperties();
        taggedListCgiProperties.setTag(String.valueOf(id));
        taggedListCgiProperties.setPn(page);
        taggedListCgiProperties.setRn(pageSize);
        return executeRequest(taggedListCgiProperties, kwResultCallback);
    }

    /**
     * Sends a parameterless NewAlbumsRequest, and the result is a List<AlbumInfo>.
     */
    @Override
    public OpenRequest fetchNewAlbums(KwResultCallback<List<AlbumInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1619] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12960);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new NewAlbumsRequest(), kwResultCallback);
    }

    /**
     * Uses POST with caching enabled through the flags helper. checkNameExists has the same shape
     * and flags and differs only in using NameCheckRequest.
     */
    @Override
    public OpenRequest checkStatus(String name, int type, KwResultCallback<Boolean> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1617] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{name, type, kwResultCallback}, this, 12942);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CheckStatusRequest checkStatusRequest = new CheckStatusRequest();
        checkStatusRequest.setName(name);
        checkStatusRequest.setType(type);
        return executeRequestWithFlags(true, true, checkStatusRequest, kwResultCallback);
    }

    /**
     * No user id is passed. Any identification of the user is left to UserProfileRequest and the
     * runnable, since nothing here sets it.
     */
    @Override
    public OpenRequest fetchUserProfile(KwResultCallback<UserProfile> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1624] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12998);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new UserProfileRequest(), kwResultCallback);
    }

    /**
     * A fresh PagingCgiProperties is sent without any setPn or setRn call, so no page values come
     * from this method.
     */
    @Override
    public OpenRequest fetchFeaturedAlbums(KwResultCallback<List<AlbumInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1620] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12961);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new PagingCgiProperties(), kwResultCallback);
    }

    /**
     * The playlist id is passed to setTimestamp, alongside the page and size. fetchPlaylistSongs
     * covers the same kind of id but also takes a filter type and uses MusicSongListRequest.
     */
    @Override
    public OpenRequest fetchPlaylistMusic(long id, int page, int pageSize, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1612] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{id, page, pageSize, kwResultCallback}, this, 12900);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        TimestampRequest timestampRequest = new TimestampRequest();
        timestampRequest.setTimestamp(id);
        timestampRequest.setPn(page);
        timestampRequest.setRn(pageSize);
        return executeRequest(timestampRequest, kwResultCallback);
    }

    /**
     * Wraps the album id in a LongValueHolder through setValue. See fetchAlbumById for the request
     * sent for the same id by the other route.
     */
    @Override
    public OpenRequest fetchAlbumInfo(long albumId, KwResultCallback<AlbumInfo> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1611] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{albumId, kwResultCallback}, this, 12894);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        LongValueHolder longValueHolder = new LongValueHolder();
        longValueHolder.setValue(albumId);
        return executeRequest(longValueHolder, kwResultCallback);
    }

    /**
     * Paged list of billboards. The callback type is BillboardInfoV2, whereas fetchBillboardsByIds
     * yields BillboardInfo.
     */
    @Override
    public OpenRequest fetchBillboards(int page, int pageSize, KwResultCallback<List<BillboardInfoV2>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1612] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{page, pageSize, kwResultCallback}, this, 12897);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase billboardCgiProperties = new BillboardCgiProperties();
        billboardCgiProperties.setPn(page);
        billboardCgiProperties.setRn(pageSize);
        return executeRequest(billboardCgiProperties, kwResultCallback);
    }

    /**
     * Sends a parameterless EmptyListCgiProperties request. The callback receives a list of
     * PersonalRecConfigBean.
     */
    @Override
    public OpenRequest fetchArtistTags(KwResultCallback<List<PersonalRecConfigBean>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1625] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 13001);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new EmptyListCgiProperties(), kwResultCallback);
    }

    /**
     * fetchSongLitMusicType must be non-null, since its getValue result becomes the filter type
     * before the request is queued. The playlist id is set last, through setSongListId.
     */
    @Override
    public OpenRequest fetchPlaylistSongs(long playlistId, int page, int pageSize, FetchSongLitMusicType fetchSongLitMusicType, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1602] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{playlistId, page, pageSize, fetchSongLitMusicType, kwResultCallback}, this, 12817);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        MusicSongListRequest musicSongListRequest = new MusicSongListRequest();
        musicSongListRequest.setPn(page);
        musicSongListRequest.setRn(pageSize);
        musicSongListRequest.setFilterType(fetchSongLitMusicType.getValue());
        musicSongListRequest.setSongListId(playlistId);
        return executeRequest(musicSongListRequest, kwResultCallback);
    }

    /**
     * The zone id is a fixed string, so every call asks for the same zone and callers cannot
     * choose another.
     */
    @Override
    public OpenRequest fetchHiResZones(KwResultCallback<List<HiResZone>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1623] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12985);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        HiresZoneRequest hiresZoneRequest = new HiresZoneRequest();
        hiresZoneRequest.setZoneId("hiRes001");
        return executeRequest(hiresZoneRequest, kwResultCallback);
    }

    /**
     * The user id goes to setUserId, and paging follows the same page to setPn and pageSize to
     * setRn mapping.
     */
    @Override
    public OpenRequest fetchUserSongLists(long uid, int page, int pageSize, KwResultCallback<KwList<SongListInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1614] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{uid, page, pageSize, kwResultCallback}, this, 12918);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        UserSongListRequest userSongListRequest = new UserSongListRequest();
        userSongListRequest.setUserId(uid);
        userSongListRequest.setPn(page);
        userSongListRequest.setRn(pageSize);
        return executeRequest(userSongListRequest, kwResultCallback);
    }

    /**
     * Bypasses both helpers. It builds a QrCodeRunnable around a RadioChannelRequest rather than
     * an ApiRequestRunnable, forces a non-POST request, leaves the cache flag untouched and queues
     * it as a NET job like the others.
     */
    @Override
    public OpenRequest fetchRadioChannels(KwResultCallback<RadioChannel> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1631] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 13056);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        // Because the runnable type differs, whatever handling QrCodeRunnable does for
        // RadioChannel applies here instead of ApiRequestRunnable's.
        HttpRunnable<RadioChannel> qrCodeRunnable = new QrCodeRunnable(this.handler, new RadioChannelRequest(), kwResultCallback);
        qrCodeRunnable.setUsePost(false);
        KwThreadPool.runJob(KwThreadPool.JobType.NET, qrCodeRunnable);
        return qrCodeRunnable;
    }

    /**
     * count is the only value set, and it goes to setRn with no page. For example, count 10 gives
     * setRn(10).
     */
    @Override
    public OpenRequest fetchHotKeywords(int count, KwResultCallback<List<String>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1594] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{count, kwResultCallback}, this, 12754);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase minimalRequest = new MinimalRequest();
        minimalRequest.setRn(count);
        return executeRequest(minimalRequest, kwResultCallback);
    }

    /**
     * The tag name is set through setName. The callback receives a list of PaySwitchPayBarInfo.
     */
    @Override
    public OpenRequest fetchTagsByName(String tagName, KwResultCallback<List<PaySwitchPayBarInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1621] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{tagName, kwResultCallback}, this, 12972);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        TagsByNameRequest tagsByNameRequest = new TagsByNameRequest();
        tagsByNameRequest.setName(tagName);
        return executeRequest(tagsByNameRequest, kwResultCallback);
    }

    /**
     * Album keyword search using SearchMode.ALBUM, following the same steps as searchArtists:
     * keyword and paging first, then onSearch, then the word, type and scope.
     */
    @Override
    public OpenRequest searchAlbums(String key, int page, int pageSize, KwResultCallback<KwList<AlbumInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1603] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, page, pageSize, kwResultCallback}, this, 12828);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        AlbumSearchRequest albumSearchRequest = new AlbumSearchRequest();
        albumSearchRequest.setKeyword(key);
        albumSearchRequest.setPn(page);
        albumSearchRequest.setRn(pageSize);
        SearchMode searchMode = SearchMode.ALBUM;
        SearchConvertLog.onSearch(key, searchMode);
        albumSearchRequest.setSearchWord(SearchConvertLog.getInstance().getSearchWord());
        albumSearchRequest.setSearchType(SearchConvertLog.getInstance().getSearchType());
        albumSearchRequest.setSearchScope(searchMode.toString());
        return executeRequest(albumSearchRequest, kwResultCallback);
    }

    /**
     * Song-list search uses SearchMode.PLAYLIST and a PlaylistSearchRequest. The callback still
     * receives SongListInfo entries.
     */
    @Override
    public OpenRequest searchSongLists(String key, int page, int pageSize, KwResultCallback<KwList<SongListInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1601] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, page, pageSize, kwResultCallback}, this, 12812);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        PlaylistSearchRequest playlistSearchRequest = new PlaylistSearchRequest();
        playlistSearchRequest.setKeyword(key);
        playlistSearchRequest.setPn(page);
        playlistSearchRequest.setRn(pageSize);
        SearchMode searchMode = SearchMode.PLAYLIST;
        SearchConvertLog.onSearch(key, searchMode);
        playlistSearchRequest.setSearchWord(SearchConvertLog.getInstance().getSearchWord());
        playlistSearchRequest.setSearchType(SearchConvertLog.getInstance().getSearchType());
        playlistSearchRequest.setSearchScope(searchMode.toString());
        return executeRequest(playlistSearchRequest, kwResultCallback);
    }

    /**
     * Paged fetch that yields a plain List<Music> rather than a KwList, using MusicBatchRequest.
     */
    @Override
    public OpenRequest fetchMusicBatch(int page, int pageSize, KwResultCallback<List<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1631] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{page, pageSize, kwResultCallback}, this, 13050);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        CgiRequestBase musicBatchRequest = new MusicBatchRequest();
        musicBatchRequest.setPn(page);
        musicBatchRequest.setRn(pageSize);
        return executeRequest(musicBatchRequest, kwResultCallback);
    }

    /**
     * Sends a parameterless ArtistCategoryRequest, and the result is a KwList of
     * ArtistCategoryInfo.
     */
    @Override
    public OpenRequest fetchArtistCategories(KwResultCallback<KwList<ArtistCategoryInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1616] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(kwResultCallback, this, 12935);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new ArtistCategoryRequest(), kwResultCallback);
    }

    /**
     * The id array is stored through setIds as given. No copy or length check happens here, so an
     * empty array is sent unchanged.
     */
    @Override
    public OpenRequest fetchMusicByIds(long[] ids, KwResultCallback<List<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1609] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{ids, kwResultCallback}, this, 12880);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        MusicByIdsRequest musicByIdsRequest = new MusicByIdsRequest();
        musicByIdsRequest.setIds(ids);
        return executeRequest(musicByIdsRequest, kwResultCallback);
    }

    /**
     * Uses POST with caching enabled. Apart from the request class and the proxy switch, it is
     * built the same way as checkStatus.
     */
    @Override
    public OpenRequest checkNameExists(String name, int type, KwResultCallback<Boolean> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1617] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{name, type, kwResultCallback}, this, 12941);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        NameCheckRequest nameCheckRequest = new NameCheckRequest();
        nameCheckRequest.setName(name);
        nameCheckRequest.setType(type);
        return executeRequestWithFlags(true, true, nameCheckRequest, kwResultCallback);
    }

    /**
     * The proxy check still runs first, so a supported proxy call handles even a null artistInfo.
     * sortArtistAlbumType must be non-null, because getCode is called on it.
     */
    @Override
    public OpenRequest fetchArtistMusic(ArtistInfo artistInfo, SortArtistAlbumType sortArtistAlbumType, int page, int pageSize, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1601] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{artistInfo, sortArtistAlbumType, page, pageSize, kwResultCallback}, this, 12809);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        // A null artist is logged and answered with a null handle. The callback is never invoked
        // on this path, so callers must check the returned value for null.
        if (artistInfo == null) {
            Logger2.d("TAG", "fetchArtistMusic artist 为null");
            return null;
        }
        ArtistCgiProperties artistCgiProperties = new ArtistCgiProperties();
        artistCgiProperties.setArtistName(artistInfo.getName());
        // The artist's id is passed to setDuration and the sort code to setRank, next to the name.
        // These setter names are what carry the values on this request.
        artistCgiProperties.setDuration(artistInfo.getId());
        artistCgiProperties.setRank(sortArtistAlbumType.getCode());
        artistCgiProperties.setPn(page);
        artistCgiProperties.setRn(pageSize);
        return executeRequest(artistCgiProperties, kwResultCallback);
    }

    /**
     * billboardInfo must be non-null, since its id is read here. Only that id, not the whole
     * object, is placed on the BillboardDetailRequest.
     */
    @Override
    public OpenRequest fetchBillboardMusic(BillboardInfo billboardInfo, int page, int pageSize, KwResultCallback<KwList<Music>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1596] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{billboardInfo, page, pageSize, kwResultCallback}, this, 12775);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        BillboardDetailRequest billboardDetailRequest = new BillboardDetailRequest();
        billboardDetailRequest.setBillboardId(billboardInfo.getId());
        billboardDetailRequest.setPn(page);
        billboardDetailRequest.setRn(pageSize);
        return executeRequest(billboardDetailRequest, kwResultCallback);
    }

    /**
     * Sends the key through setDirectKeyword. Unlike the four keyword searches, it does not call
     * SearchConvertLog, so typing suggestions leave that shared state untouched.
     */
    @Override
    public OpenRequest fetchSearchSuggestions(String key, KwResultCallback<List<SearchDirectInfo>> kwResultCallback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1624] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, kwResultCallback}, this, 12993);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        SearchDirectRequest searchDirectRequest = new SearchDirectRequest();
        searchDirectRequest.setDirectKeyword(key);
        return executeRequest(searchDirectRequest, kwResultCallback);
    }
}
