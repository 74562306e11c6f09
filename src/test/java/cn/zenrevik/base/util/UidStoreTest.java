/*
 * Checks that UidStore.saveUid keeps the uid outside its in-memory field, so getUid still returns
 * it after that field is reset.
 */
package cn.zenrevik.base.util;

import org.junit.Test;

import java.lang.reflect.Field;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;

public class UidStoreTest extends ProgramTest {

    @Test
    public void aSavedUidIsReadBackInANewProcess() throws Exception {
        UidStore.saveUid("4711");
        // a new process keeps nothing in memory, only the app config
        Field uid = UidStore.class.getDeclaredField("uid");
        uid.setAccessible(true);
        // Resetting the private static field through reflection leaves only the stored config to
        // answer getUid.
        uid.set(null, "");
        assertEquals("4711", UidStore.getUid());
    }
}
