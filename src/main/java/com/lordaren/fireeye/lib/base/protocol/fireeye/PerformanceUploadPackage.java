/*
 * JCE wrapper holding a list of PerformanceUpload under tag 0, which readFrom requires and writeTo
 * always writes without a null test.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.util.ArrayList;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class PerformanceUploadPackage extends JceStruct implements Cloneable {
    static ArrayList<PerformanceUpload> uploadsPrototype;
    public ArrayList<PerformanceUpload> uploads;

    /**
     * uploads stays null until it is assigned or read from a stream.
     */
    public PerformanceUploadPackage() {
        this.uploads = null;
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The sample list is built once, on the first readFrom, with one default
        // PerformanceUpload, and is shared afterwards.
        if (uploadsPrototype == null) {
            uploadsPrototype = new ArrayList<>();
            uploadsPrototype.add(new PerformanceUpload());
        }
        ArrayList<PerformanceUpload> uploadList = uploadsPrototype;
        this.uploads = (ArrayList) jceInputStream.readValue(uploadList, 0, true);
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeList(this.uploads, 0);
    }
}
