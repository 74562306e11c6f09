package cn.zenrevik.kwmusiccar.ui.homerecommend;

/**
 * The daily recommendation's cover: a picture URL, with a drawable shown while it loads or when
 * there is none (0 for no drawable).
 */
public class RecommendDataEvent {

    public int imageResId;

    public String imageUrl;

    public RecommendDataEvent(int imageResId, String imageUrl) {
        this.imageResId = imageResId;
        this.imageUrl = imageUrl;
    }
}
