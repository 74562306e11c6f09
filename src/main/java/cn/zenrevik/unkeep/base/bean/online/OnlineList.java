package cn.zenrevik.unkeep.base.bean.online;

import cn.zenrevik.base.bean.online.BaseOnlineSection;

/**
 * A section of an online answer that lists items (song lists, albums, artists, categories, ...).
 */
public class OnlineList extends BaseOnlineSection {
}
