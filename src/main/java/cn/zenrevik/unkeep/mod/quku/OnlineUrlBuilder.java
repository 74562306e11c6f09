/*
 * Builds the request URL for an online query from a QukuRequest plus paging values. buildUrl
 * switches on the request type and either calls one of the helper builders below or goes straight
 * to NativeRequestBuilder, and buildVinylUrl does the same for vinyl types. Library, pan-sublist
 * and hot-list requests turn the page into an item offset (pageIndex * pageCount), while search
 * and VIP song lists receive the raw page index. Types with no case return null. Each method can
 * be answered by SwordProxy when its switch bit is set.
 */
package cn.zenrevik.unkeep.mod.quku;

import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class OnlineUrlBuilder {
  /**
   * Returns null for types that no case names, so callers must handle a null URL.
   */
  public static String buildUrl(QukuRequest request, int pageIndex, int pageCount) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1809] >> 2 & 1) > 0) {
        SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, pageIndex, pageCount}, null, 14475);
        if (result.isSupported) {
            return (String) result.result;
        }
    }
    switch (request.getType()) {
        case PERSONAL_RECOMMEND:
        case RECOMMEND:
        case MUSIC_LIBRARY:
        case LIBRARY_ARTIST_ALBUM_LIST:
        case LIBRARY_ARTIST_MUSIC_LIST:
        case LIBRARY_SUBLIST:
        case LIBRARY_AUTO_TAG:
        case FREE_LOSSLESS_LIST:
            // These library-style types share a single builder. LIBRARY_TEMPLATE_AREA at 248 also
            // reaches it, through a separate case.
            return buildLibraryUrl(request, pageIndex, pageCount);
        case HOLIDAY_LIST:
            return buildHolidayUrl(request);
        case SEARCH_ALL:
        case SEARCH_ARTIST:
        case SEARCH_ALBUM:
        case SEARCH_MV:
        case SEARCH_PLAYLIST:
            // Search passes the raw pageIndex and pageCount through buildSearchUrl, with no offset
            // conversion.
            return buildSearchUrl(request, pageIndex, pageCount);
        case PANCONTENT:
            return NativeRequestBuilder.getPanContentUrl();
        case PANCONTENT_SUBLIST:
            return buildPanSublistUrl(request, pageIndex, pageCount);
        case LIBRARY_TEMPLATE_AREA:
            return buildLibraryUrl(request, pageIndex, pageCount);
        case SIMILAR_SONG:
            // Similar-song URLs use the type's code, the music id, and the request's own total and
            // count instead of the paging arguments.
            return NativeRequestBuilder.getSimilarSongUrl(request.getType().getCode(), request.getMusicId(), request.getTotal(),
                    request.getCount());
        case RECOMMEND_SECTION:
            return NativeRequestBuilder.getRecommendSectionUrl();
        case LIBRARY_HOT_SONGLIST:
            // Converts the page to an offset. For example, page 3 with 20 items gives 60, and the
            // request's page size is passed as a third value.
            return NativeRequestBuilder.getHotSongListUrl(pageIndex * pageCount, pageCount, request.getPageSize());
        case VIP_SONGLIST:
            // The VIP song list keeps the raw page index, unlike the hot-list case above.
            return NativeRequestBuilder.getVipSongListUrl(pageIndex, pageCount);
        case VIP_ALBUM:
            return NativeRequestBuilder.getVipAlbumUrl(request, pageIndex, pageCount);
        default:
            return null;
    }
}



    /**
     * Separate entry point for vinyl request types. str is forwarded to the list builder and also
     * used as the first value for the collect-edit URL.
     */
    public static String buildVinylUrl(QukuRequest request, String str, int pageIndex, int pageCount) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1811] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, str, pageIndex, pageCount}, null, 14494);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns null for every vinyl type when CpuTypeUtils reports that capability 4 is
        // unsupported.
        if (!CpuTypeUtils.isFunctionSupported(4)) {
            return null;
        }
        switch (request.getType()) {
            case VINYL_TPPE:
                return NativeRequestBuilder.getVinylTypeUrl();
            case VINYL_ALBUM_STYLE:
                return NativeRequestBuilder.getVinylAlbumStyleUrl(request.getMusicId(), pageIndex, pageCount);
            case VINYL_ALBUM_DETAIL:
                return NativeRequestBuilder.getVinylAlbumDetailUrl(request.getMusicId());
            case VINYL_ARTIST_LIST:
            case VINYL_SEARCH_ALBUM:
            case VINYL_SEARCH_SINGER:
            case VINYL_SEARCH_HOTWORD:
            case VINYL_SEARCH_MUSIC:
            case VINYL_ARTIST_MUSIC_LIST:
                return NativeRequestBuilder.getVinylListUrl(request, str, pageIndex, pageCount);
            case VINYL_ALBUM_FROM_KW_LIST:
                return NativeRequestBuilder.getVinylAlbumListUrl();
            case VINYL_ALBUM_COLLECTED_LIST:
                return NativeRequestBuilder.getVinylCollectedAlbumUrl();
            case VINYL_ALBUM_EDIT_COLLECT:
                // Only this case passes the request's URL on to the native builder.
                return NativeRequestBuilder.getVinylEditCollectUrl(str, request.getUrl());
            default:
                return null;
        }
    }

 public static String buildHolidayUrl(QukuRequest request) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1808] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(request, null, 14469);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The holiday list is keyed by the request's music id alone, so paging does not apply.
        return NativeRequestBuilder.getHolidayListUrl(request.getMusicId());
    }

    public static String buildPanSublistUrl(QukuRequest request, int pageIndex, int pageCount) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1816] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, pageIndex, pageCount}, null, 14529);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The offset is pageIndex * pageCount, so page 0 starts at item 0 and page 2 of 15 starts
        // at item 30. The request's tag is forwarded as well.
        return NativeRequestBuilder.getPanContentSublistUrl(request.getMusicId(), pageIndex * pageCount, pageCount, request.getTag());
    }

    public static String buildSearchUrl(QukuRequest request, int pageIndex, int pageCount) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1815] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, pageIndex, pageCount}, null, 14524);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Search uses the request's name as the query text together with its type.
        return NativeRequestBuilder.getSearchUrl(request.getName(), request.getType(), pageIndex, pageCount);
    }

    public static String buildLibraryUrl(QukuRequest request, int pageIndex, int pageCount) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1813] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{request, pageIndex, pageCount}, null, 14508);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        long musicId = request.getMusicId();
        String cacheKey = request.getCacheKey();
        String name = request.getName();
        OnlineType type = request.getType();
        String title = request.getTitle();
        // The request's page size is passed in the position named tag.
        int tag = request.getPageSize();
        // Only requests whose page index is 126 forward their expire time. All others pass -1L.
        if (request.getPageIndex() == 126) {
            return NativeRequestBuilder.getLibraryUrl(type, musicId, pageIndex * pageCount, pageCount, cacheKey, name, title, tag, request.getExpireTime());
        }
        return NativeRequestBuilder.getLibraryUrl(type, musicId, pageIndex * pageCount, pageCount, cacheKey, name, title, tag,
                -1L);
    }

}
