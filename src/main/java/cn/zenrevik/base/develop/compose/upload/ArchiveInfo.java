package cn.zenrevik.base.develop.compose.upload;

import java.io.File;

/** The file to pack and the path of the zip to make of it. */
public class ArchiveInfo {
    public File file;
    public String path;
}
