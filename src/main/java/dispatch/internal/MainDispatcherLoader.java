/*
 * Resolves the main coroutine dispatcher once, during class initialization, and publishes it in a
 * static final field. It finds each MainDispatcherFactory through ServiceLoader, keeps the one
 * with the highest load priority, and asks it to build the dispatcher from the full list of
 * factories. With no factory, or when creation fails, initialization throws IllegalStateException,
 * and the JVM then refuses later use of the class.
 */
package dispatch.internal;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.internal.MainDispatcherFactory;

import kotlinx.coroutines.internal.SystemPropsKt;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcherLoader {

    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        String fastService = SystemPropsKt.systemProp("kotlinx.coroutines.fast.service.loader");
        if (fastService != null) {
            Boolean.parseBoolean(fastService);
        }
        MainCoroutineDispatcher dispatcher = null;
        try {
            // Drains the loader's lazy iterator into a list, so the list can be scanned for
            // priorities and still be handed whole to createDispatcher.
            List factories = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(MainDispatcherFactory.class,
                    MainDispatcherFactory.class.getClassLoader()).iterator()));
            // Pick the factory with the highest load priority
            MainDispatcherFactory best = null;
            Iterator iterator = factories.iterator();
            if (iterator.hasNext()) {
                best = (MainDispatcherFactory) iterator.next();
                if (iterator.hasNext()) {
                    int bestPriority = best.getLoadPriority();
                    do {
                        MainDispatcherFactory candidate = (MainDispatcherFactory) iterator.next();
                        int priority = candidate.getLoadPriority();
                        // A strict comparison keeps the earlier factory on ties: with priorities
                        // 0, 2, 2 the second factory wins.
                        if (bestPriority < priority) {
                            best = candidate;
                            bestPriority = priority;
                        }
                    } while (iterator.hasNext());
                }
            }
            if (best == null) {
                throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            }
            // If createDispatcher throws, class initialization fails with the factory's hint and
            // the cause, as it does above when no factory is found.
            try {
                dispatcher = best.createDispatcher(factories);
            } catch (Throwable e) {
                throw new IllegalStateException(best.hintOnError(), e);
            }
        } catch (Throwable e) {
            throw e;
        }
        // Reached only after createDispatcher has returned, so the field is set exactly once.
        mainDispatcher = dispatcher;
    }

}
