/*
 * Receives sound scenes still wrapped in an ApiResult around a KwList of SoundSceneInfo.
 */
package app.callback2;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SoundSceneInfo;

public interface SoundSceneListener extends BaseListener {

    void onSceneLoaded(ApiResult<KwList<SoundSceneInfo>> result);

}
