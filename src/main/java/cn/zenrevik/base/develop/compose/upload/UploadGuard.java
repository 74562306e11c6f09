package cn.zenrevik.base.develop.compose.upload;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class UploadGuard {

    private UploadGuard() {
    }

    public static int getMaskValue() {
        return -1;
    }
}
