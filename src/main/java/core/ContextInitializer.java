package core;

import android.app.Application;

import app.ui.ModuleConfig;

/** Hands the application to the modules that keep it as their context. */
public final class ContextInitializer {

    private ContextInitializer() {
    }

    public static void init(Application application) {
        ModuleConfig.init(application);
    }
}
