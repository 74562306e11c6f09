package cn.zenrevik.open;

/**
 * What a vinyl album collect request does: add, delete, or check the collect state.
 */
public enum VinylCollectAction {
    Add, Del, Check
}
