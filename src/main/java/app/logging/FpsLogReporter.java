/*
 * Flattens an FpsStats snapshot into one pipe-separated key:value line and hands it to LogSender
 * under the XPM_FPS log type name. The static block runs once, when the class is first
 * initialised, before the first report can run.
 */
package app.logging;

import loader.LibraryLoader;

import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogSender;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import flags.FpsStats;

public class FpsLogReporter {

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public static void reportFpsStats(FpsStats stats) {
        byte[] switches1 = SwordSwitches.switches1;
        // If bit 1 of switch byte 732 is set and the proxy reports support for this call, nothing
        // is built or sent here.
        if (switches1 != null && (switches1[732] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(stats, null, 5858).isSupported) {
            return;
        }
        // A null snapshot is dropped silently, so no empty record reaches the sender.
        if (stats == null) {
            return;
        }
        // Field order is fixed by the statements below: SUBTYPE comes first with no leading
        // separator, and every later field is prefixed with '|', giving a line shaped like
        // SUBTYPE:x|type:y|score:z and so on. Reordering these lines changes the line format.
        String reportStr = "";
        reportStr += ("SUBTYPE:" + stats.getSubType());
        reportStr += ("|type:" + stats.getType());
        reportStr += ("|score:" + stats.getScore());
        reportStr += ("|scoreRely15:" + stats.getScoreRely15());
        reportStr += ("|scoreRely10:" + stats.getScoreRely10());
        reportStr += ("|scoreRely5:" + stats.getScoreRely5());
        reportStr += ("|maxTime:" + stats.getMaxTime());
        reportStr += ("|avgTime:" + stats.getAvgTime());
        reportStr += ("|miss0FrameCount:" + stats.getMiss0FrameCount());
        reportStr += ("|miss1FrameCount:" + stats.getMiss1FrameCount());
        reportStr += ("|miss2FrameCount:" + stats.getMiss2FrameCount());
        reportStr += ("|miss3FrameCount:" + stats.getMiss3FrameCount());
        reportStr += ("|miss4FrameCount:" + stats.getMiss4FrameCount());
        reportStr += ("|missAbove5FrameCount:" + stats.getMissAbove5FrameCount());
        reportStr += ("|totalTime:" + stats.getTotalTime());
        // The enum constant's name() string, not the constant itself, is passed as the log type.
        LogSender.send(LogDef.LogType.XPM_FPS.name(), reportStr, 0);

    }

}
