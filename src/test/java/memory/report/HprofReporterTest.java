package memory.report;

import com.lordaren.fireeye.memory.analysis.HprofResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;

public class HprofReporterTest extends ProgramTest {

    @Test
    public void theDumpIsReportedWhenTheDirectoryCannotBeZipped() throws Exception {
        File dir = Files.createTempDirectory("dump").toFile();
        File hprof = new File(dir, "heap.hprof");
        Files.write(hprof.toPath(), new byte[]{1, 2, 3});
        // the directory's zip cannot be made: its folder is missing
        new HprofReporter().uploadDump(new File(dir, "missing/logs").getPath(), new HprofResult(hprof.getPath()));
        assertEquals(1, ShadowLog.getLogsForTag("FireEyeMemory.MemoryManager").size());
    }
}
