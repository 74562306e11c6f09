/*
 * Checks that App2.isInitialized is true once a ProgramTest run has started.
 */
package app.core;

import org.junit.Test;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertTrue;

public class App2Test extends ProgramTest {

    @Test
    public void isInitializedOnceTheAppHasStarted() {
        assertTrue(App2.isInitialized());
    }
}
