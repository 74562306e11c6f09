package cn.zenrevik.base.imageloader.glide;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

/**
 * Hears the end of one image load. Returning true tells the loader the result was handled, so it
 * doesn't put the image into the target itself.
 */
public interface KwRequestListener<T> {

    boolean onResourceReady(T resource, Object model, ResourceTarget<T> target, DataSource dataSource, boolean isFirstResource);

    boolean onLoadFailed(@Nullable Exception e, Object model, ResourceTarget<T> target, boolean isFirstResource);
}
