package cloud;

import app.cloud.request.CloudRequestBase;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

/** The request for one of the user's cloud playlists, by the list's id. */
public class CloudPlaylistRequest extends CloudRequestBase {

    private long listId;

    public long getListId() {
        return listId;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    @Override
    public CgiProperties getCgiProperties() {
        return new CgiProperties("CLOUD").setSubType("PLAYLIST");
    }
}
