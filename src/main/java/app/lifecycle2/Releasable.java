package app.lifecycle2;

/** Something that holds resources while in use and lets them go when stopped and released. */
public interface Releasable {
    void onStop();

    void release();
}
