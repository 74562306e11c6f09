/*
 * Loads the picture for one Music on a worker thread and reports progress through LyricsNotifier:
 * BEGIN first, then SUCCESS with a local file path, SUCCESS with null when there is no image to
 * fetch, or FAILED. run picks the route by picType: 1 and 3 download music.picUrl directly, and
 * any other value first looks for a cached file, then asks the server for a picture URL and
 * downloads it. downloadImage stores the bytes in the customizer cache and then finds the stored
 * file again with getCachedPath, so both rely on buildFileName giving the same name. The cancelled
 * flag is checked between stages so a cancelled task stops before the next one.
 */
package cn.zenrevik.mod.lyric;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.StringUtils;

import cn.zenrevik.mod.playcontrol.PlayControl;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.customizer.ICustomizer;
import app.customizer.CustomizerProvider;

import java.io.File;

import player.PlayerManager;

/**
 * <p>title:图片异步加载</p> 
 */
public class ArtistImageTask implements Runnable{
	private static final String TAG = "ImageRunner";
	/**
	 * Used both as the cache directory suffix and as the cache key when saving, so getCachedPath
	 * and downloadImage must agree on it.
	 */
	private static String CACHE_DIR_NAME = "ARTISTPIC_CACHE";
	
	private Music music;
	/**
	 * Volatile so a value written by another thread is seen by the worker running run.
	 */
	private volatile boolean cancelled = false;
	public ArtistImageTask(Music music) {
		this.music = music;
	}

