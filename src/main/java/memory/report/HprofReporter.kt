/*
 * Packs a memory dump directory and an optional heap dump file into zip archives and passes them
 * to MemoryManager.report. uploadDump first zips and deletes the hprof file, then zips the
 * directory, and gives up only when neither archive exists. With heap analysis off, only the hprof
 * archive is sent, on channel "22". Otherwise one report on channel "02" carries the directory zip
 * as a file entry and the hprof zip as an attachment. MemoryReporter.start and finish bracket the
 * reporting, and the directory and its zip are deleted afterwards whether reporting succeeds or
 * throws.
 */
package memory.report

import android.text.TextUtils
import com.lordaren.fireeye.lib.base.cosupload.BizDomain
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.analysis.HprofResult
import com.lordaren.fireeye.memory.common.MemoryReporter
import com.lordaren.fireeye.memory.common.MemoryTag
import com.lordaren.fireeye.memory.util.FileUtil
import com.lordaren.fireeye.memory.util.MemoryLogger
import app.session.FileEntry
import app.session.ReportRequest
import app.session.UploadAttachment
import org.json.JSONObject
import java.io.File

class HprofReporter {

    companion object {
        private const val TAG = "ReportModule"
        private const val DUMP_PREFIX = "java_dump_"
        private const val STRIP_DUMP_PREFIX = "java_dump_strip_"

        /**
         * This is a relative path, the memory tag followed by a "memory" segment, and no base
         * directory is added here.
         */
        fun getDumpDirectory(): String {
            return MemoryTag.INSTANCE.tag + File.separator + "memory"
        }
    }

    fun uploadDump(path: String, hprofResult: HprofResult?) {
        MemoryLogger.debug(
            TAG,
            "start upload $path, hprof:" + hprofResult?.hprofPath + ", analysisHprof:" + MemoryManager.config.analysisHprof
        )
        // This is set inside the run block only when zipping succeeds, and it stays null if there
        // is no hprof file or the zip call throws.
        var hprofZip: String? = null
        val hasHprofFile =
            if (!TextUtils.isEmpty(hprofResult?.hprofPath)) {
                // hasHprofFile becomes true whenever a non-empty hprof file existed, even if
                // zipping it failed, which is why later checks also test hprofZip.
                File(hprofResult!!.hprofPath!!).run {
                    if (this.exists() && this.length() > 0) {
                        try {
                            // The prefix marks the variant: with analysis on the name is
                            // java_dump_<millis>.zip, and otherwise java_dump_strip_<millis>.zip.
                            val prefix = if (MemoryManager.config.analysisHprof) {
                                DUMP_PREFIX
                            } else {
                                STRIP_DUMP_PREFIX
                            }
                            hprofZip = FileUtil.zipFile(
                                hprofResult.hprofPath!!,
                                prefix + System.currentTimeMillis() + ".zip"
                            )
                        } catch (t: Throwable) {
                            MemoryLogger.error(TAG, "zip hprof fail", t)
                        } finally {
                            // The raw hprof is deleted once zipping has been attempted, so a
                            // failed zip leaves no dump behind.
                            this.delete()
                        }
                        true
                    } else {
                        false
                    }
                }
            } else {
                false
            }
        MemoryLogger.debug(TAG, "hasHprofFile:$hasHprofFile, hprofZip:${hprofZip}")
        var zipPath: String? = null
        try {
            zipPath = FileUtil.zipDirectory(path)
        } catch (e: Exception) {
            MemoryLogger.error(TAG, "zip fail", e)
        }
        if (zipPath.isNullOrEmpty() && hprofZip.isNullOrEmpty()) {
            MemoryLogger.warn(TAG, "path and hprofZip fail")
            return
        }
        // When zipPath is null, f points at an empty path that does not exist, so the next check
        // depends on hprofZip alone.
        val f: File = File(zipPath.orEmpty())
        // Execution continues if the directory zip is non-empty or an hprof zip path is set; for
        // example, a failed directory zip with a set hprofZip still goes on to report.
        if (!(if (f.exists() && f.length() > 0) true else !hprofZip.isNullOrEmpty())) {
            MemoryLogger.warn(TAG, "upload fail! file error")
            return
        }
        MemoryLogger.debug(TAG, "upload file size " + f.length())
        MemoryReporter.start()
        try {
            val uploadAttachments = ArrayList<UploadAttachment>()
            // Here the directory zip is neither attached nor reported and is only deleted in the
            // finally block. If hprofZip is missing, nothing is reported at all.
            if (hasHprofFile && !MemoryManager.config.analysisHprof) {
                if (!TextUtils.isEmpty(hprofZip) && File(hprofZip!!).exists()) {
                    MemoryLogger.debug(TAG, "add strip cos file, hprof zip:$hprofZip")
                    uploadAttachments.add(
                        UploadAttachment(BizDomain.MEMORY_DUMP, (hprofZip!!))
                    )
                    MemoryManager.report(ReportRequest(
                        channel = "22",
                        source = "leak",
                        extras = JSONObject(),
                        fileEntries = null,
                        type = "dump",
                        uploadAttachments = uploadAttachments,
                        params = MemoryReporter.getParams(),
                    ))
                }
            } else {
                if (hasHprofFile) {
                    MemoryLogger.debug(TAG, "add cos file, hprof zip:$hprofZip")
                    if (!TextUtils.isEmpty(hprofZip) && File(hprofZip!!).exists()) {
                        uploadAttachments.add(
                            UploadAttachment(
                                BizDomain.Leak,
                                (hprofZip!!)
                            )
                        )
                    }
                }
                // The directory zip is listed as a file entry only when it was created, and the
                // hprof zip goes along as an attachment when it exists.
                MemoryManager.report(ReportRequest(
                    channel = "02",
                    source = "memory_leak",
                    extras = JSONObject(),
                    fileEntries = if (zipPath.isNullOrEmpty()) null else listOf(FileEntry(f.name, f.absolutePath)),
                    type = "dump",
                    uploadAttachments = uploadAttachments,
                    params = MemoryReporter.getParams(),
                ))
            }
            MemoryLogger.debug(TAG, "reportIssue end")
            MemoryReporter.finish()
        } catch (e: Throwable) {
            MemoryLogger.error(TAG, "onResponse onFailure -> ", e)
            MemoryReporter.finish()
        } finally {
            // This cleanup runs for every path that reaches the try, but the two early returns
            // above leave the dump directory in place.
            FileUtil.deleteRecursively(File(path))
            if (f.exists()) {
                f.delete()
            }
        }
    }
}
