/*
 * Downloads a track in segments so playback can start before the whole file has arrived.
 * realDownload takes the segmented path only when the task's music has no positive bitrate, is not
 * a whole-song download, is not aac and allows part downloads. Otherwise it falls back to the
 * parent's normal download. On the segmented path a PartHttpDownloader runs on the thread pool and
 * reports through a listener, which updates the shared step, progress and error code and notifies
 * listeners. downloadNextPart and canDownloadPart let callers advance segments, checkStall forces
 * the next segment after 40 seconds of no segment activity, and releaseHttpTask cancels and drops
 * the downloader.
 */
package cn.zenrevik.unkeep.service.downloader;

import cn.zenrevik.base.http.downloader.DownloadListener;
import cn.zenrevik.base.http.downloader.PartHttpDownloader;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.messaging.MessageThread;

/**
 * 分段下载、分段播放
 *
 */
public class PartDownloader extends DownloadCore {
	/**
	 * Segment downloader for the current task. It stays null on the normal path and is set back to
	 * null by releaseHttpTask; the listener callbacks test it so they can ignore late events.
	 */
	private PartHttpDownloader httpDownloader = null;
	/**
	 * Time in ms of the last segment start or finish. Zero turns the stall timeout in checkStall
	 * off.
	 */
	private long lastDownloadTime = 0;

	/**
	 * 创建一个分段下载任务
	 */
	public PartDownloader(MessageThread thread, Callback downloader, String name) {
		// The tag gets a "_Part" suffix so log lines from this class can be told apart from the
		// parent's.
		super(thread, downloader, name + "_Part");
	}

	@Override
	public boolean isSegmentedDownload() {
		return false;
	}

