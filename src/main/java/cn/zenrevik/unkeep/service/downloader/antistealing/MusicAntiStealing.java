package cn.zenrevik.unkeep.service.downloader.antistealing;

import android.os.Handler;
import android.text.TextUtils;

import app.info.CodeInfo;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.unkeep.service.downloader.BitrateLimits;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

/**
 * The anti-stealing request of a song: asks the content server for the address of the song's file
 * in the task's quality. The answer is text, one key=value a line (format, bitrate, size, url,
 * sig).
 */
public class MusicAntiStealing extends BaseAntiStealing<MusicAntiStealing.Result> {

    /** The answer: where the file is and what it is. code carries the sign of an encrypted file. */
    public static class Result extends CodeInfo {
        public String url;
        public String format;
        public int bitrate;
        public int size;
    }

    private final DownloadTask task;

    public MusicAntiStealing(String logTag, Handler handler, DownloadTask task) {
        super(logTag + "_AntiStealing", handler);
        this.task = task;
    }

    @Override
    public String buildUrl(AntiStealing.Callback callback) {
        if (task.music == null) {
            return null;
        }
        MusicQuality quality = task.quality == null ? MusicQuality.HIGHQUALITY : task.quality;
        return NativeRequestBuilder.getBaseUrl() + "antisteal?type=convert_url&rid=" + task.music.rid
                + "&br=" + BitrateLimits.getBitrate(quality, task.downType)
                + "&quality=" + quality.name()
                + "&downtype=" + task.downType.name();
    }

    @Override
    public Result parseResponse(String content) {
        return parse(content);
    }

    /** Reads the key=value lines of an anti-stealing answer; null when it holds no url. */
    public static Result parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Result result = new Result();
        for (String line : content.split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            switch (key) {
                case "url":
                    result.url = value;
                    break;
                case "format":
                    result.format = value;
                    break;
                case "bitrate":
                    result.bitrate = toInt(value);
                    break;
                case "size":
                    result.size = toInt(value);
                    break;
                case "sig":
                    result.code = value;
                    break;
                case "name":
                    result.name = value;
                    break;
                default:
                    break;
            }
        }
        return TextUtils.isEmpty(result.url) ? null : result;
    }

    /** Copies the answer onto the task. */
    public static void apply(DownloadTask task, Result result) {
        task.url = result.url;
        if (!TextUtils.isEmpty(result.format)) {
            task.format = result.format;
        }
        if (result.bitrate > 0) {
            task.bitrate = result.bitrate;
        }
        task.size = result.size;
        task.codeInfo = result;
        task.signProvider = TextUtils.isEmpty(result.code) ? null : result;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
