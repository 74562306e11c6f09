/*
 * Compresses and expands whole byte arrays in the gzip format, entirely in memory. Each call
 * builds its own streams, so calls share no state.
 */
package app.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor implements Compressor {

    @Override
    public byte[] compress(byte[] src) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(src);
        // finish writes the remaining deflated data and the gzip trailer before the buffer is
        // read; without it the output would be truncated.
        gzip.finish();
        gzip.close();

        byte[] dest = bos.toByteArray();
        bos.close();
        return dest;
    }

    @Override
    public byte[] decompress(byte[] src) throws Exception {
        ByteArrayInputStream bis = new ByteArrayInputStream(src);
        GZIPInputStream gzip = new GZIPInputStream(bis);

        byte[] buf = new byte[1024];
        int num;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until the stream reports -1, copying each chunk into a buffer
        // that grows as needed.
        while ((num = gzip.read(buf, 0, buf.length)) != -1) {
            bos.write(buf, 0, num);
        }

        byte[] dest = bos.toByteArray();
        bos.flush();
        bos.close();
        gzip.close();
        bis.close();
        return dest;
    }
}
