/*
 * Lazily creates one SingletonManager, the first time getInstance is called, and returns that same
 * object on later calls. The constructor stores nothing from the Context and report does nothing,
 * so the object holds no state.
 */
package app.platform;

import android.content.Context;

public class SingletonManager implements Reporter {
    static SingletonManager instance;

    /**
     * The method is synchronized, so threads racing on the first call still create only one
     * instance; contexts passed on later calls are ignored.
     */
    public static synchronized SingletonManager getInstance(Context context) {
        if (instance == null) {
            instance = new SingletonManager(context);
        }
        return instance;
    }

    protected SingletonManager(Context context) {
    }

    @Override
    public synchronized void report(String s) {
    }
}
