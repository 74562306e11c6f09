package cn.zenrevik.audioeffect;

import cn.zenrevik.base.util.NativeLibLoader;
import cn.zenrevik.service.remote.kwplayer.Spectrum;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class KwAudioEffect {

	static {
		// Runs once at class load. If loading fails, class initialization fails and no native
		// method here can be reached.
		NativeLibLoader.loadNativeLibrary("kwaudioeffect");
	}

	public int processAll(byte[] buffer, int channels, int bitDepth, int sampleRate) {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1013] >> 6 & 1) > 0) {
			// A supported proxy result replaces the method body.
			result = SwordProxy.proxyMoreArgs(new Object[]{
					buffer, channels, bitDepth, sampleRate
			}, this, 8111);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return (Integer) result.result;
		}
		if (buffer == null)
			throw new NullPointerException("buffer not null");
		// Equivalent to processRange over the whole buffer, from offset 0 to buffer.length.
		return processRange(buffer, 0, buffer.length, channels, bitDepth, sampleRate);
	}

	public int processRange(byte[] buffer, int offsetInBytes, int sizeInBytes, int channels, int bitDepth, int sampleRate) {

		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1014] >> 2 & 1) > 0) {
			result = SwordProxy.proxyMoreArgs(new Object[]{
					buffer, offsetInBytes, sizeInBytes, channels, bitDepth, sampleRate
			}, this, 8115);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return (Integer) result.result;
		}

		if (buffer == null)
			throw new NullPointerException("buffer not null");
		// Rules: buffer is non-null, 0 < sizeInBytes <= buffer.length, and 0 <= offsetInBytes <
		// sizeInBytes. Size is checked against the whole buffer length, not the length remaining
		// after the offset.
		if (sizeInBytes <= 0 || sizeInBytes > buffer.length)
			throw new ArrayIndexOutOfBoundsException("sizeInBytes OutOfBounds");
		if (offsetInBytes < 0 || offsetInBytes >= sizeInBytes)
			throw new ArrayIndexOutOfBoundsException("offsetInBytes OutOfBounds");
		// The last argument is the bit rate in bits per second, computed in int. Example: 2
		// channels × 44100 Hz × 16 bits = 1,411,200.
		return process(buffer, offsetInBytes, sizeInBytes,
				channels, bitDepth, sampleRate, channels * sampleRate * bitDepth);
	}

	private native int process(byte[] buffer, int offsetInBytes, int sizeInBytes, int channels, int bitDepth, int sampleRate, int bitRate);

	public native boolean setCarEffxParam(int[] channels, int bitdepth, int midltefrequeny,
										  int midlteddbgain, int voicefrequeny, int voiceddbgain,
										  int worsevoicegain, int noiseddbgain);


	public native void stop();

	public void release() {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1014] >> 7 & 1) > 0) {
			result = SwordProxy.proxyOneArg(null, this, 8120);
		}
		else {
			result = null;
		}
		if (result != null && result.isSupported) {
			return;
		}
		// Release does nothing beyond the native stop.
		stop();
	}

	public native void setEffectType(int type);

	public static native void setSpectrum(boolean on, Spectrum spectrum);

}
