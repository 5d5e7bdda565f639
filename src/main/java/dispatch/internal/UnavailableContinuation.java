/*
 * A BaseCoroutine that reports itself as scoped and exposes no stack frame: both the caller frame
 * and the stack trace element are null.
 */
package dispatch.internal;

import common.AppShortcutRegistry;
import coroutine.BaseCoroutine;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public class UnavailableContinuation<T> extends BaseCoroutine<T> implements CoroutineStackFrame {

    /**
     * AppShortcutRegistry.recoverState receives the final state before the throw below.
     */
    @Override
    public void onCompleted(Object state) {
        AppShortcutRegistry.recoverState(state);
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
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
