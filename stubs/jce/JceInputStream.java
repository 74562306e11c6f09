/*
 * Stand-in for the JCE (Tars) input stream of the FireEye SDK, which cannot be had here: reads the
 * tagged binary format that JceOutputStream writes. A field is looked up by its tag within the
 * current struct; an absent optional field gives the default, an absent required one throws.
 */
package jce;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static jce.JceOutputStream.BYTE;
import static jce.JceOutputStream.INT;
import static jce.JceOutputStream.LIST;
import static jce.JceOutputStream.LONG;
import static jce.JceOutputStream.MAP;
import static jce.JceOutputStream.SHORT;
import static jce.JceOutputStream.SIMPLE_LIST;
import static jce.JceOutputStream.STRING1;
import static jce.JceOutputStream.STRING4;
import static jce.JceOutputStream.STRUCT_BEGIN;
import static jce.JceOutputStream.STRUCT_END;
import static jce.JceOutputStream.ZERO;

public class JceInputStream {
    private final ByteBuffer buf;
    private int type;

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data == null ? new byte[0] : data);
    }

    /** Reads a head; returns its tag and leaves its type in {@link #type}. */
    private int readHead() {
        int b = buf.get() & 0xFF;
        type = b & 0x0F;
        int tag = b >> 4;
        return tag == 15 ? buf.get() & 0xFF : tag;
    }

    /** Moves to the field with this tag in the current struct; false (nothing consumed) when absent. */
    private boolean skipTo(int tag) {
        while (buf.hasRemaining()) {
            int mark = buf.position();
            int t = readHead();
            if (type == STRUCT_END || t > tag) {
                buf.position(mark);
                return false;
            }
            if (t == tag) {
                return true;
            }
            skipField(type);
        }
        return false;
    }

    private boolean find(int tag, boolean required) {
        if (skipTo(tag)) {
            return true;
        }
        if (required) {
            throw new IllegalStateException("required field " + tag + " not found");
        }
        return false;
    }

    private void skipField(int t) {
        switch (t) {
            case BYTE:
                buf.get();
                break;
            case SHORT:
                buf.getShort();
                break;
            case INT:
                buf.getInt();
                break;
            case LONG:
                buf.getLong();
                break;
            case 4:
                buf.getFloat();
                break;
            case 5:
                buf.getDouble();
                break;
            case STRING1:
                buf.position(buf.position() + (buf.get() & 0xFF));
                break;
            case STRING4:
                buf.position(buf.position() + buf.getInt());
                break;
            case MAP:
                for (long i = 2 * number(); i > 0; i--) {
                    readHead();
                    skipField(type);
                }
                break;
            case LIST:
                for (long i = number(); i > 0; i--) {
                    readHead();
                    skipField(type);
                }
                break;
            case STRUCT_BEGIN:
                skipStruct();
                break;
            case SIMPLE_LIST:
                readHead();
                buf.position(buf.position() + (int) number());
                break;
            default:
                break;
        }
    }

    private void skipStruct() {
        while (true) {
            readHead();
            if (type == STRUCT_END) {
                return;
            }
            skipField(type);
        }
    }

    /** Reads the number at the current position (its head included). */
    private long number() {
        readHead();
        return numberBody();
    }

    private long numberBody() {
        switch (type) {
            case ZERO:
                return 0;
            case BYTE:
                return buf.get();
            case SHORT:
                return buf.getShort();
            case INT:
                return buf.getInt();
            case LONG:
                return buf.getLong();
            default:
                throw new IllegalStateException("not a number: type " + type);
        }
    }

    public byte readByte(byte def, int tag, boolean required) {
        return find(tag, required) ? (byte) numberBody() : def;
    }

    public int readInt(int def, int tag, boolean required) {
        return find(tag, required) ? (int) numberBody() : def;
    }

    public long readLong(long def, int tag, boolean required) {
        return find(tag, required) ? numberBody() : def;
    }

    public String readString(int tag, boolean required) {
        return readStringOrDefault(null, tag, required);
    }

    public String readStringOrDefault(String def, int tag, boolean required) {
        return find(tag, required) ? stringBody() : def;
    }

    private String stringBody() {
        int len = type == STRING4 ? buf.getInt() : buf.get() & 0xFF;
        byte[] b = new byte[len];
        buf.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public byte[] readBytes(byte[] proto, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        return bytesBody();
    }

    private byte[] bytesBody() {
        if (type == SIMPLE_LIST) {
            readHead();
            byte[] b = new byte[(int) number()];
            buf.get(b);
            return b;
        }
        int n = (int) number();
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            readHead();
            b[i] = (byte) numberBody();
        }
        return b;
    }

    public JceStruct readStruct(JceStruct proto, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        return structBody(proto);
    }

    private JceStruct structBody(JceStruct proto) {
        JceStruct value;
        try {
            value = proto.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        value.readFrom(this);
        skipStruct();
        return value;
    }

    /** Reads a value shaped like the prototype: a map, a list (of its first element's kind) or a struct. */
    public Object readValue(Object proto, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        return valueBody(proto);
    }

    private Object valueBody(Object proto) {
        if (proto instanceof Map) {
            Map.Entry<?, ?> entry = ((Map<?, ?>) proto).entrySet().iterator().next();
            Map<Object, Object> map = new HashMap<>();
            for (long i = number(); i > 0; i--) {
                readHead();
                Object k = valueBody(entry.getKey());
                readHead();
                map.put(k, valueBody(entry.getValue()));
            }
            return map;
        }
        if (proto instanceof List) {
            Object element = ((List<?>) proto).get(0);
            List<Object> list = new ArrayList<>();
            for (long i = number(); i > 0; i--) {
                readHead();
                list.add(valueBody(element));
            }
            return list;
        }
        if (proto instanceof JceStruct) {
            return structBody((JceStruct) proto);
        }
        if (proto instanceof String) {
            return stringBody();
        }
        if (proto instanceof byte[]) {
            return bytesBody();
        }
        if (proto instanceof Integer) {
            return (int) numberBody();
        }
        if (proto instanceof Byte) {
            return (byte) numberBody();
        }
        return numberBody();
    }
}
