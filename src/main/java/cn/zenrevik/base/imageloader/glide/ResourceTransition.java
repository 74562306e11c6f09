package cn.zenrevik.base.imageloader.glide;

/**
 * Adds nothing to h4.b_2; the adapter in ResourceTarget always passes null for it.
 */
public interface ResourceTransition<R> extends h4.b_2<R> {
}
