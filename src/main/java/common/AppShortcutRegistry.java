package common;

import java.util.ArrayList;
import java.util.List;

import models.AppItem;

/**
 * The process-wide list of drawer apps, shared by the home screen and the gesture picker, and the
 * small static helpers that dispatch.internal calls.
 */
public final class AppShortcutRegistry {
    public static List<AppItem> apps = new ArrayList<>();

    /** The completion state as it stands: there is no continuation to recover it for. */
    public static Object recoverState(Object state) {
        return state;
    }

    /** Nothing to prepare: there is no continuation to resume. */
    public static void prepareResume() {
    }
}
