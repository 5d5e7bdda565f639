/*
 * Installs a CrashHandler, built with this application, as the process-wide default handler for
 * uncaught exceptions once the application is created.
 */
package navi.android.my_launcher;

import android.app.Application;

import java.text.SimpleDateFormat;

import o1.CrashHandler;

public class MyApplication extends Application {

    public static final int DEFAULT_VALUE = 0;
    public final CrashHandler crashHandler;
    public final SimpleDateFormat dateFormat;

    public MyApplication() {
        dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        crashHandler = new CrashHandler(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
