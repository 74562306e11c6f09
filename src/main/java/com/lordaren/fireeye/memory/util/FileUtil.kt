/*
 * Static file helpers for memory diagnostics: reading text files line by line, writing and
 * deleting files, packing files into zip archives, building timestamped dump paths under
 * HprofReporter's dump directory and measuring free space. Reading funnels through readLines, and
 * both zip entry points write their entries through addFileToZip. The companion's initializer
 * calls LibraryLoader.load once, when any helper is first used.
 */
package com.lordaren.fireeye.memory.util

import android.annotation.TargetApi
import android.os.Build
import android.os.StatFs
import com.lordaren.fireeye.memory.common.MemoryType
import memory.report.HprofReporter
import loader.LibraryLoader
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FileUtil {
    companion object {
        init {
            LibraryLoader.load("", "")
        }

        /**
         * Concatenates the files, each preceded by a dashed header carrying its path. The header
         * has no trailing newline, so the file's first line continues on it. A missing or
         * unreadable file leaves only its header, because readLines catches those errors.
         */
        fun readFilesToString(list: Array<String>): String? {
            try {
                val stringBuilder = StringBuilder()
                for (path in list) {
                    stringBuilder.append("----------------- $path")
                    readLines(path) {
                        stringBuilder.append(it + "\n")
                        false
                    }
                }
                return stringBuilder.toString()
            } catch (e: Exception) {
                MemoryLogger.error(
                    "FileUtil",
                    "copy fail: list ${list.joinToString()}"
                )
                return null
            }
        }

        /**
         * Feeds each line to intercept until end of file or until intercept returns true; null is
         * never passed because end of input breaks first. File-not-found and I/O errors are
         * printed, not thrown.
         */
        fun readLines(path: String, intercept: (String?) -> Boolean) {
            try {
                val fr = FileReader(path)
                val lineNumberReader = BufferedReader(fr)
                while (true) {
                    val line = lineNumberReader.readLine() ?: break
                    if (intercept(line)) break
                }
                lineNumberReader.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Children are deleted first because File.delete fails on a non-empty directory; listFiles
         * returns null on an I/O error, and that case is skipped.
         */
        fun deleteRecursively(fileOrDirectory: File) {
            if (fileOrDirectory.isDirectory) {
                val files = fileOrDirectory.listFiles()
                if (files != null) {
                    for (child in files) {
                        deleteRecursively(child)
                    }
                }
            }
            if (fileOrDirectory.exists()) {
                fileOrDirectory.delete()
            }
        }

        /**
         * Overwrites path with content, returning true on success and false on an IOException;
         * errors while closing are ignored.
         */
        fun writeFile(content: String, path: String): Boolean {
            var writer: FileWriter? = null
            try {
                writer = FileWriter(File(path))
                writer.write(content)
                writer.flush()
                return true
            } catch (e: IOException) {
                MemoryLogger.error("FileUtil", "save to $path fail!")
            } finally {
                try {
                    writer?.close()
                } catch (e: IOException) {
                }
            }
            return false
        }

        /**
         * Without zipName the archive is written beside dir as dir plus .zip, so /data/dumps
         * becomes /data/dumps.zip. With a zipName it goes into dir's parent under that name, or
         * null is returned if dir is missing. Any existing archive is removed first. Only regular
         * files directly inside dir are stored, under their bare names.
         */
        fun zipDirectory(dir: String, zipName: String? = null): String? {
            if (zipName.isNullOrEmpty()) {
                val dest = "$dir.zip"
                val outFile = File(dest)
                if (outFile.exists()) {
                    outFile.delete()
                }
                val dos = FileOutputStream(dest)
                val zos = ZipOutputStream(dos)
                addDirToZip(dir, zos)
                zos.flush()
                zos.close()
                return dest
            } else {
                val dirFile = File(dir)
                if (!dirFile.exists()) return null
                val dest = File(dirFile.parentFile, zipName).absolutePath
                val outFile = File(dest)
                if (outFile.exists()) {
                    outFile.delete()
                }
                val dos = FileOutputStream(dest)
                val zos = ZipOutputStream(dos)
                addDirToZip(dir, zos)
                zos.flush()
                zos.close()
                return dest

            }
        }

        private fun addDirToZip(
            dir: String,
            zos: ZipOutputStream
        ) {
            val dirFile = File(dir)
            if (!dirFile.exists() || !dirFile.isDirectory) return
            val list = dirFile.list()
            if (list != null) {
                for (fileName in list) {
                    addFileToZip(
                        File(
                            dirFile,
                            fileName
                        ), zos
                    )
                }
            }
        }

        /**
         * Stores one file under its own name in an archive named zipName beside it; returns null
         * if the file does not exist.
         */
        fun zipFile(filePath: String, zipName: String): String? {
            val file = File(filePath)
            if (!file.exists()) return null
            val zipFile = File(file.parentFile, zipName).absolutePath
            val zipF = File(zipFile)
            if (zipF.exists()) {
                zipF.delete()
            }
            val dos = FileOutputStream(zipFile)
            val zos = ZipOutputStream(dos)
            addFileToZip(file, zos)
            zos.flush()
            zos.close()
            return zipFile
        }

        /**
         * Copies in 1 KB chunks. The entry is left open because the next putNextEntry or the
         * stream's close finishes it.
         */
        private fun addFileToZip(
            file: File,
            zos: ZipOutputStream
        ) {
            if (!file.exists() || file.isDirectory) return
            val buf = ByteArray(1024 * 1)
            val inputStream = FileInputStream(file.absolutePath)
            zos.putNextEntry(
                ZipEntry(file.name)
            )
            var len: Int
            while (inputStream.read(buf).also {
                    len = it
                } > 0) {
                zos.write(buf, 0, len)
            }
            inputStream.close()
        }

        /**
         * Produces <dump dir>/<yyyyMMdd_HH:mm:ss>_<index>_<type>; for example, index 2 with DALVIK
         * ends in _2_dalvik, and types not listed use normal.
         */
        fun buildDumpPath(index: Int, memoryType: MemoryType): String {
            val formatter = SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.CHINA)
            val date = Date(System.currentTimeMillis())
            var name ="normal"

            when(memoryType){
                MemoryType.OOM-> name = "oom"
                MemoryType.DALVIK -> name = "dalvik"
                MemoryType.NATIVE -> name= "native"
                MemoryType.FD -> name="fd"
                MemoryType.THREAD_COUNT -> name="thread"
                MemoryType.VIRTUAL_MEMORY -> name = "vss"
                MemoryType.PSS -> name="pss"
                else -> {}
            }

            val suffix = formatter.format(date) + "_" + index + "_" + name
            return HprofReporter.getDumpDirectory() + File.separator + suffix
        }

        /**
         * 获取指定路径所在空间的剩余可用容量，单位 MB
         *
         * @return 可用容量（MB），失败时返回 0
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        fun getSpaceInMB(path: String): Float {
            var blockSize: Long = 0
            var availableBlockCount = 0
            try {
                val stat = StatFs(path)
                blockSize = stat.blockSizeLong
                availableBlockCount = stat.availableBlocks
            } catch (e: Exception) {
                MemoryLogger.error("FileUtil", "getSpaceInMB fail", e)
                return 0f
            }
            // Free bytes divided by 1024*1024: 4096-byte blocks with 25600 available blocks give
            // 100.0. Starting with 1.0f makes the arithmetic floating point, so fractions of a MB
            // are kept.
            return (1.0f * blockSize * availableBlockCount / (1024 * 1024))
        }
    }
}
