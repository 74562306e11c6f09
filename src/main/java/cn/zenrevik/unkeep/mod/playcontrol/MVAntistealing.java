package cn.zenrevik.unkeep.mod.playcontrol;

import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.util.NativeRequestBuilder;

/**
 * MV 防盗链: the qualities an MV is asked for, by the format names the video server lists
 * ("MP4|MP4UL|MP4BD"), and the play address of an MV in one of them.
 */
public class MVAntistealing {

    /**
     * The play address of the video in the quality, from the content server's anti-stealing
     * answer (its url= line); null when there is none. Blocks: call it off the main thread.
     */
    public static String getPlayUrl(Video video, Quality quality) {
        String base = NativeRequestBuilder.getBaseUrl();
        if (video == null || base == null) {
            return null;
        }
        Quality q = quality != null ? quality : Quality.HIGH;
        String answer = new HttpSessionRouter().getString(base + "mv/antisteal?vid=" + video.getVideoId()
                + "&format=" + q.getFormatName());
        if (answer == null) {
            return null;
        }
        for (String line : answer.split("\r?\n")) {
            if (line.startsWith("url=") && line.length() > 4) {
                return line.substring(4).trim();
            }
        }
        return null;
    }

    /** In rising order: standard, high, Blu-ray. */
    public enum Quality {
        LOW("MP4"),
        HIGH("MP4UL"),
        BD("MP4BD");

        private final String formatName;

        Quality(String formatName) {
            this.formatName = formatName;
        }

        public String getFormatName() {
            return formatName;
        }
    }
}
