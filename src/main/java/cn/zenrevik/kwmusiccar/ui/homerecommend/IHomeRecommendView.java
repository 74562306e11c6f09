package cn.zenrevik.kwmusiccar.ui.homerecommend;

import app.callback2.ApiCallback;
import app.model2.RecordInfo;
import app.pay.model.PersonalRecConfigBean;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.commercialization.AdType;

import java.util.List;

/**
 * The home recommendation page as its presenter sees it.
 */
public interface IHomeRecommendView extends ApiCallback {

    void onSongListLoaded(KwList<SongListInfo> data);

    /**
     * The title and date of the personal recommendation tile.
     */
    void onDataEvent(PersonalRecConfigBean data);

    void onRecommendDataChanged(RecommendDataEvent data);

    void showPopupAd(RecordInfo adInfo);

    void onAdLoaded(List<RecordInfo> adList, AdType adType);

    /**
     * The ad of this type has nothing to show.
     */
    void onBannerAdReady(AdType adType);

    /**
     * A reload has started.
     */
    void onPageRefresh();

    /**
     * The song lists failed to load: 2 network, 3 empty, anything else server.
     */
    void onHeaderStateChanged(int errorCode);

    /**
     * The songs of a tapped list are in and can be played.
     */
    void onPlayListSelected(List<Music> songList, BaseQukuItem playItem);
}
