package app.util5;

import android.os.Handler;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.mod.list.cloud.bean.CloudMusicList;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.OpenRequest;

import java.util.List;

/**
 * 云音乐歌单相关接口
 */
public interface CloudMusicListApi {
    /**
     * 设置使用哪一个handler做回调
     *
     * @param handler 指定的handler
     */
    void setHandler(Handler handler);

    /**
     * 获取用户的歌单列表
     *
     * @param callback 返回结果回调
     */
    OpenRequest getCloudMusicLists(KwResultCallback<List<CloudMusicList>> callback);

    /**
     * 创建一个歌单
     *
     * @param musicList 歌单信息
     * @param callback    返回结果回调
     */
    OpenRequest createCloudMusicList(CloudMusicList musicList, KwResultCallback<Long> callback);

    /**
     * 从歌单删除歌曲
     *
     * @param musicList 歌单信息
     * @param ids       要删除歌曲的id
     * @param callback  返回结果回调
     */
    OpenRequest deleteMusicsFromList(CloudMusicList musicList, long[] ids, KwResultCallback<Boolean> callback);

    /**
     * 删除歌单
     *
     * @param listId   要删除的歌单id
     * @param callback 返回结果回调
     */
    OpenRequest deleteCloudMusicList(long listId, KwResultCallback<Boolean> callback);

    /**
     * 往歌单里添加歌曲
     *
     * @param musicList 歌单信息
     * @param ids       要添加歌曲的id
     * @param callback  返回结果回调
     */
    OpenRequest addMusicsToList(CloudMusicList musicList, long[] ids, KwResultCallback<Boolean> callback);

    /**
     * 获取歌单内的歌曲列表
     *
     * @param musicList 歌单信息
     * @param pn        请求的页号
     * @param rn        请求的每页大小
     * @param callback  返回结果回调
     */
    OpenRequest getMusicsInList(CloudMusicList musicList, int pn, int rn, KwResultCallback<KwList<Music>> callback);

}
