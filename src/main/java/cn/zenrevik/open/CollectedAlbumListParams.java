package cn.zenrevik.open;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.mod.quku.QukuRequestState;

import java.util.List;

/**
 * The listener of a collected vinyl albums request, which is the request's only parameter.
 */
public interface CollectedAlbumListParams {
    void onAlbumList(QukuRequestState state, String message, List<VinylAlbumInfo> albums);
}
