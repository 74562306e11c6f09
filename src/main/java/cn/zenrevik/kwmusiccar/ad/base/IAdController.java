/*
 * Exposes the current ad lifecycle state, from the values below, and the recorder that logs its
 * timing.
 */
package cn.zenrevik.kwmusiccar.ad.base;

import app.logging.AdStartLogRecorder;

public interface IAdController {

    enum State {
        Init,   // 初始值
        NoAd,   // 无广告
        Showing,// 正在展示
        Fail,   // 失败
        Skipped,// 已跳过
        Showed, // 广告已展示
    }

    State getState();
    AdStartLogRecorder getController();
}
