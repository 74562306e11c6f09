package radio;

import android.graphics.Bitmap;

/**
 * The radio channels' answer: an image (a QR code) decoded from the response; null when the
 * bytes were not an image.
 */
public class RadioChannel {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
