package cn.zenrevik.unkeep.mod.donwloadwhenplay;

import java.util.List;

/** When the play cache must shrink, and which file goes first. */
public interface CacheStrategy {

    CacheItem selectOldest(List<CacheItem> items);

    boolean needDelete(List<CacheItem> items);
}
