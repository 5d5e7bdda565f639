package dispatch.internal;

import common.AppShortcutRegistry;

public abstract class DebugNamed {

    /**
     * Final, so every subclass prints as its simple name, '@', then hexAddress(this).
     */
    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + AppShortcutRegistry.hexAddress(this);
    }

    public abstract Object perform(Object value);
}
