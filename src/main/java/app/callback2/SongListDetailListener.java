/*
 * Song list detail callbacks: the SongListInfo, editable and refresh flag changes, and a
 * CollectStatus error.
 */
package app.callback2;

import app.pay.model.CollectStatus;
import cn.zenrevik.base.bean.quku.SongListInfo;

public interface SongListDetailListener extends BaseListener {

    void onEditableChanged(boolean isEditable);

    void onSongListLoaded(SongListInfo songListInfo);

    void onRefreshChanged(boolean isRefresh);

    void onError(CollectStatus collectStatus);

}
