/*
 * Keeps one ongoing media-control notification in step with the player, and offers static helpers
 * that post download progress notifications. init registers a listener with PlayerStateManager and
 * posts a text-only notification at once. After that, each state change that alters the track,
 * cover URL or status loads a cover bitmap through Glide and rebuilds the notification, whose
 * RemoteViews buttons fire PendingIntents from the factory. The context, intentFactory and
 * notificationManager fields are shared by these paths, so init must run first; release clears
 * context and the factory so that late image callbacks skip posting.
 */
package cn.zenrevik.kwmusiccar.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.imageloader.GlideManager;
import c2.NotificationIntentFactory;
import c2.PendingIntentFactory;
import app.lifecycle.ModuleLifecycle;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;

import player.PlayerManager;

/**
 * Singleton module driven by ModuleLifecycle; the static helpers below need only a Context and
 * work without init.
 */
public class PlaybackNotifier implements ModuleLifecycle {

    public static final String LOG_TAG = "KwNotificationManager";
    /**
     * Created eagerly when the class loads and never reassigned in this class, so getInstance
     * never returns null.
     */
    private static PlaybackNotifier instance = new PlaybackNotifier();

    private Context context;
    private NotificationManager notificationManager;
    private PendingIntentFactory intentFactory;
    /**
     * The last track, cover URL and status seen by the listener, used to skip rebuilds when
     * nothing visible changed; all start null.
     */
    private Music currentMusic;
    private String currentCoverUrl;
    private PlayerState.Status playStatus;
    /**
     * Channel id shared by the player notification and every static helper, so download progress
     * shows in the same "player" channel.
     */
    private static final String CHANNEL_ID = "cn.zenrevik.kwmusiccar";

    public static synchronized PlaybackNotifier getInstance() {
        return instance;
    }

    private PlaybackNotifier() {
    }

    @Override
    public void init(Context context) {
        // context and intentFactory must be set before the listener is registered and before
        // updatePlayState runs, because buildNotification uses both synchronously.
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        intentFactory = new NotificationIntentFactory();

        PlayerStateManager.getInstance().addPlayerStateListener(stateListener);
        // forceText true posts a notification without a cover straight away, so something is shown
        // before any image has loaded.
        updatePlayState(PlayerStateManager.getInstance().getPlayerState(), true);
    }

    @Override
    public void release() {
        this.context = null;
        this.intentFactory = null;

        PlayerStateManager.getInstance().removePlayerStateListener(stateListener);

        if (notificationManager != null) {
            // cancelAll removes every notification of this app, including progress notifications
            // posted through the static helpers.
            notificationManager.cancelAll();
        }
    }

    /**
     * Returns the slogan when there is no current track; otherwise "artist-title" (artist "A",
     * title "B" gives "A-B") for every listed status except BUFFERING, which shows fixed text. A
     * status not listed keeps the slogan.
     */
    private String getStateText(PlayerState state) {
        String subText = getSlogan(context);
        Music currentMusic = state.getCurMusic();
        if (currentMusic == null) {
            subText = getSlogan(context);
        } else {
            // getStatus must be non-null here, since a switch on null throws NullPointerException.
            switch (state.getStatus()) {
                case INIT:
                    subText = state.getArtist() + "-" + state.getTitle();
                    break;
                case BUFFERING:
                    subText = "正在缓冲";
                    break;
                case PLAYING:
                    subText = state.getArtist() + "-" + state.getTitle();
                    break;
                case PAUSE:
                    subText = state.getArtist() + "-" + state.getTitle();
                    break;
                case FAILED:
                    subText = state.getArtist() + "-" + state.getTitle();
                    break;
                case STOP:
                    subText = state.getArtist() + "-" + state.getTitle();
                    break;
            }
        }
        return subText;
    }

