/*
 * Implements Releasable with empty release and onStop, so both calls do nothing.
 */
package app.lifecycle2;

import loader.LibraryLoader;

public class NoOpReleasable implements Releasable {
    static {
        LibraryLoader.load("","");
    }
    @Override
    public void release() {

    }

    @Override
    public void onStop() {

    }
}
