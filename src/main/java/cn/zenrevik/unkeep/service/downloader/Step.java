package cn.zenrevik.unkeep.service.downloader;

/** The steps a DownloadCore runs through for one task. */
public enum Step {
    FIND_FINISHED_FILE,
    FIND_PART_FILE,
    ANTISTEALING,
    REALDOWNLOAD,
    DOWNPARTFINISH,
    DOWNFINISH,
    NOTIFYSUCCESS,
    FAILED,
    WAITING,
    AUTOSTOP
}
