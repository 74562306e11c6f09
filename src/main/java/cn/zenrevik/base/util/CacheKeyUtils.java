/*
 * Builds string cache keys for many kinds of request and statistics objects, and reads and writes
 * byte payloads in CacheManager under one fixed cache category. A caller first turns a request
 * into a key with buildKey, buildKeyForType or buildVinylKey, then looks it up with getCachedData
 * or stores a response with cacheData, cacheDataRange or cacheDataIfAllowed. A null key means "not
 * cacheable": the read returns null and the writes store nothing. Keys look like a path prefix
 * plus query-style name=value pairs, and some carry the login token, so they are passed through
 * hideSid before being logged. Every method first tests one bit of SwordSwitches.switches1 and,
 * when it is set, may take its result from SwordProxy instead of running its own body.
 */
package cn.zenrevik.base.util;

import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.base.http.HttpSettings;
import cn.zenrevik.unkeep.mod.quku.QukuRequest;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;

import app.evronia.EvroniaManager;

import app.cgi.AlbumCgiProperties;
import app.cgi.AlbumFiveOneRequest;
import cgi.AlbumIdByMusicRequest;
import app.cgi.AlbumListCgiProperties;
import app.cgi.AlbumListRequest;
import app.cgi.AlbumSearchRequest;
import app.cgi.AllSearchRequest;
import app.cgi.ArtistCgiProperties;
import app.cgi.ArtistListRequest;
import app.cgi.ArtistSearchRequest;
import app.cgi.AudioRadioZoneRequest;
import app.cgi.BillboardCgiProperties;
import app.cgi.BillboardDetailRequest;
import app.cgi.BillboardRequest;
import app.cgi.CgiRequestBase;
import cgi.ChildrenSongListRequest;
import cgi.ClassifyArtistRequest;
import cgi.DailyDiscoveryRequest;
import cgi.DailyHotRequest;
import cgi.DailyMusicRequest;
import cgi.DailyNewMusicRequest;
import app.cgi.DailyReviewCgiProperties;
import app.cgi.EmptyCgiPropertiesC;
import app.cgi.ExtraPlainRequest;
import app.cgi.HolidayListRequest;
import app.cgi.HomeClassifyRequest;
import app.cgi.LongSupplier;
import cgi.LyricRequest;
import app.cgi.MinimalRequest;
import cgi.MoreAlbumInfoRequest;
import cgi.MoreArtistInfoRequest;
import cgi.MusicInfoRequest;
import cgi.MusicQualityRequest;
import app.cgi.MusicSongListRequest;
import app.cgi.NewMusicListRequest;
import cgi.PauseMusicRequest;
import app.cgi.PlainCgiRequest;
import app.cgi.PurchasedTypeHolder;
import app.cgi.RadioCategoryRequest;
import app.cgi.RadioCgiProperties;
import app.cgi.RadioListRequest;
import app.cgi.RadioMusicCgiProperties;
import app.cgi.RecommendRequest;
import app.cgi.SearchAllRequest;
import app.cgi.SearchRadioRequest;
import cgi.SearchSongListRequest;
import cgi.SearchTipsRequest;
import cgi.SimilarSongRequest;
import cgi.SongListByTagRequest;
import cgi.SongListNavigation;
import app.cgi.SongListTypeCgiProperties;
import cgi.SubscribeArtistRequest;
import app.cgi.TagNameRequest;
import app.cgi.TaggedListCgiProperties;
import app.cgi.TimestampRequest;
import cgi.ZoneListRequest;
import app.cgi.ZoneMusicRadioRequest;
import app.cgi.ZoneRecommendRequest;

