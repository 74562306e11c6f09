/*
 * JCE record with a byte at tag 0 and an int at tag 1, both required, then an optional byte array,
 * long, string and string map at tags 2 to 5. writeTo always writes tags 0 and 1 and the long at
 * 3, and writes the others only when non-null.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class PerfResponsePkg extends JceStruct {
    /**
     * Sample values for readBytes and readValue, set once in the static block to one zero byte and
     * one empty-string entry.
     */
    static byte[] tag2Prototype;
    static Map<String, String> tag5Prototype;
    public byte tag0;
    public int tag1;
    public byte[] tag2;
    public long tag3;
    public String tag4;
    public Map<String, String> tag5;

    static {
        tag2Prototype = new byte[1];
        tag2Prototype[0] = 0;
        Map<String, String> map = new HashMap<>();
        tag5Prototype = map;
        map.put("", "");
    }

    /**
     * tag2 and tag5 start null, so a fresh instance omits tags 2 and 5 until they are assigned;
     * tag4 starts empty and is written.
     */
    public PerfResponsePkg() {
        this.tag0 = (byte) 0;
        this.tag1 = 0;
        this.tag2 = null;
        this.tag3 = 0;
        this.tag4 = "";
        this.tag5 = null;
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.tag0 = jceInputStream.readByte(this.tag0, 0, true);
        this.tag1 = jceInputStream.readInt(this.tag1, 1, true);
        byte[] bytesPrototype = tag2Prototype;
        this.tag2 = jceInputStream.readBytes(bytesPrototype, 2, false);
        this.tag3 = jceInputStream.readLong(this.tag3, 3, false);
        this.tag4 = jceInputStream.readString(4, false);
        Map<String, String> mapPrototype = tag5Prototype;
        // The raw readValue result is cast to Map, and tag 5 is optional.
        this.tag5 = (Map) jceInputStream.readValue(mapPrototype, 5, false);
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeByte(this.tag0, 0);
        jceOutputStream.writeInt(this.tag1, 1);
        byte[] tag2 = this.tag2;
        if (tag2 != null) {
            jceOutputStream.writeBytes(tag2, 2);
        }
        jceOutputStream.writeLong(this.tag3, 3);
        String tag4 = this.tag4;
        if (tag4 != null) {
            jceOutputStream.writeString(tag4, 4);
        }
        Map<String, String> tag5 = this.tag5;
        if (tag5 != null) {
            jceOutputStream.writeMap(tag5, 5);
        }
    }
}
