package cgi;

import app.cgi.CgiRequestBase;

/**
 * A random selection of songs.
 */
public class RandomRequest extends CgiRequestBase {
}
