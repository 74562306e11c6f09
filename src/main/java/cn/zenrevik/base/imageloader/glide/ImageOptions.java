package cn.zenrevik.base.imageloader.glide;

/**
 * How a card's image is drawn: a transformation that can be given a corner radius.
 */
public abstract class ImageOptions extends BaseBitmapTransformation {

    /** The image cropped to its view and drawn with rounded corners of the given radius (px). */
    public ImageOptions withRoundRadius(int radius) {
        return new CropTransformation(null, radius);
    }
}
