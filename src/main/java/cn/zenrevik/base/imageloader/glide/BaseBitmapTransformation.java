package cn.zenrevik.base.imageloader.glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * The base of the app's bitmap transformations (KwRequestOptions.setTransform): a transformation
 * works on a Bitmap taken from Glide's pool and writes its own cache key.
 */
public abstract class BaseBitmapTransformation extends BitmapTransformation {
}
