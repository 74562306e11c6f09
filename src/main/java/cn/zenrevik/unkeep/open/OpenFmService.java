/*
 * Declares FM radio queries for categories, status, subscription, detail, pages, locations,
 * favorite state, and lists by artist or album. Each call takes a QualityFetcher typed by its
 * result and returns an OpenRequest for the call in flight. setHandler takes an Android Handler;
 * the interface itself doesn't say how it is used.
 */
package cn.zenrevik.unkeep.open;

import android.os.Handler;

import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.base.bean.fm.FmInfo;
import cn.zenrevik.base.bean.fm.Location;
import cn.zenrevik.open.QualityFetcher;
import cn.zenrevik.open.base.OpenRequest;

import java.util.List;

public interface OpenFmService {
    void setHandler(Handler handler);

    OpenRequest fetchFmCategories(QualityFetcher<List<OpenFm.FmCategory>> cb);

    OpenRequest fetchFmStatus(String fmId, QualityFetcher<Boolean> cb);

    OpenRequest fetchFmSubscription(String fmId, QualityFetcher<Boolean> cb);

    OpenRequest fetchFmDetail(String fmId, QualityFetcher<FmInfo> cb);

    /**
     * page and size select a slice; the interface doesn't fix whether pages start at 0 or 1.
     */
    OpenRequest fetchFmPage(int page, int size, QualityFetcher<List<FMContent>> cb);

    OpenRequest fetchLocations(QualityFetcher<List<Location>> cb);

    OpenRequest fetchFmByArtist(long artistId, QualityFetcher<List<FMContent>> cb);

    OpenRequest fetchFmByAlbum(long albumId, QualityFetcher<List<FMContent>> cb);

    OpenRequest fetchFmFavorite(String fmId, QualityFetcher<Boolean> cb);
}
