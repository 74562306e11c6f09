/*
 * Abstract serializable base for structures that read themselves from a JceInput, write themselves
 * to a JceOutput, and print a readable form through display.
 */
package com.lordaren.fireeye.crash.protocol.jce;

import jceio.JceInput;
import jceio.JceOutput;

import java.io.Serializable;

/**
 * 对象传输基类
 */
public abstract class JceStruct implements Serializable {

    public abstract void display(StringBuilder sb, int level);

    /**
     * Renders through the subclass's display, starting at level 0 with a new StringBuilder.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
    /**
     * writeTo
     * @param _os
     */
    public abstract void writeTo(JceOutput _os);

    /**
     * readFrom
     *
     * @param _is JceInput
     */
    public abstract void readFrom(JceInput _is);
}
