package cn.zenrevik.changtingkit.core.play.download;

/** What a chapter file is fetched for; each kind has its own folder. */
public enum DownloadType {
    Play,
    Prefetch,
    Download
}
