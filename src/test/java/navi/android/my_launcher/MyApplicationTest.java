/*
 * Checks two things. The application installs its crash handler as the default uncaught-exception
 * handler. A CrashHandler writes crash_report.txt, holding a date stamp and the stack trace, and
 * then passes the throwable to the handler that was default when it was built.
 */
package navi.android.my_launcher;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import o1.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void crashHandlerWritesADatedReportThenHandsOn() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app.crashHandler, Thread.getDefaultUncaughtExceptionHandler());

        Throwable[] handedOn = new Throwable[1];
        // This is set before the CrashHandler is built, because the assertions expect the crash to
        // reach the handler that was default at construction.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        CrashHandler handler = new CrashHandler(app);
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        String report = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash_report.txt").toPath()));
        assertTrue(report, report.contains(app.dateFormat.format(new java.util.Date()).substring(0, 11)));
        assertTrue(report, report.contains("java.lang.RuntimeException: boom"));
    }
}
