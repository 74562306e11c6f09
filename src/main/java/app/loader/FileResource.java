/*
 * Glide resource that simply holds the given File for FileModelLoader.
 */
package app.loader;

import java.io.File;

/**
 * 返回给 Glide 一个文件的加载资源
 */
public class FileResource extends com.bumptech.glide.load.resource.SimpleResource<File> {

    public FileResource(File data) {
        super(data);
    }
}
