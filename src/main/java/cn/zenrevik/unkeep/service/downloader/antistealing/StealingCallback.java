/*
 * Receives the outcome of a request: its source, a success flag, a message and the parsed info.
 */
package cn.zenrevik.unkeep.service.downloader.antistealing;

import app.info.CodeInfo;

public interface StealingCallback<T extends CodeInfo> {
    void onResult(AntiStealing antiStealing, boolean success, String message, T codeInfos);
}
