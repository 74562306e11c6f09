/*
 * Declares one operation over a source byte range and a destination array, given by a length and
 * two offsets, returning an int.
 */
package app.transform;

public interface BlockTransform {
    int transform(int srcLen, byte[] src, int srcOffset, byte[] dst, int dstOffset);
}
