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
        // the report gets its request, with the dump as a leak attachment
        assertEquals("report leak", ShadowLog.getLogsForTag("FireEyeMemory.MemoryManager").get(0).msg);
    }
}
