package cn.zenrevik.open.base;

/**
 * A request of the open API that is on its way; cancel stops it and drops its answer.
 */
public interface OpenRequest {
    void cancel();
}
