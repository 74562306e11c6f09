/*
 * Plays decoded audio through a USB audio device by driving a native player handle owned by
 * UsbAudioDeviceManager. checkUsbAudioDeviceSupportFormat maps a requested rate and bit depth onto
 * what the device lists or what the user fixed. getCreateOutputDeviceInfo probes with a
 * short-lived native player to learn the resulting format and buffer size, and createOutputDevice
 * then builds the lasting player from that info. The handle is replaced only under the write lock,
 * in createOutputDevice and releaseNativeUsbPlayer, while flush, play, pause, stop and writeBuffer
 * use it under the read lock. Native state 1 counts as playing, and play starts from state 0 and
 * resumes from state 2.
 */
package com.tencent.qqmusic.mediaplayer;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.mediaplayer.usb.UsbAudioDeviceManager;
import com.tencent.qqmusic.mediaplayer.util.AudioDataType;
import com.tencent.qqmusic.mediaplayer.util.Logger;
import com.tencent.qqmusic.mediaplayer.util.UsbOutputBitDepth;
import com.tencent.qqmusic.mediaplayer.util.UsbOutputSampleRate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UsbAudioDeviceHandler extends BaseOutputHandler {
	private static final String TAG = "UsbAudioDeviceHandler";

	/**
	 * Zero means no native player exists; hasOutputInited and isOutputParamsChanged test for it.
	 */
	private long mNativeUsbPlayer = 0;
	/**
	 * The read lock lets playback calls share the handle, while the write lock keeps them out
	 * while it is destroyed or replaced.
	 */
	private ReentrantReadWriteLock mNativeUsbPlayerLock = new ReentrantReadWriteLock();

	/**
	 * 如果usb设备支持，就直接使用，如果不支持，就自动找和要查找的最接近的数值
	 *
	 * @param initParams 初始化的采样率数值
	 */
	static UsbAudioDeviceInitParams checkUsbAudioDeviceSupportFormat(UsbAudioDeviceInitParams initParams) {
		// Only TYPE_PCM negotiates with the device; other types keep the requested rate and bits.
		int sampleRate = initParams.sampleRate;
		// TYPE_NATIVE always carries a bit value of 1.
		int sampleBits = initParams.type == AudioDataType.TYPE_NATIVE ? 1 : initParams.sampleBits;
		if (initParams.type == AudioDataType.TYPE_PCM) {
			int[] supportedSampleRates = UsbAudioDeviceManager.getInstance().getSampleRates();
			int[] supportedSampleBits = UsbAudioDeviceManager.getInstance().getSampleFormats();
			List<Integer> supportSampleRates = new ArrayList<>();
			List<Integer> supportSampleBits = new ArrayList<>();
			// Non-positive entries reported by the device are dropped before sorting.
			for (int supportedSampleRate : supportedSampleRates) {
				if (supportedSampleRate > 0) {
					supportSampleRates.add(supportedSampleRate);
				}
			}
			for (int supportedSampleBit : supportedSampleBits) {
				if (supportedSampleBit > 0) {
					supportSampleBits.add(supportedSampleBit);
				}
			}
			// Null tells callers the device reported no usable rate or bit format.
			if (supportSampleRates.isEmpty() || supportSampleBits.isEmpty()) {
				Logger.e(TAG, "checkUsbAudioDeviceSupportFormat no support formats!");
				return null;
			}
			Collections.sort(supportSampleRates);
			Collections.sort(supportSampleBits);
			Logger.i(TAG, "checkUsbAudioDeviceSupportFormat supportSampleRates = " + supportSampleRates + " supportSampleBits = " + supportSampleBits);
			UsbOutputSampleRate userOutputSampleRate = UsbAudioDeviceManager.getInstance().getUsbOutputSampleRate();
			// A fixed user rate is used only if the device lists it; otherwise, or on AUTO, the
			// rate is matched.
			boolean isCheckMatchRate = userOutputSampleRate == UsbOutputSampleRate.SAMPLE_RATE_AUTO || !supportSampleRates.contains(userOutputSampleRate.getValue());
			if (isCheckMatchRate) {
				// With supported rates [48000, 96000, 192000]: 48000 picks 48000, 24000 picks
				// 48000 as a multiple, 88200 has no multiple and picks 96000, and 384000 finds
				// nothing and falls back to 192000.
				int index = -1;
				for (int i = 0; i < supportSampleRates.size(); ++i) {
					int supportRate = supportSampleRates.get(i);
					// 选取倍数关系，且最小的采样率
					if (supportRate >= sampleRate && supportRate % sampleRate == 0) {
						index = i;
						break;
					}
				}
				if (index < 0) {
					// 如果没有倍数关系，就优先选大于传入的最小的采样率
					for (int i = 0; i < supportSampleRates.size(); ++i) {
						if (supportSampleRates.get(i) >= sampleRate) {
							index = i;
							break;
						}
					}
				}
				// When no supported rate reaches the request, the highest one is used.
				sampleRate = index >= 0 ? supportSampleRates.get(index) : supportSampleRates.get(supportSampleRates.size() - 1);
			} else {
				sampleRate = userOutputSampleRate.getValue();
			}
			UsbOutputBitDepth usbOutputBitDepth = UsbAudioDeviceManager.getInstance().getUsbOutputBitDepth();
			boolean isCheckMatchBitDepth = usbOutputBitDepth == UsbOutputBitDepth.BITDEPTH_AUTO || !supportSampleBits.contains(usbOutputBitDepth.getValue());
			if (isCheckMatchBitDepth) {
				// Picks the smallest supported depth at or above the request, else the largest.
				// With [16, 24, 32]: 20 gives 24, and 64 runs off the end so index clamps to 32.
				int index = 0;
				for (; index < supportSampleBits.size(); ++index) {
					if (supportSampleBits.get(index) >= sampleBits) {
						break;
					}
				}
				index = index < supportSampleBits.size() ? index : supportSampleBits.size() - 1;
				sampleBits = supportSampleBits.get(index);
			} else {
				sampleBits = usbOutputBitDepth.getValue();
			}
		}
		// DOP output always reports 16 bits, while channels and type pass through unchanged.
		return new UsbAudioDeviceInitParams(sampleRate, initParams.type == AudioDataType.TYPE_DOP ? 16 : sampleBits, initParams.channels, initParams.type);
	}

	private int getCurrentState() {
		try {
			mNativeUsbPlayerLock.readLock().lock();
			// Callers such as pause and play already hold the read lock; ReentrantReadWriteLock
			// allows this nested read acquisition.
			return UsbAudioDeviceManager.getInstance().getCurrentState(mNativeUsbPlayer);
		} finally {
			mNativeUsbPlayerLock.readLock().unlock();
		}
	}

	@Override
	int getPlayPosition() {
		return super.getPlayPosition();
	}

	private void releaseNativeUsbPlayer() {
		try {
			// Taking the write lock waits for in-flight reads and writes to finish before the
			// handle is destroyed, and zeroing it marks the output as not initialised.
			mNativeUsbPlayerLock.writeLock().lock();
			UsbAudioDeviceManager.getInstance().destroy(mNativeUsbPlayer);
			mNativeUsbPlayer = 0;
		} finally {
			mNativeUsbPlayerLock.writeLock().unlock();
		}
	}

	@Override
	public boolean createOutputDevice(AudioInformation audioInfo, CreateAudioTrackInfo audioOutputInfo, CreateType createType) {
		// Bit depth is multiplied by 8, the same scaling getCreateOutputDeviceInfo applies, before
		// format matching.
		UsbAudioDeviceInitParams initParams = new UsbAudioDeviceInitParams((int) audioInfo.getSampleRate(), audioInfo.getBitDepth() * 8,
				audioInfo.getChannels(), audioInfo.getEnumDataType());
		UsbAudioDeviceInitParams checkInitParams = checkUsbAudioDeviceSupportFormat(initParams);
		if (checkInitParams == null) {
			// Error 92/107 is raised both for an unsupported format here and for an initConfig
			// failure below.
			onError(92, 107);
			Logger.i(TAG, "createOutputDevice checkUsbAudioDeviceSupportFormat return null!");
			return false;
		}
		// The old player is destroyed first, so if creation fails the handle stays 0 and
		// hasOutputInited returns false.
		releaseNativeUsbPlayer();
		long nativeUsbPlayer = UsbAudioDeviceManager.getInstance().createUsbPlayer(UsbAudioDeviceManager.getInstance().getConnectedFileDescriptor(), audioInfo.getEnumDataType().getValue());
		int initRet = UsbAudioDeviceManager.getInstance().initConfig(nativeUsbPlayer,
				checkInitParams.sampleRate, checkInitParams.sampleBits, checkInitParams.channels, checkInitParams.type.getValue(), true);
		Logger.i(TAG, "createOutputDevice initConfig, nativeUsbPlayer =" + nativeUsbPlayer + " ret = " + initRet);
		// The new handle is published under the write lock only after initConfig returns 0; on
		// failure the unused handle is destroyed instead.
		if (initRet == 0) {
			try {
				mNativeUsbPlayerLock.writeLock().lock();
				mNativeUsbPlayer = nativeUsbPlayer;
			} finally {
				mNativeUsbPlayerLock.writeLock().unlock();
			}
			mAudioOutputInfo = audioOutputInfo;
			// The buffer size comes from the passed output info, which getCreateOutputDeviceInfo
			// computes.
			mBuffSize = audioOutputInfo.minPcmBufferSize;
			return mNativeUsbPlayer != 0;
		} else {
			UsbAudioDeviceManager.getInstance().destroy(nativeUsbPlayer);
			onError(92, 107);
			return false;
		}
	}

	@Override
	CreateAudioTrackInfo getCreateOutputDeviceInfo(int sampleRate, int channelCount, int sampleBits, boolean isUseFloat,
												   int startSampleRate, int defaultPlayMinPCMBufferSize, int rateDecimateRatio, int rateInterpolationRatio,
												   int abtTargetSampleRate, int maxPlayMinPCMBufferSize, AudioDataType type) {
		// sampleBits is scaled by 8 on the next line; values below 2 are raised to 2, giving at
		// least 16.
		sampleBits = sampleBits < 2 ? 2 : sampleBits;
		UsbAudioDeviceInitParams initParams = new UsbAudioDeviceInitParams(sampleRate, sampleBits * 8, channelCount, type);
		UsbAudioDeviceInitParams checkInitParams = checkUsbAudioDeviceSupportFormat(initParams);
		if (checkInitParams == null) {
			Logger.i(TAG, "getCreateOutputDeviceInfo checkUsbAudioDeviceSupportFormat return null!");
			return null;
		}
		Logger.i(TAG, "getUsbAudioDeviceOutputInfo initParams = " + checkInitParams);
		// This probe player is configured and destroyed at once. The format returned to callers
		// comes from getCurrentSampleRate and getCurrentSampleBits read after it, not from
		// checkInitParams.
		long nativeUsbPlayer = UsbAudioDeviceManager.getInstance().createUsbPlayer(UsbAudioDeviceManager.getInstance().getConnectedFileDescriptor(), type.getValue());
		int ret = UsbAudioDeviceManager.getInstance().initConfig(nativeUsbPlayer, checkInitParams.sampleRate, checkInitParams.sampleBits, checkInitParams.channels, type.getValue(), true);
		UsbAudioDeviceManager.getInstance().destroy(nativeUsbPlayer);
		Logger.d(TAG, "getCreateOutputDeviceInfo initConfig, ret = " + ret);
		if (ret != 0) {
			return null;
		}
		int curSampleRate = UsbAudioDeviceManager.getInstance().getCurrentSampleRate();
		int curSampleBits = UsbAudioDeviceManager.getInstance().getCurrentSampleBits();
		Logger.i(TAG, "getCreateOutputDeviceInfo curSampleRate = " + curSampleRate + " curSampleBits = " + curSampleBits);

		// Other types get at least 4096 bytes, or defaultPlayMinPCMBufferSize if it is larger.
		int targetBufferSize = Math.max(4096, defaultPlayMinPCMBufferSize);
		if (type == AudioDataType.TYPE_DOP || type == AudioDataType.TYPE_NATIVE) {
			// DOP and native sizes are the first channelCount*4096*1.5*i, with i from 2, reaching
			// the default. For stereo each step is 12288, so a default of 30000 gives i=3, which
			// is 36864. If no step reaches it, the i=99 value stays.
			for (int i = 2; i < 100; ++i) {
				targetBufferSize = (int) (channelCount * 4096 * 1.5 * i);
				if (targetBufferSize >= defaultPlayMinPCMBufferSize) {
					break;
				}
			}
		}
		CreateAudioTrackInfo createOutputDeviceInfo = new CreateAudioTrackInfo();
		createOutputDeviceInfo.sampleRate = curSampleRate;
		createOutputDeviceInfo.bytesPerSample = curSampleBits / 8;
		createOutputDeviceInfo.channelCount = channelCount;
		createOutputDeviceInfo.minPcmBufferSize = targetBufferSize;
		// Float output for high depth applies only to PCM at 24 bits or more.
		if (type == AudioDataType.TYPE_PCM && curSampleBits >= 24) {
			createOutputDeviceInfo.isUseFloatForHighDepth = true;
		} else {
			createOutputDeviceInfo.isUseFloatForHighDepth = false;
		}
		createOutputDeviceInfo.audioDataType = type;
		Logger.d(TAG, "getCreateOutputDeviceInfo createAudioTrackInfo = " + createOutputDeviceInfo);
		return createOutputDeviceInfo;
	}

	@Override
	void handleSeek(long encodeTime) {
		try {
			mNativeUsbPlayerLock.readLock().lock();
			// Seeking flushes queued data on the device so audio from before the seek is not
			// played.
			UsbAudioDeviceManager.getInstance().flush(mNativeUsbPlayer);
		} finally {
			mNativeUsbPlayerLock.readLock().unlock();
		}
	}

	@Override
	boolean hasOutputInited() {
		return mNativeUsbPlayer != 0;
	}

	@Override
	boolean isOutputParamsChanged(@NonNull CreateAudioTrackInfo info) {
		// Without a native player the params always count as changed, so the caller creates the
		// output again.
		if (mNativeUsbPlayer == 0) {
			return true;
		}
		return mAudioOutputInfo.isFormatChanged(info);
	}

	@Override
	boolean isPlaying() {
		return getCurrentState() == 1;
	}

	@Override
	boolean isUsingFloatForHighBitDepth() {
		return mAudioOutputInfo.isUseFloatForHighDepth;
	}

	@Override
	void pause() {
		Logger.i(TAG, "pause enter");
		try {
			mNativeUsbPlayerLock.readLock().lock();
			// Pause is skipped when the state is already 2, the state that play resumes from.
			if (getCurrentState() != 2) {
				UsbAudioDeviceManager.getInstance().pause(mNativeUsbPlayer);
			}
		} finally {
			mNativeUsbPlayerLock.readLock().unlock();
		}
		Logger.i(TAG, "pause exit");
	}

	@Override
	void pauseRealTime() {
		try {
			mNativeUsbPlayerLock.readLock().lock();
			if (getCurrentState() != 2) {
				UsbAudioDeviceManager.getInstance().pause(mNativeUsbPlayer);
			}
		} finally {
			mNativeUsbPlayerLock.readLock().unlock();
		}
	}

	@Override
	void play() {
		try {
			mNativeUsbPlayerLock.readLock().lock();
			int currentState = getCurrentState();
			// Any other state, such as 1, leaves the player untouched, so repeated play calls have
			// no effect.
			if (currentState == 0) {
				UsbAudioDeviceManager.getInstance().start(mNativeUsbPlayer);
			} else if (currentState == 2) {
				UsbAudioDeviceManager.getInstance().resume(mNativeUsbPlayer);
			}
		} finally {
			mNativeUsbPlayerLock.readLock().unlock();
		}
	}

	@Override
	void release() {
		// Playback is stopped under the read lock before the write lock is taken to destroy the
		// handle.
		stop();
		releaseNativeUsbPlayer();
	}

	@Override
	void stop() {
		try {
			mNativeUsbPlayerLock.readLock().lock();
			UsbAudioDeviceManager.getInstance().stop(mNativeUsbPlayer);
		} finally {
			mNativeUsbPlayerLock.readLock().unlock();
		}
	}

	@Override
	void waitForOutputCompleted() throws InterruptedException {
		// The remaining time is capped at 1000 ms, but the wait is at least
		// minAudioTrackWaitTimeMs. For example, 300 ms left with a 500 ms minimum waits 500 ms,
		// and no wait happens when nothing remains.
		long remainTimeMs = Math.min(getRemainTimeMs(), 1000);
		int minAudioTrackWaitTimeMs = AudioPlayerConfigure.minAudioTrackWaitTimeMs;
		Logger.i(TAG, "[waitForOutputCompleted] remainTimeMs: " + remainTimeMs + ", minAudioTrackWaitTimeMs: " + minAudioTrackWaitTimeMs);
		if (remainTimeMs > 0) {
			synchronized (this) {
				wait(Math.max(minAudioTrackWaitTimeMs, remainTimeMs));
			}
		}
	}

	@Override
	int writeBuffer(BufferInfo bufferInfo) {
		int writeBytes;
		try {
			mNativeUsbPlayerLock.readLock().lock();
			writeBytes = UsbAudioDeviceManager.getInstance().writeData(mNativeUsbPlayer, bufferInfo.byteBuffer, bufferInfo.bufferSize);
		} finally {
			mNativeUsbPlayerLock.readLock().unlock();
		}
		// A negative write result is reported as error 92/106 only while the state is 1; otherwise
		// it is only logged, and the negative count is still returned.
		if (writeBytes < 0) {
			int state = getCurrentState();
			if (state == 1) {
				Logger.e(TAG, "Usb device write bytes failed: " + writeBytes + ", expect: " + bufferInfo.bufferSize);
				onError(92, 106);
			} else {
				Logger.i(TAG, "write data to usb device failed, but it's OK");
			}
		}
		return writeBytes;
	}
}
