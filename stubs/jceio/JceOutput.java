/* Stand-in for the FireEye crash module's copy of the JCE output stream, which cannot be had here: the same writer as jce.JceOutputStream. */
package jceio;

public class JceOutput extends jce.JceOutputStream {
}
