package cn.zenrevik.ui.spectrum;

/**
 * What a spectrum view shows and where: the spectrum id (which draw task), the default cover
 * and cover URL, and the layout the draw tasks read (view size, centre, cover size). The cover
 * sits in the centre; the spectrum is drawn in the ring between the cover and the view's edge.
 */
public class SpectrumConfig {
    private String spectrumId;
    private int defaultCover;
    private String coverUrl;
    private volatile int width;
    private volatile int height;
    private volatile int availableHeight;
    private volatile int coverSize;

    public String getSpectrumId() {
        return spectrumId;
    }

    public void setSpectrumId(String spectrumId) {
        this.spectrumId = spectrumId;
    }

    public int getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(int defaultCover) {
        this.defaultCover = defaultCover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /** Sets the view's size (and the height free of paddings). */
    public void setSize(int width, int height, int availableHeight) {
        this.width = width;
        this.height = height;
        this.availableHeight = availableHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAvailableHeight() {
        return availableHeight;
    }

    /** The cover's diameter; 0 until a draw task sizes it. */
    public int getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(int coverSize) {
        this.coverSize = coverSize;
    }

    public float getCoverRadius() {
        return coverSize / 2.0f;
    }

    public float getCenterX() {
        return width / 2.0f;
    }

    public float getCenterY() {
        return height / 2.0f;
    }

    public float centerX() {
        return getCenterX();
    }

    public float centerY() {
        return getCenterY();
    }

    /** The cover's radius. */
    public float getRadius() {
        return getCoverRadius();
    }

    public float innerRadius() {
        return getCoverRadius();
    }

    public float getBaseRadius() {
        return getCoverRadius();
    }

    /** The largest distance from the centre that stays in the view. */
    public float height() {
        return Math.min(width, height) / 2.0f;
    }

    /** The width of the ring between the cover and the view's edge. */
    public float getRingWidth() {
        return Math.max(0f, height() - getCoverRadius());
    }

    /** The view's width in pixels (0 before layout). */
    public int count() {
        return width;
    }

    /** The view's scale against a 500 px spectrum. */
    public float getScale() {
        float size = Math.min(width, height);
        return size > 0 ? size / 500.0f : 1.0f;
    }

    public boolean isLaidOut() {
        return width > 0 && height > 0;
    }
}
