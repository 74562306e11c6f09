/*
 * Implements the app's playback controller. It keeps the current list, position, song, progress
 * and play mode, and turns play, next, previous, pause, seek and stop commands into calls on
 * MainService's play proxy. It also receives the proxy's delegate callbacks (pre-start, real
 * start, progress, buffering, pause, stop, error) and updates that state from them. A start runs
 * playListInternal, then playMusic, which picks a local file in checkLocalFile and waits for
 * MusicChargeChecker before reallyPlayMusic hands the song to the proxy. PlayState gathers one
 * song's timings and errors, which logRealtimePlay reports as a pipe-separated PLAY_MUSIC record
 * before clearing them. List name, position, duration, progress and mode are saved through
 * ConfigFacade and restored by loadInitData once the lists are loaded.
 */
package cn.zenrevik.unkeep.mod.playcontrol;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import observer.AppObserver;
import callback.PlayCallback;
import chargecheck.ChargeCallback;
import checker.DownloadWhenPlayChecker;
import app.model.ListMgrHolder;
import player.PlayerManager;
import tracker.ForegroundTracker;

import player.callback.AuthListener;
import player.callback.LoopListener;
import player.callback.MusicListsListener;
import player.callback.PlaybackListener;
import player.callback.SpectrumListener;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpUtil;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogReporter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.SearchConvertLog;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.NativeBridge;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.QualityChecker;
import cn.zenrevik.base.util.QualityPreference;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.utils.KpkUtil;
import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.mod.limitfreeplay.LimitFreePlay;
import cn.zenrevik.mod.playcontrol.CacheDirPaths;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.mod.stronglogin.LoginManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.DownloadWhenPlayManager;
import cn.zenrevik.unkeep.mod.list.ListCategory;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import cn.zenrevik.unkeep.vip.charge.MusicChargeChecker;
import cn.zenrevik.unkeep.vip.charge.MusicQualityLoader;
import cn.zenrevik.unkeep.vip.charge.VipManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Acts as list, user-info and loop observer once init attaches it to MessageBus, and as the play
 * proxy's delegate: the constructor registers it, and initFinishedObserver registers it again when
 * the app reports init finished.
 */
