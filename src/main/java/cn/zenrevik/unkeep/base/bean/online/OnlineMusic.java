package cn.zenrevik.unkeep.base.bean.online;

import cn.zenrevik.base.bean.online.BaseOnlineSection;

/**
 * A section of an online answer that lists songs.
 */
public class OnlineMusic extends BaseOnlineSection {
}
