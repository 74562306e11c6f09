package cn.zenrevik.base.imageloader.glide;

/**
 * The base of the image loader's own transformations (app.imageloader: circle, rounded, bordered).
 */
public abstract class BaseTransformation extends ImageOptions {
}
