/*
 * Glide decoder that turns a File model into a File resource without reading it: every file is
 * accepted, and each is wrapped as is in a FileResource.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * Glide 中针对文件的解码器，直接返回文件本身
 */
public class FileModelLoader implements com.bumptech.glide.load.ResourceDecoder<File, File> {

    @Override
    public boolean handles(@NonNull File file, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) {
        return new FileResource(file);
    }
}
