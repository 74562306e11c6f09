/*
 * JCE record with a byte at tag 0 and an int at tag 1, both required, followed by optional tags 2
 * to 7: a byte array, a string, a long, two strings and a string map. writeTo always writes tags 0
 * and 1 and the long at 4, and skips other null fields.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class ResponsePkg extends JceStruct {
    /**
     * Samples for readBytes and readValue in readFrom, built once in the static block with one
     * zero byte and one empty-string entry.
     */
    static byte[] tag2Prototype;
    static Map<String, String> tag7Prototype;
    public byte tag0;
    public int tag1;
    public byte[] tag2;
    public String tag3;
    public long tag4;
    public String tag5;
    public String tag6;
    public Map<String, String> tag7;

    static {
        tag2Prototype = new byte[1];
        tag2Prototype[0] = 0;
        Map<String, String> map = new HashMap<>();
        tag7Prototype = map;
        map.put("", "");
    }

    /**
     * tag2 and tag7 start null, so a fresh instance omits tags 2 and 7; the strings start empty
     * and are written.
     */
    public ResponsePkg() {
        this.tag0 = (byte) 0;
        this.tag1 = 0;
        this.tag2 = null;
        this.tag3 = "";
        this.tag4 = 0;
        this.tag5 = "";
        this.tag6 = "";
        this.tag7 = null;
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.tag0 = jceInputStream.readByte(this.tag0, 0, true);
        this.tag1 = jceInputStream.readInt(this.tag1, 1, true);
        byte[] bytesPrototype = tag2Prototype;
        this.tag2 = jceInputStream.readBytes(bytesPrototype, 2, false);
        this.tag3 = jceInputStream.readString(3, false);
        this.tag4 = jceInputStream.readLong(this.tag4, 4, false);
        this.tag5 = jceInputStream.readString(5, false);
        this.tag6 = jceInputStream.readString(6, false);
        Map<String, String> mapPrototype = tag7Prototype;
        // readValue returns Object, so the result is cast to a raw Map; tag 7 is optional.
        this.tag7 = (Map) jceInputStream.readValue(mapPrototype, 7, false);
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
        String tag3 = this.tag3;
        if (tag3 != null) {
            jceOutputStream.writeString(tag3, 3);
        }
        // Tag 4 is a long, so it is written even when zero.
        jceOutputStream.writeLong(this.tag4, 4);
        String tag5 = this.tag5;
        if (tag5 != null) {
            jceOutputStream.writeString(tag5, 5);
        }
        String tag6 = this.tag6;
        if (tag6 != null) {
            jceOutputStream.writeString(tag6, 6);
        }
        Map<String, String> tag7 = this.tag7;
        if (tag7 != null) {
            jceOutputStream.writeMap(tag7, 7);
        }
    }
}