import app.stats.AllCategoryStat;
import app.stats.AllLocationStat;
import app.stats.AntiStealingStat;
import app.stats.CategoryFmStat;
import app.stats.IdStat;
import app.stats.KeywordSetStat;
import app.stats.KeywordStat;
import app.stats.LocationFmStat;
import app.stats.RangeStat;
import app.stats.StatItem;
import app.stats.VideoStat;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CacheKeyUtils {
    private static final String TAG = "CacheKeyUtils";
    /**
     * Every expiry check, read, delete and write in this class goes to this single category.
     * cacheData also takes its expiry time type and time value from it, so all entries written
     * that way share the same lifetime rule.
     */
    private static final CacheCategoryNames category = CacheCategoryNames.CATEGORY_QUKU_TYPE;

    public CacheKeyUtils() {
    }

    // Masks the session id so that it is not written to the log
    private static String hideSid(String text) {
        return text.replaceAll("(loginSid=|sid=)[^&]*", "$1***");
    }

    /**
     * Reports whether caching is on. Like every method in this class, it first checks whether
     * SwordSwitches.switches1 exists and the chosen bit is set (here bit 5 of entry 1228). If so,
     * it calls SwordProxy with a method-specific id, and a result marked isSupported replaces the
     * normal body. Otherwise the answer comes from AppInfoUtil.isCacheSupported().
     */
    public static boolean isCacheEnabled() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1228]>>5&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg((Object)null, (Object)null, 9830);
            if(proxyResult.isSupported) {
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }

        return AppInfoUtil.isCacheSupported();
    }

    /**
     * Returns the stored bytes for a key built by one of the build methods. It returns null when
     * caching is off, or when the key is null or empty, which is what buildKey returns for
     * unmatched requests. Otherwise it gives back whatever CacheManager.read returns for the
     * category and key.
     */
    public static byte[] getCachedData(String key) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1234]>>5&1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(key, (Object)null, 9878);
            if(proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }

        // isCacheEnabled is evaluated first, so a disabled cache never touches CacheManager even
        // for a valid key.
        if (isCacheEnabled() && !TextUtils.isEmpty(key)) {
            // Expired entries are removed and reported as missing
            if (CacheManager.getInstance().isOutOfTime(category.getCategoryName(), key)) {
                CacheManager.getInstance().delete(category.getCategoryName(), key);
                return null;
            }
            // This read is reached only after the expiry check has passed, so a stale entry is
            // never returned.
            return CacheManager.getInstance().read(category.getCategoryName(), key);
        } else {
            return null;
        }
    }

    /**
     * Stores bytes under the key, with the expiry type and value taken from the fixed category. It
     * does not check isCacheEnabled. The only writer here that does is cacheDataIfAllowed, and
     * that one goes through cacheDataRange. A null or empty key or a null value is dropped without
     * error, but the key is still logged first.
     */
    public static void cacheData(String key, byte[] value) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1231]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, value}, (Object)null, 9852);
            if(proxyResult.isSupported) {
                return;
            }
        }

        // The key is masked before logging because keys from buildUserParams, buildSceneListUrl,
        // buildVinylAlbumUrl and buildSubscribeArtistKey contain the login token.
        Logger2.info(TAG, hideSid("cacheData, " + key));
        if (!TextUtils.isEmpty(key) && value != null) {
            CacheManager.getInstance().cache(category.getCategoryName(), category.getTimeType(), category.getTimeValue(), key, value);
        }

    }

    /**
     * Writes through cacheDataRange only when isCacheEnabled returns true. Otherwise the call has
     * no effect. begin and end are passed on unchanged.
     */
    public static void cacheDataIfAllowed(String key, byte[] value, int begin, int end) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1232]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, value, Integer.valueOf(begin), Integer.valueOf(end)}, (Object)null, 9863);
            if(proxyResult.isSupported) {
                return;
            }
        }

        if (!isCacheEnabled()) {
        } else {
            cacheDataRange(key, value, begin, end);
        }
    }

    /**
     * Has the same empty-key and null-value guards and the same masked logging as cacheData. The
     * difference is that begin and end go to CacheManager.cache in the two positions where
     * cacheData passes the category's time type and time value, so the caller chooses those two
     * arguments. There is no isCacheEnabled check here.
     */
    public static void cacheDataRange(String key, byte[] value, int begin, int end) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1233]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, value, Integer.valueOf(begin), Integer.valueOf(end)}, (Object)null, 9871);
            if(proxyResult.isSupported) {
                return;
            }
        }

        Logger2.info(TAG, hideSid("cacheData, " + key));
        if (!TextUtils.isEmpty(key) && value != null) {
            CacheManager.getInstance().cache(category.getCategoryName(), begin, end, key, value);
        }

    }

    /**
     * Maps a request to its cache key by testing its runtime type in a fixed order and handing it
     * to the matching builder. The first match wins, so a request that is an instance of two
     * listed types gets the key of the earlier one, and moving a check changes which key such a
     * request gets. A request of no listed type gets null. Changing any builder's key format
     * leaves entries already stored under the old format unreachable.
     */
    public static String buildKey(CgiRequestBase request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1240]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 9921);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        if (request instanceof MinimalRequest) {
            return buildHotKeywordKey((MinimalRequest)request);
        }
        if (request instanceof SimilarSongRequest) {
            return buildSimilarSongKey((SimilarSongRequest)request);
        }
        if (request instanceof SongListTypeCgiProperties) {
            return buildRecommendKey((SongListTypeCgiProperties)request);
        }
        if (request instanceof ExtraPlainRequest) {
            return buildCategoriesMusicKey((ExtraPlainRequest)request);
        }
        if (request instanceof ArtistListRequest) {
            return buildArtistClassifyKey((ArtistListRequest)request);
        }
        // BillboardDetailRequest is tested before BillboardRequest. If one type extends the other,
        // swapping these two checks would send detail requests to the list-key builder.
        if (request instanceof BillboardDetailRequest) {
            return buildBillboardMusicKey((BillboardDetailRequest)request);
        }
        if (request instanceof BillboardRequest) {
            return buildBillboardListKey((BillboardRequest)request);
        }
        if (request instanceof RadioCgiProperties) {
            return buildRadioListKey((RadioCgiProperties)request);
        }
        if (request instanceof RadioMusicCgiProperties) {
            return buildRadioMusicListKey((RadioMusicCgiProperties)request);
        }
        if (request instanceof AlbumCgiProperties) {
            return buildArtistAlbumKey((AlbumCgiProperties)request);
        }
        if (request instanceof AlbumListCgiProperties) {
            return buildAlbumMusicKey((AlbumListCgiProperties)request);
        }
        if (request instanceof ArtistCgiProperties) {
            return buildArtistMusicKey((ArtistCgiProperties)request);
        }
        if (request instanceof SearchSongListRequest) {
            return buildSearchSongListKey((SearchSongListRequest)request);
        }
        if (request instanceof MusicSongListRequest) {
            return buildMusicBySongListIdKey((MusicSongListRequest)request);
        }
        if (request instanceof AllSearchRequest) {
            return buildSearchMusicKey((AllSearchRequest)request);
        }
        if (request instanceof SearchAllRequest) {
            return buildSearchMusicAccurateKey((SearchAllRequest)request);
        }
        if (request instanceof AlbumSearchRequest) {
            return buildSearchAlbumKey((AlbumSearchRequest)request);
        }
        if (request instanceof ArtistSearchRequest) {
            return buildSearchArtistKey((ArtistSearchRequest)request);
        }
        if (request instanceof SearchRadioRequest) {
            return buildSearchRadioKey((SearchRadioRequest)request);
        }
        if (request instanceof LyricRequest) {
            return buildMusicLyricKey((LyricRequest)request);
        }
        if (request instanceof PauseMusicRequest) {
            return buildPauseMusicKey((PauseMusicRequest)request);
        }
        if (request instanceof DailyMusicRequest) {
            return buildDailyMusicKey((DailyMusicRequest)request);
        }
        if (request instanceof EmptyCgiPropertiesC) {
            return buildVipZoneCategoryKey((EmptyCgiPropertiesC)request);
        }
        if (request instanceof TaggedListCgiProperties) {
            return buildVipSongListKey((TaggedListCgiProperties)request);
        }
        if (request instanceof SearchTipsRequest) {
            return buildSearchTipsKey((SearchTipsRequest)request);
        }
        if (request instanceof LongSupplier) {
            return buildMoreSongListInfoKey((LongSupplier)request);
        }
        if (request instanceof MoreArtistInfoRequest) {
            return buildMoreArtistInfoKey((MoreArtistInfoRequest)request);
        }
        if (request instanceof MusicQualityRequest) {
            return buildMusicQualityKey((MusicQualityRequest)request);
        }
        if (request instanceof ChildrenSongListRequest) {
            // Children song lists are only cached when an app id is configured
            if (!TextUtils.isEmpty(HttpSettings.getAppId())) {
                // The app id is read a second time here. getPn and getRn from the base request
                // become the pn and rn of the key.
                return buildChildrenSongListKey(HttpSettings.getAppId(), request.getPn(), request.getRn());
            }
            // With no app id the result is null, so nothing is read or written for this request.
            return null;
        }
        if (request instanceof PlainCgiRequest) {
            return buildSceneKey((PlainCgiRequest)request);
        }
        if (request instanceof HolidayListRequest) {
            // This key is built by the same method as buildHolidayKey, so it also embeds the
            // current login type and token.
            return buildSceneListUrl(((HolidayListRequest)request).getHolidayId());
        }
        if (request instanceof MusicInfoRequest) {
            // This builder and the next receive only the music id, not the request itself.
            return buildMusicInfoKey(((MusicInfoRequest)request).getMusicId());
        }
        if (request instanceof AlbumIdByMusicRequest) {
            return buildAlbumIdByMusicKey(((AlbumIdByMusicRequest)request).getMusicId());
        }
        if (request instanceof NewMusicListRequest) {
            return buildNewMusicKey((NewMusicListRequest)request);
        }
        if (request instanceof SongListByTagRequest) {
            return buildSongListByTagKey((SongListByTagRequest)request);
        }
        if (request instanceof RecommendRequest) {
            return buildCarRecInfoKey((RecommendRequest)request);
        }
        if (request instanceof BillboardCgiProperties) {
            return buildAllBandListKey((BillboardCgiProperties)request);
        }
        if (request instanceof TimestampRequest) {
            return buildBandListInfoKey((TimestampRequest)request);
        }
        if (request instanceof RadioCategoryRequest) {
            return buildVipZoneRadioKey((RadioCategoryRequest)request);
        }
        if (request instanceof ZoneRecommendRequest) {
            return buildZoneListKeyC((ZoneRecommendRequest)request);
        }
        if (request instanceof RadioListRequest) {
            return buildVipZoneKey((RadioListRequest)request);
        }
        if (request instanceof AudioRadioZoneRequest) {
            return buildMusicQualityAccurateKey((AudioRadioZoneRequest)request);
        }
        if (request instanceof ZoneListRequest) {
            return buildZoneListKeyD((ZoneListRequest)request);
        }
        if (request instanceof PurchasedTypeHolder) {
            return buildPurchasedListKey((PurchasedTypeHolder)request);
        }
        if (request instanceof TagNameRequest) {
            return buildHotKeywordAssociationKey((TagNameRequest)request);
        }
        if (request instanceof HomeClassifyRequest) {
            return buildHomeClassifyListKey((HomeClassifyRequest)request);
        }
        if (request instanceof ClassifyArtistRequest) {
            return buildClassifyArtistListKey((ClassifyArtistRequest)request);
        }
        if (request instanceof SubscribeArtistRequest) {
            return buildSubscribeArtistKey((SubscribeArtistRequest)request);
        }
        if (request instanceof SongListNavigation) {
            return buildSoundSceneListKey((SongListNavigation)request);
        }
        if (request instanceof DailyNewMusicRequest) {
            return buildDailyNewMusicKey((DailyNewMusicRequest)request);
        }
        if (request instanceof DailyDiscoveryRequest) {
            return buildDailyDiscoveryMusicKey((DailyDiscoveryRequest)request);
        }
        if (request instanceof DailyHotRequest) {
            return buildDailyHotMusicKey((DailyHotRequest)request);
        }
        if (request instanceof DailyReviewCgiProperties) {
            return buildDailyReviewMusicKey((DailyReviewCgiProperties)request);
        }
        if (request instanceof MoreAlbumInfoRequest) {
            return buildMoreAlbumInfoKey((MoreAlbumInfoRequest)request);
        }
        if (request instanceof ZoneMusicRadioRequest) {
            return buildANoNeedLoginRequestUrl((ZoneMusicRadioRequest)request);
        }
        if (request instanceof AlbumFiveOneRequest) {
            return buildFiveOneVoiceAlbumKey((AlbumFiveOneRequest)request);
        }
        if (request instanceof AlbumListRequest) {
            return buildFiveOneVoiceMusicKey((AlbumListRequest)request);
        }
        // Requests that match none of the checks above are treated as not cacheable.
        return null;
    }

    /**
     * Applies the same first-match dispatch to statistics items, written as one nested
     * conditional. The order is RangeStat, VideoStat, AntiStealingStat, IdStat, AllCategoryStat,
     * CategoryFmStat, AllLocationStat, LocationFmStat, then the two keyword types, which both go
     * to RequestUtils.getCacheKey. Any other item yields null, and so does a null item, because
     * instanceof is false for null.
     */
    public static String buildKey(StatItem item) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1238]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, (Object)null, 9909);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return item instanceof RangeStat?buildVideoFeedKey((RangeStat)item):(item instanceof VideoStat?buildVideoSearchKey((VideoStat)item):(item instanceof AntiStealingStat?buildMvListKey((AntiStealingStat)item):(item instanceof IdStat?buildVideoByMusicIdKey((IdStat)item):(item instanceof AllCategoryStat?buildFmCategoryKey():(item instanceof CategoryFmStat?buildFmByCategoryKey((CategoryFmStat)item):(item instanceof AllLocationStat?buildFetchAllLocationKey():(item instanceof LocationFmStat?buildFmByLocationKey((LocationFmStat)item):(item instanceof KeywordSetStat?RequestUtils.getCacheKey(item):(item instanceof KeywordStat?RequestUtils.getCacheKey(item):null)))))))));
    }

    /**
     * Decides whether a library request's key can be cached. For the types in the first group, the
     * key the caller already built is returned unchanged. HOLIDAY_LIST and VIP_ALBUM ignore that
     * key and build their own. Any other type gets null and is therefore never cached. begin and
     * end are used only for VIP_ALBUM.
     */
    public static String buildKeyForType(String key, QukuRequest request, int begin, int end) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1236]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{key, request, Integer.valueOf(begin), Integer.valueOf(end)}, (Object)null, 9889);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        switch(request.getType()) {
            case PERSONAL_RECOMMEND:
            case RECOMMEND:
            case MUSIC_LIBRARY:
            case LIBRARY_ARTIST_ALBUM_LIST:
            case LIBRARY_ARTIST_MUSIC_LIST:
            case LIBRARY_SUBLIST:
            case LIBRARY_AUTO_TAG:
            case FREE_LOSSLESS_LIST:
            case SIMILAR_SONG:
            case RECOMMEND_SECTION:
            case LIBRARY_HOT_SONGLIST:
            case VIP_SONGLIST:
            case PANCONTENT:
            case SEARCH_ALL:
            case SEARCH_ARTIST:
            case SEARCH_ALBUM:
            case SEARCH_MV:
            case SEARCH_PLAYLIST:
            case LIBRARY_TEMPLATE_AREA:
            case PANCONTENT_SUBLIST:
                return key;
            case HOLIDAY_LIST:
                // The request's music id is used as the scene id, so the resulting key holds the
                // login token and user fields added by buildSceneListUrl.
                return buildHolidayKey(request);
            case VIP_ALBUM:
                // begin and end become the start and count of a zone key.
                return buildVipAlbumKey(request, begin, end);
            default:
                return null;
        }
    }

    /**
     * Ignores the request and builds a zone key for the fixed zone id 138. With begin 0 and end 30
     * the key is "zone/" followed by the buildZoneParams text containing id=138&start=0&count=30
     * and the quoted channel and version.
     */
    public static String buildVipAlbumKey(QukuRequest request, int begin, int end) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1262]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{request, Integer.valueOf(begin), Integer.valueOf(end)}, (Object)null, 10099);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return buildZoneKey(138, begin, end);
    }

    /**
     * Delegates to buildSceneListUrl, passing the request's music id as the scene id.
     */
    public static String buildHolidayKey(QukuRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1262]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10103);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return buildSceneListUrl(request.getMusicId());
    }

    /**
     * Keyword, pn and rn are joined as given, with no encoding. pn 0, rn 20 and keyword abc give
     * search_album/pn=0&rn=20&key=abc, and a null keyword appears as the text null.
     */
    private static String buildSearchAlbumKey(AlbumSearchRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1273]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10189);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "search_album/pn=" + request.getPn() + "&rn=" + request.getRn() + "&key=" + request.getKeyword();
        Logger2.debug(TAG, "getSearchAlbumByKey:" + key);
        return key;
    }

    /**
     * Uses the same layout as the album search key but with the search_artist/ prefix, so an
     * artist search and an album search with equal arguments never share an entry.
     */
    private static String buildSearchArtistKey(ArtistSearchRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1274]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10200);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "search_artist/pn=" + request.getPn() + "&rn=" + request.getRn() + "&key=" + request.getKeyword();
        Logger2.debug(TAG, "getSearchArtistByKey:" + key);
        return key;
    }

    /**
     * Five request values go into the key: pn, rn, then the artist keyword under the label key,
     * the album keyword under songName and the all keyword under artist. The labels are only text
     * inside the key. Lookups stay consistent because the same getters fill the same positions on
     * every call.
     */
    private static String buildSearchMusicKey(AllSearchRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1271]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10169);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "search_music/pn=" + request.getPn() + "&rn=" + request.getRn() + "&key=" + request.getArtistKeyword() + "&songName=" + request.getAlbumKeyword() + "&artist=" + request.getAllKeyword();
        Logger2.debug(TAG, "getSearchMusicKey:" + key);
        return key;
    }

    /**
     * getKeyword fills album, getTag fills songName and getSource fills artist. The
     * search_music_accurate/ prefix keeps these keys separate from buildSearchMusicKey's, even for
     * equal values.
     */
    private static String buildSearchMusicAccurateKey(SearchAllRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1272]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10181);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "search_music_accurate/pn=" + request.getPn() + "&rn=" + request.getRn() + "&album=" + request.getKeyword() + "&songName=" + request.getTag() + "&artist=" + request.getSource();
        Logger2.debug(TAG, "getSearchMusicAccurateKey:" + key);
        return key;
    }

    /**
     * Keyed by page, page size and the radio keyword. Example: pn 1, rn 10 and keyword x give
     * search_radio/pn=1&rn=10&key=x.
     */
    private static String buildSearchRadioKey(SearchRadioRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1275]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10207);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "search_radio/pn=" + request.getPn() + "&rn=" + request.getRn() + "&key=" + request.getRadioKeyword();
        Logger2.debug(TAG, "getSearchRadioByKeyKey:" + key);
        return key;
    }

    /**
     * Song-list search key, with the keyword placed after pn and rn under the search_by_key/
     * prefix.
     */
    private static String buildSearchSongListKey(SearchSongListRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1268]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10147);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "search_by_key/pn=" + request.getPn() + "&rn=" + request.getRn() + "&key=" + request.getKeyword();
        Logger2.debug(TAG, "getSearchSongListByKey:" + key);
        return key;
    }

    /**
     * Puts rn before pn, the reverse of the search keys. The order is part of the key, so it must
     * stay fixed for stored entries to be found again.
     */
    private static String buildHotKeywordKey(MinimalRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1266]>>5&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10134);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "hot_keyword/rn=" + request.getRn() + "&pn=" + request.getPn();
        Logger2.debug(TAG, "getHotKeyKey:" + key);
        return key;
    }

    /**
     * Keyed by page size and music id only, with no page number, so every request for the same
     * song and size maps to one entry.
     */
    private static String buildSimilarSongKey(SimilarSongRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1265]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10124);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "similar_music/rn=" + request.getRn() + "&id=" + request.getMusicId();
        Logger2.debug(TAG, "getSimilarSongKey:" + key);
        return key;
    }

    /**
     * The constant &v=2 suffix is part of the key, and changing it would leave entries stored
     * under the old suffix unreachable. Example: rn 30, pn 0 and list type 1 give
     * recommend/rn=30&pn=0&sort=1&v=2.
     */
    private static String buildRecommendKey(SongListTypeCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1264]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10115);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "recommend/rn=" + request.getRn() + "&pn=" + request.getPn() + "&sort=" + request.getListType() + "&v=2";
        Logger2.debug(TAG, "getRecommendAndHotSongListKey:" + key);
        return key;
    }

    /**
     * category is filled from getArtistId and prefix from getRegion, followed by pn and rn, so
     * each region and category page is stored separately.
     */
    private static String buildArtistClassifyKey(ArtistListRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1263]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10107);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "artist_classify/category=" + request.getArtistId() + "&prefix=" + request.getRegion() + "&pn=" + request.getPn() + "&rn=" + request.getRn();
        Logger2.debug(TAG, "getAritsKey:" + key);
        return key;
    }

    /**
     * Returns the same constant key for every request, so all requests of this type read and write
     * one shared entry.
     */
    private static String buildCategoriesMusicKey(ExtraPlainRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1263]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10112);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        Logger2.debug(TAG, "getCategoriesMusicKey:" + "classify_tag");
        return "classify_tag";
    }

    /**
     * The artist comes from getArtist and the sort from getFilterType, so the same artist under
     * another filter gets a separate entry.
     */
    private static String buildArtistAlbumKey(AlbumCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1309]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10475);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "artist_album/pn=" + request.getPn() + "&rn=" + request.getRn() + "&id=" + request.getArtist() + "&sort=" + request.getFilterType();
        Logger2.debug(TAG, "getArtistAlbumKey:" + key);
        return key;
    }

    /**
     * id is filled from getDuration, artist from getArtistName and sort from getRank, after pn and
     * rn.
     */
    private static String buildArtistMusicKey(ArtistCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1307]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10459);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "artist_music/pn=" + request.getPn() + "&rn=" + request.getRn() + "&id=" + request.getDuration() + "&artist=" + request.getArtistName() + "&sort=" + request.getRank();
        Logger2.debug(TAG, "getArtistMusicKey:" + key);
        return key;
    }

    /**
     * Keyed by page, page size and album id. Example: pn 0, rn 50, album 9 give
     * album_music/pn=0&rn=50&id=9.
     */
    private static String buildAlbumMusicKey(AlbumListCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1308]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10469);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "album_music/pn=" + request.getPn() + "&rn=" + request.getRn() + "&id=" + request.getAlbumId();
        Logger2.debug(TAG, "getAlbumMusicKey:" + key);
        return key;
    }

    /**
     * Includes filterType, so the same song list requested with different filters is cached
     * separately.
     */
    private static String buildMusicBySongListIdKey(MusicSongListRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1269]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10157);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "getMusicByPid/pn=" + request.getPn() + "&rn=" + request.getRn() + "&pid=" + request.getSongListId() + "&filterType=" + request.getFilterType();
        Logger2.debug(TAG, "getFetchMusicBySongListIdKey:" + key);
        return key;
    }

    /**
     * Only the page number goes into this key. buildDailyNewMusicKey uses the same dailyNewSongs/
     * prefix but adds a &channel= pair, which keeps their keys apart for the same page.
     */
    private static String buildNewMusicKey(NewMusicListRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1287]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10297);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "dailyNewSongs/pn=" + request.getPn();
        Logger2.debug(TAG, "getFetchNewMusicKey:" + key);
        return key;
    }

    /**
     * Keyed by paging only, so every radio-list request with the same pn and rn shares one entry.
     */
    private static String buildRadioListKey(RadioCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1310]>>5&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10486);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "radio_list/pn=" + request.getPn() + "&rn=" + request.getRn();
        Logger2.debug(TAG, "getRadioListKey:" + key);
        return key;
    }

    /**
     * The id pair is filled from getTrackId.
     */
    private static String buildRadioMusicListKey(RadioMusicCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1310]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10481);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "radio_music/pn=" + request.getPn() + "&rn=" + request.getRn() + "&id=" + request.getTrackId();
        Logger2.debug(TAG, "getRadioMusicListKey:" + key);
        return key;
    }

    /**
     * The mid pair is added only for a positive id. An id of 0 or less gives the bare prefix
     * video_mvListByMid/, which all such items share. buildMvListKey uses the same prefix but with
     * mvId= and rate= pairs.
     */
    private static String buildVideoByMusicIdKey(IdStat idStat) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1253]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(idStat, (Object)null, 10031);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder key = new StringBuilder("video_mvListByMid/");
        long id = idStat.getId();
        if(id > 0L) {
            key.append("mid=").append(id);
        }

        Logger2.debug(TAG, "getVideoByMusicIdKey:" + key.toString());
        return key.toString();
    }

    /**
     * Each bound is added only when it is positive, and lastId always carries a leading &. Start
     * 10 and end 20 give video_feed/firstId=10&lastId=20. Start 0 and end 20 give
     * video_feed/&lastId=20. Both 0 give video_feed/. Unlike most builders, this one does not log.
     */
    private static String buildVideoFeedKey(RangeStat stat) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1257]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(stat, (Object)null, 10057);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder key = new StringBuilder("video_feed/");
        long firstId = stat.getStart();
        if(firstId > 0L) {
            key.append("firstId=").append(firstId);
        }

        long lastId = stat.getEnd();
        if(lastId > 0L) {
            key.append("&lastId=").append(lastId);
        }

        return key.toString();
    }

    /**
     * Keyed by the MV id and rate, so each rate of the same MV is stored separately. This builder
     * does not log.
     */
    private static String buildMvListKey(AntiStealingStat stat) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1253]>>1&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(stat, (Object)null, 10026);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return "video_mvListByMid/mvId=" + stat.getId() + "&rate=" + stat.getRate();
    }

    /**
     * Joins the billboard ids with commas and places them after &ids= right behind the prefix. Ids
     * {3, 7} give bang_list/&ids=3,7, and an empty array gives bang_list/. The ids keep their
     * order, so the same ids in a different order make a different key. The array must not be
     * null, since its length is read without a check.
     */
    private static String buildBillboardListKey(BillboardRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1311]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10491);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder key = new StringBuilder("bang_list/");
        StringBuilder ids = new StringBuilder();
        if(request.getBillboardIds().length > 0) {
            long[] tmp = request.getBillboardIds();

            for(int i = 0; i < tmp.length; ++i) {
                // Only elements before the last one are followed by a comma, so the list has no
                // trailing separator.
                if(i < tmp.length - 1) {
                    ids.append(tmp[i]);
                    ids.append(",");
                } else {
                    ids.append(tmp[i]);
                }
            }

            key.append("&ids=");
            key.append(ids.toString());
        }

        String keyString = key.toString();
        Logger2.debug(TAG, "getBillbroadListKey:" + keyString);
        return keyString;
    }

    /**
     * The prefix is followed directly by &id=. For example, billboard 5 with pn 0 and rn 20 gives
     * bang_music/&id=5&pn=0&rn=20.
     */
    private static String buildBillboardMusicKey(BillboardDetailRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1351]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10815);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "bang_music/&id=" + request.getBillboardId() + "&pn=" + request.getPn() + "&rn=" + request.getRn();
        Logger2.debug(TAG, "getBillbroadMusicKey:" + key);
        return key;
    }

    /**
     * recId comes from getRecommendCount and channel from ScreenUtils.INSTALL_SOURCE, so installs
     * with different sources keep separate entries.
     */
    private static String buildCarRecInfoKey(RecommendRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1288]>>1&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10306);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "carRec/recId=" + request.getRecommendCount() + "&channel=" + ScreenUtils.INSTALL_SOURCE;
        Logger2.debug(TAG, "getCarRecInfoKey:" + key);
        return key;
    }

    /**
     * zone_id is filled from getTag, followed by pn and rn.
     */
    private static String buildVipSongListKey(TaggedListCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1278]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10232);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "vip_zone/zone_id=" + request.getTag() + "&pn=" + request.getPn() + "&rn=" + request.getRn();
        Logger2.debug(TAG, "getVipSongListKey:" + key);
        return key;
    }

    /**
     * A constant key, so all requests of this type share one entry.
     */
    private static String buildVipZoneCategoryKey(EmptyCgiPropertiesC request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1278]>>1&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10226);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "vipzone_category_list/";
        Logger2.debug(TAG, "getVipZoneCategoryKey:" + key);
        return key;
    }

    /**
     * Builds the children song-list key with the fixed tagId 171. begin becomes pn and end becomes
     * rn. App id x with begin 0 and end 30 gives childrenSongList/appId=x&tagId=171&pn=0&rn=30.
     * buildKey calls it only when the app id is non-empty. This builder does not log.
     */
    public static String buildChildrenSongListKey(String appId, int begin, int end) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1282]>>5&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{appId, Integer.valueOf(begin), Integer.valueOf(end)}, (Object)null, 10262);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "childrenSongList/appId=" + appId + "&tagId=171&pn=" + begin + "&rn=" + end;
        return key;
    }

    /**
     * A constant key, so every scene request reads and writes the same entry.
     */
    private static String buildSceneKey(PlainCgiRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1283]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10269);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "scene/";
        Logger2.debug(TAG, "getSceneKey:" + key);
        return key;
    }

    /**
     * The long id is boxed when passed to SwordProxy. Music id 123 gives
     * music_info/RID=MUSIC_123&rformat=json&encoding=utf8. This builder does not log.
     */
    private static String buildMusicInfoKey(long musicId) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1285]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(musicId, (Object)null, 10284);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return "music_info/RID=MUSIC_" + musicId + "&rformat=json&encoding=utf8";
    }

    /**
     * Keyed only by ScreenUtils.getDeviceId(), so there is one entry per device regardless of the
     * request's contents.
     */
    private static String buildFiveOneVoiceAlbumKey(AlbumFiveOneRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1249]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 9993);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "501voice/album/devId=" + ScreenUtils.getDeviceId();
        Logger2.debug(TAG, "getFiveOneVoiceAlbumKey:" + key);
        return key;
    }

    /**
     * Combines the device id with the request's album id, giving one entry per album on each
     * device.
     */
    private static String buildFiveOneVoiceMusicKey(AlbumListRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1247]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 9983);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "501voice/music/devId=" + ScreenUtils.getDeviceId() + "&albumId=" + request.getAlbumId();
        Logger2.debug(TAG, "getFiveOneVoiceMusicKey:" + key);
        return key;
    }

    /**
     * The purchase type's getValue result is the first pair. getPurchasedType must not return
     * null, because getValue is called on it directly.
     */
    private static String buildPurchasedListKey(PurchasedTypeHolder request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1294]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10360);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "shopping/pType=" + request.getPurchasedType().getValue() + "&rn=" + request.getRn() + "&pn=" + request.getPn();
        Logger2.debug(TAG, "getPurchasedListKey:" + key);
        return key;
    }

    /**
     * Uses the same comma join as the billboard list key. Album ids {1, 2} give
     * album_info/&ids=1,2, and an empty array gives album_info/.
     */
    private static String buildMoreAlbumInfoKey(MoreAlbumInfoRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1305]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10445);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder key = new StringBuilder("album_info/");
        StringBuilder ids = new StringBuilder();
        if(request.getAlbumIds().length > 0) {
            long[] tmp = request.getAlbumIds();

            for(int i = 0; i < tmp.length; ++i) {
                if(i < tmp.length - 1) {
                    ids.append(tmp[i]);
                    ids.append(",");
                } else {
                    ids.append(tmp[i]);
                }
            }

            key.append("&ids=");
            key.append(ids.toString());
        }

        String keyString = key.toString();
        Logger2.debug(TAG, "getMoreAlbumInfoKey:" + keyString);
        return keyString;
    }

    /**
     * Appends uid= followed by the login type only when the user info is non-null and its
     * getUserId equals UserInfo.LEVEL_NORMAL. Every other user gets the bare key music_pause/ and
     * shares that entry.
     */
    private static String buildPauseMusicKey(PauseMusicRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1276]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10212);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder key = new StringBuilder("music_pause/");
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo != null && userInfo.getUserId() == UserInfo.LEVEL_NORMAL) {
            key.append("uid=").append(userInfo.getLoginType());
        }

        String keyString = key.toString();
        Logger2.debug(TAG, "getPauseMusicKey:" + keyString);
        return keyString;
    }

    /**
     * A constant key, shared by every request of this type.
     */
    private static String buildDailyMusicKey(DailyMusicRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1277]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10221);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "dailyMusic/";
        Logger2.debug(TAG, "getDailyMusicKey:" + key);
        return key;
    }

    /**
     * Keyed only by the artist id, with no paging.
     */
    private static String buildMoreArtistInfoKey(MoreArtistInfoRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1280]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10248);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "artist_info/id=" + request.getArtistId();
        Logger2.debug(TAG, "getMoreArtistInfoKey:" + key);
        return key;
    }

    /**
     * The playlist id comes from the LongSupplier's getId.
     */
    private static String buildMoreSongListInfoKey(LongSupplier request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1280]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10241);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "get_playlist_by_pid/pid=" + request.getId();
        Logger2.debug(TAG, "getMoreSongListInfoKey:" + key);
        return key;
    }

    /**
     * Returns the cache key for a vinyl request, or null when it must not be cached. The listed
     * vinyl types use the caller's url as the key. VINYL_ALBUM_FROM_KW_LIST ignores the arguments
     * and builds a fresh URL. Every other type gets null.
     */
    public static String buildVinylKey(String url, QukuRequest request, String id, int pn, int rn) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1237]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{url, request, id, Integer.valueOf(pn), Integer.valueOf(rn)}, (Object)null, 9900);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // isFunctionSupported(4) gates the whole method: when it returns false, no vinyl request
        // gets a key.
        if(!CpuTypeUtils.isFunctionSupported(4)) {
            return null;
        } else {
            switch(request.getType()) {
                case VINYL_TPPE:
                case VINYL_ALBUM_STYLE:
                case VINYL_ALBUM_DETAIL:
                case VINYL_ARTIST_LIST:
                case VINYL_SEARCH_ALBUM:
                case VINYL_SEARCH_SINGER:
                case VINYL_SEARCH_HOTWORD:
                case VINYL_SEARCH_MUSIC:
                case VINYL_ARTIST_MUSIC_LIST:
                    return url;
                case VINYL_ALBUM_FROM_KW_LIST:
                    // This URL is built from the current login type and token, so a new login
                    // produces a different key.
                    return buildVinylAlbumUrl();
                default:
                    return null;
            }
        }
    }

    /**
     * Builds the vinyl album URL from ServerUrls.VINYL_ALBUM plus login, user, product,
     * install-source and q36 values. The result is both the request URL and, through
     * buildVinylKey, the cache key.
     */
    public static String buildVinylAlbumUrl() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1259]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg((Object)null, (Object)null, 10073);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // The parameters are appended straight after the base URL with no separator inserted, so
        // the base text must already end with one for loginUid= to begin a parameter.
        StringBuilder builder = new StringBuilder(ServerUrls.VINYL_ALBUM.getUrl());
        // getUserInfo must return non-null here, because its login type and token are read without
        // a check.
        UserInfo info = UserInfoNative.getUserInfo();
        builder.append("loginUid=");
        builder.append(info.getLoginType());
        builder.append("&loginSid=");
        builder.append(info.getToken());
        builder.append("&user=");
        builder.append(ScreenUtils.getUser());
        builder.append("&prod=");
        builder.append(ScreenUtils.PROD);
        builder.append("&source=");
        builder.append(ScreenUtils.INSTALL_SOURCE);
        builder.append("&q36=");
        builder.append(EvroniaManager.getCachedQ36());
        String url = builder.toString();
        // Only the logged copy is masked. The returned URL keeps the real token.
        Logger2.debug("getVinylAlbumRequestURL", "vinyl data = " + hideSid(url));
        return url;
    }

    /**
     * Uses the same comma join as the billboard and album-info keys, but ids= follows the prefix
     * without a leading &. Music ids {1, 2} give query_music_all/ids=1,2, and an empty array gives
     * query_music_all/.
     */
    private static String buildMusicQualityKey(MusicQualityRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1281]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10255);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder key = new StringBuilder("query_music_all/");
        StringBuilder ids = new StringBuilder();
        if(request.getMusicIds().length > 0) {
            long[] tmp = request.getMusicIds();

            for(int i = 0; i < tmp.length; ++i) {
                if(i < tmp.length - 1) {
                    ids.append(tmp[i]);
                    ids.append(",");
                } else {
                    ids.append(tmp[i]);
                }
            }

            key.append("ids=");
            key.append(ids);
        }

        String keyString = key.toString();
        Logger2.debug(TAG, "getMusicQualityKey:" + keyString);
        return keyString;
    }

    /**
     * Includes the all flag together with keyword and paging, so the same search with and without
     * it is stored separately. This builder does not log.
     */
    private static String buildVideoSearchKey(VideoStat videoStat) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1252]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(videoStat, (Object)null, 10019);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return "video_search/key=" + videoStat.getKeyword() + "&pn=" + videoStat.getPage() + "&rn=" + videoStat.getPageSize() + "&all=" + videoStat.getAll();
    }

    /**
     * Keyed only by the music id, so each song's lyric has one entry.
     */
    private static String buildMusicLyricKey(LyricRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1250]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10007);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "get_lyric/id=" + request.getMusicId();
        Logger2.debug(TAG, "getMusicLyricKey:" + key);
        return key;
    }

    /**
     * Reads the user from UserInfoManager, which must not return null. It then appends login type,
     * token, scene id, user, product, a fixed corp value and the channel from
     * AppInfoUtil.getChannel(). With scene id 7 the text starts
     * scene_list/loginUid=<type>&loginSid=<token>&sceneId=7. Only the log line under the tag
     * holiday is masked.
     */
    private static String buildSceneListUrl(long id) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1283]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(id, (Object)null, 10272);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder("scene_list/");
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        builder.append("loginUid=");
        builder.append(info.getLoginType());
        builder.append("&loginSid=");
        builder.append(info.getToken());
        builder.append("&sceneId=");
        builder.append(id);
        builder.append("&user=");
        builder.append(ScreenUtils.getUser());
        builder.append("&prod=");
        builder.append(ScreenUtils.PROD);
        builder.append("&corp=");
        builder.append("kuwo");
        builder.append("&source=");
        builder.append(AppInfoUtil.getChannel());
        String url = builder.toString();
        Logger2.debug("holiday", "holiday data = " + hideSid(url));
        return url;
    }

    /**
     * The key is sceneList/ followed by buildUserParams(true), so it includes the install source
     * and changes whenever the login type or token changes.
     */
    private static String buildSoundSceneListKey(SongListNavigation request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1301]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10412);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        UserInfoManager.getInstance().getUserInfo();
        StringBuilder builder = new StringBuilder();
        builder.append("sceneList/").append(buildUserParams(true)).toString();
        String key = builder.toString();
        Logger2.debug(TAG, hideSid("getSoundSceneListKey:" + key));
        return key;
    }

    /**
     * Passes false to buildUserParams, so unlike the sound-scene and artist-type keys this one has
     * no source pair.
     */
    private static String buildHomeClassifyListKey(HomeClassifyRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1296]>>5&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10374);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("playlistInfo_list/").append(buildUserParams(false)).toString();
        String key = builder.toString();
        Logger2.debug(TAG, hideSid("getHomeClassifyListKey:" + key));
        return key;
    }

    /**
     * The key is singerType_list/ plus the user parameters including source, so entries are tied
     * to the current login token.
     */
    private static String buildClassifyArtistListKey(ClassifyArtistRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1297]>>6&1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10383);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("singerType_list/").append(buildUserParams(true)).toString();
        String key = builder.toString();
        Logger2.debug(TAG, hideSid("getClassifyArtistListKey:" + key));
        return key;
    }

    /**
     * A constant key, shared by all AllLocationStat items.
     */
    private static String buildFetchAllLocationKey() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1255]>>5&1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg((Object)null, (Object)null, 10046);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("news_location/");
        String key = builder.toString();
        Logger2.debug(TAG, "getFetchAllLocationUrl:" + key);
        return key;
    }

    /**
     * Example: location id 12 gives news_locationNews/locationId=12.
     */
    private static String buildFmByLocationKey(LocationFmStat stat) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1255]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(stat, (Object)null, 10048);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("news_locationNews/locationId=").append(stat.getId());
        String key = builder.toString();
        Logger2.debug(TAG, "getFetchFmByLocationUrl:" + key);
        return key;
    }

    /**
     * A constant key, shared by all AllCategoryStat items.
     */
    private static String buildFmCategoryKey() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1254]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg((Object)null, (Object)null, 10040);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("news_category/");
        String key = builder.toString();
        Logger2.debug(TAG, "getFmCategoryUrl:" + key);
        return key;
    }

    /**
     * Example: category id 4 gives news_categoryNews/categoryId=4.
     */
    private static String buildFmByCategoryKey(CategoryFmStat stat) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1255]>>1&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(stat, (Object)null, 10042);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("news_categoryNews/categoryId=").append(stat.getId());
        String key = builder.toString();
        Logger2.debug(TAG, "getFmByCategoryUrl:" + key);
        return key;
    }

    /**
     * Builds the login query pairs shared by three list keys, in the fixed order loginUid,
     * loginSid, user, prod, then optionally source. With true the result is
     * loginUid=<type>&loginSid=<token>&user=<user>&prod=<PROD>&source=<INSTALL_SOURCE>. With false
     * the last pair is left out.
     */
    private static String buildUserParams(boolean isNeedSource) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1299]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(isNeedSource, (Object)null, 10393);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        // The user comes from UserInfoNative here, and must be non-null because its fields are
        // read without a check.
        UserInfo info = UserInfoNative.getUserInfo();
        builder.append("loginUid=");
        builder.append(info.getLoginType());
        builder.append("&loginSid=");
        builder.append(info.getToken());
        builder.append("&user=");
        builder.append(ScreenUtils.getUser());
        builder.append("&prod=");
        builder.append(ScreenUtils.PROD);
        // The source pair is added only when true is passed. buildSoundSceneListKey and
        // buildClassifyArtistListKey pass true, and buildHomeClassifyListKey passes false.
        if (isNeedSource) {
            builder.append("&source=");
            builder.append(ScreenUtils.INSTALL_SOURCE);
        }
        return builder.toString();
    }

    /**
     * All zone-based keys share this zone/ prefix and differ only in zone id, start and count. The
     * fixed ids used by the callers here (138, 160, 161, 72, 71 and 148) are what keep their
     * entries apart.
     */
    private static String buildZoneKey(int zoneId, int pn, int rn) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1293]>>1&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(zoneId), Integer.valueOf(pn), Integer.valueOf(rn)}, (Object)null, 10346);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return "zone/" + buildZoneParams(zoneId, pn, rn);
    }

    /**
     * pn becomes start and rn becomes count, the empty q= pair is kept, and channel and version
     * are each wrapped in double quotes. Zone 160 with pn 0 and rn 20 gives text containing
     * id=160&start=0&count=20&channel="<channel>"&ver="<version>". A new app version therefore
     * changes every zone key.
     */
    private static String buildZoneParams(int zoneId, int pn, int rn) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1293]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(zoneId), Integer.valueOf(pn), Integer.valueOf(rn)}, (Object)null, 10348);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String channel = "\"" + AppInfoUtil.getChannel() + "\"";
        String ver = "\"" + AppInfoUtil.getVersion() + "\"";
        String param = "from=kwCar&q=&id=" + zoneId + "&start=" + pn + "&count=" + rn + "&channel=" + channel + "&ver=" + ver;
        Logger2.debug(TAG, "buildZoneParams: \u4e13\u533a:" + param);
        return param;
    }

    /**
     * Keyed only by the typed keyword, with no paging.
     */
    private static String buildSearchTipsKey(SearchTipsRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1249]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 9999);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "search_tip/k=" + request.getKeyword();
        Logger2.debug(TAG, "getSearchTipsKey:" + key);
        return key;
    }

    /**
     * The k pair is filled from the request's tag name.
     */
    private static String buildHotKeywordAssociationKey(TagNameRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1295]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10367);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "searchByKeyword/k=" + request.getTagName();
        Logger2.debug(TAG, "getHotKeyAssociationKey:" + key);
        return key;
    }

    /**
     * Besides the music id, the key holds the product and source names and the uid from
     * ScreenUtils, so a different uid makes a different entry. The type pair is a fixed part of
     * the key.
     */
    private static String buildAlbumIdByMusicKey(long musicId) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1285]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(musicId, (Object)null, 10288);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "albumIdByMusicId/type=get_jm_info_m&id=" + musicId + "&prod=" + ScreenUtils.PROD_NAME + "&source=" + ScreenUtils.SOURCE_NAME + "&uid=" + ScreenUtils.getUid();
        Logger2.debug(TAG, "getAlbumIdByMusicId:" + key);
        return key;
    }

    /**
     * Keyed only by pn and rn, for example allBangList/pn=0&rn=20.
     */
    private static String buildAllBandListKey(BillboardCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1288]>>5&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10310);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "allBangList/pn=" + request.getPn() + "&rn=" + request.getRn();
        Logger2.debug(TAG, "getAllBandListKey:" + key);
        return key;
    }

    /**
     * The id pair is filled from getTimestamp, followed by pn and rn.
     */
    private static String buildBandListInfoKey(TimestampRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1289]>>4&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10317);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "bang_list_info/id=" + request.getTimestamp() + "&pn=" + request.getPn() + "&rn=" + request.getRn();
        Logger2.debug(TAG, "getBandListInfoKey:" + key);
        return key;
    }

    /**
     * Example: tag 5, pn 0, rn 30 give get_playlist_by_tagId/tagId=5&pn=0&rn=30.
     */
    private static String buildSongListByTagKey(SongListByTagRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1287]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10303);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "get_playlist_by_tagId/tagId=" + request.getTagId() + "&pn=" + request.getPn() + "&rn=" + request.getRn();
        Logger2.debug(TAG, "getSongListByTagKey:" + key);
        return key;
    }

    /**
     * tagId is filled from getPn, digest from getRn, and the device id is added, so the entry is
     * per device.
     */
    private static String buildANoNeedLoginRequestUrl(ZoneMusicRadioRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1258]>>2&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10067);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "modelContent_queryZoneInfoByTagId/tagId=" + request.getPn() + "&digest=" + request.getRn() + "&devId=" + ScreenUtils.getDeviceId();
        Logger2.debug(TAG, "getZoneInfoByTagIdKey:" + key);
        return key;
    }

    /**
     * Puts the login token under sid=, which hideSid masks in the log line but not in the returned
     * key. The user info from UserInfoManager must be non-null. The operation value is part of the
     * key, so each operation on the same artist is stored separately.
     */
    private static String buildSubscribeArtistKey(SubscribeArtistRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1300]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10404);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        builder.append("artist_subscribeArtist/").append("id=").append(request.getArtistId());
        builder.append("&sid=").append(info.getToken());
        builder.append("&op=").append(request.getOperation());
        String key = builder.toString();
        Logger2.debug(TAG, hideSid("getSubscribeArtistKey:" + key));
        return key;
    }

    /**
     * Zone key for the fixed zone id 160, paged by the request's pn and rn.
     */
    private static String buildVipZoneKey(RadioListRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1291]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10336);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return buildZoneKey(160, request.getPn(), request.getRn());
    }

    /**
     * Zone key for the fixed zone id 72, paged by the request's pn and rn.
     */
    private static String buildMusicQualityAccurateKey(AudioRadioZoneRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1292]>>1&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10338);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = buildZoneKey(72, request.getPn(), request.getRn());
        return key;
    }

    /**
     * Zone key for the fixed zone id 161, paged by the request's pn and rn.
     */
    private static String buildVipZoneRadioKey(RadioCategoryRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1290]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10328);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = buildZoneKey(161, request.getPn(), request.getRn());
        return key;
    }

    /**
     * Zone key for the fixed zone id 71, paged by the request's pn and rn.
     */
    private static String buildZoneListKeyC(ZoneRecommendRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1291]>>3&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10332);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = buildZoneKey(71, request.getPn(), request.getRn());
        return key;
    }

    /**
     * Zone key for the fixed zone id 148, paged by the request's pn and rn.
     */
    private static String buildZoneListKeyD(ZoneListRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1292]>>6&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10343);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = buildZoneKey(148, request.getPn(), request.getRn());
        return key;
    }

    /**
     * The four daily builders that follow share the layout
     * prefix/pn=<page>&channel=<INSTALL_SOURCE> and differ only in prefix. Page 2 here gives
     * gxh_mc/pn=2&channel=<source>.
     */
    private static String buildDailyDiscoveryMusicKey(DailyDiscoveryRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1302]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10424);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "gxh_mc/pn=" + request.getPn() + "&channel=" + ScreenUtils.INSTALL_SOURCE;
        Logger2.debug(TAG, "getDailyDiscoveryMusicKey:" + key);
        return key;
    }

    /**
     * Same layout with the dailyNewSongs/ prefix. The channel pair is what separates these keys
     * from buildNewMusicKey's.
     */
    private static String buildDailyNewMusicKey(DailyNewMusicRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1302]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10417);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "dailyNewSongs/pn=" + request.getPn() + "&channel=" + ScreenUtils.INSTALL_SOURCE;
        Logger2.debug(TAG, "getDailyNewMusicKey:" + key);
        return key;
    }

    /**
     * Same layout with the gxh_hot/ prefix.
     */
    private static String buildDailyHotMusicKey(DailyHotRequest request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1303]>>7&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10432);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "gxh_hot/pn=" + request.getPn() + "&channel=" + ScreenUtils.INSTALL_SOURCE;
        Logger2.debug(TAG, "getDailyHotMusicKey:" + key);
        return key;
    }

    /**
     * Same layout with the gxh_review/ prefix.
     */
    private static String buildDailyReviewMusicKey(DailyReviewCgiProperties request) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1305]>>0&1)>0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(request, (Object)null, 10441);
            if(proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String key = "gxh_review/pn=" + request.getPn() + "&channel=" + ScreenUtils.INSTALL_SOURCE;
        Logger2.debug(TAG, "getDailyReviewMusicKey:" + key);
        return key;
    }

}
