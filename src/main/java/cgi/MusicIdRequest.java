package cgi;

import app.cgi.LongValueHolderE;

/**
 * One song by id.
 */
public class MusicIdRequest extends LongValueHolderE {
}
