package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.s_2;

import java.io.File;

import imaging.DecodeOptions;

/**
 * Glide 中针对文件的解码器，直接返回文件本身
 */
public class FileModelLoader implements com.bumptech.glide.load.b_2<File, File> {

    /**
     * Accepts every file whatever the options, so this decoder never declines a source.
     */
    @Override
    public boolean a(@NonNull File file, @NonNull DecodeOptions options) {
        return true;
    }

    /**
     * Width and height are ignored; the file is handed on as is.
     */
    @Override
    public s_2<File> b(@NonNull File file, int width, int height, @NonNull DecodeOptions options) {
        return new FileResource(file);
    }
}
