/*
 * JCE record holding a byte at tag 0, a string at tag 1 and an optional byte array at tag 2; tags
 * 0 and 1 are required on read and always written.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class Attachment extends JceStruct implements Cloneable {
    public byte tag0;
    public String tag1;
    public byte[] tag2;

    /**
     * Shared by all instances, this array is created on the first readFrom and passed to readBytes
     * as the sample value, and the shown code never changes it after that.
     */
    static byte[] tag2Prototype;

    public Attachment() {
        this.tag0 = (byte) 0;
        this.tag1 = "";
        this.tag2 = null;
    }

    /**
     * Stores the given array reference itself, so later changes to that array show in this record.
     */
    public Attachment(byte tag0, String tag1, byte[] tag2) {
        this.tag0 = tag0;
        this.tag1 = tag1;
        this.tag2 = tag2;
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.tag0 = jceInputStream.readByte(this.tag0, 0, true);
        this.tag1 = jceInputStream.readString(1, true);
        if (tag2Prototype == null) {
            tag2Prototype = new byte[1];
            tag2Prototype[0] = 0;
        }
        byte[] bytesPrototype = tag2Prototype;
        this.tag2 = jceInputStream.readBytes(bytesPrototype, 2, false);
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeByte(this.tag0, 0);
        jceOutputStream.writeString(this.tag1, 1);
        byte[] tag2 = this.tag2;
        // A null tag2 leaves tag 2 out of the output.
        if (tag2 != null) {
            jceOutputStream.writeBytes(tag2, 2);
        }
    }
}
