package obj;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the framework: keeps the application context for code that has none.
 */
public class CApplication extends Application {
    public enum DebugMode {
        Debug, Release
    }

    protected static Context applicationContext;
    private static DebugMode debugMode = DebugMode.Release;

    /**
     * The application context, set by onCreate.
     */
    public static Context getGolbalContext() {
        return applicationContext;
    }

    public static DebugMode getDebugMode() {
        return debugMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
