/*
 * Applies a three-band equalizer and stereo widening in place to 16-bit PCM, and can send each
 * block's spectrum to a shared receiver. processAll and processRange check the buffer and call
 * process; setCarEffxParam or setEffectType set the per-instance gains it reads, and stop or
 * release clear the filter state kept between blocks. setSpectrum sets static fields, so one
 * receiver serves every instance.
 */
package cn.zenrevik.audioeffect;

import cn.zenrevik.base.util.NativeLibLoader;
import cn.zenrevik.service.remote.kwplayer.Spectrum;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class KwAudioEffect {

	static {
		NativeLibLoader.loadNativeLibrary("kwaudioeffect");
	}

	public int processAll(byte[] buffer, int channels, int bitDepth, int sampleRate) {
		SwordProxyResult result;
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1013] >> 6 & 1) > 0) {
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
		// sizeInBytes is an end index, not a length: it must be 1 to buffer.length, and
		// offsetInBytes must lie below it; offset 1024 with size 4096 processes 3072 bytes.
		if (sizeInBytes <= 0 || sizeInBytes > buffer.length)
			throw new ArrayIndexOutOfBoundsException("sizeInBytes OutOfBounds");
		if (offsetInBytes < 0 || offsetInBytes >= sizeInBytes)
			throw new ArrayIndexOutOfBoundsException("offsetInBytes OutOfBounds");
		return process(buffer, offsetInBytes, sizeInBytes,
				channels, bitDepth, sampleRate, channels * sampleRate * bitDepth);
	}

	// The effect runs on 16-bit PCM between offsetInBytes and sizeInBytes: the band gains in three
	// bands (low below ~250 Hz with the bass gain, high above ~4 kHz with the clarity gain), then
	// the surround width on stereo; with the spectrum on, the FFT of the block goes to the receiver.
	// bitDepth may be given in bits or in bytes. Returns the bytes processed.
	private int process(byte[] buffer, int offsetInBytes, int sizeInBytes, int channels, int bitDepth, int sampleRate, int bitRate) {
		// A depth of 16 gives 16 / 8 = 2, and a depth of 2 stays 2; any other depth, or no
		// channels or sample rate, returns the count with the buffer untouched.
		int bytesPerSample = bitDepth >= 8 ? bitDepth / 8 : bitDepth;
		int count = sizeInBytes - offsetInBytes;
		if (bytesPerSample != 2 || channels <= 0 || sampleRate <= 0) {
			return count;
		}
		// Two bytes per sample: 3072 bytes of stereo make 3072 / 2 / 2 = 768 frames; a trailing
		// partial frame is left as is.
		int frames = count / 2 / channels;
		// Bands 0-2 plus the bass gain set the low gain, bands 3-6 the middle one and bands 7-9
		// plus clarity the high one; 6 dB gives 10^(6/20) ≈ 2.0.
		float lowGain = dbToGain(average(eqGains, 0, 3) + bassGain);
		float midGain = dbToGain(average(eqGains, 3, 7));
		float highGain = dbToGain(average(eqGains, 7, 10) + clarityGain);
		// When all three gains are 1 and there is no stereo widening, samples are only read for
		// the spectrum and the buffer is not rewritten.
		boolean shaping = lowGain != 1f || midGain != 1f || highGain != 1f || (surroundWidth != 0 && channels == 2);
		// One-pole smoothing factors: at 44100 Hz the low one is 1 - e^(-2π·250/44100) ≈ 0.035 and
		// the high one ≈ 0.43.
		float lowCoef = (float) (1 - Math.exp(-2 * Math.PI * 250 / sampleRate));
		float highCoef = (float) (1 - Math.exp(-2 * Math.PI * 4000 / sampleRate));
		// Filter state persists across calls so consecutive blocks join smoothly; it is renewed
		// only when the channel count changes or stop has cleared it.
		if (lowState == null || lowState.length != channels) {
			lowState = new float[channels];
			highState = new float[channels];
		}
		double[] wave = spectrumOn && spectrumReceiver != null ? new double[Math.min(frames, FFT_SIZE)] : null;
		float[] out = new float[channels];
		for (int f = 0; f < frames; f++) {
			float mono = 0;
			for (int c = 0; c < channels; c++) {
				int at = offsetInBytes + (f * channels + c) * 2;
				float x = (short) ((buffer[at] & 0xff) | (buffer[at + 1] << 8));
				mono += x;
				if (shaping) {
					lowState[c] += lowCoef * (x - lowState[c]);
					highState[c] += highCoef * (x - highState[c]);
					float low = lowState[c];
					float high = x - highState[c];
					// The middle band is the remainder, so low + mid + high equals x and unity
					// gains return the sample unchanged.
					float mid = x - low - high;
					x = low * lowGain + mid * midGain + high * highGain;
				}
				out[c] = x;
			}
			if (shaping && channels == 2 && surroundWidth != 0) {
				float m = (out[0] + out[1]) / 2;
				// Mid/side widening: a width of 60 scales the side signal by 1.6 while the mid
				// part stays.
				float side = (out[0] - out[1]) / 2 * (1 + surroundWidth / 100f);
				out[0] = m + side;
				out[1] = m - side;
			}
			if (shaping) {
				for (int c = 0; c < channels; c++) {
					int at = offsetInBytes + (f * channels + c) * 2;
					// Rounded and clamped to -32768..32767, then written back low byte first.
					int v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(out[c])));
					buffer[at] = (byte) v;
					buffer[at + 1] = (byte) (v >> 8);
				}
			}
			if (wave != null && f < wave.length) {
				// Mono mix scaled to about -1..1; at most the first 1024 frames reach the
				// spectrum.
				wave[f] = mono / channels / 32768.0;
			}
		}
		// The volatile receiver is read once, so a concurrent setSpectrum cannot change it between
		// the check and the call.
		Spectrum receiver = spectrumReceiver;
		if (wave != null && receiver != null && wave.length > 1) {
			receiver.onFFTDataReceive(magnitudes(wave), null);
		}
		return count;
	}

	private static final int FFT_SIZE = 1024;
	private static volatile boolean spectrumOn;
	private static volatile Spectrum spectrumReceiver;

	private final int[] eqGains = new int[10];
	private int bassGain;
	private int clarityGain;
	private int surroundWidth;
	private float[] lowState;
	private float[] highState;

	private static float dbToGain(float db) {
		return db == 0 ? 1f : (float) Math.pow(10, db / 20.0);
	}

	private static float average(int[] values, int from, int to) {
		float sum = 0;
		for (int i = from; i < to; i++) {
			sum += values[i];
		}
		// Mean of values[from] through values[to - 1]; the range 0 to 3 averages three bands.
		return sum / (to - from);
	}

	// Magnitudes of the first half of the spectrum of wave (zero-padded to a power of two).
	private static double[] magnitudes(double[] wave) {
		int n = 1;
		// Rounds the length up to a power of two, for example 768 to 1024, which then gives 512
		// magnitudes.
		while (n < wave.length) {
			n <<= 1;
		}
		double[] re = new double[n];
		double[] im = new double[n];
		System.arraycopy(wave, 0, re, 0, wave.length);
		for (int i = 1, j = 0; i < n; i++) {
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				double t = re[i];
				re[i] = re[j];
				re[j] = t;
			}
		}
		// Radix-2 butterflies on the bit-reversed order, doubling the span each pass until it
		// covers all n points.
		for (int len = 2; len <= n; len <<= 1) {
			double angle = -2 * Math.PI / len;
			for (int i = 0; i < n; i += len) {
				for (int k = 0; k < len / 2; k++) {
					double wr = Math.cos(angle * k);
					double wi = Math.sin(angle * k);
					int a = i + k;
					int b = a + len / 2;
					double xr = re[b] * wr - im[b] * wi;
					double xi = re[b] * wi + im[b] * wr;
					re[b] = re[a] - xr;
					im[b] = im[a] - xi;
					re[a] += xr;
					im[a] += xi;
				}
			}
		}
		double[] mags = new double[n / 2];
		for (int i = 0; i < mags.length; i++) {
			// Divided by n, so a full-length wave of constant 1 gives 1 in bin 0.
			mags[i] = Math.sqrt(re[i] * re[i] + im[i] * im[i]) / n;
		}
		return mags;
	}

	// Sets the car effect: channels holds the band gains in dB (10 bands), bitdepth the bass gain
	// in dB, voiceddbgain the clarity (treble) gain in dB and worsevoicegain the surround width in
	// percent; the other values tune parts this effect does not have. False without band gains.
	public boolean setCarEffxParam(int[] channels, int bitdepth, int midltefrequeny,
										  int midlteddbgain, int voicefrequeny, int voiceddbgain,
										  int worsevoicegain, int noiseddbgain) {
		if (channels == null) {
			return false;
		}
		// Bands past the end of the given array stay 0, and entries beyond the tenth are ignored.
		java.util.Arrays.fill(eqGains, 0);
		System.arraycopy(channels, 0, eqGains, 0, Math.min(channels.length, eqGains.length));
		bassGain = bitdepth;
		clarityGain = voiceddbgain;
		surroundWidth = worsevoicegain;
		return true;
	}


	public void stop() {
		// With the state nulled, the next process call allocates fresh zeroed filters.
		lowState = null;
		highState = null;
	}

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
		stop();
	}

	// Built-in car effects by type: band gains, bass, clarity, surround.
	private static final int[][] PRESETS = {
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{4, 3, 2, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0},
			{-1, 0, 1, 3, 4, 4, 3, 1, 0, 0, 0, 2, 0},
			{0, 0, 0, 0, 0, 1, 2, 3, 4, 4, 0, 3, 0},
			{2, 1, 0, 0, 0, 0, 0, 1, 2, 2, 2, 1, 60},
	};

	public void setEffectType(int type) {
		// Each row holds 10 band gains, then bass, clarity and surround; the type wraps, so type 7
		// picks row 2.
		int[] preset = PRESETS[Math.abs(type) % PRESETS.length];
		System.arraycopy(preset, 0, eqGains, 0, eqGains.length);
		bassGain = preset[10];
		clarityGain = preset[11];
		surroundWidth = preset[12];
	}

	// Every effect hands its blocks' spectrum to spectrum while on is set.
	public static void setSpectrum(boolean on, Spectrum spectrum) {
		// The receiver is kept only while on is set; spectrumOn also needs a non-null receiver.
		spectrumReceiver = on ? spectrum : null;
		spectrumOn = on && spectrum != null;
	}

}
