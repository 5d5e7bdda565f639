package dispatch.internal;

import common.AppShortcutRegistry;
import coroutine.BaseCoroutine;
import frames.StackFrame;

/**
 * Has no caller frame and always reports itself as scoped. Both resume callbacks end by throwing
 * instead of returning.
 */
public class UnavailableContinuation<T> extends BaseCoroutine<T> implements StackFrame {

    @Override
    public void onCompleted(Object state) {
        AppShortcutRegistry.recoverState(state);
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public final StackFrame getCallerFrame() {
        return null;
    }

    @Override
    public void onResumed(Object state) {
        AppShortcutRegistry.prepareResume();
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public final boolean isScoped() {
        return true;
    }
}
