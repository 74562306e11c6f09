package cn.zenrevik.base.develop.compose.upload;

import java.util.HashMap;

/** One file to upload: its path (or the log directory), the form parameters and the callback. */
public class UploadRequest {
    public String path;
    public String cacheDir;
    public HashMap<String, String> params;
    public UploadCallback callback;
}
