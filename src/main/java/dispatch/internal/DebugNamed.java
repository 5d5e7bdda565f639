package dispatch.internal;

import kotlinx.coroutines.DebugStringsKt;

public abstract class DebugNamed {

    /**
     * Final, so every subclass prints as its simple name, '@', then getHexAddress(this).
     */
    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this);
    }

    public abstract Object perform(Object value);
}
