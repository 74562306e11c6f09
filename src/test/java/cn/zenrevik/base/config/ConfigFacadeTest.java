/*
 * Checks the app config store. Values written through ConfigFacade must be readable by a newly
 * built ConfMgrImpl. A server config request must also leave a fresh entry in the cache.
 */
package cn.zenrevik.base.config;

import org.junit.Test;

import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConfigFacadeTest extends ProgramTest {

    @Test
    public void aValueIsKeptAcrossARestartOfTheConfig() {
        assertTrue(ConfigFacade.setString("appconfig", "core_test_value", "kept", false));
        assertTrue(ConfigFacade.setInt("appconfig", "local_core_test_count", 7, false));
        // A second ConfMgrImpl has none of the writes in its own fields, so these reads show that
        // the values were stored beyond the object that wrote them.
        ConfMgrImpl restarted = new ConfMgrImpl();
        assertEquals("kept", restarted.getString("appconfig", "core_test_value", null));
        assertEquals(7, restarted.getInt("appconfig", "local_core_test_count", 0));
        // a value of another type, or none, reads as the default
        assertEquals(3, restarted.getInt("appconfig", "core_test_value", 3));
        assertEquals("none", restarted.getString("appconfig", "core_test_missing", "none"));
    }

    @Test
    public void theServerConfigIsFetchedAndKept() throws Exception {
        // as AppDelegate.onCreate asks for it (ConfigFacade.init), with no copy kept yet
        CacheManager.getInstance().remove("CONFIG_CACHE", "app_config_server");
        ConfMgrImpl config = new ConfMgrImpl();
        // The listener is set up before the request, in the order the program's start uses.
        config.initListener();
        config.requestServerConfig();
        // Polls for up to 10 s until the CONFIG_CACHE entry no longer counts as out of time, which
        // means an answer has been stored.
        assertTrue(waitFor(() -> !CacheManager.getInstance().isOutOfTime("CONFIG_CACHE", "app_config_server"), 10000));
    }
}
