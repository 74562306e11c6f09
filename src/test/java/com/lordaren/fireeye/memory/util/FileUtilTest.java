/*
 * Checks that FileUtil's writeFile, called through its Kotlin companion object, returns true and
 * that the file then holds exactly the written text.
 */
package com.lordaren.fireeye.memory.util;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FileUtilTest extends ProgramTest {

    @Test
    public void aWrittenFileIsReportedWritten() throws Exception {
        File file = File.createTempFile("memory", ".txt");
        assertTrue(FileUtil.Companion.writeFile("heap 42", file.getPath()));
        // The bytes are decoded with the platform default charset, which is enough for this ASCII
        // text.
        assertEquals("heap 42", new String(Files.readAllBytes(file.toPath())));
    }
}
