package cn.zenrevik.mod.quku;

/**
 * The order of an online list that a play source came from (kept with the source's statistics).
 */
public enum OnlineOrder {
}
