/*
 * Holds a tag name to search by; TagsByNameRequest reuses it unchanged.
 */
package cgi;

import app.cgi.CgiRequestBase;

/**
 * Tags found by name.
 */
public class SongTagRequest extends CgiRequestBase {
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
