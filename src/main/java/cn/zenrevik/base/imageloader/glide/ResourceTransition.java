package cn.zenrevik.base.imageloader.glide;

/**
 * Adds nothing to Glide's Transition; the adapter in ResourceTarget always passes null for it.
 */
public interface ResourceTransition<R> extends com.bumptech.glide.request.transition.Transition<R> {
}
