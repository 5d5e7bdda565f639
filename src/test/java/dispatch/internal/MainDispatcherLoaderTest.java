/*
 * Under Robolectric, checks that MainDispatcherLoader.mainDispatcher is a HandlerDispatcher,
 * printing the actual dispatcher on failure.
 */
package dispatch.internal;

import static org.junit.Assert.assertTrue;

import kotlinx.coroutines.android.HandlerDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDispatcherLoaderTest {

    @Test
    public void picksTheAndroidMainDispatcher() {
        assertTrue(String.valueOf(MainDispatcherLoader.mainDispatcher),
                MainDispatcherLoader.mainDispatcher instanceof HandlerDispatcher);
    }
}
