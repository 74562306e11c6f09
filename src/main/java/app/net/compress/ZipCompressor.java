/*
 * Stores a byte array as a single entry in an in-memory ZIP archive, and reads entry data back out
 * of an archive.
 */
package app.net.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCompressor implements Compressor{
    @Override
    public byte[] compress(byte[] bytes) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //用于将数据压缩成Zip文件格式
        ZipOutputStream zos = new ZipOutputStream(baos);
        //用于描述在ZIP文件中表示的条目
        ZipEntry entry = new ZipEntry("zip");
        // Records the uncompressed length in the entry header before the data is written.
        entry.setSize(bytes.length);
        zos.putNextEntry(entry);
        zos.write(bytes);
        // closeEntry ends the entry and close writes the archive directory. The buffer is read
        // only after both, so the archive is complete.
        zos.closeEntry();
        zos.close();

        byte[] data = baos.toByteArray();
        baos.close();
        return data;
    }

    @Override
    public byte[] decompress(byte[] bytes) throws Exception{
        byte[] data = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ZipInputStream zip = new ZipInputStream(bais);
        // Every entry is read, but data is replaced each time, so only the last entry's bytes are
        // returned. An archive with no entries returns null.
        while (zip.getNextEntry() != null){
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies the current entry in chunks of up to 1024 bytes. The read returns -1 at the
            // end of that entry, not at the end of the archive.
            while ((num = zip.read(buf, 0, buf.length))!= -1){
                baos.write(buf, 0, num);
            }
            data = baos.toByteArray();
            baos.flush();
            baos.close();
        }
        zip.close();
        bais.close();
        return data;
    }


}
