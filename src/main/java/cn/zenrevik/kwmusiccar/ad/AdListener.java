package cn.zenrevik.kwmusiccar.ad;

import app.messaging.MessageSubscriber;
import app.playlist.model.QueryResult;

/**
 * 广告播放状态监听接口
 */

public interface AdListener extends MessageSubscriber {
    /**
     * 广告开始播放
     */
    void onAdStart(QueryResult result);

    /**
     * 广告暂停播放
     */
    void onAdPause(QueryResult result);

    /**
     * 广告播放结束
     */
    void onAdEnd(QueryResult result);

    /**
     * 广告播放异常或失败
     */
    void onAdError();

    /**
     * 切换至新广告
     *
     * @param result     要播放的广告
     * @param index      要播放的广告的序号
     * @param nextResult 下一条广告
     * @param nextIndex  下一条广告的序号
     */
    void onAdSwitch(QueryResult result, int index, QueryResult nextResult, int nextIndex);

}
