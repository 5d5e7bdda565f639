package coroutine;

/**
 * Base of a coroutine body: completion and resumption hooks that subclasses override.
 */
public abstract class BaseCoroutine<T> {

    /** Called with the final state once the coroutine completes. */
    public void onCompleted(Object state) {
    }

    /** Called with the state the coroutine resumes with; by default the same as completing. */
    public void onResumed(Object state) {
        onCompleted(state);
    }

    /** Whether this coroutine runs inside a scope that owns its failures. */
    public boolean isScoped() {
        return false;
    }
}
