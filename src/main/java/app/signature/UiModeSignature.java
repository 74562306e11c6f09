/*
 * Combines the app-version Key with the night-mode bits of the current configuration. create reads
 * both from the Context. updateDigest feeds the version key first, then the mode as four
 * big-endian bytes. equals and hashCode use the same two parts, so keys differ when either the
 * version or the day/night setting changes.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import cache.Key;

import util.LyricsTask;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
    private final int uiMode;
    private final Key signature;

    private UiModeSignature(int uiMode, Key signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key signature = AppVersionSignature.obtain(context);
        // Masking keeps only the night bits; for example, UI_MODE_NIGHT_YES (0x20) combined with
        // UI_MODE_TYPE_NORMAL (0x01) is 0x21, and 0x21 & 0x30 gives 0x20.
        int uiModeAsTheme =
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiModeAsTheme, signature);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        signature.updateDigest(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return LyricsTask.hash(signature, uiMode);
    }
}
