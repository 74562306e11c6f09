package cgi;

import app.cgi.CgiRequestBase;

/**
 * Parameters of a sound scene request: the relax page's scenes.
 */
public class SoundSceneRequest extends CgiRequestBase {
}
