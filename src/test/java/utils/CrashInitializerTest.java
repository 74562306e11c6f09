package utils;

import org.junit.Test;

import com.lordaren.fireeye.crash.crashmodule.CrashModule;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertTrue;

/** Crash monitoring is set up as the program starts. */
public class CrashInitializerTest extends ProgramTest {

    @Test
    public void theCrashModuleCatchesUncaughtExceptionsFromTheStart() throws Exception {
        launch();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
                .startsWith(CrashModule.class.getName()));
    }
}
