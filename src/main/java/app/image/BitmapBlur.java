/*
 * Blurs a bitmap's colors in two passes. Each row is blurred horizontally into the reds, greens
 * and blues arrays. Each column of those arrays is then blurred vertically and written back into
 * the pixel array, which is stored into the target bitmap. A ring buffer of div entries holds the
 * channel values inside the sliding window. Running weighted, incoming and outgoing sums let each
 * output pixel be produced with a fixed number of additions, whatever the radius. The work happens
 * on a copy unless inPlace is true.
 */
package app.image;

import android.graphics.Bitmap;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Array;

public class BitmapBlur {
    // Stack blur over the RGB channels; the alpha channel is kept.
    public static Bitmap blur(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap target = bitmap;
        byte[] switches1 = SwordSwitches.switches1;
        // When bit 0 of switches1[8] is set and the proxy reports support, its result replaces
        // everything below.
        if (switches1 != null && ((switches1[8] >> 0) & 1) > 0) {
            SwordProxyResult swordProxyResultProxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{bitmap, Integer.valueOf(radius), Boolean.valueOf(inPlace)}, null, 65);
            if (swordProxyResultProxyMoreArgs.isSupported) {
                return (Bitmap) swordProxyResultProxyMoreArgs.result;
            }
        }
        if (!inPlace) {
            try {
                Bitmap.Config config = bitmap.getConfig();
                if (config != null) {
                    // A mutable copy lets setPixels succeed and leaves the caller's bitmap
                    // untouched. If copy throws, target still refers to the input and is returned
                    // as is.
                    target = bitmap.copy(config, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return target;
            }
        }
        // This check comes after the copy, so with inPlace false a radius of 0 still allocates a
        // copy before null is returned.
        if (radius < 1) {
            return null;
        }
        try {
            int width = target.getWidth();
            int height = target.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            target.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            // div is the window width. With radius 2 it is 5, and the triangular weights below are
            // 1, 2, 3, 2, 1.
            int div = radius + radius + 1;
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            int[] vmin = new int[Math.max(width, height)];
            // divSum is radius + 1, so divSumSquared equals the sum of all weights; for radius 2
            // that is 9.
            int divSum = (div + 1) >> 1;
            int divSumSquared = divSum * divSum;
            int tableSize = divSumSquared * 256;
            // Lookup table that turns a weighted sum into an average. The largest possible sum is
            // 255 * divSumSquared, which stays below tableSize (for radius 2, 2295 < 2304), so
            // divTable[k] = k / 9 never runs past the end.
            int[] divTable = new int[tableSize];
            for (int k = 0; k < tableSize; k++) {
                divTable[k] = k / divSumSquared;
            }
            // An int[div][3] ring buffer holding one red, green and blue triple per window
            // position; it is refilled for every row and column.
            int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, div, 3);
            int r1 = radius + 1;
            // yi walks every pixel in row-major order; yw is the index of the current row's first
            // pixel.
            int yi = 0;
            int yw = 0;
            for (int y = 0; y < height; y++) {
                int rSum = 0;
                int gSum = 0;
                int bSum = 0;
                int rOutSum = 0;
                int rInSum = 0;
                int gOutSum = 0;
                int gInSum = 0;
                int bOutSum = 0;
                int bInSum = 0;
                for (int offset = -radius; offset <= radius; offset++) {
                    // Offsets outside the row are clamped to its first or last pixel, so edge
                    // pixels repeat.
                    int pixel = pixels[yi + Math.min(widthMax, Math.max(offset, 0))];
                    int[] entry = stack[offset + radius];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    // Triangular weight: radius + 1 at the centre, falling by one per step to 1 at
                    // the window ends.
                    int weight = r1 - Math.abs(offset);
                    rSum += entry[0] * weight;
                    gSum += entry[1] * weight;
                    bSum += entry[2] * weight;
                    // Entries right of centre go to the in sums; the centre and left entries go to
                    // the out sums. Moving the window subtracts the out sum and adds the in sum,
                    // which shifts every weight by one.
                    if (offset > 0) {
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                    } else {
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                    }
                }
                // The pointer starts at the centre entry of the ring buffer.
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    // Stores the average for x before the window advances.
                    reds[yi] = divTable[rSum];
                    greens[yi] = divTable[gSum];
                    blues[yi] = divTable[bSum];
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    // This slot holds the leftmost value, which leaves the window, and is reused
                    // for the incoming pixel.
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    rOutSum -= entry[0];
                    gOutSum -= entry[1];
                    bOutSum -= entry[2];
                    if (y == 0) {
                        // The incoming column, x + radius + 1 clamped to the last column, is the
                        // same for every row, so it is computed on the first row only.
                        vmin[x] = Math.min(x + radius + 1, widthMax);
                    }
                    int pixel = pixels[yw + vmin[x]];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    // The new centre entry moves from the in half to the out half, which keeps the
                    // sums matched to the buffer.
                    stackPointer = (stackPointer + 1) % div;
                    entry = stack[stackPointer % div];
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                    rInSum -= entry[0];
                    gInSum -= entry[1];
                    bInSum -= entry[2];
                    yi++;
                }
                yw += width;
            }
            // Vertical pass: reads the horizontally blurred arrays column by column and writes the
            // final colors into pixels.
            for (int x = 0; x < width; x++) {
                int offset = -radius;
                // rowIndex starts radius rows above the top; Math.max clamps those negative rows
                // to row 0.
                int rowIndex = offset * width;
                int rSum = 0;
                int gSum = 0;
                int bSum = 0;
                int rOutSum = 0;
                int rInSum = 0;
                int gOutSum = 0;
                int gInSum = 0;
                int bOutSum = 0;
                int bInSum = 0;
                for (; offset <= radius; offset++) {
                    int index = Math.max(0, rowIndex) + x;
                    int[] entry = stack[offset + radius];
                    entry[0] = reds[index];
                    entry[1] = greens[index];
                    entry[2] = blues[index];
                    int weight = r1 - Math.abs(offset);
                    rSum += reds[index] * weight;
                    gSum += greens[index] * weight;
                    bSum += blues[index] * weight;
                    if (offset > 0) {
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                    } else {
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                    }
                    // Once offset reaches the last row, rowIndex stops advancing, so offsets past
                    // the bottom reuse the last row. With height 1, every offset reads row 0.
                    if (offset < heightMax) {
                        rowIndex += width;
                    }
                }
                int stackPointer = radius;
                int index = x;
                for (int y = 0; y < height; y++) {
                    // The top byte of the existing pixel is kept, so alpha survives and only the
                    // three color bytes are replaced.
                    pixels[index] = (pixels[index] & ~0xffffff) | (divTable[rSum] << 16) | (divTable[gSum] << 8) | divTable[bSum];
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    rOutSum -= entry[0];
                    gOutSum -= entry[1];
                    bOutSum -= entry[2];
                    if (x == 0) {
                        // vmin is reused here as the row offset of the incoming row, y + radius +
                        // 1 clamped to the last row. It is filled while x is 0 and read for later
                        // columns, which is why the array is sized to the larger dimension.
                        vmin[y] = Math.min(y + r1, heightMax) * width;
                    }
                    int source = vmin[y] + x;
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    stackPointer = (stackPointer + 1) % div;
                    entry = stack[stackPointer];
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                    rInSum -= entry[0];
                    gInSum -= entry[1];
                    bInSum -= entry[2];
                    // index moves down one row in the same column.
                    index += width;
                }
            }
            // Writes the result back. If this throws, for instance on an immutable bitmap passed
            // with inPlace true, the catch returns target without the blur.
            target.setPixels(pixels, 0, width, 0, 0, width, height);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return target;
        }
    }
}
