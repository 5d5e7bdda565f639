package o1;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

import navi.android.my_launcher.MyApplication;

/**
 * Writes a dated crash report into the app's files, then hands the throwable on to the handler
 * that was the default before this one.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MyApplication app;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(MyApplication app) {
        this.app = app;
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(app.getFilesDir(), "crash_report.txt"), true))) {
            writer.println(app.dateFormat.format(new Date()) + " in thread " + thread.getName());
            throwable.printStackTrace(writer);
            writer.println();
        } catch (Exception ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