	/**
	 * 分段下载策略：
	 * 1、未给出码率、非整曲下载、非aac格式时：进行分段下载和分段播放
	 * 2、其他：按普通的方法下载
	 */
	@Override
	public Step realDownload(int partListenDuration) {
		// When this method's bit in the shared switch table is set and the proxy supports the
		// call, the proxy's result is returned instead of running the body. Every method in this
		// file starts with the same check, each with its own bit and id.
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1888] >> 3 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(partListenDuration, this, 15108);
			if (result.isSupported) {
				return (Step) result.result;
			}
		}
		DownloadTask task = getTask();
		// With no task the download fails at once with error OTHERS.
		if (task == null) {
			Logger2.log(tag, "_realDownload task == null");
			setErrorCode(DownloadDelegate.ErrorCode.OTHERS);
			return Step.FAILED;
		}
		// Example: bitrate 0, downType PREFETCH, format "mp3", noPartDownload false takes the
		// segmented path. Bitrate 128 or format "aac" goes to super.realDownload instead.
		if (task.music != null && task.music.bitrate <= 0 && task.downType != DownloadProxy.DownType.SONG
				&& !"aac".equals(task.format)
				&& !task.music.noPartDownload) {
			lastDownloadTime = System.currentTimeMillis();
			httpDownloader = new PartHttpDownloader(task, partListenDuration, 0.4F, 0.5F);
			httpDownloader.setHandler(thread.getHandler());
			// Inside this branch the bitrate is always zero or below, because the condition above
			// requires it.
			httpDownloader.setPlayRate(task.music.bitrate);

			Logger3.e(tag, "realDownload 009");
			httpDownloader.setListener(new DownloadListener() {

				@Override
				public void onPartFinish(final int code, final int status, final String message) {
					byte[] switches11 = SwordSwitches.switches1;
					if (switches11 != null && (switches11[1889] >> 0 & 1) > 0
							&& SwordProxy.proxyMoreArgs(new Object[]{code, status, message}, this, 15113).isSupported) {
						return;
					}
					// A local copy is taken so that a concurrent releaseHttpTask cannot null the
					// field partway through; if it is already null the task was released and the
					// event is dropped.
					PartHttpDownloader downloader = httpDownloader;
					if (downloader == null) {
						return;
					}
					// For a prefetch, a finished segment sets the step to DOWNPARTFINISH and
					// notifies listeners. Otherwise it restarts the stall timer and reports
					// progress only while segments remain.
					if (status == 0) {// 分段下载完成，并不是全部完成
						if (task.downType == DownloadProxy.DownType.PREFETCH) {
							step = Step.DOWNPARTFINISH;
							notifyStepChanged();
						}else {
							lastDownloadTime = System.currentTimeMillis();
							if (downloader.getCurrentPart() < downloader.getPartCount()) {
								notifyProgress(null, totalSize, progress, null, 0);
							}
						}


					} else {// failed
						// Any nonzero status fails the whole download with NET_ERROR.
						step = Step.FAILED;
						setErrorCode(DownloadDelegate.ErrorCode.NET_ERROR);
						Logger2.log(tag, "onPartFinish: " + code + " message: " + message);
						notifyStepChanged();
					}
				}

				@Override
				public void onFinish(boolean status, String message) {
					byte[] switches11 = SwordSwitches.switches1;
					if (switches11 != null && (switches11[1890] >> 5 & 1) > 0
							&& SwordProxy.proxyMoreArgs(new Object[]{status, message}, this, 15126).isSupported) {
						return;
					}
					if (httpDownloader == null || getTask() != task) {
						return; // a late answer for a task that has already finished or stopped
					}
					// Clearing the stall timer stops checkStall from asking for another segment
					// once the file is complete.
					lastDownloadTime = 0;
					// 下完了，检查后返回结果
					if (!checkData()) {
						// On a failed check the partial file is deleted and no step change is
						// sent.
						FileUtils.deleteFile(task.savePath);
						Logger3.warn(tag, "IHttpNotifyFinish checkData fail");
					} else {
						if (status) {
							step = Step.DOWNFINISH;
						} else {
							step = Step.FAILED;
							setErrorCode(DownloadDelegate.ErrorCode.NET_ERROR);
							Logger2.log(tag, "onFinish message: " + message);
						}

						notifyStepChanged();
					}
				}

				@Override
				public void onProgress(int taskId, int percent) {
					byte[] switches11 = SwordSwitches.switches1;
					if (switches11 != null && (switches11[1888] >> 4 & 1) > 0
							&& SwordProxy.proxyMoreArgs(new Object[]{taskId, percent}, this, 15109).isSupported) {
						return;
					}
					if (task != null) {
						// Progress goes both to the service, keyed by downloadId and download
						// type, and to the inherited progress field.
						DownloadService.updateProgress(downloadId, task.downType, percent);
						progress = percent;
					}
				}

				@Override
				public void onStateChanged(int code, String msg) {
					byte[] switches11 = SwordSwitches.switches1;
					if (switches11 != null && (switches11[1891] >> 7 & 1) > 0
							&& SwordProxy.proxyMoreArgs(new Object[]{code, msg}, this, 15136).isSupported) {
						return;
					}
					// Code 4 switches to the parent's normal download using the same listen
					// duration.
					if (code == 4) {
						// 回退为普通下载
						PartDownloader.super.realDownload(partListenDuration);
					}
				}

				@Override
				public void onBufferProgress(int taskId, int percent) {
					byte[] switches11 = SwordSwitches.switches1;
					if (switches11 != null && (switches11[1887] >> 6 & 1) > 0
							&& SwordProxy.proxyMoreArgs(new Object[]{taskId, percent}, this, 15103).isSupported) {
						return;
					}
					// Above 10000, progress is first set to half and reported, the callback thread
					// then sleeps 500 ms, and afterwards progress is raised to the full value.
					// Example: 12000 reports 6000, then progress becomes 12000. An interrupted
					// sleep is ignored.
					if (percent > 10000) {
						progress = percent / 2;
						PartDownloader.this.notifyData(null, taskId, null);
						try {
							Thread.sleep(500);
						} catch (Exception e) {
						}
						if (percent > progress) {
							progress = percent;
						}
					} else {
						progress = percent;
						PartDownloader.this.notifyData(null, taskId, null);
					}
				}

				@Override
				public void onStart(int taskId) {
				}

			});
			// The downloader runs right away on the pool. WAITING is returned because the outcome
			// arrives later through the listener.
			KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, httpDownloader);
			super.onStartDownload();
			return Step.WAITING;
		}
		return super.realDownload(partListenDuration);
	}

	public boolean downloadNextPart() {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1889] >> 7 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15120);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		// Without a network connection nothing is attempted and false is returned.
		if (!NetworkStateUtil.isConnected()) {
			Logger2.log(tag, "没有网络不执行下载下一段");
			return false;
		}

		DownloadTask task = getTask();
		PartHttpDownloader downloader = httpDownloader;
		// Returns false when there is no task, when this is a whole-song download, or when no
		// segment downloader exists (normal path or already released). Otherwise it returns
		// whatever startNextPart returns.
		if (task == null || task.downType == DownloadProxy.DownType.SONG
				|| downloader == null) {
			return false;
		}
		return downloader.startNextPart();
	}

	/**
	 * Uses the same guards as downloadNextPart, then lets tryDownloadNextPart decide using the two
	 * fractions.
	 */
	public boolean canDownloadPart(float firstPartPercent, float otherPartPercent) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1890] >> 7 & 1) > 0) {
			SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{firstPartPercent, otherPartPercent}, this, 15128);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		if (!NetworkStateUtil.isConnected()) {
			Logger2.log(tag, "没有网络不执行下载下一段");
			return false;
		}

		DownloadTask task = getTask();
		PartHttpDownloader downloader = httpDownloader;
		if (task == null || task.downType == DownloadProxy.DownType.SONG || downloader == null) {
			return false;
		}

		return downloader.tryDownloadNextPart(firstPartPercent, otherPartPercent);
	}

	@Override
	public void checkStall(LyricHelper data) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1891] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(data, this, 15135).isSupported) {
			return;
		}
		// The parent's stall check runs first.
		super.checkStall(data);

		// 超过40秒未下载时，直接下载下一部分
		if (lastDownloadTime != 0
				&& System.currentTimeMillis() - lastDownloadTime >= 40*1000) {
			Logger2.log(tag, "超时未下载，为了确保播放器不报错，直接下载下一部分");
			downloadNextPart();
			lastDownloadTime = 0;
		}
	}

	@Override
	public void releaseHttpTask() {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1892] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15140).isSupported) {
			return;
		}
		// The parent's task is released first, then the segment downloader is cancelled with false
		// and the field is nulled so later listener callbacks return early.
		super.releaseHttpTask();
		PartHttpDownloader downloader = httpDownloader;
		if (downloader != null) {
			downloader.cancel(false);
			httpDownloader = null;
		}
	}

}
