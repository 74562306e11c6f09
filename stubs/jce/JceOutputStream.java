/*
 * Stand-in for the JCE (Tars) output stream of the FireEye SDK, which cannot be had here: writes
 * the tagged binary format (head byte = tag << 4 | type, big-endian numbers, length-prefixed
 * strings, maps, lists and nested structs) that JceInputStream reads back.
 */
package jce;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, STRING1 = 6, STRING4 = 7, MAP = 8, LIST = 9,
            STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12, SIMPLE_LIST = 13;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >>> (i * 8)) & 0xFF);
        }
    }

    public void writeByte(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO, tag);
        } else {
            writeHead(BYTE, tag);
            out.write(b);
        }
    }

    public void writeInt(int v, int tag) {
        writeLong(v, tag);
    }

    public void writeLong(long v, int tag) {
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            writeByte((byte) v, tag);
        } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            writeHead(SHORT, tag);
            raw(v, 2);
        } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            writeHead(INT, tag);
            raw(v, 4);
        } else {
            writeHead(LONG, tag);
            raw(v, 8);
        }
    }

    public void writeString(String s, int tag) {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        if (b.length > 255) {
            writeHead(STRING4, tag);
            raw(b.length, 4);
        } else {
            writeHead(STRING1, tag);
            out.write(b.length);
        }
        out.write(b, 0, b.length);
    }

    public void writeBytes(byte[] b, int tag) {
        byte[] bytes = b == null ? new byte[0] : b;
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        writeInt(bytes.length, 0);
        out.write(bytes, 0, bytes.length);
    }

    public void writeMap(Map<?, ?> map, int tag) {
        writeHead(MAP, tag);
        writeInt(map == null ? 0 : map.size(), 0);
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public void writeList(Collection<?> list, int tag) {
        writeHead(LIST, tag);
        writeInt(list == null ? 0 : list.size(), 0);
        if (list != null) {
            for (Object o : list) {
                write(o, 0);
            }
        }
    }

    public void writeStruct(JceStruct struct, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        struct.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    private void write(Object o, int tag) {
        if (o instanceof Byte) {
            writeByte((Byte) o, tag);
        } else if (o instanceof Number) {
            writeLong(((Number) o).longValue(), tag);
        } else if (o instanceof String) {
            writeString((String) o, tag);
        } else if (o instanceof byte[]) {
            writeBytes((byte[]) o, tag);
        } else if (o instanceof Map) {
            writeMap((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            writeList((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            writeStruct((JceStruct) o, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (o == null ? null : o.getClass()));
        }
    }
}
