/* Stand-in for the FireEye SDK's issue report request (with its file entries and upload
 * attachments), which cannot be had here: it only holds what a report is made of. */
package app.session

import com.lordaren.fireeye.lib.base.cosupload.BizDomain
import org.json.JSONObject

class FileEntry(val name: String, val path: String)

class UploadAttachment(val domain: BizDomain, val path: String)

class ReportRequest(
    val channel: String,
    val source: String,
    val extras: JSONObject,
    val fileEntries: List<FileEntry>?,
    val type: String,
    val uploadAttachments: List<UploadAttachment>,
    val params: Map<String, String>,
)
