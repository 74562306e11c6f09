/*
 * Runs one download task at a time as a step machine: start binds the task and picks the first
 * step, and runSteps keeps executing the current step, each returning the next, until one returns
 * WAITING. Steps that wait on asynchronous work, the anti-steal URL lookup and the HTTP transfer,
 * return WAITING, and their callbacks later set step and call runSteps again to resume. HTTP
 * callbacks write the byte count into task.downloaded, and a timer samples it to report speed. A
 * finished transfer is either checked and renamed into place or retried up to getMaxRetries. Every
 * path ends in AUTOSTOP, which resets the shared fields (task, downloader, error, step) and tells
 * the Listener.
 */
package cn.zenrevik.base.download;

import app.util8.LoadListener;
import app.util8.LoadResult;
import app.util8.Loader;
import app.messaging.MessageThread;
import path.PathHelper;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.base.BaseKuwoApp;
import cn.zenrevik.base.http.HttpListener;
import cn.zenrevik.base.http.HttpListenerAdapter;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.messagemgr.MessageBus;
import cn.zenrevik.base.util.ByteStreamUtils;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DownloadCore<T extends DownloadTask> implements HttpListener, LyricHelper.LyricDownloadListener {
  /**
   * WAITING has no case in executeStep; runSteps treats a returned WAITING as the signal to stop
   * looping, and a WAITING step that does get executed falls to the default branch and yields
   * AUTOSTOP.
   */
  public enum Step {
    FIND_FINISHED_FILE, FIND_PART_FILE, ANTISTEALING, REALDOWNLOAD, DOWNFINISH, NOTIFYSUCCESS, FAILED, WAITING,
    AUTOSTOP
  }

  /**
   * Called from dispatchFinish after reset has run, with the task that just ended, whether it
   * succeeded or failed; it can be null if the run ended with no task bound.
   */
  public interface Listener<T1 extends DownloadTask> {
    public void onTaskFinished(T1 task);
  }

  private Step step;
  /**
   * Used only to log a step once when it changes, not on every loop pass.
   */
  private Step lastStep;
  private T task;

  private HttpSessionRouter downloader;

  /**
   * Incremented alongside retryTimes, but only retryTimes is compared with getMaxRetries; start
   * zeroes both.
   */
  private int totalRetries;
  private int retryTimes;
  /**
   * Part file found by realDownload or onStatusError and handed to Storage.updateProgress on each
   * chunk.
   */
  private File localFile;
  private PathHelper<T> pathHelper;
  private Listener<T> listener;
  /**
   * reset stores SUCCESS here, so downFailed maps a run that failed without recording a reason to
   * OTHERS.
   */
  private DownloadCoreError error;
  private MessageThread handlerHolder;
  private LyricHelper progressTimer;
  private String logTag = "DownloadCore";
  /**
   * Ring of the last five byte counts sampled by onTimer; sampleIndex is the slot written next,
   * which after advancing holds the oldest sample.
   */
  private int[] speedSamples = new int[5];
  private int sampleIndex;

  /**
   * A non-empty prefix such as "Music" gives the tag "Music_DownloadCore"; null or empty keeps
   * "DownloadCore". The timer is built with this object as its listener, which is how onTimer
   * receives ticks.
   */
  public DownloadCore(MessageThread handlerHolder, Listener<T> listener, String logTag) {
    this.handlerHolder = handlerHolder;
    this.handlerHolder.getHandler().getLooper().getThread().getId();
    this.listener = listener;
    if (!TextUtils.isEmpty(logTag))
      this.logTag = logTag + "_" + this.logTag;
    progressTimer = new LyricHelper(this);
  }

  public abstract Storage<T> getStorage();

  public abstract Loader createAntiStealer(Handler handler);

  public abstract PathHelper<T> createPathHelper(T task);

  /**
   * Number of retries onSuccess2 allows after a rejected or failed transfer; subclasses may
   * override.
   */
  public int getMaxRetries() {
    return 3;
  }

  public abstract String getUrl();

  public abstract void onSuccess(T task);

  public abstract void onProgress(T task, float kbPerSecond);

  public abstract void onStart(T task);

  public abstract void onFailed(T task, DownloadCoreError error);

  public abstract boolean checkSdCard();

  /**
   * Binds the task and marks it running. Without an SD card it goes straight to FAILED so the
   * usual failure notification and listener path still run. Counters are zeroed before runSteps,
   * which executes synchronously up to the first WAITING.
   */
  public void start(final T task) {
    // When this switch-table entry is set and the proxy reports support, the call is handled there
    // and the method returns at once; the same guard opens most methods below.
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1087] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 8698).isSupported) {
      return;
    }
    Logger2.info(logTag, "start");
    this.task = task;
    task.running = true;
    pathHelper = createPathHelper(task);
    if (!checkSdCard()) {
      recordError(DownloadCoreError.NO_SDCARD);
      step = Step.FAILED;
    } else {
      if (TextUtils.isEmpty(this.task.localPath))
        this.task.localPath = pathHelper.createLocalPath(this.task);
      step = Step.FIND_PART_FILE;
    }
    retryTimes = 0;
    totalRetries = 0;
    runSteps();
  }

  /**
   * Cancels the current run through reset without posting onFailed or calling the Listener.
   */
  public void stop() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1088] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8705).isSupported) {
      return;
    }
    Logger2.info(logTag, "stop");
    reset();
  }

  /**
   * The timer and HTTP request are cancelled before task is cleared, since onTimer and the HTTP
   * callbacks read task. Leaves the core idle in WAITING with error set to SUCCESS.
   */
  private void reset() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1088] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8709).isSupported) {
      return;
    }
    progressTimer.cancel();
    if (downloader != null) {
      downloader.cancelAll();
      downloader = null;
    }
    if (task != null)
      task.running = false;
    task = null;
    localFile = null;
    recordError(DownloadCoreError.SUCCESS);
    step = Step.WAITING;
  }

  /**
   * In debug builds nothing is posted, so the onStart, onSuccess and onFailed hooks are not
   * delivered. The target handler comes from the field this.task, not the parameter, so that field
   * must be non-null here; the app handler is used when the task has none.
   */
  private void postOnMainThread(MessageBus.Task task) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1099] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 8800).isSupported) {
      return;
    }
    if(BaseKuwoApp.isDebug())return;
    MessageBus.getInstance().post(this.task.handler == null ? BaseKuwoApp.getInstance().getHandler() : this.task.handler, task);
  }

  /**
   * True when free space is below size bytes; for example 16 * 1024 means fewer than 16384 bytes
   * are free.
   */
  private boolean isSpaceInsufficient(int size) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1100] >> 3 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(size, this, 8804);
      if (res.isSupported)
        return (Boolean) res.result;
    }
    return FileUtils.getAvailableSpace() < size;
  }

  @Override
  public void onStatusError(Availability call, final int statusCode, HttpResult response) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1120] >> 0 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[] { call, statusCode, response }, this, 8961);
      if (res.isSupported)
        return;
    }
    final T task = this.task;
    if (task == null) {
      recordError(DownloadCoreError.OTHERS);
      step = Step.FAILED;
      runSteps();
      return;
    }
    Logger2.info(logTag, "http down start retryTimes:" + retryTimes);
    // 首先检查剩余空间是否足够
    if (isSpaceInsufficient(statusCode)) {
      recordError(DownloadCoreError.NOSPACE);
      step = Step.FAILED;
      runSteps();
      return;
    }
    // The part file is looked up only when none is known yet or the known one has disappeared.
    if (localFile == null || !localFile.exists()) {
      task.statusCode = statusCode;
      localFile = getStorage().getPartFile(task);
    }
    task.statusCode = statusCode;
    // onStart is posted to the handler, then the progress timer begins ticking.
    notifyStart(task);
    progressTimer.start(100);
    // Clearing the samples makes the first five speed readings measure from zero bytes.
    for (int i = 0; i < 5; i++)
      speedSamples[i] = 0;
    sampleIndex = 0;
  }

  @Override
  public void onChunk(Availability call, int total, final int downloaded, byte[] content, int bytesWritten) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1129] >> 1 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[] { call, total, downloaded, content, bytesWritten }, this, 9034);
      if (res.isSupported)
        return;
    }
    try {
      if(BaseKuwoApp.isDebug())return;
    } catch (Exception e) {
      Logger2.error(logTag, " m:IHttpNotifyProgress", e);
    }
    final T task = this.task;
    if (task == null) {
      return;
    }
    getStorage().updateProgress(localFile, task, downloaded);
    task.downloaded = downloaded;
  }

  /**
   * The remaining HttpListener callbacks defer to the shared HttpListenerAdapter behaviour.
   */
  @Override
  public void onStart(Availability call) {
    HttpListenerAdapter.onStart(this, call);
  }

  @Override
  public boolean isCancelled() {
    return HttpListenerAdapter.isCancelled(this);
  }

  @Override
  public void onProgress(Availability call, long current, long total) {
    HttpListenerAdapter.onProgress(this, call, current, total);
  }

  @Override
  public void onCacheHit(Availability call, HttpResult response) {
    HttpListenerAdapter.onCacheHit(this, call, response);
  }

  @Override
  public void onResponse(Call call, Response response) {
    HttpListenerAdapter.onResponse(this, call, response);
  }

  @Override
  public void onNetworkFailure(Call call, IOException e) {
    HttpListenerAdapter.onNetworkFailure(this, call, e);
  }

  @Override
  public void onSuccess2(Availability call, HttpResult response) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1136] >> 4 & 1) > 0
        && SwordProxy.proxyMoreArgs(new Object[] { call, response }, this, 9093).isSupported) {
      return;
    }
    downloader = null;
    boolean noSpace = isSpaceInsufficient(16 * 1024);
    if (noSpace || retryTimes >= getMaxRetries()) {
      if (noSpace) {
        recordError(DownloadCoreError.NOSPACE);
      } else {
        recordError(DownloadCoreError.NET_ERROR);
      }
      step = Step.FAILED;
      runSteps();
    } else {
      // Each retry stops the timer and reruns REALDOWNLOAD, which resumes from the current size of
      // the part file.
      progressTimer.cancel();
      ++retryTimes;
      ++totalRetries;
      Logger2.info(logTag, "http down failed retryTimes:" + retryTimes);
      step = Step.REALDOWNLOAD;
      runSteps();
    }
  }

  @Override
  public void onFinish(Availability call, HttpResult response) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1131] >> 3 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[] { call, response }, this, 9052);
      if (res.isSupported)
        return;
    }
    Logger2.info(logTag, "http down finish retryTimes:" + retryTimes);
    final T task = this.task;
    if (task == null)
      return;
    if (checkData()) {
      downloader = null;
      step = Step.DOWNFINISH;
      runSteps();
    } else {
      FileUtils.deleteCorruptFile(task.localPath);
      onSuccess2(call, response);
    }
  }

  /**
   * Moves the finished part file to the save path. Any file already at that path is deleted first
   * so the new download replaces it. A failed rename records IO_ERROR, which downFailed may turn
   * into NOSPACE.
   */
  public Step downFinish() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1095] >> 0 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8761);
      if (res.isSupported)
        return (Step) res.result;
    }
    final T task = this.task;
    if (task == null) {
      Logger2.info(logTag, "downFinish task 为空");
      recordError(DownloadCoreError.OTHERS);
      return Step.FAILED;
    }
    task.savePath = pathHelper.getSavePath(task);
    String dir = FileUtils.getParentPath(task.savePath);
    Logger2.info(logTag, "savePath:" + task.savePath);
    if (!FileUtils.dirExists(dir))
      FileUtils.makeDirs(dir);
    FileUtils.deleteFile(task.savePath);
    boolean success = pathHelper.renameFile(task);
    if (!success) {
      recordError(DownloadCoreError.IO_ERROR);
      return Step.FAILED;
    }
    FileUtils.deleteFile(task.localPath);
    return Step.NOTIFYSUCCESS;
  }
  /**
   * Resumes from the part file's current size. If that size already equals the stored total, for
   * example 300000 of 300000 bytes, it skips the network and goes to DOWNFINISH.
   */
  private Step realDownload() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1093] >> 3 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8748);
      if (res.isSupported)
        return (Step) res.result;
    }
    Logger2.info(logTag, "realDownload");
    if (!NetworkStateUtil.isAvailable()) {
      recordError(DownloadCoreError.NO_NET);
      return Step.FAILED;
    }
    int downloaded = 0;
    final T task = this.task;
    if (task == null) {
      Logger2.info(logTag, "realDownload tempTask == null");
      recordError(DownloadCoreError.OTHERS);
      return Step.FAILED;
    }
    localFile = getStorage().getFile(task.localPath);
    Logger2.info(logTag, "realDownload" + localFile);
    if (localFile != null) {
      downloaded = getStorage().getFileSize(localFile);
      task.downloaded = downloaded;
      if (downloaded > 0 && downloaded == getStorage().getTotalSize(task.localPath)) {
        Logger2.info(logTag, "realDownload file download");
        return Step.DOWNFINISH;
      }
    }
    String dir = FileUtils.getParentPath(task.localPath);
    if (!FileUtils.dirExists(dir)) {
      FileUtils.makeDirs(dir);
    }
    // At least 1 MB (1048576 bytes) must be free before a new request starts.
    if (isSpaceInsufficient(1024 * 1024)) {
      recordError(DownloadCoreError.NOSPACE);
      return Step.FAILED;
    }
    // The router gets the holder's handler. The request asks to start at the existing size, so
    // 120000 bytes on disk resumes from byte 120000. An empty url sends no request but still
    // returns WAITING.
    downloader = new HttpSessionRouter();
    downloader.setHandler(handlerHolder.getHandler());
    if (!TextUtils.isEmpty(task.url))
      downloader.requestTyped(task.url, downloaded, task.localPath, this);
    return Step.WAITING;
  }

  /**
   * Reads at most 50 bytes, fewer if available() reports less, and rejects the file if that text
   * contains "html", "http" or "style"; a file starting "<!DOCTYPE html>" gives false. Any
   * exception skips the check and accepts the file.
   */
  private boolean checkData() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1103] >> 6 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8831);
      if (res.isSupported)
        return (Boolean) res.result;
    }
    try {
      File file = new File(task.localPath);
      FileInputStream in = new FileInputStream(file);
      try {
        String str = ByteStreamUtils.readString(in, Math.min(in.available(), 50)).toString();
        if (str.indexOf("html") != -1 || str.indexOf("http") != -1)
          return false;
        if (str.indexOf("style") != -1)
          return false;
      } finally {
        in.close();
      }
    } catch (Throwable e) {
      // 异常就不检查数据了
      Logger2.error(logTag, " m:checkData", e);
    }
    return true;
  }

  /**
   * 循环走步调，只要有wait，则退出go
   */
  private void runSteps() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1089] >> 3 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8716);
      if (res.isSupported)
        return;
    }
    // Only a returned WAITING ends the loop. dispatchFinish returns WAITING, so every finished or
    // failed run leaves here right after reset.
    while (true) {
      Step newStep = executeStep();
      if (newStep == Step.WAITING)
        break;
      step = newStep;
    }
  }

  /**
   * 执行下载步骤
   * 
   * @return 执行之后的下一步
   */
  private Step executeStep() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1098] >> 0 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8785);
      if (res.isSupported)
        return (Step) res.result;
    }
    if (lastStep != step) {
      Logger2.info(logTag, "Step " + step);
      lastStep = step;
    }
    switch (step) {
    case FIND_FINISHED_FILE:
      return findFinishedFile();
    case FIND_PART_FILE:
      return findPartFile();
    case ANTISTEALING:
      return antiStealing();
    case REALDOWNLOAD:
      return realDownload();
    case DOWNFINISH:
      return downFinish();
    case NOTIFYSUCCESS:
      return notifySuccessStep();
    case FAILED:
      return downFailed();
    case AUTOSTOP:
      return dispatchFinish();
    // Any step without a case, WAITING included, leads to AUTOSTOP.
    default:
      return Step.AUTOSTOP;
    }
  }

  /**
   * Default hook that goes straight to the part-file step; subclasses may override it.
   */
  public Step findFinishedFile() {
    return Step.FIND_PART_FILE;
  }

  /**
   * The network must be up, not blocked by the Wi-Fi-only setting, and a task must be bound; each
   * missing condition records its own error. It fills localPath if still empty, then moves on to
   * fetching the URL.
   */
  public Step findPartFile() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1090] >> 4 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8725);
      if (res.isSupported)
        return (Step) res.result;
    }
    if (!NetworkStateUtil.isAvailable()) {
      recordError(DownloadCoreError.NO_NET);
      return Step.FAILED;
    }
    if (NetworkStateUtil.isWifiOnlyRestricted()) {
      recordError(DownloadCoreError.ONLYWIFI);
      return Step.FAILED;
    }
    final T task = this.task;
    if (task == null) {
      Logger2.info(logTag, "findPartFile tempTask == null");
      recordError(DownloadCoreError.OTHERS);
      return Step.FAILED;
    }
    Logger2.info(logTag, "_findPartFile: " + task.localPath);

    if (TextUtils.isEmpty(task.localPath)) {
      task.localPath = pathHelper.createLocalPath(task);
    }
    return Step.ANTISTEALING;
  }

  /**
   * A URL from getUrl is used directly. Otherwise an anti-steal loader on the holder's handler
   * resolves it asynchronously, keyed by the cache key of the local path, and this step returns
   * WAITING.
   */
  public Step antiStealing() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1091] >> 5 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8734);
      if (res.isSupported)
        return (Step) res.result;
    }
    final T task = this.task;
    if (task == null) {
      Logger2.info(logTag, "antiStealing tempTask == null");
      recordError(DownloadCoreError.OTHERS);
      return Step.FAILED;
    }
    String url = getUrl();
    if (!StringUtils.isEmpty(url)) {
      task.url = url;
      // The local path must end with "." + name + "." + extension, e.g. ".abc.tmp" for name "abc"
      // and extension "tmp"; otherwise a new path is built so the part file matches the current
      // name.
      if (!task.localPath.endsWith("." + task.name + "." + getStorage().getExtension()))
        task.localPath = pathHelper.createLocalPath(task);
      return Step.REALDOWNLOAD;
    }
    Loader antistealingLoader = createAntiStealer(handlerHolder.getHandler());
    String cacheKey = null;
    if (task.localPath != null)
      cacheKey = getStorage().getCacheKey(task.localPath);
    // Captured so a success arriving after the task was stopped or replaced can be told apart and
    // dropped.
    final int taskId = task.taskId;
    antistealingLoader.load(pathHelper.buildAntiStealUrl(task, cacheKey), new LoadListener() {
      @Override
      public void onLoadFinish(boolean success, String message, LoadResult result) {
        byte[] innerSwitches = SwordSwitches.switches1;
        if (innerSwitches != null && (innerSwitches[1078] >> 3 & 1) > 0) {
          SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[] { success, message, result }, this, 8628);
          if (res.isSupported)
            return;
        }
        if (!success) {
          Logger2.info(logTag, "获取防盗链地址失败: " + message);
          recordError(DownloadCoreError.ANTI_STEAL_FAIL);
          step = Step.FAILED;
          runSteps();
        } else {
          if (DownloadCore.this.task == null || taskId != DownloadCore.this.task.taskId) {
            Logger2.debug(logTag, "requestTingShuAntistealing cancel");
            return;
          }
          // The result overwrites url, name and size, so the suffix check below uses the name
          // returned by the loader.
          task.url = result.path;
          task.name = result.name;
          task.size = result.size;
          Logger2.info("downurl", task.url);
          if (!StringUtils.isEmpty(task.url)) {
            if (!task.localPath.endsWith("." + task.name + "." + getStorage().getExtension())) {
              task.localPath = pathHelper.createLocalPath(task);
            }
            step = Step.REALDOWNLOAD;
            runSteps();
          } else {
            recordError(DownloadCoreError.ANTI_STEAL_FAIL);
            step = Step.FAILED;
            runSteps();
          }
        }
      }
    });
    return Step.WAITING;
  }

  /**
   * task is captured before AUTOSTOP's reset clears the field, so the posted onSuccess still
   * receives it.
   */
  private Step notifySuccessStep() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1096] >> 0 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8769);
      if (res.isSupported)
        return (Step) res.result;
    }
    final T finished = task;
    postOnMainThread(new MessageBus.Task() {
      @Override
      public void call() {
        byte[] innerSwitches = SwordSwitches.switches1;
        if (innerSwitches != null && (innerSwitches[1077] >> 3 & 1) > 0) {
          SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8620);
          if (res.isSupported)
            return;
        }
        if(BaseKuwoApp.isDebug())return;
        try {

          onSuccess(finished);
        } catch (Throwable e) {
          Logger2.error(logTag, " m:notifySuccess ", e);
        }
      }
    });
    return Step.AUTOSTOP;
  }

  /**
   * 记录原因
   */
  private void recordError(DownloadCoreError err) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1100] >> 7 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(err, this, 8808);
      if (res.isSupported)
        return;
    }
    error = err;
    Logger2.warn(logTag, "down failed,err=" + err);
  }

  /**
   * 通知进度
   */
  private void notifyProgress(float kbPerSecond) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1128] >> 0 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(kbPerSecond, this, 9025);
      if (res.isSupported)
        return;
    }
    if(BaseKuwoApp.isDebug())return;
    final T task = this.task;
    if (task == null)
      return;
    try {
      onProgress(task, kbPerSecond);
    } catch (Throwable e) {
      Logger2.errorNoTag(" m:_notifyProgress ", e);
    }
  }

  /**
   * 通知开始
   */
  private void notifyStart(final T task) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1099] >> 3 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(task, this, 8796);
      if (res.isSupported)
        return;
    }
    postOnMainThread(new MessageBus.Task() {
      @Override
      public void call() {
        byte[] innerSwitches = SwordSwitches.switches1;
        if (innerSwitches != null && (innerSwitches[1079] >> 3 & 1) > 0) {
          SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8636);
          if (res.isSupported)
            return;
        }
        if(BaseKuwoApp.isDebug())return;
        try {
          onStart(task);
        } catch (Throwable e) {
          Logger2.error(logTag, " m:_notifyStart", e);
        }
      }
    });
    this.task.started = true;
  }

  /**
   * 任务完成
   */
  private Step dispatchFinish() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1097] >> 6 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8783);
      if (res.isSupported)
        return (Step) res.result;
    }
    T tempTask = task;
    reset();
    if (listener != null)
      listener.onTaskFinished(tempTask);
    return Step.WAITING;
  }

  /**
   * IO_ERROR with under 16384 bytes free becomes NOSPACE, and an unset SUCCESS becomes OTHERS. The
   * error is copied into the posted task now because reset will later set the field back to
   * SUCCESS.
   */
  public Step downFailed() {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1096] >> 4 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8773);
      if (res.isSupported)
        return (Step) res.result;
    }
    if (error == DownloadCoreError.IO_ERROR && isSpaceInsufficient(16 * 1024)) {
      error = DownloadCoreError.NOSPACE;
    }
    if (error == DownloadCoreError.SUCCESS)
      error = DownloadCoreError.OTHERS;
    T failed = task;
    if (failed != null) {
      failed.active = false;
      final T _failed = failed;
      final DownloadCoreError _error = error;
      postOnMainThread(new MessageBus.Task() {
        @Override
        public void call() {
          byte[] innerSwitches = SwordSwitches.switches1;
          if (innerSwitches != null && (innerSwitches[1078] >> 6 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 8631);
            if (res.isSupported)
              return;
          }
          if(BaseKuwoApp.isDebug())return;
          try {
            onFailed(_failed, _error);
          } catch (Throwable e) {
            Logger2.error(logTag, " m:downFailed", e);
          }
        }
      });
      return Step.AUTOSTOP;
    } else {
      Logger2.info(logTag, "downFailed task 为空");
      return Step.AUTOSTOP;
    }
  }

  @Override
  public void onTimer(LyricHelper handler) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null && (switches[1122] >> 1 & 1) > 0) {
      SwordProxyResult res = SwordProxy.proxyOneArg(handler, this, 8978);
      if (res.isSupported)
        return;
    }
    int downloaded = task.downloaded;
    speedSamples[sampleIndex] = downloaded;
    if (++sampleIndex >= 5)
      sampleIndex = 0;
    // For example, 102400 now and 51200 five ticks ago gives 51200 * 2 / 5 / 1024 = 20; a count
    // that went down, as after a restart, is clamped to 0.
    float kbPerSecond = (downloaded - speedSamples[sampleIndex]) * 2f / 5f / 1024f;
    if (kbPerSecond < 0)
      kbPerSecond = 0;
    notifyProgress(kbPerSecond);
  }

  public T getTask() {
    return task;
  }
}
