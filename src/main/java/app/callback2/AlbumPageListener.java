/*
 * Paged album list callbacks from KwListListener, plus ad records loaded or selected for a given
 * AdType.
 */
package app.callback2;

import app.model2.RecordInfo;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.commercialization.AdType;

import java.util.List;

public interface AlbumPageListener extends KwListListener<AlbumInfo> {

    void onAdsLoaded(List<RecordInfo> data, AdType adType);

    void onAdSelected(AdType adType);

}