    @SuppressLint({"NewApi", "NewApi"})
    private Notification buildNotification(Bitmap coverBitmap, String name, String artist, String ticker) {
        NotificationCompat.Builder builder = null;
        // The request codes go unchanged to the factory, which decides what each PendingIntent
        // does.
        PendingIntent contentIntent = intentFactory.create(67333, context);//点击
        PendingIntent prevIntent = intentFactory.create(67334, context);//上一首
        PendingIntent nextIntent = intentFactory.create(67335, context);//下一首
        PendingIntent playPauseIntent = intentFactory.create(67336, context);//播放 /暂停
        PendingIntent deskLrcIntent = intentFactory.create(67337, context);//切换桌面歌词
        PendingIntent exitIntent = intentFactory.create(67343, context);//退出
        PendingIntent favoriteIntent = intentFactory.create(67338, context);//收藏/ 取消收藏

        // 应用通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If channel creation throws, the builder is made without a channel id instead of
            // letting the exception escape.
            try {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "player", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            } catch (Exception e) {
                // 出现异常，退回到不用渠道的模式
                builder = null;
            }
            if (builder == null) {
                builder = new NotificationCompat.Builder(context);
            }
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // 状态栏小图标
        builder.setSmallIcon(R.drawable.small_logo);
        // 标题
        builder.setContentTitle(name);
        // 内容
        builder.setContentText(artist);
        // 滚动显示的信息
        builder.setTicker(ticker);
        // 添加应用的Intent到通知
        builder.setContentIntent(contentIntent);
        // 设置为正在运行
        builder.setOngoing(true);

        // Read from the live manager, not from the state passed to updatePlayState, so the
        // play/pause icon shows the status at build time.
        boolean isPlaying = PlayerStateManager.getInstance().getPlayerState().getStatus() == PlayerState.Status.PLAYING;

        // 设置自定义内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 16) {
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.statusbar);
            view.setImageViewBitmap(R.id.albumart, coverBitmap);
            view.setTextViewText(R.id.trackname, name);
            view.setTextViewText(R.id.artistalbum, artist);
            view.setImageViewResource(R.id.playpause, isPlaying ? R.drawable.notification_stop
                    : R.drawable.notification_play);
            view.setOnClickPendingIntent(R.id.playpause, playPauseIntent);
            view.setOnClickPendingIntent(R.id.next, nextIntent);
            view.setOnClickPendingIntent(R.id.exitapp, exitIntent);
            view.setOnClickPendingIntent(R.id.favorite, favoriteIntent);
            builder.setCustomContentView(view);
        }

        // Expanded layout on API 16 and later; a recycled bitmap cannot be drawn, so it is swapped
        // for the loading drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.big_statusbar);
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                bigView.setImageViewBitmap(R.id.albumart, coverBitmap);
            } else {
                bigView.setImageViewResource(R.id.albumart, R.drawable.lyric_cover_loading);
            }
            bigView.setTextViewText(R.id.trackname, name);
            bigView.setTextViewText(R.id.artistalbum, artist);
            bigView.setImageViewResource(R.id.playpause, isPlaying ? R.drawable.notification_stop
                    : R.drawable.notification_play);
            bigView.setOnClickPendingIntent(R.id.prev, prevIntent);
            bigView.setOnClickPendingIntent(R.id.playpause, playPauseIntent);
            bigView.setOnClickPendingIntent(R.id.next, nextIntent);
            bigView.setOnClickPendingIntent(R.id.desk_lrc_control, deskLrcIntent);
            bigView.setOnClickPendingIntent(R.id.exitapp, exitIntent);
            bigView.setOnClickPendingIntent(R.id.favorite, favoriteIntent);
            builder.setCustomBigContentView(bigView);
        }
        return builder.build();
    }

    /**
     * Returns null when decoding fails or runs out of memory.
     */
    private static Bitmap decodeBitmap(Resources res, int id) {
        Bitmap src = null;
        try {
            src = BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
        }
        return src;
    }

    /**
     * Returns null if decoding fails; if an OutOfMemoryError escapes the first try, it asks for a
     * GC and tries once more.
     */
    private static Bitmap decodeBitmapSafely(Resources res, int id) {
        try {
            return decodeBitmap(res, id);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                return decodeBitmap(res, id);
            } catch (OutOfMemoryError e1) {
                return null;
            }
        }
    }

    /**
     * context must be non-null; callers pass the field, which is set during init and checked in
     * the image callback.
     */
    private String getSlogan(Context context) {
        String slogan = context.getString(R.string.play_slogan);
        return slogan;
    }

    /**
     * forceText true builds and posts synchronously with no cover. false loads the cover
     * asynchronously: a null URL loads the default drawable, otherwise the URL is loaded at
     * 300x300 with quality 50. Both paths post under the same id, so each newer notification
     * replaces the previous one.
     */
    private void updatePlayState(PlayerState playerState, boolean forceText) {
        if (forceText) {
            Notification notification = buildNotification(null, playerState.getTitle(), playerState.getArtist(), getStateText(playerState));
            try {
                notificationManager.notify(1073741823, notification);
            } catch (Exception e) {
                Logger2.error(LOG_TAG, " m:updatePlayState1 ", e);
            }
        } else {
            (playerState.getCoverUrl() == null
                    ? GlideManager.getContextManager(context).asBitmap().loadResId(R.drawable.music_default_big)
                    : GlideManager.getContextManager(context).asBitmap()
                            .loadUrl(playerState.getCoverUrl())
                            .apply(GlideManager.getDefaultOptions()
                                    .setOverrideSize(300, 300)
                                    .setQuality(50)))
                    .intoTarget(new ResourceTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable ResourceTransition transition) {
                            // The image may arrive after release; the cleared fields mark that
                            // case and nothing is posted.
                            if (context == null || intentFactory == null) {
                                return;
                            }
                            Notification notification = buildNotification(resource, playerState.getTitle(), playerState.getArtist(), getStateText(playerState));
                            try {
                                notificationManager.notify(1073741823, notification);
                            } catch (Exception e) {
                                Logger2.error(LOG_TAG, " m:updatePlayState2 ", e);
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds only when the track object differs by reference, the cover URL differs (null and ""
     * count as equal), or the status differs. For example, the same track moving from PAUSE to
     * PLAYING rebuilds once, and a repeated PLAYING callback does nothing.
     */
    private final PlayerStateManager.PlayerStateListener stateListener = new PlayerStateManager.PlayerStateListener() {
        @Override
        public void onPlayerStateChanged(PlayerState playState) {
            Music currentMusic = PlayerManager.getInstance().getCurrentMusic();
            if (PlaybackNotifier.this.currentMusic != currentMusic || !StringUtils.nullToEmpty(currentCoverUrl).equals(StringUtils.nullToEmpty(playState.getCoverUrl()))
                    || playStatus != playState.getStatus()) {
                updatePlayState(playState, false);
                // The remembered values are updated as soon as the image load is requested, not
                // when it finishes, and the track is read again from PlayerManager rather than
                // from playState.
                PlaybackNotifier.this.currentMusic = PlayerManager.getInstance().getCurrentMusic();
                playStatus = playState.getStatus();
                currentCoverUrl = playState.getCoverUrl();
            }
        }
    };

    /**
     * Builds a basic notification without posting it and without needing init; a null context
     * returns null. On API 26 and later it ensures the channel and uses the platform builder;
     * earlier versions use the compat builder with auto-cancel.
     */
    public Notification createDefaultNotification(Context context) {
        if (context == null) {
            return null;
        }
        NotificationCompat.Builder builder = null;
        String channelId = CHANNEL_ID;
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel(channelId, "player", NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            notifyMgr.createNotificationChannel(mChannel);
            // Create notification builder with a channel
            Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);
            notificationBuilder.setTicker("示例播放器");
            notificationBuilder.setContentText(getSlogan(context));
            notificationBuilder.setContentTitle("示例播放器");
            notificationBuilder.setSmallIcon(R.drawable.app_logo);
            return notificationBuilder.build();

        } else {
            builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.app_logo).setContentTitle("示例播放器").setContentText(getSlogan(context))
                    .setTicker("示例播放器").setAutoCancel(true);
            return builder.build();
        }
    }

    /**
     * 取得进度通知
     */
    public static NotificationCompat.Builder createProgressNotification(Context context, int noti_id, String name,
                                                                        String artist, boolean isErrorIcon, String ticker, int percent, PendingIntent intent) {

        // Built without a channel id; applyChannel adds it before build is called.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // 状态栏小图标
        builder.setSmallIcon(R.drawable.notify_download);
        // 状态栏大图标
        if (decodeBitmapSafely(context.getResources(), R.drawable.notify_download_big) != null) {
            builder.setLargeIcon(decodeBitmapSafely(context.getResources(), R.drawable.notify_download_big));
        }
        // 标题
        builder.setContentTitle(name);
        // 内容
        builder.setContentText(artist);
        // 滚动显示的信息
        builder.setTicker(ticker);
        // 添加应用的Intent到通知
        builder.setContentIntent(intent);

        // 设置进度
        builder.setProgress(100, percent, percent == 0 ? true : false);
        // 不设为正在运行
        builder.setOngoing(false);

        applyChannel(context, builder);
        // isErrorIcon is passed as isCancel, so true first cancels any notification with this id.
        // The builder is returned after posting so the caller can change it and post again.
        postNotification(context, noti_id, builder.build(), isErrorIcon);
        return builder;
    }

    /**
     * 分派通知，并取消之前的通知
     */
    public static void postNotification(Context context, int noti_id, Notification notify, boolean isCancel) {
        // Cancelling first makes the system treat the post as a new notification rather than an
        // update of the old one.
        if (isCancel) {
            cancelNotification(context, noti_id);
        }
        // Any Throwable, including one from a null context, is caught and printed, so posting
        // never throws to the caller.
        try {
            NotificationManager nt = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nt.notify(noti_id, notify);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消通知
     */
    public static void cancelNotification(Context context, int noti_id) {
        // A null context is ignored, and any error while cancelling is swallowed.
        if (context == null) {
            return;
        }
        try {
            NotificationManager nt = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nt.cancel(noti_id);
        } catch (Throwable e) {
        }
    }

    public static void applyChannel(Context context, NotificationCompat.Builder builder) {
        // 应用通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates the channel only when it does not exist yet; an existing channel keeps its
            // settings. Below API 26 the builder is left unchanged.
            if (getNotificationManager(context).getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "player", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.setShowBadge(true);
                getNotificationManager(context).createNotificationChannel(channel);
            }
            builder.setChannelId(CHANNEL_ID);
        }
    }
//获得manager
    public static NotificationManager getNotificationManager(Context context) {
        // No null check; looks up the service again on each call.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
