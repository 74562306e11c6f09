/*
 * Callbacks a charge check makes for its PlayChargeRequest: a start with its task, a success
 * carrying either the ChargeCheckTask or the checked songs, a finish with songs, and a failure
 * with a PlayDelegate error code.
 */
package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.PlayDelegate;

import java.util.List;

/**
 * Results of a charge check (MusicChargeTask, ChargeCheckTask), called on the main thread.
 */
public interface ChargeResultListener {

    void onChargeStart(PlayChargeRequest request, Runnable task);

    void onChargeSuccess(PlayChargeRequest request, ChargeCheckTask task);

    void onChargeSuccess(PlayChargeRequest request, List<Music> musics, boolean fromCheck);

    void onChargeFinished(PlayChargeRequest request, List<Music> musics, boolean fromCheck);

    void onChargeFailed(PlayChargeRequest request, PlayDelegate.ErrorCode errorCode);
}