	@Override
	public void run() {
		// A set bit in SwordSwitches.switches1 routes the call to SwordProxy, and when it reports
		// isSupported its result replaces the body; most methods here start with the same guard.
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[741] >> 1 & 1) > 0) {
			if (SwordProxy.proxyOneArg(null, this, 5930).isSupported) {
				return;
			}
		}
		// BEGIN is sent before the null check, so a listener may receive BEGIN for a null music
		// followed by FAILED.
		if (!isCancelled()) {
			//notify begin
			LyricsNotifier.notifyPicState(music, LyricsDefine.DownloadStatus.BEGIN);
		} else {
			Logger2.info(TAG, "cancelled 0");
		}

		if (!isCancelled()) {
			// A null music ends the task with FAILED before any picType access.
			if (music == null) {
				//notify error finish
				LyricsNotifier.notifyPicState(music, LyricsDefine.DownloadStatus.FAILED);
				return;
			} else {
				Logger2.info(TAG, " music is null");
			}
		} else {
			Logger2.info(TAG, "cancelled 1");
		}

		// 按图片类型加载
		if (!isCancelled()) {
			// picType 1 and 3 take their URL from music.picUrl; every other value goes through the
			// cache and server lookup.
			if (music.picType == 1) {
				loadSingerImage(music);
			} else if (music.picType == 3) {
				loadType3Image(music);
			} else {
				loadOtherImage(music);
			}
		} else {
			Logger2.info(TAG, "cancelled 2");
		}
	}

	
	//其他类型：先查缓存，没有则从服务器获取图片地址并下载
	private void loadOtherImage(Music music) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[744] >> 7 & 1) > 0) {
			if (SwordProxy.proxyOneArg(music, this, 5960).isSupported) {
				return;
			}
		}
		// An unusable music is reported as SUCCESS with a null path, meaning no picture, not as a
		// failure.
		if (!isValidMusic(music)) {
			Logger2.info(TAG, "music is null or rid < 0");
			LyricsNotifier.notifyPicResult(music, LyricsDefine.DownloadStatus.SUCCESS, null);
			return;
		}
		//先检测缓存中是否已经有了图片
		String filepath = getCachedPath(music);
		// An empty path means either no cached file or a cached file that getCachedPath chose to
		// skip while online.
		if (TextUtils.isEmpty(filepath)) {
			//缓存没有，进行加载
			String fetchImageUrl = NativeRequestBuilder.buildArtistPicUrl(music.rid,music.name,music.artist,music.album,700);
			HttpSessionRouter hq = new HttpSessionRouter();
			// Blocking request on the calling thread; its body text is then used as the picture
			// URL.
			HttpResult result2 = hq.getSyncResult(fetchImageUrl);
			if (result2 != null && result2.isOk()) {
				String picUrl = result2.dataToString();
				// Checked after the network round trip so a task cancelled meanwhile sends nothing
				// further.
				if (isCancelled()) {
					Logger2.info(TAG, "cancelled 3-1");
					return;
				}
				// An empty URL from the server means no picture and is reported as SUCCESS with
				// null.
				if ("".equalsIgnoreCase(picUrl)) {
					Logger2.info(TAG, "");
					LyricsNotifier.notifyPicResult(music, LyricsDefine.DownloadStatus.SUCCESS, null);
					return;
				}
				//取到图片地址，下载到本地，获取本地资源
				String filePath = downloadImage(picUrl, music);
				Logger2.info(TAG, "download filePath: " + filePath);
				if (FileUtils.isFileExist(filePath)) {
					PlayControl pl = PlayerManager.getPlayControl();
					// picUrl is written only when this music equals the one now playing, and it
					// goes onto the player's own instance rather than the task's copy.
					if (null != pl && music.equals(pl.getCurPlayMusic())) {
						//当前播放的歌曲，记录图片地址
						Music curMusic = pl.getCurPlayMusic();
						if(null != curMusic) {
							curMusic.picUrl = picUrl;
						}
					}
					LyricsNotifier.notifyPicResult(music, LyricsDefine.DownloadStatus.SUCCESS, filePath);
				} else {
					//下载失败
					LyricsNotifier.notifyPicState(music, LyricsDefine.DownloadStatus.FAILED);
				}
			} else {
				//获取图片地址失败
				Logger2.info(TAG, "fetch image url fail " + music.name);
				LyricsNotifier.notifyPicState(music, LyricsDefine.DownloadStatus.FAILED);
			}
		} else {
			Logger2.info(TAG, "find cache file  " + music.name + "  filepath: " + filepath);
			//notify success
			LyricsNotifier.notifyPicResult(music, LyricsDefine.DownloadStatus.SUCCESS, filepath);
		}
	}
  
	private void loadSingerImage(Music music) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[743] >> 0 & 1) > 0) {
			if (SwordProxy.proxyOneArg(music, this, 5945).isSupported) {
				return;
			}
		}
		loadFromUrl(music,music.picUrl);
	}
	
	private void loadType3Image(Music music) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[743] >> 6 & 1) > 0) {
			if (SwordProxy.proxyOneArg(music, this, 5951).isSupported) {
				return;
			}
		}
		loadFromUrl(music,music.picUrl);	
	}
	
	private void loadFromUrl(Music music, String url) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[743] >> 7 & 1) > 0) {
			if (SwordProxy.proxyMoreArgs(new Object[]{music, url}, this, 5952).isSupported) {
				return;
			}
		}
		// startsWith("http") also accepts https URLs; anything else, or an empty value, is treated
		// as no picture.
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			//地址为空或不是http地址时，按无图片通知成功
			Logger2.info(TAG, StringUtils.format("type %s imageUrl is null",music!=null?music.picType:""));
			LyricsNotifier.notifyPicResult(music, LyricsDefine.DownloadStatus.SUCCESS, null);
			return;
		}
		//下载图片并通知结果
		String filepath = downloadImage(url,music);
		if (FileUtils.isFileExist(filepath)) {
			Logger2.info(TAG, StringUtils.format("download type %s filePath: %s",music!=null?music.picType:"",filepath));
			LyricsNotifier.notifyPicResult(music, LyricsDefine.DownloadStatus.SUCCESS, filepath);
		} else {
			LyricsNotifier.notifyPicState(music, LyricsDefine.DownloadStatus.FAILED);
		}		
	}
	
	//检查图片的缓存是否已经存在
	private String getCachedPath(Music music) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[747] >> 1 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(music, this, 5978);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		String fileName = buildFileName(music);
		File[] files = null;
		String path = null;
		
		if (null != fileName) {
			// The pattern is the file name's hashCode, an underscore, four digits, at least one
			// more character and .tmp; for a hash of 12345, "12345_0007a.tmp" matches. Only the
			// first match is used.
			files = FileUtils.findFiles(CacheDirPaths.getDirectory(3) +
						        CACHE_DIR_NAME, fileName.hashCode() + "_\\d{4}.+\\.tmp", null);
		}
		if (files != null && files.length > 0) {
			path = files[0].getAbsolutePath();
		}
	
		if (FileUtils.isFileExist(path)) {
			//文件存在但缓存检查命中且有网络时，不使用该文件
		    ICustomizer customizer  = CustomizerProvider.instance;

		    // Online with a cache entry present, the file is skipped and null returned so the
		    // caller downloads again; offline the existing file is kept.
		    if (customizer.hasCacheEntry(CACHE_DIR_NAME,fileName) && NetworkStateUtil.isConnected()) {
		    	customizer.saveCacheText(CACHE_DIR_NAME, fileName);
		    	return null;
			}
		} 
		return path;
	}
	
	//下载图片
	private String downloadImage(String url,Music music) {	
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[746] >> 3 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{url, music}, this, 5972);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		// Returns null when the URL is null, the response fails or has no data, or no file name
		// can be built.
		if (null == url) {
			return null;
		}	 
		HttpSessionRouter hq = new HttpSessionRouter();
		HttpResult result2 = hq.getSyncResult(url);
		String fileName = buildFileName(music);

		byte[] picContent = null;
		if (null != result2 && result2.isOk() && result2.data != null) {
			picContent = result2.data;
		} else {
			return null;
		}
		if (null != fileName) {
			ICustomizer customizer = CustomizerProvider.instance;
			customizer.saveCacheBytes(CACHE_DIR_NAME, CacheCategoryNames.CATEGORY_ARTISTPIC_TYPE.getCacheType(),
									  CacheCategoryNames.CATEGORY_ARTISTPIC_TYPE.getCacheValue(), fileName, picContent);
		} else {
			return null;
		}
		// The saved file's path comes from a fresh cache scan rather than from the save call, so
		// this is null whenever getCachedPath returns null.
		return getCachedPath(music);
	}
	
	/**
	 * Builds the cache name from artist and album, or from the local file name or rid when both
	 * are missing, then appends a suffix for picType 1 or 3. Example: artist A, album B, picType 1
	 * gives A_B-2496; an online track with rid 77, no tags and picType 2 gives 77.
	 */
	public static String buildFileName(Music music){
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[748] >> 0 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(music, null, 5985);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		if (null == music) {
			return null;
		}
		StringBuilder fileRalativePathName= new StringBuilder(); 
		// All four alternatives reduce to both artist and album being null or empty, since
		// TextUtils.isEmpty already covers the empty string.
		if ((TextUtils.isEmpty(music.artist) && TextUtils.isEmpty(music.album))
			|| ("".equals(music.artist) && "".equals(music.album))
			|| ("".equals(music.artist) && TextUtils.isEmpty(music.album))
			|| (TextUtils.isEmpty(music.artist) && "".equals(music.album))) {
			//没有歌手和专辑名时，改用文件名或rid命名
			if (music.isLocalFile()) {
				fileRalativePathName.append(FileUtils.getFileName(music.filePath));
			} else {
				fileRalativePathName.append(music.rid);				
			}
		} else {
			fileRalativePathName.append(music.artist);
			fileRalativePathName.append("_");
			fileRalativePathName.append(music.album);
		}

		if (music.picType == 1) {
			fileRalativePathName.append("-2496");
		} else if (music.picType == 3) {
			fileRalativePathName.append("-51");
		}
		Logger2.debug("toFileName", fileRalativePathName.toString());
		return fileRalativePathName.toString();
	}

	//判断music是否有效
	private boolean isValidMusic(Music music) {
		if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[742] >> 3 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(music, this, 5940);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		// Invalid when music is null, or when rid is zero or negative and any of album, artist or
		// name is empty; a positive rid is enough on its own.
		if (null == music || (null != music && music.rid <= 0 && (TextUtils.isEmpty(music.album) || TextUtils.isEmpty(music.artist) ||
				              TextUtils.isEmpty(music.name)))) {
			return false;
		}
		return true;
	}

	/**
	 * 任务是否已取消
	 */
	public boolean isCancelled() {
		// Reads the volatile flag; run and loadOtherImage consult it between stages.
		return cancelled;
	}



}