public class PlayControlImpl implements PlayControl, MusicListsListener, PlayDelegate, AuthListener, LoopListener {
   /**
    * Optional hook that can claim errors and stops, and can supply queued songs in onPlayComplete.
    * Every use checks it for null first.
    */
   private PlayCallback playCallback;
   /**
    * True while a voice tip is playing. playListInternal then refuses to start, and a passed
    * charge check defers playback to voiceCallback's finish runnable.
    */
   private boolean isVoicePlaying;
   @Nullable
   private CacheDirPaths voiceCallback;
   /**
    * Forces getStatus to report STOP. It is set after a final failure and by checkPlayState, and
    * cleared by reallyPlayMusic and onRealStart.
    */
   boolean isStopped=false;
   /**
    * Set in init when a login_sid config value exists. init then skips loadInitData and leaves it
    * to onListsLoadComplete.
    */
   boolean isAutoLogin=false;
   /**
    * Wall-clock time of the last saveConfig write. Non-forced saves within 300 ms of it are
    * skipped.
    */
   private volatile long lastProgressUpdate=0L;
   static final String TAG="PlayControlImpl";
   /**
    * When false and playListInternal is asked to play the same Music object again with no
    * progress, curProgress is kept instead of being reset to 0. continuePlay sets it false; play,
    * playNext and playPre set it true.
    */
   public boolean keepProgress=true;
   /**
    * Mode values as the code handles them: 0 replays the same position; 1 walks the list and at
    * either end only moves the selection without playing; 2 walks the list and wraps; 3 uses
    * randomOrder. The default 2 is persisted as PlayMode_v2.
    */
   private int playMode=2;
   private Music curPlayMusic;
   private MusicList curPlayList;
   /**
    * Index of curPlayMusic in curPlayList, or -1 when no song is selected.
    */
   private int curPlayPos=-1;
   /**
    * Both values are in milliseconds: playListInternal derives the duration from music.duration *
    * 1000, and onPlayProgress stores the proxy's total and playPos plus getStartTime.
    */
   private int curDuration=0;
   private int curProgress=0;
   /**
    * Code last passed to setPlayFrom and saved under play_from. logRealtimePlay reads it back from
    * config for PLAY_CHANNEL.
    */
   private int playFromCode;
   private PlayFrom playFrom=PlayFrom.OTHER;
   /**
    * True only while autoPlayNextTrack drives playback, and reported by isAutoPlayNext. play,
    * playNext, playPre, continuePlay, playListFromPosition and playRadio reset it.
    */
   private boolean autoPlayNext=false;
   /**
    * Start offset in ms for the next reallyPlayMusic call. It is zeroed once used, so a retry or
    * the next song starts from 0.
    */
   private int resumePos=0;
   /**
    * A shuffled permutation of list indices, with randomIndex as the next slot to play. A null
    * order, or a used-up one, is reshuffled on the next random pick.
    */
   private int[] randomOrder=null;
   private int randomIndex=0;
   /**
    * Replay attempts for the current song, from 0 to 3. A value of 3 means onPlayFailed moves on
    * instead of replaying, and onRealStart sets it to 3 so a later failure of a song that had
    * started is not replayed.
    */
   private int retryCount=0;
   /**
    * Consecutive songs that failed. onRealStart clears it, and so does any non-automatic start.
    * Playback stops once it reaches 5 or the list size; paid-content errors jump it straight to 5.
    */
   private int failMusicNum=0;
   /**
    * Shared sentinel that onCheckRefused passes to onPlayFailed. onPlayFailed compares it by
    * identity to tell a charge refusal from a player error.
    */
   private static final ErrorExtraInfo emptyErrorInfo=new ErrorExtraInfo();
   /**
    * Set only by initFinishedObserver. Until then getters return 0, false or INIT, and most
    * commands return early.
    */
   private boolean isInit=false;
   private boolean autoPlay=true;
   PlayState playState=new PlayState();
   /**
    * When true, reallyPlayMusic discards curProgress and resumePos and starts from 0.
    * playListInternal clears it only when a start position is given or the same song is replayed
    * with keepProgress false.
    */
   private boolean playFromStart=true;
   // Milliseconds played of the current song (pauses excluded).
   long playTime;
   /**
    * SystemClock.uptimeMillis marks. onRealStart and onPaused use them to add each played stretch
    * to playTime.
    */
   private long lastTickStart=0L;
   private long lastTickEnd=0L;
   /**
    * Target of the last seek in ms relative to getStartTime, or -1. onPlayProgress uses it to drop
    * one progress report that still shows the old position.
    */
   private int seekPos=-1;
   /**
    * Set when pause arrives while the status is STOP or INIT. playListInternal then pauses the
    * proxy right after starting, and converts the flag into isPausedByUser.
    */
   public boolean isPauseInvoked=false;
   /**
    * Set by pause and cleared by playListInternal and continuePlay. While set, a passed charge
    * check does not start playback, and retries in onPlayFailed pause the proxy again.
    */
   private boolean isPausedByUser=false;
   /**
    * Set by stop and cleared by playListInternal. While set, a passed charge check or a finished
    * voice tip does not start playback, and checkPlayState does not mark the song stopped.
    */
   private boolean isStoppedByUser=false;
   /**
    * Cleared by playMusic and set by onPreStart. onPlayProgress ignores progress until it is set.
    */
   private boolean isPreStarted=false;
   /**
    * Set at the end of a completed loadInitData. saveConfig writes nothing before that, so startup
    * defaults cannot overwrite the saved list and position.
    */
   private boolean isListLoaded=false;
   /**
    * Formats the date that ends the PSRC field of the play record, as yyyyMMdd.
    */
   SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");
   /**
    * Set by playPre and cleared by the forward commands. It makes autoPlayNextTrack keep walking
    * backward in modes 1 and 2.
    */
   private boolean isPlayPre=false;
   /**
    * Hook called from initFinishedObserver before the delegate is set again; it does nothing here.
    */
   void onAppInitFinished(){
   }
   /**
    * Registers with the proxy at once. setDelegate logs any exception, and initFinishedObserver
    * repeats the registration later.
    */
   public PlayControlImpl(){
      setDelegate();
   }
   /**
    * Builds the SUBCODE for a play record. It is nonzero only when endType is 2 (final failure),
    * KpkUtil reports active, the stored code is not in the expected-cause list, the HTTP code is
    * not 403 and the network is connected. On the way it may set errorType to NO_LICENCE or append
    * NO_NETWORK to errorDescribe. Example: endType 2, errorCode = IO_ERROR's ordinal, connected,
    * no errorInfo: the method returns that ordinal, and the record shows ERROR_CODE -1.
    */
   private int getErrorCode(){
      int errorCode=0;
      if(playState.endType==2){
          if(!KpkUtil.isActive()){
              playState.errorType=PlayDelegate.ErrorCode.NO_LICENCE.name();
          }else if(playState.errorCode!=PlayDelegate.ErrorCode.NO_SPACE.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.ONLYWIFI.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.DOWNWHENPLAY.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NO_NETWORK.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NO_SDCARD.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NEED_VIP.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.FILENOTEXIST.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.ERROR_SECURITY.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NO_COPYRIGHT_LOCATION.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NOCOPYRIGHT.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NEED_SING_SONG.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NEED_ALBUM.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.VINYL_NEED_LOGIN.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NOT_ENOUGH.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.LIMIT_SPACE_DOWNERR.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NETWORK_ERROR_CHARGE.ordinal()&&playState.errorCode!=PlayDelegate.ErrorCode.NEED_TS_VIP.ordinal()){
              // An HTTP 403 in errorInfo also leaves SUBCODE 0.
              if(playState.errorInfo==null||playState.errorInfo.code!=403){
                  // When offline, the cause goes into the description text instead of the code.
                  if(!NetworkStateUtil.isConnected()){
                      if(playState.errorInfo!=null){
                          playState.errorInfo.errorDescribe=playState.errorInfo.errorDescribe+"NO_NETWORK";
                      }
                  }else if(playState.errorCode==PlayDelegate.ErrorCode.NO_LICENCE.ordinal()){
                      playState.errorType=PlayDelegate.ErrorCode.NO_LICENCE.name();
                  }else{
                      errorCode=playState.errorCode;
                  }
              }
          }
      }
      return errorCode;
   }
   /**
    * Decides whether the next song is worth prefetching. checkLocalFile runs on it first and
    * rewrites its filePath, and a song with rid > 0 qualifies only when no existing local file
    * results. A null song or rid <= 0 gives false.
    */
   private boolean needPrefetch(Music music){
      if(music!=null&&music.rid>0){
          checkLocalFile(music);
          if(FileUtils.exists(music.filePath)){
              Logger2.debug(TAG,"测试 prefetchMusic start 已存在缓存不预取");
              return false;
          }
          Logger2.debug(TAG,"测试 prefetchMusic needPrefetch");
          return true;
      }
      return false;
   }
   /**
    * HTTP 403 or 404 in either response_code or code never counts as retryable. Otherwise only the
    * listed transient codes qualify, such as download network errors, decode, IO, player,
    * exception and unknown.
    */
   private boolean isRetryableError(PlayDelegate.ErrorCode errorCode,ErrorExtraInfo errorExtraInfo){
      if(errorExtraInfo!=null){
          if(errorExtraInfo.response_code==403||errorExtraInfo.code==403||errorExtraInfo.response_code==404||errorExtraInfo.code==404){
              return false;
          }
      }
      return errorCode==PlayDelegate.ErrorCode.NETWORK_ERROR_OOT_START||errorCode==PlayDelegate.ErrorCode.NETWORK_ERROR_DOWNERR||errorCode==PlayDelegate.ErrorCode.DECODE_FAILE||errorCode==PlayDelegate.ErrorCode.UNKNOWN||errorCode==PlayDelegate.ErrorCode.IO_ERROR||errorCode==PlayDelegate.ErrorCode.OTHERDOWNERR||errorCode==PlayDelegate.ErrorCode.ERROR_EXCEPTION||errorCode==PlayDelegate.ErrorCode.PLAYER_ERROR;
   }
   private void onPlayListLoaded(MusicList musicList){
   }
   /**
    * Last step after the charge check. It resets retries, records the trial and prefetch flags for
    * the log, picks the start offset and calls the proxy's play. It returns false when no proxy
    * exists or play answers TOOFAST, NOCOPYRIGHT or DATAERROR; otherwise it notifies
    * playCallback.onPlay and returns true.
    */
   private boolean reallyPlayMusic(Music music){
   	Logger2.debug(TAG,"playProcess -> reallyPlayMusic -> name:"+music.name);
      retryCount=0;
      isStopped=false;
      playState.trial=music.isTrialListen();
      // Only non-trial songs that DownloadWhenPlayManager already prefetched count; this becomes
      // PREFETCH_CACHE in the record.
      if(!playState.trial&&((DownloadWhenPlayChecker)DownloadWhenPlayManager.getInstance()).hasPrefetch(music)){
          playState.prefetched=true;
      }else{
          playState.prefetched=false;
      }
      if(MainService.getPlayProxy()!=null){
          PlayProxy.Status status=getStatus();
          // Both offsets are zeroed when playFromStart is set, or when the known duration is
          // shorter than either saved position. Example: curDuration 180000 and resumePos 200000
          // gives a start from 0.
          if((curDuration>0&&(curDuration<resumePos||curDuration<curProgress))||playFromStart){
              Logger2.debug(TAG,"playProcess -> reallyPlayMusic -> 需要从头开始");
              curProgress=resumePos=0;
          }
          PlayProxy.ErrorCode errorCode=null;
          Logger2.debug(TAG,"playProcess -> reallyPlayMusic -> play music:"+music.name+" path:"+music.filePath+" curMusicProgress:"+curProgress+" playProgress:"+resumePos+" status:"+status+" curPlayList:"+(curPlayList!=null?curPlayList.getName():"null"));
              // The list named 电台 passes true as play's second argument; other lists pass false
              // under the same offset rules.
              if(curPlayList!=null&&"电台".equals(curPlayList.getName())){
                  // A pending resumePos wins and is consumed. Otherwise the restored curProgress
                  // is used while the proxy is still in INIT, and 0 after that.
                  if(resumePos>0){
                      errorCode=MainService.getPlayProxy().play(music,true,resumePos);
                      resumePos=0;
                  }else{
                      errorCode=status==PlayProxy.Status.INIT?MainService.getPlayProxy().play(music,true,curProgress):MainService.getPlayProxy().play(music,true,0);
                  }
              }else if(resumePos>0){
                  errorCode=MainService.getPlayProxy().play(music,false,resumePos);
                  resumePos=0;
              }else{
                  errorCode=status==PlayProxy.Status.INIT?MainService.getPlayProxy().play(music,false,curProgress):MainService.getPlayProxy().play(music,false,0);
              }
          // Cancels any pending prefetch right after the new play request.
          releaseProxy();
          if(errorCode==PlayProxy.ErrorCode.TOOFAST){
              Logger2.error(TAG,"playProcess -> reallyPlayMusic -> play click too fast");
              return false;
          }
          if(errorCode==PlayProxy.ErrorCode.NOCOPYRIGHT){
              Logger2.error(TAG,"playProcess -> reallyPlayMusic -> play no copyright");
              return false;
          }
          if(errorCode==PlayProxy.ErrorCode.DATAERROR){
              Logger2.error(TAG,"playProcess -> reallyPlayMusic -> play music error");
              return false;
          }
          if(playCallback!=null){
              playCallback.onPlay(music);
          }
          return true;
      }
     return false;
   }
   /**
    * Non-forced, so nothing is written while playState holds no song.
    */
   private void logPlayEvent(String str){
      logRealtimePlay(str,false);
   }
   private void resetRandomOrder(){
   }
   /**
    * Closes the running play segment: the time since segmentStart is added to playedTime and
    * segmentStart goes back to 0. A second call adds nothing. Example: segmentStart 10000 and now
    * 25000 adds 15000 ms.
    */
   private void accumulatePauseTime(){
      if(playState.segmentStart==0L){
          return;
      }
      // Math.abs turns a backward wall-clock step into a positive amount.
      playState.playedTime+=Math.abs(System.currentTimeMillis()-playState.segmentStart);
      playState.segmentStart=0L;
   }
   /**
    * Opened on real start and on continue; closed by accumulatePauseTime on pause, stop, log, next
    * and previous.
    */
   private void markSegmentStart(){
      playState.segmentStart=System.currentTimeMillis();
   }
   /**
    * All three wrappers end in playListInternal. Only playListAtWithProgress passes a nonzero
    * start progress, and only playListWithAutoFlag can mark the start as automatic.
    */
   private boolean playListAt(MusicList musicList,int pos){
      return playListWithAutoFlag(musicList,pos,false);
   }
   private boolean playListAtWithProgress(MusicList musicList,int pos,int progress){
      return playListInternal(musicList,pos,progress,false);
   }
   private boolean playListWithAutoFlag(MusicList musicList,int pos,boolean isAuto){
      return playListInternal(musicList,pos,0,isAuto);
   }
   /**
    * The only place isInit becomes true. After that it runs the init hooks and hands this
    * controller to the proxy as its delegate.
    */
   private AppObserver initFinishedObserver=new AppObserver(){
       @Override
       public void onInitFinished(){
           Logger2.info(TAG,"IAppObserver_InitFinished");
           isInit=true;
           PlayControlImpl.this.onAppInitFinished();
           PlayControlImpl.this.resetRandomOrder();
           MainService.getPlayProxy().setDelegate(PlayControlImpl.this);
       }
   };
   /**
    * Handles a failure reported by the proxy, or a refusal from the charge check. It returns at
    * once when no song is current. Errors that playCallback claims count as a finished song. Login
    * errors and decode errors on content type 1 are only broadcast. Every other error decides
    * between up to three replays of the same song, writing a failure record, moving to the next
    * song, or stopping.
    */
   private void onPlayFailed(PlayDelegate.ErrorCode errorCode,ErrorExtraInfo errorExtraInfo){
      Logger2.info(TAG,"play faild:"+errorCode);
      if(curPlayMusic==null){
          return;
      }
      // A claimed error goes through onPlayComplete(true), which jumps straight to
      // autoPlayNextTrack.
      if(playCallback!=null && playCallback.handleError(errorCode)){
          onPlayComplete(true);
          return;
      }
      if(errorCode==PlayDelegate.ErrorCode.VINYL_NEED_LOGIN){
          MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
              @Override
              public void call(){
                  ob.onPlayError(errorCode);
              }
          });
          return;
      }else if(errorCode==PlayDelegate.ErrorCode.NEED_LOGIN){
          LoginManager.getInstance().requestLogin();
          MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
              @Override
              public void call(){
                  ob.onPlayError(errorCode);
              }
          });
          resetPlayState();
          Logger2.debug(TAG,"PLAY_MUSIC NEED_LOGIN clearLog");
          return;
      }else if(errorCode==PlayDelegate.ErrorCode.DECODE_FAILE&&curPlayMusic.getContentType()==1){
          Log.e(TAG,"decode failed !!!!");
          MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
              @Override
              public void call(){
                  ob.onPlayError(errorCode);
              }
          });
          return;
      }else{
          // Non-retryable errors set retryCount to 3 so that the replay block below is skipped.
          if(!isRetryableError(errorCode,errorExtraInfo)){
             retryCount=3;
          }
          // A charge refusal arrives with the sentinel and only clears playState. A player error
          // with no retries left sets endType 2, keeps the error data and writes a record; with
          // retries left, endType becomes 3.
          if(emptyErrorInfo!=errorExtraInfo){
              if(retryCount==3){
                 this.playState.endType=2;
                 playState.errorCode=errorCode.ordinal();
                  if(errorExtraInfo!=null){
                      playState.errorInfo=errorExtraInfo;
                  }
                 logPlayEvent("playDelegate_Failed");
              }else{
                 this.playState.endType=3;
              }
          }else{
              resetPlayState();
              Logger2.debug(TAG,"PLAY_MUSIC refused");
          }
          // After the logging decision, only DECODE_FAILE, UNKNOWN and PLAYER_ERROR can still be
          // replayed. A retryable code such as IO_ERROR therefore gets endType 3 above and then
          // moves on without a replay.
          if(errorCode!=PlayDelegate.ErrorCode.DECODE_FAILE&& errorCode!=PlayDelegate.ErrorCode.UNKNOWN && errorCode!=PlayDelegate.ErrorCode.PLAYER_ERROR){
              retryCount=3;
          }else if(errorCode==PlayDelegate.ErrorCode.PLAYER_ERROR&&curPlayMusic!=null){
              if(!TextUtils.isEmpty(curPlayMusic.filePath)){
                  FileUtils.delete(curPlayMusic.filePath);
              }
          }
          // Paid-content errors set failMusicNum to 5. The increment below then makes it at least
          // 5, so playback stops instead of skipping further.
          if(errorCode==PlayDelegate.ErrorCode.NEED_ALBUM||errorCode==PlayDelegate.ErrorCode.NEED_VIP||errorCode==PlayDelegate.ErrorCode.NEED_SUPER_VIP||errorCode==PlayDelegate.ErrorCode.NEED_SING_SONG||errorCode==PlayDelegate.ErrorCode.NEED_TS_VIP){
              failMusicNum=5;
          }
          Logger2.warn(TAG,"play fail,retry times:"+retryCount);
          // Replays the same song from 0, at most three times (retryCount goes 0, 1, 2, 3). The
          // proxy is paused again at once when the user had paused.
          if(retryCount<3){
              retryCount++;
              if(curPlayList!=null&&"电台".equals(curPlayList.getName())){
                  MainService.getPlayProxy().play(curPlayMusic,true,0);
              }else{
                  MainService.getPlayProxy().play(curPlayMusic,false,0);
              }
              Logger2.warn(TAG,"play music:"+curPlayMusic.name);
              if(isPausedByUser){
                  Logger2.info(TAG,"暂停底层");
                  MainService.getPlayProxy().pause();
              }
              return;
          }else if(isPausedByUser){
              Logger2.info(TAG,"已经暂停了，失败不处理");
          }else{
              failMusicNum++;
              isStopped=true;
              MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                  @Override
                  public void call(){
                      ob.onPlayError(errorCode);
                  }
              });
              // Stops after five failed songs in a row, or once the failures reach the list size.
              // Example: in a three-song list the third consecutive failure gives failMusicNum 3
              // >= 3, and playback stops.
              if(failMusicNum>=5||(curPlayList!=null&&curPlayList.size()<=failMusicNum)){
                  isPlayPre=false;
                  stop();
                  Logger2.warn(TAG,"play fail num >= 5, stopplay"+(curPlayList!=null?curPlayList.size()+"":"cur = null   failMusicNum:"+failMusicNum));
              }else{
                  Logger2.warn(TAG,"play fail,next music failMusicNum:"+failMusicNum);
                  if(playMode==0&&errorCode.ordinal()>=PlayDelegate.ErrorCode.NOCOPYRIGHT.ordinal()&&errorCode.ordinal()<=PlayDelegate.ErrorCode.NOT_ENOUGH.ordinal()){
                      Logger2.warn(TAG,"单曲循环,并且是版权付费原因不循环");
                      return;
                  }else if(errorCode==PlayDelegate.ErrorCode.NO_COPYRIGHT_LOCATION){
                      Logger2.warn(TAG,"所在区域没有版权");
                      return;
                  }else if(errorCode==PlayDelegate.ErrorCode.NO_POINT){
                      Logger2.warn(TAG,"试听点数没有了");
                      return;
                  }else{
                      onPlayComplete(true);
                  }
              }
              if(isPausedByUser){
                  Logger2.info(TAG,"play fail 暂停失败，重试之后继续暂停");
                  MainService.getPlayProxy().pause();
              }
          }
      }
   }
   /**
    * Chooses the local file for a song with rid > 0 and writes it to music.filePath, which is
    * cleared first. firstFile comes from the download list and secondFile from the cache, each
    * kept only when the user is entitled to its quality. ZPLY and ZPGA501 need super VIP, a
    * purchase or limited-free; DB also accepts car VIP; other qualities need VIP, a purchase, free
    * play at that quality, or limited-free. useDownloadOrCacheFirst then picks between them: 1
    * uses only the download, 2 prefers it, 3 requires the play-quality setting.
    */
   private void checkLocalFile(Music music){
       if(music!=null&&music.rid>0){
          Logger2.debug(TAG,"playProcess -> checkLocalFile -> filepath:"+music.filePath);
          // Cleared first, so a song with no qualifying file ends with an empty path.
          music.filePath="";
          boolean isVipUser=UserInfoNative.isVip();
          boolean isFreeUser=UserInfoNative.isCarVip();
          boolean isPayUser=UserInfoNative.isSuperVip();
          boolean isBuyMusic=VipManager.getInstance().hasBought(music.rid);
          boolean limitedFree=LimitFreePlay.isFreeMusic(music);
          int useDownloadOrCacheFirst=PlayerManager.getQualityMgr().getUseDownloadOrCacheFirst();
          Logger2.debug(TAG,"playProcess -> checkLocalFile -> isVipUser:"+isVipUser+" hasBuy:"+isBuyMusic+" playQuality:"+QualityPreference.getPlayQuality()+" useDownloadOrCacheFirst:"+useDownloadOrCacheFirst+" isLimited:"+limitedFree);
          String firstFile="";
          //校验预存
          if(music.rid>0){
              MusicList musicList=PlayerManager.getListMgr().getListByName("download.finish");//下载列表
              // Any exception from the download-list lookup is logged and leaves firstFile empty.
              try{
                  Music downloadMusic=musicList.getMusic(musicList.indexOfMusic(music));
                  int downloadBitrate=DownloadService.getDownloadBitrate(music.rid);
                  MusicQuality downloadQuality=QualityPreference.fromBitrate(downloadBitrate);
                  if(FileUtils.exists(downloadMusic.filePath)&&downloadQuality!=null){
                      if((downloadQuality==MusicQuality.ZPLY||downloadQuality==MusicQuality.ZPGA501)){
                          if(isPayUser||isBuyMusic||limitedFree){
                              firstFile=downloadMusic.filePath;
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->  存在超会 至臻下载路径 "+music.rid+" "+music.name+" downloadFile: "+firstFile);
                          }else{
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->   存在超会 至臻下载路径 不赋值");
                          }
                      }else if(downloadQuality==MusicQuality.DB){
                          if(isPayUser||isBuyMusic||isFreeUser||limitedFree){
                              firstFile=downloadMusic.filePath;
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->  存在超会 杜比下载路径 "+music.rid+" "+music.name+" downloadFile: "+firstFile);
                          }else{
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->  存在超会 杜比下载路径 不赋值");
                          }
                      }else if(isVipUser||isBuyMusic||music.canPlayFree(downloadQuality)||limitedFree){
                          firstFile=downloadMusic.filePath;
                          Logger2.debug(TAG,"playProcess -> checkLocalFile ->  存在下载路径 "+music.rid+" "+music.name+" downloadFile: "+firstFile);
                      }else{
                          Logger2.debug(TAG,"playProcess -> checkLocalFile ->  存在下载路径 无权限 downloadbitrate: "+downloadBitrate+" downloadquality"+downloadQuality+" downloadFile: ");
                      }
                      // In mode 3, an entitled download whose quality ordinal differs from the
                      // play-quality setting is dropped.
                      if(!TextUtils.isEmpty(firstFile)&&useDownloadOrCacheFirst==3&&downloadQuality.ordinal()!=PlayerManager.getQualityMgr().getPlayQuality()){
                          Logger2.debug(TAG,"playProcess -> checkLocalFile ->  存在下载路径 但是码率不匹配置空");
                          firstFile="";
                      }
                  }
              }catch(Exception e){
                  Logger2.error(TAG," m:checkLocalFile "+e.getMessage());
              }
          }
          String secondFile="";
          //校验缓存
          if(music.rid>0){
              // Walks the cached copies in order; the first acceptable one ends the search.
              List<Music> songPathList=DownloadService.getCacheMusics(music.rid);
              if(songPathList.size()>0){
                  for(int index=0;index<songPathList.size();index++){
                      Music bean=songPathList.get(index);
                      //校验试听路径
                      if(FileUtils.isTrialFile(bean.filePath)){
                          if(!isVipUser&&!limitedFree){
                              if(bean.trialEnd==0&&bean.trialStart==0){
                                  DownloadService.deleteCache(music.filePath);
                                  Logger2.debug(TAG,"playProcess -> checkLocalFile -> 非vip 试听起止时间不正确");
                                  break;
                              }
            					secondFile=bean.filePath;
                                  music.trialEnd=bean.trialEnd;
                                  music.trialStart=bean.trialStart;
            					Logger2.debug(TAG,"playProcess -> checkLocalFile -> 非vip 试听 缓存"+secondFile);
            					break;
                          }else{
                              Logger2.debug(TAG,"playProcess -> checkLocalFile -> vip 试听 不赋值");
                          }
                          continue;
                      }
                      //校验缓存路径
                      int playCacheBitRate=DownloadService.getCacheBitrate(bean.filePath);
                      MusicQuality playCacheQuality=QualityPreference.fromBitrate(playCacheBitRate);
                      // In mode 3, a cached copy whose quality differs from the play-quality
                      // setting ends the whole search with no cache file.
                      if(useDownloadOrCacheFirst==3&&playCacheQuality!=null&&playCacheQuality.ordinal()!=PlayerManager.getQualityMgr().getPlayQuality()){
                          Logger2.debug(TAG,"playProcess -> checkLocalFile ->  存在缓存路径 但是码率不匹配置空");
                          secondFile="";
                          break;
                      }
                      if((playCacheQuality!=null&&(playCacheQuality==MusicQuality.ZPLY||playCacheQuality==MusicQuality.ZPGA501))){
                          if(isPayUser||isBuyMusic||limitedFree){
                              secondFile=bean.filePath;
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->    超会 至臻音质 缓存"+secondFile);
                              break;
                          }
                          Logger2.debug(TAG,"playProcess -> checkLocalFile ->   非超会 至臻音质 缓存 不赋值");
                      }else if(playCacheQuality!=null&&playCacheQuality==MusicQuality.DB){
                          if(isPayUser||isBuyMusic||isFreeUser||limitedFree){
                              secondFile=bean.filePath;
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->    超会/车载 杜比音质 缓存"+secondFile);
                              break;
                          }
                          Logger2.debug(TAG,"playProcess -> checkLocalFile ->   非超会/车载 至臻音质 缓存 不赋值");
                      }else{
                          if((isVipUser||isBuyMusic||limitedFree)&&playCacheQuality!=null){
                              secondFile=bean.filePath;
                              Logger2.debug(TAG,"playProcess -> checkLocalFile -> 会员 非至臻音质 缓存"+secondFile);
                              break;
                          }
                          if(playCacheQuality!=null&&music.canPlayFree(playCacheQuality)){
                              secondFile=bean.filePath;
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->  非vip 非试听缓存免费"+secondFile);
                          }else{
                              Logger2.debug(TAG,"playProcess -> checkLocalFile ->  非vip 非试听缓存付费 不赋值");
                          }
                      }
                      Logger2.debug(TAG,"playProcess -> checkLocalFile ->   会员 playCachebitrate "+playCacheBitRate);
                      // Reached only by entries that did not break out above. Any of them below
                      // bitrate 24 is deleted, and any free choice taken from it is reset.
                      if(playCacheBitRate<24){
                          FileUtils.delete(bean.filePath);
                          Logger2.debug(TAG,"playProcess -> checkLocalFile -> 小于24的码率文件删除");
                          secondFile="";
                      }
                  }
              }
              // The cache result is dropped when the file is missing or has a .dat extension.
              if(!FileUtils.exists(secondFile)||secondFile.endsWith(".dat")){
                  secondFile="";
              }else{
                  Logger2.debug(TAG,"playProcess -> checkLocalFile ->  after 查找播放缓存: "+music.rid+" "+music.name+" filepath: "+music.filePath);
              }
          }
          int downloadBitrate=DownloadService.getDownloadBitrate(music.rid);
    		int playCachebitrate=DownloadService.getCacheBitrate(secondFile);
    		MusicQuality downloadQuality= QualityPreference.fromBitrate(downloadBitrate);
    		MusicQuality playCachequality=QualityPreference.fromBitrate(playCachebitrate);
          Logger2.debug(TAG,"playProcess -> checkLocalFile -> downloadquality :"+downloadQuality+" playCachequality:"+playCachequality+" useDownloadOrCacheFirst："+useDownloadOrCacheFirst);
          // Mode 1 takes the download when its file exists and ignores the cache.
          if(useDownloadOrCacheFirst==1){//下载优先
              if(FileUtils.exists(firstFile)){
                  music.filePath=firstFile;
                  Logger2.debug(TAG,"playProcess -> checkLocalFile -> checkLocalFile 下载优先 filePath"+music.filePath);
              }
          }else{
              // With both files present, a trial cache file wins. Otherwise the download wins when
              // its bitrate is higher or the mode is 2, and the cache wins in all other cases.
              // Example: download 320 against cache 128 picks the download.
              if(!TextUtils.isEmpty(secondFile)&&!TextUtils.isEmpty(firstFile)){
                  if(FileUtils.isTrialFile(secondFile)){
                      music.filePath=secondFile;
                  }else if(downloadBitrate>playCachebitrate||useDownloadOrCacheFirst==2){
                      music.filePath=firstFile;
                  }else{
                      music.filePath=secondFile;
                  }
              }else if(!TextUtils.isEmpty(secondFile)){
                  music.filePath=secondFile;
              }else if(!TextUtils.isEmpty(firstFile)){
                  music.filePath=firstFile;
              }else if(!TextUtils.isEmpty("")){
                  music.filePath="";
              }
              // Restricted songs lose their local path unless they are limited-free or the mode is
              // 2.
              if(!TextUtils.isEmpty(music.filePath)&&QualityPreference.isRestricted(music)&&!LimitFreePlay.isFreeMusic(music)&&useDownloadOrCacheFirst!=2){
                  music.filePath="";
              }
          }
          // The result of this check is only logged here.
          boolean isHasLocal=MainService.getDownloadProxy().syncCheckHasLocalFile(music,MusicQuality.AUTO);
          if(isHasLocal){
              Logger2.debug(TAG,"playProcess -> checkLocalFile -> syncCheckHasLocalFile: "+isHasLocal+"quality: "+music.quality);
          }
          Logger2.debug(TAG,"playProcess -> checkLocalFile -> aftercheck:"+music.filePath+" ---"+curPlayMusic.filePath);
      }else{
          Logger2.debug(TAG,"playProcess -> checkLocalFile ->  不需要查找");
      }
   }
   /**
    * Writes one PLAY_MUSIC record for the song held in playState, then clears playState and the
    * play-from code. Without force it does nothing when playState has no song. With force it falls
    * back to the current song and list, and does nothing if either is missing.
    */
   @Override
   public void logRealtimePlay(String extra,boolean force){
      if(playState.music==null){
          if(!force){
             Logger2.warn(TAG,"psrc: log music null");
              return;
          }
          if(curPlayMusic==null){
              return;
          }
          if(curPlayList==null){
              return;
          }
          playState.music=curPlayMusic;
          playState.list=curPlayList;
      }
      // Closes the open segment so that playedTime covers play up to now.
      accumulatePauseTime();
      try{
    		// The proxy's ContentPlayInfo supplies bitrate, format, cache and speed. When it is
    		// null, an empty one carrying the song's format is used.
    		ContentPlayInfo bean=MainService.getPlayProxy().getContentPlayInfo();
    		if(bean==null){
    			bean=new ContentPlayInfo();
    			bean.format=playState.music.format;
    		}
    		if(playState.errorInfo==null){
    			playState.errorInfo=bean.errorExtraInfo;
    		}
    		StringBuilder sb=new StringBuilder();
    		String endDate="";
    		// The date in PSRC comes from the song's date through parseDate, or is today's date.
    		if(!TextUtils.isEmpty(playState.music.date)){
    			endDate=dateFormat.format(parseDate(playState.music.date));
    		}else{
    			endDate=dateFormat.format(new Date());
    		}
    		String from_prev=null;
    		// PSRC forms: with a list pid and a song psrc it is "psrc-<PID_n;DIGEST_d>"; for a
    		// local song or a special list it is "psrc->name"; otherwise it is the psrc alone, or
    		// 其他 when there is none. "(yyyyMMdd)" is appended each time. Example: psrc Home, pid
    		// 42 and no digest give "Home-<PID_42>(yyyyMMdd)".
    		if(playState.list.getPid()!=0&&(from_prev=playState.music.psrc)!=null){
    			sb.append(from_prev);
    			sb.append("-<PID_");
    			sb.append(playState.list.getPid());
    			if(playState.list.getDigest()!=null){
    				sb.append(";DIGEST_");
    				sb.append(playState.list.getDigest());
    			}
    			sb.append(">");
    		}else if(playState.music.isLocalMusic()){
        			if(!TextUtils.isEmpty(playState.music.psrc)){
    				sb.append(playState.music.psrc);
    				sb.append("->");
    				sb.append(playState.music.name);
        			}
    		}else{
    			if(ListCategory.isSpecialList(playState.list)){
        				if(!TextUtils.isEmpty(playState.music.psrc)){
        					sb.append(playState.music.psrc);
        					sb.append("->");
        					sb.append(playState.music.name);
        				}
    			}else if(!TextUtils.isEmpty(playState.music.psrc)){
    				sb.append(playState.music.psrc);
    				playState.music.getSourceInfo();
    			}else{
    				sb.append("其他");
    			}
    		}
    		sb.append("(");
    		sb.append(endDate);
    		sb.append(")");
    		// PT is curProgress in seconds, or midTime in seconds when there is no progress. NPT
    		// is the seconds advanced since startProgress. RPT is playedTime in seconds when that
    		// is smaller than NPT, or when NPT is 0. Example: startProgress 30000, curProgress
    		// 90000 and playedTime 45000 give PT 90, NPT 60, RPT 45.
    		int maxPlayPercentProgress=0;
    		if(curProgress>0){
    			maxPlayPercentProgress=curProgress/1000;
    		}else{
    			maxPlayPercentProgress=playState.midTime/1000;
    		}
    		int maxPlayProgress=0;
    		if(curProgress-playState.startProgress>0){
    			maxPlayProgress=(curProgress-playState.startProgress)/1000;
    		}
    		long realPlayProgress=maxPlayProgress;
    		if(playState.playedTime/1000<realPlayProgress||maxPlayProgress==0){
    			realPlayProgress=playState.playedTime/1000;
    		}
    		// A forced record reports NPT 0; PT and RPT stay as computed.
    		if(force){
    			maxPlayProgress=0;
    		}
    		// Trial plays cap all three values at the trial window length, or at 29 when the
    		// window is not positive. Example: trialStart 30 and trialEnd 60 cap them at 30.
    		if(playState.isTrialPlay()){
    			// 试听时长，无效时按29秒计
    			int duration=playState.music.trialEnd-playState.music.trialStart;
    			if(duration<=0){
    				duration=29;
    			}
    			maxPlayPercentProgress=(maxPlayPercentProgress>duration)?duration:maxPlayPercentProgress;
    			maxPlayProgress=(maxPlayProgress>duration)?duration:maxPlayProgress;
    			realPlayProgress=(realPlayProgress>duration)?duration:realPlayProgress;
    		}
    		// Until a first record has been reported, NPT and RPT both take PT's value. logged
    		// stays true after that, since resetPlayState leaves it alone.
    		if(!playState.logged){
    			realPlayProgress=maxPlayPercentProgress;
    			maxPlayProgress=maxPlayPercentProgress;
    		}
    		String sourceType=playState.music.listSource;
    		if(TextUtils.isEmpty(sourceType)){
    			sourceType="";
    		}
    		StringBuilder content=new StringBuilder(2048);
    		content.append("NA:"+playState.music.name);//歌曲名
    		content.append("|"+"AR:"+playState.music.artist);//歌手
    		content.append("|"+"AL:"+playState.music.album);//专辑
    		content.append("|"+"RID:"+playState.music.rid);//歌曲ID
    		content.append("|"+"DUR:"+playState.music.duration);//歌曲时长
    		// T is 0 for songs with an rid and 1 otherwise. PTYPE is 3 for trial plays and 1
    		// otherwise.
    		content.append("|"+"T:"+(playState.music.rid>0?0:1));
    		content.append("|"+"PTYPE:"+(playState.isTrialPlay()?3:1));
    		content.append("|"+"CTYPE:"+(playState.music.isLocalMusic()?"song1":"song0"));
    		// SUBTYPE is picked in order: audioType 1, then specialType 1, then specialType 3,
    		// else MUSIC.
    		if(1==playState.music.audioType){
    			content.append("|"+"SUBTYPE:LONGAUDIO");
    		}else if(playState.music.specialType==1){
    			content.append("|"+"SUBTYPE:VINYL");
    		}else if(playState.music.specialType==3){
    			content.append("|"+"SUBTYPE:501");
    		}else{
    			content.append("|"+"SUBTYPE:MUSIC");
    		}
    		content.append("|"+"PT:"+maxPlayPercentProgress);
    		content.append("|"+"NPT:"+maxPlayProgress);
    		content.append("|"+"RPT:"+realPlayProgress);
    		content.append("|"+"DOWNTIME:"+playState.downloadTime);
    		content.append("|"+"FIRST_BLKTIME:"+playState.firstBlockTime);
    		content.append("|"+"DELAY:"+playState.delay);
    		content.append("|"+"BLKTM:"+playState.blockTime);
    		content.append("|"+"BLKCNT:"+playState.blockCount);//缓冲次数
    		content.append("|"+"BR:"+bean.bitrate);//文件码率
    		content.append("|"+"QUALITY:"+playState.quality);
    		content.append("|"+"FMT:"+bean.format);//文件格式
    		content.append("|"+"PREFETCH_CACHE:"+(playState.prefetched?1:0));
    		content.append("|"+"CACHE:"+(bean.isLocalFile?1:0));
    		content.append("|"+"DOWNLOAD:"+(playState.isDownloaded?1:0));
    		content.append("|"+"LSRC:"+sourceType);//列表来源
    		content.append("|"+"PSRC:"+sb.toString());//点击来源
    		// PLAY_CHANNEL is read back from config, with AUTOPLAY's code as the default.
    		playFromCode=ConfigFacade.getInt("play_from", "play_from", PlayFrom.AUTOPLAY.getCode());
    		Logger2.error(TAG, "测试 PLAY_CHANNEL playFrom："+playFromCode);
    		content.append("|"+"PLAY_CHANNEL:"+playFromCode);
    		content.append("|"+"BG:"+(ForegroundTracker.getInstance().isForeground()?0:1));//0 前台播放，1 后台播放
    		content.append("|"+"SUB_ID:"+playState.music.subId);
    		// SONGTYPE is 0 for downloaded, 8 for local and 1 for other songs. PLAYTYPE is 1 for
    		// local songs. For songs with an rid it is 2 or 12 when served from a local file
    		// (downloaded or not), and 10, 11 or 4 when streamed on wifi, mobile or another
    		// network. Any other song gets 4.
    		content.append("|"+"SONGTYPE:"+(playState.isDownloaded?0:(playState.music.isLocalMusic()?8:1)));
    		content.append("|"+"PLAYTYPE:"+(playState.music.isLocalMusic()?1:(playState.music.rid>0?(bean.isLocalFile?(playState.isDownloaded?2:12):(NetworkStateUtil.isWifi()?10:(NetworkStateUtil.isMobile()?11:4))):4)));
    		content.append("|"+"FISIZE:"+playState.music.fileSize);//文件大小
    		content.append("|"+"SPEED:"+bean.averageSpeed);//平均下载速度
    		//搜索相关
    		String from=playState.music.psrc;
    		// Search fields are added only when psrc contains 搜索 or Search. The song's own values
    		// override those from SearchConvertLog, and the group defaults to "default".
    		if(from!=null&&(from.contains("搜索")||from.contains("Search"))){
    			String queryLangth=SearchConvertLog.getInstance().getKeyword();
    			if(!TextUtils.isEmpty(playState.music.searchKeyword)){
    				queryLangth=playState.music.searchKeyword;
    			}
    			content.append("|"+"keyword:"+queryLangth);
    			String SNUMdata=SearchConvertLog.getInstance().getSnum();
    			if(!TextUtils.isEmpty(playState.music.searchNum)){
    				SNUMdata=playState.music.searchNum;
    			}
    			content.append("|"+"SNUM:"+SNUMdata);
    			String searchresult=SearchConvertLog.getInstance().getSearchNo();
    			if(!TextUtils.isEmpty(playState.music.searchNo)){
    				searchresult=playState.music.searchNo;
    			}
    			content.append("|"+"SEARCHNO:"+searchresult);
    			String searchgroup=playState.music.searchGroup;
    			if(TextUtils.isEmpty(searchgroup)){
    				searchgroup="default";
    			}
    			content.append("|"+"searchgroup:"+searchgroup);//搜索分组
    			String searchmode=SearchConvertLog.getInstance().getSearchMode();
    			if(!TextUtils.isEmpty(playState.music.searchMode)){
    				searchmode=playState.music.searchMode;
    			}
    			content.append("|"+"SEARCHMODE:"+searchmode);//搜索模式
    		}
    		
    		String callPath=playState.music.getTraceId();
    		if(!TextUtils.isEmpty(callPath)){
    			content.append("|"+"TRACEID:"+callPath);
    		}
    		
    		content.append("|"+"ENDTYPE:"+playState.endType);
    		// ERROR_CODE is -1 whenever SUBCODE is nonzero, and 0 otherwise.
    		int errorCode=getErrorCode();
    		content.append("|"+"ERROR_CODE:"+(errorCode!=0?-1:0));
    		content.append("|"+"SUBCODE:"+errorCode);
    		content.append("|"+"ERROR_TYPE:"+playState.errorType);//错误类型名称
    		content.append("|"+"ExtraContent:"+extra);
    		content.append("|"+"MEM:"+ActivityUtils.availableMemory);
    		content.append("|"+"limitedfree:"+(playState.music.limitedFree?1:0));
    		
    		// When errorInfo has neither a server nor a CDN IP, the server IP is filled in from
    		// the URL. SERVERIP falls back to the CDN IP.
    		if(playState.errorInfo!=null){
    			content.append("|"+"ERROR_DESC:"+playState.errorInfo.errorDescribe);
    			content.append("|"+"MP_ERRDESC:"+playState.errorInfo.nativeMpError);
    			content.append("|"+"EXCEPTION_TYPE:"+playState.errorInfo.exception);
    			String host=HttpUtil.getHost2(playState.errorInfo.url);
    			content.append("|"+"HTTPHOST:"+host);
    			content.append("|"+"HTTPCODE:"+playState.errorInfo.code);
    			content.append("|"+"RESPONSE_CODE:"+playState.errorInfo.response_code);
    			content.append("|"+"COMPONENT_TYPE:"+0);
    			content.append("|"+"HOSTIP:"+playState.errorInfo.cdnIP);
    			if(TextUtils.isEmpty(playState.errorInfo.serverIp)&&TextUtils.isEmpty(playState.errorInfo.cdnIP)){
    				playState.errorInfo.serverIp=HttpUtil.getServerIp(playState.errorInfo.url);
    			}
    			content.append("|"+"PROXY_TYPE:"+playState.errorInfo.proxyType);
    			content.append("|"+"SERVERIP:"+(!TextUtils.isEmpty(playState.errorInfo.serverIp)?playState.errorInfo.serverIp:playState.errorInfo.cdnIP));
    			content.append("|"+"HTTPURL:"+playState.errorInfo.url);
    		}else{
    			content.append("|"+"HTTPCODE:"+0);
    			content.append("|"+"RESPONSE_CODE:"+0);
    		}
    		
    		content.append("|"+"1:1");
    		LogReporter.report(LogDef.LogType.PLAY_MUSIC.name(),content.toString(),0);
    		// Marks that a first record exists, which changes NPT and RPT above and stops
    		// onRealStart from logging FirstMusic.
    		playState.logged=true;
    	}catch(Exception e){
    		Logger2.error(TAG," m:realtimeLogPlay "+e.getMessage());
    	}
    	// Runs after every attempt, logged or not. setPlayFrom(null) writes code 0, so the next
    	// record reports 0 unless a source is set again.
    	resetPlayState();
    	setPlayFrom(null);
   }
   /**
    * Clears every per-song metric for the next song. logged, requestTime and blockStartTime are
    * left as they are.
    */
   void resetPlayState(){
   	playState.music=null;
   	playState.list=null;
   	playState.blockCount=0;
   	playState.blockTime=0;
   	playState.delay=0L;
   	playState.duration=0;
   	playState.startProgress=0;
   	playState.midTime=0;
   	playState.segmentStart=0L;
   	playState.playedTime=0L;
   	playState.firstBlockTime=0L;
   	playState.preStartTime=0L;
   	playState.downloadTime=0L;
   	playState.isDownloaded=false;
   	playState.errorCode=0;
   	playState.errorType="";
   	playState.quality=0;
   	playState.prefetched=false;
   	playState.errorInfo=null;
   	playState.trial=false;
   }
   /**
    * A title change on the list being played clears the current list and stops playback.
    */
   @Override
   public void onTitleChanged(String musicListName){
       if(curPlayList!=null && curPlayList.getName().equals(musicListName)){
           clearCurList();
       }
   }
   /**
    * keepProgress is true only when no start progress is given. A positive progress is passed on
    * as the resume point.
    */
   @Override
   public boolean playListFromPosition(MusicList musicList,int position,int progress) {
       isPauseInvoked=false;
       keepProgress=(progress<=0);
       isPlayPre=false;
       autoPlayNext=false;
       return playListAtWithProgress(musicList,position,progress);
   }
   /**
    * Core start routine. It refuses to start during a voice tip, without a proxy or without a
    * list. In mode 3, position -1 starts a random pick instead. Otherwise it checks the position,
    * switches lists, logs the outgoing song, sets up progress and the try-listen flag, then calls
    * playMusic, saves config, and applies a pause that arrived early. It returns false on any
    * refusal.
    */
   public boolean playListInternal(MusicList musicList,int pos,int progress,boolean isAuto){
       Logger2.debug(TAG,"playProcess -> _play -> curProgress:"+progress+" npos:"+pos+" list.size():"+(musicList==null?"list is null":(Object)musicList.size())+" isAutoPlay:"+isAuto);
       if(isVoicePlaying){
           Logger2.error(TAG,"playProcess -> _play -> 正在播放语音提示");
           return false;
       }
       PlayProxy playProxy=MainService.getPlayProxy();
       if(playProxy==null){
           Logger2.error(TAG,"playProcess -> _play -> playProxy is null");
           return false;
       }
       // User pause and stop flags are cleared before any check, so even a refused start drops
       // them.
       isPausedByUser=false;
       isStoppedByUser=false;
       playProxy.setInterrupted(false);
       if(musicList==null){
           Logger2.error(TAG,"playProcess -> _play ->  list == null");
           return false;
       }
       int tryQuality=-1;
       // Random start of a list: the order is reset, the list is switched and announced, and
       // clearCurListState plays the first shuffled index.
       if(pos==-1&&playMode==3){
           if(playCallback!=null){
               playCallback.reset();
           }
           resetRandomOrderState();
           curPlayList=musicList;
           MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
               @Override
               public void call(){
                   ob.onPlayListChanged();
               }
           });
           clearCurListState();
           Logger2.debug(TAG,"playProcess -> _play -> randPlayCurList");
           return true;
       }
       // Positions outside 0..size-1 fall through to the error log and return false.
       if(pos<musicList.size()&&pos>=0){
           if(playCallback!=null){
               playCallback.reset();
           }
           // Lists are compared with equals. A real change resets the random order only in mode 3,
           // and is broadcast.
           if(!musicList.equals(curPlayList)){
               if(playMode==3){
                   resetRandomOrderState();
               }
               curPlayList=musicList;
               MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                   @Override
                   public void call(){
                       ob.onPlayListChanged();
                   }
               });
           }
           // A user-started play resets the failure count, while automatic advances keep counting
           // toward the stop limit.
           if(!isAuto){
               failMusicNum=0;
           }
           // New songs start as endType 1; failures and stops overwrite it before the record is
           // written.
           playState.endType=1;
           Music music;
           try{
               if(!musicList.isEmpty()){
                   music=musicList.getMusic(pos);
               }else{
                   music=null;
               }
           }catch(Exception e){
               Logger2.error(TAG,"playProcess -> _play ->"+e.getMessage());
               music=null;
           }
           if(music==null){
               Logger2.error(TAG,"playProcess -> _play ->tempmusic == null");
               return false;
           }
           // Writes the record for the outgoing song before playState is overwritten below.
           logPlayEvent("playNow");
           // A given progress resumes there. The same Music object with keepProgress false keeps
           // curProgress. Anything else starts at 0 with playFromStart set.
           if(progress>0){
               curDuration=music.duration*1000;
               curProgress=progress;
               playState.startProgress=progress;
               resumePos=progress;
               playFromStart=false;
           }else if(music==curPlayMusic&&!keepProgress){
               playFromStart=false;
           }else{
               curDuration=0;
               curProgress=0;
               playState.startProgress=0;
               playFromStart=true;
           }
           // 进度接近结尾时回退3.5秒
           int duration=curDuration;
           if(duration>5000&&curProgress>duration-3500){
               duration-=3500;
               curProgress=duration;
               playState.startProgress=duration;
           }
           Logger2.debug(TAG,"playProcess -> _play -> music:"+music.toString());
           curPlayMusic=music;
           playState.music=music;
           playState.list=curPlayList;
           playState.requestTime=System.currentTimeMillis();
           playState.quality=QualityChecker.getQualityLevel(music);
           curPlayPos=pos;
           curPlayMusic.prepare();
           if(isAuto){
               setPlayFrom(PlayFrom.AUTOPLAY);
           }
           // The try-listen flag is cleared first. For users who are not VIP and content type 0,
           // the requested tier maps to slot 0..4, and the flag is set only when the play-quality
           // setting equals that tier and the song's resource for it reports a lower quality.
           String tryListenQuality=PlayerManager.getQualityMgr().getTryListenQuality();
           PlayerManager.getQualityMgr().setTryListening(false);
           if(!TextUtils.isEmpty(tryListenQuality)&&!UserInfoNative.isVip()){
               if(curPlayMusic!=null&&curPlayMusic.getContentType()==0){
                   Logger2.debug(TAG,"playProcess -> _play -> tryListenQuality:"+tryListenQuality);
                   switch(tryListenQuality){
                       case "TYR_HR":
                           tryQuality=0;
                           break;
                       case "TYR_REALLY_QUALITY":
                           tryQuality=4;
                           break;
                       case "TYR_FLAC":
                           tryQuality=2;
                           break;
                       case "TYR_SUPER_QUALITY":
                           tryQuality=3;
                           break;
                       case "TYR_DOLBY":
                           tryQuality=1;
                           break;
                       default:
                           break;
                   }
                   if(tryQuality==0){
                       if(PlayerManager.getQualityMgr().getPlayQuality()==MusicQuality.HIRES.ordinal()){
                           MusicQuality resQuality=curPlayMusic.findResource(MusicQuality.HIRES).quality;
                           if(resQuality!=null&&!resQuality.isHires()){
                               PlayerManager.getQualityMgr().setTryListening(true);
                           }
                       }
                   }else if(tryQuality==1){
                       if(PlayerManager.getQualityMgr().getPlayQuality()==MusicQuality.DB.ordinal()){
                           MusicQuality resQuality=curPlayMusic.findResource(MusicQuality.DB).quality;
                           if(resQuality!=null&&!resQuality.isDb()){
                               PlayerManager.getQualityMgr().setTryListening(true);
                           }
                       }
                   }else if(tryQuality==2){
                       if(PlayerManager.getQualityMgr().getPlayQuality()==MusicQuality.LOSSLESS.ordinal()){
                           MusicQuality resQuality=curPlayMusic.findResource(MusicQuality.LOSSLESS).quality;
                           if(resQuality!=null&&!resQuality.isLossless()){
                               PlayerManager.getQualityMgr().setTryListening(true);
                           }
                       }
                   }else if(tryQuality==3){
                       if(PlayerManager.getQualityMgr().getPlayQuality()==MusicQuality.PERFECT.ordinal()){
                           MusicQuality resQuality=curPlayMusic.findResource(MusicQuality.PERFECT).quality;
                           if(resQuality!=null&&!resQuality.isPerfect()){
                               PlayerManager.getQualityMgr().setTryListening(true);
                           }
                       }
                   }else if(tryQuality==4&&(PlayerManager.getQualityMgr().getPlayQuality()==MusicQuality.ZPGA501.ordinal()||PlayerManager.getQualityMgr().getPlayQuality()==MusicQuality.ZPLY.ordinal())){
                       MusicQuality resQuality=curPlayMusic.findResource(MusicQuality.ZPLY).quality;
                       if(resQuality!=null&&!resQuality.isZply()&&!resQuality.isZpga501()){
                           PlayerManager.getQualityMgr().setTryListening(true);
                       }
                   }
               }
           }
           // True only means the charge check has started; the real start comes later through
           // reallyPlayMusic.
           boolean result=playMusic(music);
           saveConfig(true);
           // A pause that came while stopped is applied now and turned into a user pause.
           if(isPauseInvoked){
               Logger2.info(TAG,"playProcess -> 播放之前调用了pause，现在让它暂停");
               try{
                   playProxy.pause();
               }catch(Exception e){
                   Logger2.error(TAG,"isPauseInvoked  playProcess -> e:"+e.getMessage());
               }
               isPausedByUser=true;
               isPauseInvoked=false;
           }
           Logger2.debug(TAG,"playProcess -> _play bret:"+result);
           return result;
       }
       Logger2.error(TAG,"playProcess -> _play -> npos error   npos:"+pos+" list.size():"+musicList.size());
       return false;
   }
   /**
    * Drops the random order so that the next random pick reshuffles. When an order existed, any
    * pending prefetch is cancelled too.
    */
   void resetRandomOrderState(){
   	if(randomOrder!=null){
   		releaseProxy();
   	}
   	randomOrder=null;
   }
   public boolean isInited(){
       return isInit;
   }
   @Override
   public int getPlayMode(){
       return playMode;
   }
   /**
    * A true argument goes straight to autoPlayNextTrack. Otherwise the next queued song from
    * playCallback goes directly to the proxy, and onMusicPrepared is announced on success. Without
    * a queued song it also falls back to autoPlayNextTrack.
    */
   @Override
   public void onPlayComplete(final boolean autoPlayNext){
       if(autoPlayNext){
           autoPlayNextTrack();
           return;
       }
       isPlayPre=false;
       if(playCallback!=null&&playCallback.hasNext()){
           if(PlayProxy.ErrorCode.SUCCESS==MainService.getPlayProxy().play(playCallback.getMusic(),false,0)){
               MessageBus.getInstance().removeListener(
                       MessageTypes.PLAY_CONTROL, new MessageBus.TypedSubscriber<PlaybackListener>(){
                   @Override
                   public void call(){
                       ob.onMusicPrepared(playCallback.getMusic());
                   }
               });
           }
       }else{
           autoPlayNextTrack();
       }
   }
   public boolean isAutoPlay(){
       return autoPlay;
   }
   /**
    * Reacts to a reload of the list being played. The current song is found again by identity,
    * then by similarity, and the position is updated. When it is gone from the new list but was in
    * the old one, playback stops and a replacement is chosen: an empty list is cleared, mode 3
    * picks at random, and other cases replay at a derived position.
    */
   @Override
   public void onListsLoaded(String name,List<Music> old,List<Music> l2){
       if(curPlayList!=null&&curPlayList.getName().equals(name)){
           if(playMode==3){
               resetRandomOrderState();
           }
           Logger2.debug(TAG,"IListObserver_updateMusic");
           if(curPlayMusic!=null){
               int pos=curPlayList.indexOfMusic(curPlayMusic);
               if(pos==-1){
                   pos=curPlayList.indexOfSimilar(curPlayMusic);
               }
               if(pos!=-1&&pos<curPlayList.size()){
                   Logger2.debug(TAG,"IListObserver_updateMusic curPlayMusic赋值:"+curPlayList.getMusic(pos));
                   curPlayMusic=curPlayList.getMusic(pos);
                   curPlayPos=pos;
               }else{
                   int indexOf;
                   try{
                       indexOf=old.indexOf(curPlayMusic);
                   }catch(Exception e){
                       Logger2.error(TAG," m:IListObserver_updateMusic ",e);
                       indexOf=-1;
                   }
                   if(indexOf!=-1){
                       stop();
                       if(curPlayList.isEmpty()){
                           clearCurList();
                       }else if(!"电台".equals(curPlayList.getName())&&playMode==3){
                           clearCurListState();
                       }else{
                           // The new position is curPlayPos minus the song's old index, reset to 0
                           // when it passes the end. Example: curPlayPos 5 with old index 5
                           // restarts at 0.
                           int newPos=curPlayPos-indexOf;
                           curPlayPos=newPos>=curPlayList.size()?0:newPos;
                           keepProgress=true;
                           isPauseInvoked=false;
                           updatePlayMusic();
                           playListAt(curPlayList,curPlayPos);
                       }
                   }else{
                       Logger2.info(TAG,"List change,current music missed,next music can't be find!");
                   }
               }
           }
       }
   }
   /**
    * Restores mode and list from config. Any list other than list.temporary or 电台 is copied into a
    * fresh list.temporary, which becomes the current list. Position, duration and progress follow;
    * progress is skipped for content type 1 and when negative. A saved list that no longer exists
    * returns before isListLoaded is set, so saveConfig stays disabled.
    */
   void loadInitData(){
       playMode=(int)ConfigFacade.getLong("PlayControl","PlayMode_v2",2L);
       String listName=ConfigFacade.getString("PlayControl","CurListName","");
       Logger2.debug(TAG,"curlist:"+listName+",curPlayMode:"+playMode);
       if(!TextUtils.isEmpty(listName)){
           curPlayList=ListMgrHolder.getListMgr().getListByName(listName);
           if(curPlayList==null){
               return;
           }
           if(!listName.equals("list.temporary")&&!listName.equals("电台")){
               ListMgrHolder.getListMgr().deleteList2("list.temporary");
               ListMgrHolder.getListMgr().addMusics("list.temporary",curPlayList.toList());
               curPlayList=ListMgrHolder.getListMgr().getListByName("list.temporary");
               Logger2.debug(TAG,"触发容错策略 "+listName);
           }
           // The saved position may be out of range; updatePlayMusic then clears the song and
           // resets the position to -1.
           curPlayPos=(int)ConfigFacade.getLong("PlayControl","CurMusicPos",-1L);
           updatePlayMusic();
           if(curPlayMusic!=null){
               curDuration=(int)ConfigFacade.getLong("PlayControl","CurDuration",curDuration);
               if(curPlayMusic.getContentType()!=1){
                   int progress=(int)ConfigFacade.getLong("PlayControl","CurProgress",curProgress);
                   if(progress>=0){
                       curProgress=progress;
                   }else{
                       Logger2.debug(TAG,"loadInitData progress is invalid "+progress);
                   }
               }
               MessageBus.getInstance().removeListener(
                       MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                           @Override
                           public void call(){
                               if(curPlayMusic!=null){
                                   if(ob instanceof SpectrumListener){
                                       ((SpectrumListener)ob).onMusicIndexed(curPlayMusic,1);
                                   }
                                   ob.onMusicRemoved(curPlayMusic);
                               }
                           }
                       });
               Logger2.debug(TAG,"loadInitData: music  curMusicProgress"+curPlayMusic.name+" curMusicProgress:"+curProgress);
           }
           Logger2.debug(TAG,"loadInitData: size "+curPlayList.size());
           onPlayListLoaded(curPlayList);
       }
       isListLoaded=true;
   }
   /**
    * A null source writes code 0 to config but keeps the previous enum for getPlayFrom. The config
    * value is what logRealtimePlay reads back.
    */
   @Override
   public void setPlayFrom(PlayFrom playFrom){
       if(playFrom!=null){
           playFromCode=playFrom.getCode();
           this.playFrom=playFrom;
       }else{
           playFromCode=0;
       }
       ConfigFacade.setInt("play_from","play_from",playFromCode,false);
       Logger2.error(TAG,"setPlayFrom:"+(playFrom!=null?""+playFrom.getCode():"0"));
   }
   /**
    * Returns the full duration when the buffer position equals the proxy's duration or passes
    * getDuration, and the buffer position otherwise. It gives 0 before init.
    */
   @Override
   public int getBufferProgress(){
       if(!isInit){
           return 0;
       }
       int progress=MainService.getPlayProxy().getDuration();
       int downloadPosition=MainService.getPlayProxy().getBufferPos();
       if(downloadPosition==progress||downloadPosition>getDuration()){
           return getDuration();
       }
       return downloadPosition;
   }
   @Override
   public void onLoginResult(boolean success,String message){
   }
   /**
    * Records the download time since pre-start. Then, for a path under cache directory 2, it takes
    * the text between the last "/" and the last "-" as a name and compares it with the song name.
    * On a match the song takes the path and is inserted at the top of local.all if missing.
    * Example: ".../Song-320.mp3" yields "Song". A path without "-" fails in substring and is only
    * logged.
    */
   @Override
   public void onDownloadFinished(String path){
       Music currentMusic=curPlayMusic;
       if(playState.preStartTime>0){
           playState.downloadTime=Math.abs(System.currentTimeMillis()-playState.preStartTime);
       }
       if(currentMusic!=null){
           if(!TextUtils.isEmpty(path)&&path.indexOf(cn.zenrevik.base.util.CacheDirPaths.getDirectory(2))==0){
               String songIdByPath="";
               try{
                   songIdByPath=path.substring(path.lastIndexOf("/")+1,path.lastIndexOf("-"));
               }catch(Exception e){
                   Logger2.error(TAG," m:PlayDelegate_DownloadFinished "+e.getMessage());
               }
               if(currentMusic.name.equals(songIdByPath)){
                   currentMusic.filePath=path;
                   if(PlayerManager.getListMgr().getListByName("local.all").indexOfMusic(currentMusic)<0){
                       PlayerManager.getListMgr().insertMusic2("local.all",curPlayMusic,0);
                   }
               }
           }
           boolean isQuality=QualityChecker.checkMusicQuality(currentMusic);
           Logger2.debug(TAG,"PlayDelegate_DownloadFinished checkMusicQuality: "+isQuality+" quality: "+currentMusic.quality);
       }
   }
   /**
    * Starts the path to playback. It throws RuntimeException unless NativeBridge reports its code
    * set, and returns false for null. It stops the proxy, announces the change, picks a local
    * file, fetches qualities for online songs with no resources, and runs the charge check. It
    * returns true as soon as the check has been requested.
    */
   boolean playMusic(Music music){
       isPreStarted=false;
       if(!NativeBridge.isVinCodeSet()){
           throw new RuntimeException("playProcess -> play -> 此版本必须设置vincode,请联系Acme技术确认设置逻辑");
       }
       if(music==null){
           Logger2.debug(TAG,"playProcess -> play -> music:");
           return false;
       }
       MainService.getPlayProxy().stop();
       MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               if(ob instanceof SpectrumListener){
                   ((SpectrumListener)ob).onMusicIndexed(music,2);
               }
               ob.onMusicRemoved(music);
           }
       });
       MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onMusicAdded(music);
           }
       });
       final List<Music> musicList=new ArrayList<Music>();
       musicList.add(music);
       final Collection<NetResource> sources=music.getResources();
       checkLocalFile(music);
       // Qualities are fetched only for songs with an rid and no resources. On success the current
       // list stores the updated song.
       if(music.rid<=0||(sources!=null&&sources.size()>0)){
       }else{
           Logger2.debug(TAG,"playProcess -> play -> fetchQuality");
           MusicQualityLoader.fetchQuality(music,new MusicQualityLoader.QualityCallback(){
               @Override
               public void onFailed(){
               }
               @Override
               public void onSuccess(){
                   if(curPlayList!=null){
                       Logger2.debug(TAG,music.name+" 列表: "+curPlayList.getName()+"更新");
                       curPlayList.updateMusic(music);
                   }
               }
           });
       }
       // Both callbacks compare checkMusic with the current song using equals, so a result for a
       // song that has been replaced in the meantime is ignored.
       MusicChargeChecker.checkBeforePlay(musicList,0, new ChargeCallback(){
           final Music checkMusic=music;
           // Low-end devices always play with highQuality off. Listeners hear onMusicPrepared only
           // when the proxy accepted the song.
           private void playAfterCharge(final Music music){
                   Logger2.debug(TAG,"获取歌曲名字  = "+music.name);
                   if(ActivityUtils.isLowEndDevice()){
                       music.highQuality=false;
                   }
                   if(reallyPlayMusic(music)){
                       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                           @Override
                           public void call(){
                               ob.onMusicPrepared(music);
                           }
                       });
                   }
               }
               // Runs after a voice tip ends, unless the user stopped or paused playback in the
               // meantime.
               private void playAfterVoiceTip(final Runnable runnable){
                   if(isStoppedByUser){
                       Logger2.error(TAG,"playProcess -> play -> voiceEnd -> onCheckPassed stop by user");

                       return;
                   }
                   if(isPausedByUser){
                       Logger2.error(TAG,"playProcess -> play -> voiceEnd -> onCheckPassed pause by user");

                       return;
                   }else{
                       runnable.run();
                   }
               }
               // A refusal for the current song goes to onPlayFailed with the sentinel, which
               // clears playState instead of writing a record.
               @Override
               public void onCheckRefused(PlayDelegate.ErrorCode errorCode){
                   if(checkMusic==null||!checkMusic.equals(PlayControlImpl.this.getCurPlayMusic())){
                       Logger2.debug(TAG,"onCheckRefused playMusic and checkMusic is diff");
                   }else{
                       Logger2.debug(TAG,"PlayDelegate_Failed errorCode: "+errorCode);
                       PlayControlImpl.this.onPlayFailed(errorCode,emptyErrorInfo);
                   }
               }
               @Override
               public void onCheckPassed(){
                   if(checkMusic==null||!checkMusic.equals(PlayControlImpl.this.getCurPlayMusic())){
                       Logger2.error(TAG,"playProcess -> play -> onCheckPassed playMusic and checkMusic is diff");
                   }else{
                       Logger2.debug(TAG,"playProcess -> play -> onCheckPassed reallyPlayMusic,music name = "+music.name+",music rid = "+music.rid);
                       if(isStoppedByUser){
                           Logger2.error(TAG,"playProcess -> play -> onCheckPassed stop by user");
                           return;
                       }
                       if(isPausedByUser){
                           Logger2.error(TAG,"playProcess -> play -> onCheckPassed pause by user");
                           return;
                       }
                       final Runnable runnable=new Runnable(){
                           public void run(){
                               playAfterCharge(music);
                           }
                       };
                       // During a voice tip the start is deferred to voiceCallback's finish
                       // runnable. With no callback set, nothing starts.
                       if(isVoicePlaying){
                           Logger2.debug(TAG,"MusicChargeManager#onCheckPassed() 正在播放语音提示");
                           if(voiceCallback!=null){
                               CacheDirPaths p=voiceCallback;
                               p.setOnFinish(new Runnable(){
                                   @Override
                                   public void run(){
                                       playAfterVoiceTip(runnable);
                                   }
                               });
                           }
                       }else{
                           runnable.run();
                       }
                   }
               }
       });
       return true;
   }
   
   /**
    * Prefetches the song most likely to play next. Mode 2 takes the next position with wrap and
    * mode 3 the next randomOrder entry. Mode 1 or the 电台 list takes the next position without
    * wrap, and mode 0 picks nothing. Single-song lists are skipped. Songs with specialType 1 skip
    * the charge check and are prefetched directly, for car VIP users only. Others go through
    * checkBeforePrefetch, and streaming or local-only songs are still skipped.
    */
   void prefetchNextMusic(){
       Logger2.error(TAG,"测试 prefetchMusic start PrefetchMusic-----------------------");
       if(curPlayList!=null&&curPlayList.size()==1){
           return;
        }
    	 Music nextPlayMusic = null;
    	 if(playMode != 1 && (curPlayList == null||!"电台".equals(curPlayList.getName()))){
    		if(playMode == 2){
    			int nowPos = getCurPlayPos();
				if(nowPos > -1 && nowPos < curPlayList.size()){
		            if(nowPos < curPlayList.size() - 1 ){
						nowPos++;
		            }else{
		            	  nowPos=0;
		            }
		            nextPlayMusic = curPlayList.getMusic(nowPos);
				}
    		}else if(playMode == 3) {
        		if(randomOrder != null && randomIndex < randomOrder.length ){
        			if(randomOrder[randomIndex] < curPlayList.size()){
        				nextPlayMusic = curPlayList.getMusic(randomOrder[randomIndex]);
    				}
        		}
    		}
    	}else{
        	int nowPos = getCurPlayPos();
			if(nowPos > -1 && nowPos < curPlayList.size() - 1 && curPlayList.size() > 1 ){
				nowPos++;
				nextPlayMusic = curPlayList.getMusic(nowPos);
			}
    	}
    	 if(needPrefetch(nextPlayMusic)){
    		 final Music pending=nextPlayMusic;
    		 List<Music> list=new ArrayList<Music>();
    		 list.add(pending);
    		 if(pending.specialType==1){
    			 if(UserInfoNative.isCarVip()){
          			MainService.getPlayProxy().prefetch(pending);
          		 }	
    		 return;
    		 }
             MusicChargeChecker.checkBeforePrefetch(list,0,new ChargeCallback(){
                 @Override
                 public void onCheckRefused(PlayDelegate.ErrorCode errorCode){
                     Logger2.debug(TAG,"prefetchMusic checkMusicBeforePrefetch onCheckRefused:"+errorCode);
                 }
                 @Override
                 public void onCheckPassed(){
                	 Logger2.debug(TAG,"prefetchMusic checkMusicBeforePrefetch onCheckPassed");
                	 if(pending.isStreaming()||pending.isLocalOnly()){
                		 return;
                	 }
                    MainService.getPlayProxy().prefetch(pending);
                    Logger2.warn(TAG,"prefetch music :"+pending.name);
                 }
             });
         }
   }
   /**
    * Builds randomOrder as 0..n-1 and shuffles it in place with the Fisher–Yates method,
    * restarting randomIndex. n of 0 leaves the order unchanged. Example: n = 3 gives one of the
    * six orders, such as [2, 0, 1].
    */
   void shuffleRandomOrder(int n){
       if(n==0){
           return;
       }
       randomOrder=new int[n];
       randomIndex=0;
       for(int i=0;i<n;i++){
           randomOrder[i]=i;
       }
       Random r=new Random();
       while(n>1){
           int k=r.nextInt(n);
           --n;
           int t=randomOrder[n];
           randomOrder[n]=randomOrder[k];
           randomOrder[k]=t;
       }
   }
   /**
    * Restarts the play segment, so that playedTime grows again after a pause.
    */
   @Override
   public void onPlayContinue(){
       Logger2.debug(TAG,"PlayDelegate_Continue");
       markSegmentStart();
       MessageBus.getInstance().removeListener(
               MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                   @Override
                   public void call(){
                       ob.onPlayResumed();
                   }
               });
   }
   /**
    * Runs when audio actually begins. It records the delay since the request, the time since
    * pre-start, download status and duration, clears the failure count and opens a play segment.
    * Before the first record it picks a random midTime and logs FirstMusic. Unless playCallback is
    * inserting, it also prefetches the next song.
    */
   @Override
   public void onRealStart(long nowTime){
       Music newMusic=curPlayMusic;
       isStopped=false;
       failMusicNum=0;
       playState.delay=nowTime-playState.requestTime;
       if(playState.preStartTime>0){
           playState.firstBlockTime=Math.abs(nowTime-playState.preStartTime);
       }
       // A song that really started is not replayed on a later error.
       retryCount=3;
       playState.duration=getDuration();
       lastTickStart=SystemClock.uptimeMillis();
       boolean check=playCallback!=null?playCallback.isInserting():false;
       MusicList musicList=PlayerManager.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_FINISHED);
       if(!(musicList==null||newMusic==null||newMusic.rid<=0||musicList.indexOfRid(newMusic.rid)==-1)){
           playState.isDownloaded=true;
       }
       markSegmentStart();
       PlayerManager.getQualityMgr().setPlayState(2);
       if(!check&&!playState.logged){
           try{
               if(playState.music!=null&&playState.music.isTrialListen()){
                   // Trial plays draw midTime from 14000..27000 ms. Others draw from duration/2 up
                   // to duration-1, and a duration under 2 ms makes nextInt throw, which the catch
                   // logs, leaving midTime at 0.
                   int midTime=(int)((new Random(System.currentTimeMillis())).nextInt(14)+14)*1000;//中间时间
                   playState.midTime=midTime;
               }else{
                   int midTime=(new Random(System.currentTimeMillis())).nextInt(playState.duration/2)+playState.duration/2;//中间时间
                   playState.midTime=midTime;
               }
           }catch(Exception e){
               Logger2.error(TAG," m:PlayDelegate_RealStart "+e.getMessage());
           }
           logPlayEvent("FirstMusic");
       }
       if(!check){
		prefetchNextMusic();
		}
       boolean isquality=QualityChecker.checkMusicQuality(newMusic);
       Logger2.debug(TAG,"PlayDelegate_RealStart checkMusicQuality: "+isquality+" quality: "+(newMusic!=null?newMusic.quality:null));
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               if(newMusic!=null){
                   ob.onMusicStart(newMusic);
               }
           }
       });
   }
   /**
    * Plays the next index of the random order as a user start, reshuffling once the order is used
    * up. Example: order [2, 0, 1] with randomIndex 3 is reshuffled, and the new first index plays.
    */
   void clearCurListState(){
       if(curPlayList==null||curPlayList.size()==0){
           Logger2.error(TAG,"playProcess -> randPlayCurList 空");
       }
       if(randomOrder==null||randomIndex>=randomOrder.length){
           shuffleRandomOrder(curPlayList.size());
       }
       if(randomOrder!=null&&randomIndex<randomOrder.length&&randomOrder[randomIndex]>=0){
           playListAt(curPlayList,randomOrder[randomIndex++]);
       }

   }
   /**
    * Same random pick as clearCurListState, but the start is marked as automatic, so failMusicNum
    * keeps counting.
    */
   void playRandomAuto(boolean passedCharge){
       if(curPlayList==null||curPlayList.size()==0){
           Logger2.warn(TAG,"randPlayCurList,curlist == 0");
       }
       if(randomOrder==null||randomIndex>=randomOrder.length){
           shuffleRandomOrder(curPlayList.size());
       }
       if(randomOrder!=null&&randomIndex<randomOrder.length&&randomOrder[randomIndex]>=0){
           playListWithAutoFlag(curPlayList,randomOrder[randomIndex++],passedCharge);
       }
   }
   /**
    * Stores both the voice flag and the callback whose finish runnable later resumes a deferred
    * start.
    */
   @Override
   public void setChargeVoice(boolean isPlaying,@Nullable CacheDirPaths callback){
       isVoicePlaying=isPlaying;
       voiceCallback=callback;
   }
   /**
    * Counts a stall and stamps its start; onBufferFinish adds the stall's length to blockTime.
    */
   @Override
   public void onBufferStart(){
       playState.blockCount++;
       playState.blockStartTime=System.currentTimeMillis();//开始缓冲时间
       MessageBus.getInstance().removeListener(
               MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                   @Override
                   public void call(){
                       ob.onWaitForBuffering();
                   }
               });
   }
   /**
    * A successful logout while a login-bound list type is playing clears the current list.
    */
   public void onLogout(boolean success,String message,int type){
       if(curPlayList!=null&&success&&ListType.LOGIN_LIST_TYPES.contains(curPlayList.getType())){
           Logger2.warn(TAG,"IUserInfoMgrObserver_OnLogout");
           clearCurList();
       }
   }
   /**
    * Covers the case where init deferred loading because an auto login was pending or the list
    * manager was not ready.
    */
   @Override
   public void onListsLoadComplete(){
       Logger2.debug(TAG,"IListObserver_loadComplete isAutoLogin: "+isAutoLogin+" "+UserInfoManager.getInstance().getLoginStatus());
       loadInitData();
   }
   @Override
   public MusicList getCurPlayList(){
       return curPlayList;
   }
   public void onAutoLoginResult(boolean success){
   }
   /**
    * Persists list name, position, duration, progress and mode. Nothing is written before
    * isListLoaded. Non-forced calls within 300 ms of the last write are skipped; for example, a
    * write at 1000 blocks non-forced calls until 1300. Position, duration and progress are saved
    * only when both a position and a song are set, and reset values are written otherwise.
    */
   public void saveConfig(boolean force){
       long now=System.currentTimeMillis();
       if(!isListLoaded){
           return;
       }
       // 非强制保存时300毫秒内只保存一次
       if(!force&&now-lastProgressUpdate<300L){
           return;
       }
       lastProgressUpdate=now;
       if(curPlayList!=null&&!TextUtils.isEmpty(curPlayList.getName())){
           ConfigFacade.setString("PlayControl","CurListName",curPlayList.getName(),false);
           if(curPlayPos!=-1&&curPlayMusic!=null){
               ConfigFacade.setLong("PlayControl","CurMusicPos",curPlayPos,false);
               ConfigFacade.setLong("PlayControl","CurDuration",curDuration,false);
               ConfigFacade.setLong("PlayControl","CurProgress",curProgress,false);
           }else{
               ConfigFacade.setLong("PlayControl","CurMusicPos",-1L,false);
               ConfigFacade.setLong("PlayControl","CurDuration",0L,false);
               ConfigFacade.setLong("PlayControl","CurProgress",0L,false);
           }
       }else{
           ConfigFacade.setString("PlayControl","CurListName","",false);
           ConfigFacade.setLong("PlayControl","CurMusicPos",-1L,false);
           ConfigFacade.setLong("PlayControl","CurDuration",0L,false);
           ConfigFacade.setLong("PlayControl","CurProgress",0L,false);
       }
       ConfigFacade.setLong("PlayControl","PlayMode_v2",playMode,false);
   }
   /**
    * Stops playback, switches to the given list, clears the song and position, and announces the
    * list change. It does not start a song.
    */
   @Override
   public boolean playRadio(MusicList musicList){
       autoPlayNext=false;
       stop();
       curPlayList=musicList;
       Logger2.debug("TAG","curPlayList -- 赋值4"+(curPlayList!=null?""+curPlayList.size():"null"));
       Logger2.debug(TAG,"playRadio curPlayMusic赋值:"+null);
       curPlayMusic=null;
       curPlayPos=-1;
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onPlayListChanged();
           }
       });
       return true;
   }
   /**
    * Opens progress reporting in onPlayProgress and stamps the time that firstBlockTime and
    * downloadTime are measured from.
    */
   @Override
   public void onPreStart(boolean isCache){
       isPreStarted=true;
       playState.preStartTime=System.currentTimeMillis();
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               if(curPlayMusic!=null){
                   ob.onPreStart(curPlayMusic,isCache);
               }
           }
       });
   }
   /**
    * Any exception from getting or setting the proxy is only logged.
    */
   public void setDelegate(){
       try{
           MainService.getPlayProxy().setDelegate(this);
       }catch(Exception e){
           Logger2.error(TAG," m:setDelegate "+e.getMessage());
       }
   }
   @Override
   public void setPlayCallback(PlayCallback callback){
       playCallback=callback;
   }
   @Override
   public int getCurPlayPos(){
       return curPlayPos;
   }
   /**
    * Unlike setChargeVoice, this drops the callback, so a deferred start no longer has a finish
    * runnable.
    */
   @Override
   public void setVoicePlaying(boolean isPlaying){
       isVoicePlaying=isPlaying;
       voiceCallback=null;
   }
   /**
    * Derives the song from curPlayPos. An out-of-range position clears the song and sets the
    * position to -1.
    */
   void updatePlayMusic(){
       Logger2.info(TAG,"curPlayList size: "+(curPlayList==null?0:curPlayList.size()));
       int pos=curPlayPos;
       if(curPlayList!=null&&pos<curPlayList.size()&&pos>-1){
           Logger2.debug(TAG,"updatePlayMusic curPlayMusic赋值:"+curPlayList.getMusic(pos));
           curPlayMusic=curPlayList.getMusic(pos);
       }else{
           Logger2.debug(TAG,"updatePlayMusic curPlayMusic赋值:"+null);
           curPlayMusic=null;
           curPlayPos=-1;
       }
   }
   /**
    * The reverse of updatePlayMusic: the position is derived from the song, and a song not found
    * in the list is cleared.
    */
   void updatePlayPos(){
       if(curPlayList!=null){
           if((curPlayPos=curPlayList.indexOfMusic(curPlayMusic))==-1){
               Logger2.debug(TAG,"updatePlayPos curPlayMusic赋值:"+null);
               curPlayMusic=null;
           }
       }else{
           Logger2.debug(TAG,"updatePlayPos curPlayMusic赋值:"+null);
           curPlayMusic=null;
           curPlayPos=-1;
       }
   }
   /**
    * Adds the stall length since onBufferStart to blockTime, in ms.
    */
   @Override
   public void onBufferFinish(){
       Logger2.error("acmelog","getSatus:"+getStatus());
       long now=System.currentTimeMillis();
       long blockTime=now-playState.blockStartTime;
       playState.blockTime=(int)(playState.blockTime+blockTime);
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onBufferFinished();
           }
       });
   }
   /**
    * Converts the proxy's integer code through ErrorCode.fromIndex before the shared failure
    * handling.
    */
   @Override
   public void onPlayError(int code,ErrorExtraInfo info){
       Logger2.debug(TAG,"error: "+code+" extraInfo: "+info);
       onPlayFailed(PlayDelegate.ErrorCode.fromIndex(code),info);
   }
   /**
    * Closes the play segment and adds the stretch since lastTickStart to playTime, then restarts
    * the tick for the next stretch.
    */
   @Override
   public void onPaused(){
       accumulatePauseTime();
       lastTickEnd=SystemClock.uptimeMillis();
       playTime+=lastTickEnd-lastTickStart;
       lastTickStart=SystemClock.uptimeMillis();
       MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onPlayPaused();
           }
       });
   }
   /**
    * Ignored before pre-start and when not PLAYING. curProgress becomes playPos plus getStartTime,
    * capped at getDuration, and is saved with force on every tick. After a seek, one report more
    * than 1 s from the target is dropped. Example: seekPos 60000 and a report at 58000 is dropped
    * and seekPos is reset, so the next report passes.
    */
   @Override
   public void onPlayProgress(int total,int playPos,int bufferPos){
       Logger2.debug(TAG," PlayDelegate_PlayProgress: "+isPreStarted+" getStatus():"+getStatus()+" total： "+total+" playPos： "+playPos);
       if(!isPreStarted){
           Logger2.info(TAG,"pre_start还未回调,不想上层发送进度消息");
           return;
       }
       if(getStatus()!=PlayProxy.Status.PLAYING){
           return;
       }
       curDuration=total;
       int startTime=getStartTime();
       if((curProgress=playPos+startTime)<0){
           Logger2.debug(TAG,"PlayDelegate_PlayProgress curMusicProgress "+curProgress+", playPos "+playPos+", startTime "+startTime);
       }
       int duration=getDuration();
       if(curProgress>duration){
           if(curProgress>=0){
               curProgress=duration;
           }else{
               Logger2.debug(TAG,"curMusicProgress and duration invalid, curMusicProgress"+curProgress+", duration "+duration);
           }
       }
       saveConfig(true);
       // 拖动后进度与目标位置相差超过1秒时丢弃本次进度
       if(seekPos>-1&&Math.abs(seekPos-curProgress)>1000){
           seekPos=-1;
           Logger2.error(TAG,"PlayDelegate_PlayProgress mSeekPos = -1");
           return;
       }
       seekPos=-1;
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onProgressRange(curProgress,getBufferProgress());
           }
       });
   }
   public void onLoginInfoChanged(boolean success,String first,String second){
   }
   /**
    * Resumes when paused, returns true when already playing or buffering, and restarts at
    * curPlayPos from INIT or STOP. Any other status gives false, and so do a missing proxy, no
    * init or no current song.
    */
   @Override
   public boolean continuePlay(){
       keepProgress=false;
       isPauseInvoked=false;
       isPausedByUser=false;
       autoPlayNext=false;
       PlayProxy playProxy=MainService.getPlayProxy();
       if(playProxy==null){
           Logger2.error(TAG,"continuePlay playProxy is null");
           return false;
       }
       playProxy.setInterrupted(false);
       if(!isInit){
           Logger2.debug(TAG,"continuePlay bInit:"+isInit+" status:"+getStatus());
           return false;
       }
       if(curPlayMusic==null){
           Logger2.debug(TAG,"continuePlay curPlayMusic:"+curPlayMusic+" status:"+getStatus());
           return false;
       }
       Logger2.debug(TAG,"continuePlay bInit:"+isInit+",status:"+getStatus()+",curPlayMode:"+playMode);
       if(getStatus()==PlayProxy.Status.PAUSE){
           Logger2.debug(TAG,"continuePlay resume: status"+getStatus());
           return playProxy.resume();
       }
       if(getStatus()!=PlayProxy.Status.INIT&&getStatus()!=PlayProxy.Status.STOP){
           if(getStatus()!=PlayProxy.Status.PLAYING&&getStatus()!=PlayProxy.Status.BUFFERING){
               return false;
           }
           Logger2.debug(TAG,"continuePlay 已经在播放 不作处理: status:"+getStatus());
           return true;
       }
       return playListAt(curPlayList,curPlayPos);
   }
   public void onListCreated(String listName){
   }
   /**
    * Attaches to the list, app, user-info and loop message types. Data is loaded now only when the
    * list manager is ready and no auto login is pending; otherwise onListsLoadComplete loads it.
    */
   @Override
   public void init(){
       Logger2.debug(TAG,"init");
       MessageBus.getInstance().attach(MessageTypes.LIST,this);
       MessageBus.getInstance().attach(MessageTypes.APP,initFinishedObserver);
       MessageBus.getInstance().attach(MessageTypes.USER_INFO,this);
       MessageBus.getInstance().attach(MessageTypes.LOOP,this);
       if(!TextUtils.isEmpty(ConfigFacade.getString("","login_sid",""))){
           isAutoLogin=true;
       }
       Logger2.debug(TAG,"init ready: "+ListMgrHolder.getListMgr().isInitialized()+" isAutoLogin: "+isAutoLogin);
       if(ListMgrHolder.getListMgr().isInitialized()&&!isAutoLogin){
           loadInitData();
       }
   }
   @Override
   public void setTryEndPauseTime(int tryEndPauseTime){
       Logger2.debug(TAG,"setTryEndPauseTime tryEndPauseTime:"+tryEndPauseTime);
   }
   /**
    * In INIT the restored curProgress is used, and afterwards the proxy's position. The value is
    * capped at getDuration and getStartTime is added. A negative result falls back to curProgress,
    * and then to 0.
    */
   @Override
   public int getCurrentPos(){
       if(!isInit){
           return 0;
       }
       int pos;
       if(getStatus()==PlayProxy.Status.INIT&&curPlayMusic!=null){
           pos=curProgress;
       }else{
           pos=MainService.getPlayProxy().getCurrentPos();
       }
       int progress=(pos>getDuration()?getDuration():pos)+getStartTime();
       if(progress<0){
           Logger2.debug(TAG,"getCurrentPos progress<0, progress: "+progress+",curMusicProgress:"+curProgress);
           progress=curProgress;
           if(progress<0){
               return 0;
           }
       }
       return progress;
   }
   /**
    * Returns the restored curDuration in INIT. The song's own duration wins when it is over 3 s
    * and differs from the proxy's by more than 1 s. Example: proxy 181500 with a song duration of
    * 180 gives 180000.
    */
   @Override
   public int getDuration(){
       if(!isInit){
           return 0;
       }
       if(getStatus()==PlayProxy.Status.INIT){
           return curDuration;
       }
       int duration=MainService.getPlayProxy().getDuration();
       if(curPlayMusic!=null){
           int musicDuration=curPlayMusic.duration*1000;
           if(musicDuration<=3000L){
               return duration;
           }
           if(Math.abs(duration-musicDuration)>1000L){
               return musicDuration;
           }
       }
       return duration;
   }
   /**
    * Reports INIT before init and STOP while isStopped is set, overriding the proxy's own status.
    */
   @Override
   public PlayProxy.Status getStatus(){
       if(!isInit){
           return PlayProxy.Status.INIT;
       }
       if(isStopped){
           return PlayProxy.Status.STOP;
       }
       return MainService.getPlayProxy().getStatus();
   }
   @Override
   public boolean isMute(){
       if(!isInit){
           return false;
       }
       return MainService.getPlayProxy().isMute();
   }
   /**
    * Notifies the voice tip and detaches its finish runnable even before init. On 电台 it plays next
    * instead. Mode 3 picks at random. Other modes step back with wrap; for example, position 0 in
    * a list of 5 plays index 4.
    */
   @Override
   public boolean playPre(){
       isPlayPre=true;
       isPauseInvoked=false;
       Logger2.debug(TAG,"playPre invoked init: "+isInit);
       CacheDirPaths tip=voiceCallback;
       if(tip!=null){
           tip.setOnFinish(null);
           CacheDirPaths.Listener tipListener=tip.getListener();
           if(tipListener!=null){
               tipListener.onPlayPre();
           }
       }
       if(!isInit){
           return false;
       }
       if(curPlayList!=null&&curPlayList.size()!=0){
           accumulatePauseTime();
           keepProgress=true;
           resumePos=0;
           autoPlayNext=false;
           if("电台".equals(curPlayList.getName())){
               playNext();
               return true;
           }
           if(playMode==3&&!"电台".equals(curPlayList.getName())){
               clearCurListState();
           }else{
               int pos=getCurPlayPos();
               if(pos>-1&&pos<curPlayList.size()){
                   int prePos=(pos==0?curPlayList.size():pos)-1;
                   playListAt(curPlayList,prePos);
               }
           }
           return true;
       }
       return false;
   }
   /**
    * Plain start at a position: progress handling uses keepProgress true, and the start counts as
    * a user play.
    */
   @Override
   public boolean play(MusicList musicList,int pos){
       isPauseInvoked=false;
       keepProgress=true;
       isPlayPre=false;
       autoPlayNext=false;
       return playListAt(musicList,pos);
   }
   /**
    * Notifies the voice tip first. Mode 3 outside 电台 picks at random. Otherwise the next index
    * plays, and the last one wraps to 0 through the default nextPos; for example, position 4 in a
    * list of 5 plays index 0.
    */
   @Override
   public boolean playNext(){
       int nextPos=0;
       isPauseInvoked=false;
       isPlayPre=false;
       CacheDirPaths tip=voiceCallback;
       if(tip!=null){
           tip.setOnFinish(null);
           CacheDirPaths.Listener tipListener=tip.getListener();
           if(tipListener!=null){
               tipListener.onPlayNext();
           }
       }
       Logger2.debug(TAG,"playNext invoked init: "+isInit);
       if(!isInit){
           return false;
       }
       if(curPlayList!=null&&curPlayList.size()!=0){
           accumulatePauseTime();
           keepProgress=true;
           resumePos=0;
           Logger2.debug(TAG,"playNext curPlayList:"+curPlayList.getName()+"curPlayMode:"+playMode);
           if(playMode==3&&!"电台".equals(curPlayList.getName())){
               clearCurListState();
           }else{
               int pos=getCurPlayPos();
               if(pos>-1&&pos<curPlayList.size()){
                   if(pos!=curPlayList.size()-1){
                       nextPos=pos+1;
                   }
                   Logger2.debug(TAG,"playNext curpos:"+pos+"nextpos:"+nextPos);
                   playListAt(curPlayList,nextPos);
               }
           }
           return true;
       }
       return false;
   }
   /**
    * Only a real change resets the random order, saves and announces the mode.
    */
   @Override
   public void setPlayMode(int mode){
       Logger2.debug(TAG,"setPlayMode: "+mode);
       if(playMode!=mode){
           playMode=mode;
           resetRandomOrderState();
           saveConfig(true);
           MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
               @Override
               public void call(){
                   ob.onModeChanged(playMode);
               }
           });
       }
   }
   @Override
   public void onListRenamed(String oldName,String newName){
   }
   /**
    * Lazily replaces a null source with OTHER.
    */
   @Override
   public PlayFrom getPlayFrom(){
       if(playFrom==null){
           playFrom=PlayFrom.OTHER;
       }
       return playFrom;
   }
   @Override
   public Music getCurPlayMusic(){
       return curPlayMusic;
   }
   /**
    * Detaches the voice tip's finish runnable before the init check. A pause while stopped or not
    * started is remembered, so that the next playListInternal pauses right after starting.
    */
   @Override
   public void pause(){
       CacheDirPaths tip=voiceCallback;
       if(tip!=null){
           tip.setOnFinish(null);
           CacheDirPaths.Listener tipListener=tip.getListener();
           if(tipListener!=null){
               tipListener.onPause();
           }
       }
       if(!isInit){
           return;
       }
       MainService.getPlayProxy().pause();
       if(getStatus()==PlayProxy.Status.STOP||getStatus()==PlayProxy.Status.INIT){
           isPauseInvoked=true;
       }
       isPausedByUser=true;
       Logger2.debug(TAG,"pause() "+getStatus());
   }
   /**
    * The proxy reports positions relative to the start time, so getStartTime is added before
    * announcing.
    */
   @Override
   public void onSeekPosition(int pos){
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onPositionChanged(pos+PlayControlImpl.this.getStartTime());
           }
       });
   }
   /**
    * The proxy gives the start time in seconds, and it is converted to ms here. It is 0 without a
    * proxy.
    */
   @Override
   public int getStartTime(){
       PlayProxy playProxy=MainService.getPlayProxy();
       if(playProxy==null){
           return 0;
       }
       return playProxy.getStartTime()*1000;
   }
   /**
    * Detaches the four message types attached in init and saves the state with force.
    */
   @Override
   public void release(){
       Logger2.debug(TAG,"release");
       MessageBus.getInstance().detach(MessageTypes.LIST,this);
       MessageBus.getInstance().detach(MessageTypes.APP,initFinishedObserver);
       MessageBus.getInstance().detach(MessageTypes.USER_INFO,this);
       MessageBus.getInstance().detach(MessageTypes.LOOP,this);
       saveConfig(true);
   }
   /**
    * Takes an absolute position and converts it to the proxy's relative one when it lies past the
    * start time. Example: start 30000 and pos 45000 send 15000. The target is kept in seekPos for
    * onPlayProgress.
    */
   @Override
   public void seek(int pos){
       if(!isInit){
           return;
       }
       if(pos>getStartTime()){
           pos-=getStartTime();
       }
       seekPos=pos;
       MainService.getPlayProxy().seek(pos);
   }
   @Override
   public void setFFTDataEnable(boolean isEnable){
       Logger2.debug(TAG,StringUtils.format("setFFTDataEnable isEnable:%s bInit:%s",isEnable,isInit));
       if(!isInit){
           return;
       }
       MainService.getPlayProxy().setFFTDataEnable(isEnable);
   }
   @Override
   public void setMute(boolean mute){
       if(!isInit){
           return;
       }
       MainService.getPlayProxy().setMute(mute);
   }
   @Override
   public void setPlayerVolumeRate(float rate){
       MainService.getPlayProxy().setVolumeRate(rate);
   }
   /**
    * Marks the stop as user-driven, so pending charge or voice-tip starts and checkPlayState skip.
    * It lets playCallback see the stop before the proxy stops.
    */
   @Override
   public void stop(){
       Logger2.debug(TAG,"stop: "+isInit);
       CacheDirPaths tip=voiceCallback;
       if(tip!=null){
           tip.setOnFinish(null);
           CacheDirPaths.Listener tipListener=tip.getListener();
           if(tipListener!=null){
               tipListener.onStop();
           }
       }
       if(!isInit){
           return;
       }
       isStoppedByUser=true;
       if(playCallback!=null){
           playCallback.handleStop(false);
       }
       MainService.getPlayProxy().stop();
   }
   /**
    * Writes a record with endType 0 unless playCallback claims the stop, then closes the segment
    * and announces the stop.
    */
   @Override
   public void onStop(boolean isEnd,String message){
       if(playCallback==null||!playCallback.handleStop(isEnd)){
           playState.endType=0;
           logPlayEvent("PlayDelegate_Stop");
       }
       accumulatePauseTime();
       MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onStopped(isEnd);
           }
       });
   }
   @Override
   public void onSecondBufferStart(){
       Logger2.debug("acmelog","PlayDelegate_onSecondBufferStart---------");
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onSecondBufferStart();
           }
       });
   }
   @Override
   public void onListsLoadStart(){
   }
   /**
    * Chooses and starts the next song after a finish. When auto play is off, it only resyncs the
    * position, zeroes progress, saves and announces. Radio advances only while not at the end.
    * Mode 0 replays the same index. Mode 1 walks without wrap and only moves the selection at
    * either end. Mode 2 walks with wrap in the direction of the last command. Mode 3 picks at
    * random. Every start is marked as automatic.
    */
   public void autoPlayNextTrack(){
       if(curPlayList!=null&&curPlayList.size()!=0){
           boolean isAuto=isAutoPlay();
           Logger2.debug(TAG,"autoPlayNext isAutoPlay: "+isAuto+" mode: "+playMode);
           int firstPos=0;
           if(!isAuto){
               updatePlayPos();
               resumePos=0;
               curProgress=0;
               curDuration=0;
               saveConfig(true);
               MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                   @Override
                   public void call(){
                       if(curPlayMusic!=null){
                           if(ob instanceof SpectrumListener){
                               ((SpectrumListener)ob).onMusicIndexed(curPlayMusic,3);
                           }
                           ob.onMusicRemoved(curPlayMusic);
                       }
                   }
               });
               return;
           }
           resumePos=0;
           curProgress=0;
           curDuration=0;
           autoPlayNext=true;
           // On 电台, the last song is not followed by anything.
           if("电台".equals(curPlayList.getName())){
               int pos=getCurPlayPos();
               if(pos>-1&&pos<curPlayList.size()-1){
                   playListWithAutoFlag(curPlayList,pos+1,true);
               }
           }else if(playMode==0){
               playListWithAutoFlag(curPlayList,curPlayPos,true);
           }else if(playMode==1){
               int pos=getCurPlayPos();
               if(isPlayPre){
                   if(pos>0&&pos<curPlayList.size()){
                       playListWithAutoFlag(curPlayList,pos-1,true);
                   }else if(pos==0&&curPlayList.size()!=0){
                       Logger2.debug(TAG,"autoPlayNext curPlayMusic赋值:"+curPlayList.getMusic(curPlayList.size()-1));
                       curPlayMusic=curPlayList.getMusic(curPlayList.size()-1);
                       updatePlayPos();
                       curProgress=0;
                       curDuration=0;
                       saveConfig(true);
                       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                           @Override
                           public void call(){
                               if(curPlayMusic!=null){
                                   if(ob instanceof SpectrumListener){
                                       ((SpectrumListener)ob).onMusicIndexed(curPlayMusic,3);
                                   }
                                   ob.onMusicRemoved(curPlayMusic);
                               }
                           }
                       });
                   }
               }else if(pos>-1&&pos<curPlayList.size()-1){
                   playListWithAutoFlag(curPlayList,pos+1,true);
               }else if(pos==curPlayList.size()-1&&curPlayList.size()!=0){
                   Logger2.debug(TAG,"autoPlayNext curPlayMusic赋值:"+curPlayList.getMusic(0));
                   curPlayMusic=curPlayList.getMusic(0);
                   updatePlayPos();
                   curProgress=0;
                   curDuration=0;
                   saveConfig(true);
                   MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
                       @Override
                       public void call(){
                           if(curPlayMusic!=null){
                               if(ob instanceof SpectrumListener){
                                   ((SpectrumListener)ob).onMusicIndexed(curPlayMusic,3);
                               }
                               ob.onMusicRemoved(curPlayMusic);
                           }
                       }
                   });
               }
           }else if(playMode==2){
               int pos=getCurPlayPos();
               if(isPlayPre){
                   if(pos>-1&&pos<curPlayList.size()){
                       int prePos=(pos==0?curPlayList.size():pos)-1;
                       playListWithAutoFlag(curPlayList,prePos,true);
                   }
               }else if(pos>-1&&pos<curPlayList.size()){
                   int nextPos=pos!=curPlayList.size()-1?pos+1:firstPos;
                   playListWithAutoFlag(curPlayList,nextPos,true);
               }
           }else if(playMode==3){
               playRandomAuto(true);
           }
           return;
       }
       Logger2.info(TAG,"autoPlayNext current list error");
   }
   @Override
   public void onSecondBufferEnd(){
       Logger2.debug("acmelog","PlayDelegate_onSecondBufferEnd---------");
       MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onSecondBufferEnd();
           }
       });
   }
   /**
    * Cancels any prefetch in progress on the proxy.
    */
   void releaseProxy(){
       MainService.getPlayProxy().cancelPrefetch();
   }
   /**
    * Forwards each pair of left and right spectrum arrays to SpectrumListener subscribers.
    */
   @Override
   public void onFftDataReceived(double[] leftData,double[] rightData){
       MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<SpectrumListener>(){
           @Override
           public void call(){
               ob.onSpectrumUpdated(leftData,rightData);
           }
       });
   }
   @Override
   public void onListInserted(String listName){
   }
   public void onLoop(){
   }
   @Override
   public void onRefreshDone(){
   }
   @Override
   public void onListCleared(){
   }
   @Override
   public void onSubtitleChanged(String subtitle){
   }
   @Override
   public void onPairUpdated(String key,String value){
   }
   @Override
   public void onNoteChanged(String note){
   }
   @Override
   public void onEmptyState(){
   }
   @Override
   public void onLoginError(boolean loginSuccess,String errorMsg,int errId){
   }
   @Override
   public void onShareResult(boolean shareListened,String shareUrl,String imageUrl){
   }
   @Override
   public void onLoopChanged(boolean isLoop){
       onLoop();
   }
   @Override
   public boolean isPlayLimited(){
       return playState.isTrialPlay();
   }
   @Override
   public void openPage(String page){
       Logger2.info(TAG,"openPage: "+page);
   }
   /**
    * A stop the play service reports without a user stop marks the song stopped.
    */
   @Override
   public void checkPlayState(){
       if(isInit&&!isStoppedByUser&&getStatus()==PlayProxy.Status.STOP){
           isStopped=true;
       }
   }
   /**
    * The radio list drops the songs played before the current one.
    */
   @Override
   public int getRadioDeleteCount(){
       if(curPlayList==null||curPlayList.getType()!=ListType.LIST_RADIO){
           return 0;
       }
       // Example: curPlayPos 3 in a LIST_RADIO list gives 3, and -1 gives 0.
       return Math.max(curPlayPos,0);
   }
   @Override
   public boolean isAutoPlayNext(){
       return autoPlayNext;
   }
   /**
    * The proxy's end time is in seconds. 0 means none is set, and the full duration is returned.
    */
   @Override
   public int getEndTime(){
       PlayProxy playProxy=MainService.getPlayProxy();
       int endTime=0;
       if(playProxy!=null){
           endTime=playProxy.getEndTime()*1000;
       }
       return endTime==0?getDuration():endTime;
   }
   /**
    * Stops playback, drops the list, song and position, and announces the change. A task 2 s later
    * stops again if no list has been set since.
    */
   void clearCurList(){
       Logger2.warn(TAG,"clearCurList");
       stop();
       curPlayList=null;
       curPlayMusic=null;
       curPlayPos=-1;
       Logger2.debug("TAG","curPlayList -- 赋值1 null");
       MessageBus.getInstance().addUniqueListener(MessageTypes.PLAY_CONTROL,new MessageBus.TypedSubscriber<PlaybackListener>(){
           @Override
           public void call(){
               ob.onPlayListChanged();
           }
       });
       MessageBus.getInstance().runDelayed(2000,new MessageBus.Task(){
           @Override
           public void call(){
               if(curPlayList==null){
                   stop();
               }
           }
       });
   }

   /**
    * Per-song record state. playListInternal and onRealStart fill it, buffering and pause
    * callbacks update it, and logRealtimePlay reads it before resetPlayState clears it.
    */
   static class PlayState{
       Music music;
       MusicList list;
       /**
        * 0 stopped, 1 set when a song starts, 2 final failure, 3 failure while retries remain.
        */
       int endType;
       int errorCode;
       String errorType;
       /**
        * Total stall time in ms and stall count, from onBufferStart and onBufferFinish.
        */
       int blockTime;
       int blockCount;
       long blockStartTime;
       long downloadTime;
       long preStartTime;
       long firstBlockTime;
       /**
        * Wall-clock stamps; delay is the time from the play request to the real start.
        */
       long requestTime;
       long delay;
       /**
        * Start position in ms; NPT in the record is measured from here.
        */
       int startProgress;
       public int duration;
       public int midTime;
       boolean isDownloaded;
       /**
        * Start of the running play segment, or 0 when none is open; playedTime sums the closed
        * segments in ms.
        */
       long segmentStart;
       long playedTime;
       int quality;
       boolean prefetched;
       ErrorExtraInfo errorInfo;
       boolean trial;
       /**
        * Becomes true after the first reported record and is never cleared by resetPlayState.
        */
       boolean logged=false;

       /**
        * True when either the song is a trial listen or reallyPlayMusic recorded a trial.
        */
       public boolean isTrialPlay(){
           if(music!=null&&music.isTrialListen()){
               return true;
           }
           return trial;
       }
   }
   /** The song's date (yyyy-MM-dd, or yyyyMMdd); today when it cannot be read. */
   private static Date parseDate(String text){
       // Patterns are tried in order. Null text fails in trim with a RuntimeException, which is
       // caught like a parse failure, so it also yields today.
       for(String pattern:new String[]{"yyyy-MM-dd","yyyyMMdd","yyyy"}){
           try{
               return new SimpleDateFormat(pattern,java.util.Locale.US).parse(text.trim());
           }catch(java.text.ParseException|RuntimeException ignored){
               // try the next pattern
           }
       }
       return new Date();
   }
}
