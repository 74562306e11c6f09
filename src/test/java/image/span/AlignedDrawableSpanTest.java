/*
 * Tests AlignedDrawableSpan through ResourceImageSpan with native graphics: a centred 10×10 icon
 * must be drawn in the vertical middle of the line and report its own size.
 */
package image.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** An icon span as the radio tab's free items put it before their title. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlignedDrawableSpanTest {

    @Test
    public void aCentredIconIsDrawnInTheMiddleOfTheLineAndKeepsItsSize() {
        ColorDrawable icon = new ColorDrawable(Color.RED);
        icon.setBounds(0, 0, 10, 10);
        ResourceImageSpan span = new ResourceImageSpan(icon, AlignedDrawableSpan.ALIGN_CENTER);
        Bitmap bitmap = Bitmap.createBitmap(10, 60, Bitmap.Config.ARGB_8888);

        // The arguments give a line from top 20 to bottom 40 with baseline 35. The middle is 30,
        // so the 10-pixel icon covers rows 25 to 34.
        span.draw(new Canvas(bitmap), "[icon]", 0, 6, 0, 20, 35, 40, new Paint());

        assertEquals(Color.RED, bitmap.getPixel(5, 30));
        // Row 36 lies below the icon, so it stays transparent (0) even though it is inside the
        // line.
        assertEquals(0, bitmap.getPixel(5, 36));
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        assertEquals(10, span.getSize(new Paint(), "[icon]", 0, 6, fm));
        // getSize returns the icon width of 10 and sets ascent to -10, the icon's full height
        // above the baseline.
        assertEquals(-10, fm.ascent);
    }
}
