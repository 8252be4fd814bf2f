package com.base.library.application;

import obj.CApplication;

/**
 * Library application base. The build mode selects server, SSL and IM key; it is fixed before any
 * class reads it (BaseNetConfig builds its URLs once).
 */
public class BaseApplication extends CApplication {
    public enum BuildMode {
        outerRelease, outerTest, inner
    }

    private static BuildMode buildMode = BuildMode.inner;

    public static BuildMode getBuildMode() {
        return buildMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initRootApplication();
    }

    /**
     * Hook for the app's own setup, called at the end of onCreate.
     */
    protected void initRootApplication() {
    }
}
