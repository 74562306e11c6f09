/*
 * Draws the current song's lyrics as a vertically scrolling list, highlighting the active line
 * either whole or only up to its progress percentage, and lets the user drag the list to choose a
 * new playback position. The constructor applies the align attribute, then init builds the paints,
 * registers this view and a song-start listener on the message bus, and starts a LyricHelper that
 * is given this view as its listener. Those callbacks reach updateLyric, which invalidates only
 * when the located line, the scroll animation or the progress changed. onDraw lays out rows from
 * lineHeight, scrollOffset and baseLineY, and onTouch feeds moves into handleDrag, which turns
 * pixel offsets into seekPosition. release undoes the registrations and stops the helper.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import player.callback.LyricsListener;

import controller.LyricsController;
import player.PlayerManager;

import observer.MusicChangeListener;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import app.support.SlotConstants;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.DisplayUtils;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.lyric.LyricInfo;
import cn.zenrevik.mod.lyric.LyricsDefine.DownloadStatus;
import cn.zenrevik.mod.lyric.LyricsDefine.LyricsLineRange;
import cn.zenrevik.mod.lyric.LyricsDefine.LyricsSearchStatus;
import cn.zenrevik.mod.lyric.LyricsDefine.LyricsType;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * 歌词view
 *
 */
public class DrawLyricView extends View implements View.OnTouchListener, LyricHelper.OnLyricChangedListener, LyricsListener {
    /**
     * Shared by status text and all lyric rows; onDraw switches its color and size per row, so
     * each row sets both before drawing.
     */
    private Paint normalPaint;
    private Paint timePaint;
    private float normalTextSize;
    private float currentTextSize;
    /**
     * Both colors are read from the skin once, when the view is built.
     */
    private int normalColor = SkinManager.getInstance().getColor(R.color.lyric);
    private int currentColor = SkinManager.getInstance().getColor(R.color.current_lyric);
    /**
     * Row pitch in pixels, twice the lyric_textSize dimension; handleDrag divides by it, so it
     * must stay positive.
     */
    private int lineHeight;
    /**
     * Line that onDraw treats as current while not dragging; -1 until a line has been located.
     */
    private int currentLineIndex = -1;// 当前歌词
    /**
     * Last startIndex that updateLyric acted on, compared against each new lookup to decide
     * whether to redraw.
     */
    private int currentLine;
    private LyricHelper lyricHelper;
    private boolean isDragging = false;
    private int dragStartLine;
    private int dragStartPosition;
    /**
     * Runs from 0 up to lineHeight while the list scrolls to a new line; equal to lineHeight means
     * the scroll has settled.
     */
    private int scrollOffset; // 滚屏增量 0->lineHeight
    private boolean isAttached = false;

    private LyricClickListener clickListener;

    /**
     * Registered for MUSIC_CHANGE in init and removed in release.
     */
    private MusicChangeListener songChangeListener = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music curr) {
    	byte[] switches = SwordSwitches.switches1;
    	if (switches != null && (switches[46] >> 6 & 1) > 0) {
    	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(curr,
    		    this, 375);
    	    if (proxyResult.isSupported) {
    		return;
    	    }
    	}
		updateLyric();
        }
    };

    /**
     * init reads getAlignMode, so the attribute loop must run before init is called.
     */
    public DrawLyricView(Context context, AttributeSet attrs) {
	super(context, attrs);
	TypedArray a = context.obtainStyledAttributes(attrs,
		cn.zenrevik.kwmusiccar.R.styleable.DrawLyricView);
	if (a != null) {
	    for (int i = 0; i < a.getIndexCount(); i++) {
		int index = a.getIndex(i);
		// Index 0 is the first attribute of the DrawLyricView styleable; only that one is read,
		// and the loop stops once it is found.
		if (index == 0) {
		    setAlignMode(a.getInt(index, 0));
		    break;
		}
	    }
	    a.recycle();
	}
	init();
    }

    // 记录手按下去的y值 用于计算拖动偏移量
    private float touchDownY;
    // 每次歌词的偏移量 也就是根据这个偏移量来定当前需要显示的歌词行
    private float dragOffset;
    // 拖动后要跳转的播放位置
    private int seekPosition;
    /**
     * 1 centers the lyric text; any other value left-aligns it.
     */
    private int alignMode = 0;
    /**
     * Recomputed in each onDraw; handleDrag and drawTimeLine use the value from the last draw.
     */
    int baseLineY;// 歌词基准Y坐标
    /**
     * -1 means rows follow the playing line; during a drag it holds the first row's top from drag
     * start, and rows are drawn at scrollBase + dragOffset.
     */
    private float scrollBase = -1f;
    /**
     * Cached copy of the controller's status: updateLyric redraws when it changes, and onTouch
     * only starts drags when it is SUCCESS.
     */
    LyricsSearchStatus searchStatus = LyricsSearchStatus.INITIALIZATION;

    // 歌词播放信息
    LyricsLineRange lyricPosition = new LyricsLineRange();
    // 当前行矩形
    private Rect lineRect = new Rect();
    // 卡拉ok的裁剪
    Rect textRect = new Rect();
    boolean highlightWholeLine = false;// 按行加亮还是按字加亮 true按行加亮
    int progressPercent = 0;// 当前行进度百分比
    boolean lowMemoryMode = false;// 内存过低模式 true -> 只按行加亮

    private static final int TIME_LINE_ALPHA = 150;

    public interface LyricClickListener {
        public void onClick(View view);
    }

    private boolean handleDrag(float currentY) {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[73] >> 6 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(currentY,
		    this, 591);
	    if (proxyResult.isSupported) {
		return (Boolean) proxyResult.result;
	    }
	}
	if (!isDragging) {
	    // Moves under 6 px are treated as a tap; once exceeded, touchDownY is reset so the offset
	    // counts from where the drag really began.
	    if (Math.abs(currentY - touchDownY) < 6) {
		return false;
	    }

	    touchDownY = currentY;
	    // Freezes the layout at the current scroll state so the rows follow the finger instead of
	    // playback.
	    scrollBase = -(currentLineIndex * lineHeight) - scrollOffset
		    + baseLineY;
	    dragStartLine = currentLineIndex;
	    dragStartPosition = PlayerManager.getPlayControl()
		    .getCurrentPos();
	    isDragging = true;
	}
	dragOffset = currentY - touchDownY; // 手动拖动进度
	// Both values truncate toward zero, so for upward drags they are negative; rate below uses the
	// absolute value.
	int offsetLine = (int) dragOffset / lineHeight; // 手动拖动行数
	int offsetPercent = (int) dragOffset % lineHeight;// 换行进度百分比
	LyricInfo lyricInfo = LyricsController.getInstance().getCurrentLyricInfo();
	if (lyricInfo == null) {
	    return false;
	}
	lyricInfo.locateLine(
		PlayerManager.getPlayControl()
			.getCurrentPos()
			+ PlayManager.getInstance()
				.getPositionOffset(),
		lyricPosition);
	List<Integer> time = lyricInfo.getTimes();
	// Dragging down reveals earlier lines, so a positive offset lowers the index.
	int nextIndex = dragStartLine - offsetLine;
	// 上边越界
	if (nextIndex < 0) {
	    // Past the first line the seek is pinned to the start of the track.
	    seekPosition = 0;
	    invalidate();
	    return true;
	}
	// 下边越界
	if (nextIndex > time.size() - 1) {
	    // Past the last line the seek is pinned to the track duration.
	    seekPosition = PlayerManager.getPlayControl().getDuration();
	    invalidate();
	    return true;
	}

	// 计算行偏移
	double rate = Math.abs(offsetPercent * 1.0 / lineHeight);
	if (dragOffset > 0) {
	    // 手动往上滚动
	    // 歌词开始行不能小于0
	    if (dragStartLine < 0) {
		seekPosition = 0;
	    } else {
		// Still within the start line: move back from the drag-start position toward that line's
		// start time in proportion to rate.
		if (offsetLine == 0) {
		    // 同行偏移量
		    seekPosition = dragStartPosition - (int) (rate * (dragStartPosition - time
                                    .get(dragStartLine)));
		} else {
		    // 往上跨行
		    // 获取此次的结束时间截至时间
		    int endline = 0;
		    if (nextIndex >= time.size() - 1) {
			endline = PlayerManager.getPlayControl().getDuration();
		    } else {
			endline = time.get(nextIndex + 1);
		    }
		    // The target line ends where the following line starts, or at the duration for the
		    // last line; the seek moves back from that end by rate of the line's length.
		    seekPosition = (int) (endline - rate * (endline - time.get(nextIndex)));
		}
	    }
	} else {
	    // 往下滚动
	    int endline;
	    // 已经到最后一行
	    if (dragStartLine >= time.size() - 1) {
		// On the last line a forward drag interpolates toward the duration; crossing a row jumps
		// to the duration. With no play control seekPosition keeps its previous value.
		PlayControl ctrl = PlayerManager.getPlayControl();
		if (ctrl != null) {
		    if (offsetLine == 0) {
			seekPosition = dragStartPosition + (int) (rate * (ctrl
                                .getDuration() - dragStartPosition));
		    } else {
			seekPosition = ctrl.getDuration();
		    }
		}
	    } else {
		// Same line forward: interpolate from the drag-start position toward the next line's start
		// time.
		if (offsetLine == 0) {
		    // 同行
		    seekPosition = dragStartPosition + (int) (
                            rate * (time.get(dragStartLine + 1) - dragStartPosition));
		} else {
		// 跨行
		if (nextIndex == time.size() - 1) {
		    endline = PlayerManager.getPlayControl().getDuration();
		} else {
		    endline = time.get(nextIndex + 1);
		}
		// Crossing forward: start of the target line plus rate of its length.
		seekPosition = (int) (time.get(nextIndex) + rate * (endline - time.get(nextIndex)));
		}
	    }
	}
	invalidate();
	return true;
    }

    /**
     * 绘制时间时间轴
     *
     */
    private void drawTimeLine(Canvas canvas) {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[68] >> 0 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(canvas,
		    this, 545);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	if (isDragging) {
	    int width = super.getWidth();
	    timePaint.setTextAlign(Align.LEFT);
	    int y = baseLineY - lineHeight / 2;
	    timePaint.setAlpha(TIME_LINE_ALPHA);
	    // The line uses partial alpha; alpha is restored to 255 so the time text is drawn opaque.
	    canvas.drawLine(0, y, width - 0, y, timePaint);

	    int seconds = (int) (seekPosition / 1000) % 60;
	    int minute = (int) (seekPosition / (1000 * 60));
	    timePaint.setAlpha(255);
	    String timeString = StringUtils.format("%02d:%02d", minute, seconds);
	    canvas.drawText(timeString, 0, y - 5, timePaint);

	    timePaint.setTextAlign(Align.RIGHT);
	    timeString = StringUtils.format("%02d:%02d", minute, seconds);
	    canvas.drawText(timeString, width - 0, y - 5, timePaint);
	}
    }

    /**
     * Sets up listeners, paints and sizes, then calls startLyric, which marks the view attached so
     * updateLyric starts acting.
     */
    private void init() {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[57] >> 6 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null,
		    this, 463);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	MessageBus.getInstance().addTypedListener(SlotConstants.SECOND_SLOT, this);
	MessageBus.getInstance().addTypedListener(MessageTypes.MUSIC_CHANGE, songChangeListener);
	lyricHelper = new LyricHelper(this);
	normalPaint = new Paint();
	normalPaint.setAntiAlias(true);
	normalPaint.setColor(normalColor);
	normalPaint.setStrokeWidth(1f);
	// Align mode 1 centers the text; onDraw then measures x from the row's midpoint.
	if (!((getAlignMode() == 1))) {
	    normalPaint.setTextAlign(Align.LEFT);
	} else {
	    normalPaint.setTextAlign(Align.CENTER);
	}
	lineHeight = this.getResources().getDimensionPixelOffset(R.dimen
                .lyric_textSize)
		* 2;
	if (lineHeight <= 0) {
	    lineHeight = this.getResources().getDimensionPixelOffset(R.dimen
                    .lyric_textSize)
		    * 2;
	}
	// Starting at lineHeight means no scroll animation is pending.
	scrollOffset = lineHeight;
	normalTextSize = this.getResources().getDimension(R.dimen.lyric_textSize);
	currentTextSize = this.getResources().getDimension(R.dimen.cur_lyric_textSize);
	normalPaint.setTextSize(normalTextSize);

	timePaint = new Paint();
	timePaint.setAntiAlias(true);
	timePaint.setColor(0xffffffff);
	timePaint.setStrokeWidth(1f);
	timePaint.setTextAlign(Align.LEFT);
	float textSize = DimenUtils.getDimension(getContext(),
		R.dimen.x30);
	// Falls back to 10 dp when the x30 dimension resolves to zero or less.
	if (textSize > 0) {
	    timePaint.setTextSize(textSize);
	} else {
	    timePaint.setTextSize(DisplayUtils.dp2px(10));
	}
	setOnTouchListener(this);
	searchStatus = LyricsController.getInstance().getSearchStatus();
	startLyric();
    }

    /**
     * In low memory mode highlighting stays whole-line; otherwise LRC lyrics are highlighted per
     * line and other types by progress within the line.
     */
    @Override
    public void onLyricsDownloaded(DownloadStatus status, LyricInfo oldInfo, LyricInfo newInfo, boolean isLoadCloudLyric) {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[69] >> 2 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(
		    new Object[] { status, oldInfo, newInfo, isLoadCloudLyric },
		    this, 555);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	if (lowMemoryMode) {
	    return;
	}
	if (status == DownloadStatus.SUCCESS && newInfo != null) {
	    highlightWholeLine = newInfo.getType() == LyricsType.LRC;
	    invalidate();
	}
    }

    @Override
    public void onLyricsStatus(DownloadStatus status, String searchKey) {
    }

    /**
     * Called from the helper and on song start; returns early until startLyric has run.
     */
    public void updateLyric() {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[61] >> 5 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null,
		    this, 494);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	if (!isAttached) {
	    return;
	}

	LyricInfo info = LyricsController.getInstance().getCurrentLyricInfo();
	// Plain text lyrics have no timing, so they are simply redrawn.
	if (info != null && info.getType() == LyricsType.TXT) {
	    invalidate();
	    return;
	}
	// Skipped during a drag so playback updates do not move the rows under the finger.
	if (isDragging) {
	    return;
        }
        if (searchStatus != LyricsController.getInstance().getSearchStatus()) {
            searchStatus = LyricsController.getInstance().getSearchStatus();
            invalidate();
        } else if (searchStatus == LyricsSearchStatus.SUCCESS) {
	    if (info == null) {
		return;
            }
            // If no line matches the current position, redraw anyway so the view reflects that.
            if (!info.locateLine(
                    PlayerManager.getPlayControl().getCurrentPos() + PlayManager.getInstance().getPositionOffset(),
                    lyricPosition)) {
		invalidate();
		return;
	    }
            // Redraw when the line changed, while the scroll animation is still running, or, in
            // per-word mode, when the progress percent changed; without the middle check the
            // animation would stop after one frame.
            if (lyricPosition.startIndex != currentLine || scrollOffset != lineHeight
                    || (!highlightWholeLine && (lyricPosition.endIndex != progressPercent))) {
                progressPercent = lyricPosition.endIndex;
                currentLine = lyricPosition.startIndex;
                invalidate();
            }
	}

    }

    /**
     * @return the alignMode
     */
    public int getAlignMode() {
	return alignMode;
    }

    /**
     * 释放资源 移除监听并停止歌词刷新
     */
    public void release() {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[60] >> 1 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null,
		    this, 482);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	MessageBus.getInstance().removeTypedListener(SlotConstants.SECOND_SLOT, this);
	MessageBus.getInstance().removeTypedListener(MessageTypes.MUSIC_CHANGE, songChangeListener);
	if (lyricHelper != null) {
	    lyricHelper.stop();
	}
	lyricHelper = null;
    }

    public void startLyric() {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[56] >> 3 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null,
		    this, 452);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	isAttached = true;
	if (lyricHelper != null) {
	    lyricHelper.start(50);
	}
	// When ActivityUtils.totalMemory is below 460800, per-word highlighting is turned off for
	// good.
	if (ActivityUtils.totalMemory < 460800L) {
	    lowMemoryMode = true;
	    highlightWholeLine = true;
	}
	LyricInfo info = LyricsController.getInstance().getCurrentLyricInfo();
	if (info != null) {
	    // Jumps straight to the located line with the scroll settled, so no animation plays on
	    // start.
	    if (info.locateLine(PlayerManager.getPlayControl().getCurrentPos() + PlayManager.getInstance()
                            .getPositionOffset(),
                    lyricPosition)) {
		currentLineIndex = lyricPosition.startIndex;
		scrollOffset = lineHeight;
		if (!lowMemoryMode) {
		    highlightWholeLine = (info.getType() == LyricsType.LRC);
		}
	    }
	}
	invalidate();
    }

    /**
     * @param alignMode the alignMode to set
     */
    public void setAlignMode(int alignMode) {
	this.alignMode = alignMode;
    }

    /**
     * Draws status text, the first line of TXT lyrics, or the scrolling rows with the current one
     * highlighted, then the drag time line.
     */
    @Override
    public void onDraw(Canvas canvas) {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[63] >> 0 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(canvas,
		    this, 505);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	super.onDraw(canvas);
	int width = super.getWidth();
	int height = super.getHeight();
	int beginLine = 0;
	// Example: height 400 and lineHeight 60 give a baseline of 260.
	baseLineY = beginLine + (height + 0) / 2 + lineHeight;
	normalPaint.setColor(normalColor);
	normalPaint.setAlpha(255);
        LyricsSearchStatus status = LyricsController.getInstance().getSearchStatus();
	// With no song loaded the slogan is shown whatever the search status.
	if (PlayerManager.getPlayControl().getCurPlayMusic() == null) {
	    status = LyricsSearchStatus.INITIALIZATION;
	}
	int left = 0;
	Align preAlign = normalPaint.getTextAlign();
	if (Align.CENTER == preAlign) {
	    left = width / 2;
	}

	if (status == LyricsSearchStatus.SEARCHING) {
            canvas.drawText("正在搜索歌词...", left, baseLineY - normalPaint.getTextSize(), normalPaint);
	} else if (status == LyricsSearchStatus.INITIALIZATION || status == LyricsSearchStatus.FAIL
                || status == LyricsSearchStatus.CANCEL) {
	    canvas.drawText(getResources().getString(R.string.play_slogan), left, baseLineY - normalPaint.getTextSize(),
                    normalPaint);
	} else {
	    LyricInfo lyricinfo = LyricsController.getInstance().getCurrentLyricInfo();
	    if (lyricinfo == null) {
		return;
	    }
	    List<String> lines = lyricinfo.getLines();
	    // 歌词文件可能解析失败
	    if (lines == null || lines.isEmpty()) {
                canvas.drawText(getResources().getString(R.string.play_slogan), left,
                        baseLineY - normalPaint.getTextSize(), normalPaint);
		return;
	    }
	    // TXT格式歌词只显示第一行
	    if (lyricinfo.getType() == LyricsType.TXT) {
		if (lines.isEmpty() || lines.get(0) == null || lines.get(0).length() == 0) {
                    canvas.drawText(getResources().getString(R.string.play_slogan), left,
                            baseLineY - normalPaint.getTextSize(), normalPaint);
		} else {
		    canvas.drawText(lines.get(0), left, baseLineY - normalPaint.getTextSize(), normalPaint);
		}
		return;
	    }

	    int i = -1;
	    int calIndex = -1;
	    if (isDragging) {
		// During a drag rows are placed from the frozen scrollBase plus the finger offset, and the
		// highlighted line is the one containing seekPosition.
		lineRect.set(0, (int) (scrollBase + dragOffset), width,
			(int) (scrollBase + dragOffset + lineHeight));
		lyricinfo.locateLine(seekPosition, lyricPosition);
		calIndex = lyricPosition.startIndex;
	    } else {
                lyricinfo.locateLine(
                        PlayerManager.getPlayControl().getCurrentPos()
                                + PlayManager.getInstance().getPositionOffset(),
                        lyricPosition);
		calIndex = lyricPosition.startIndex;
		// A new current line restarts the scroll from 0, unless a drag just ended, in which case
		// scrollBase is not -1 and the offset is left as it was.
		if (calIndex != currentLineIndex) {
		    currentLineIndex = calIndex;
		    if (scrollBase == -1f) {
			scrollOffset = 0;
		    }
		}
		// When no line is located the scroll is treated as settled.
		if (calIndex == -1) {
		    scrollOffset = lineHeight;
		}
		if (scrollBase != -1f) {
		    scrollBase = -1f;
		}
		// The scroll advances 4 px per draw; with lineHeight 60 it takes 15 draws to settle.
		if (scrollOffset < lineHeight) {
		    scrollOffset = scrollOffset + 4;
		} else {
		    scrollOffset = lineHeight;
		}
		// Row i's top is baseLineY - scrollOffset + (i - currentLineIndex) * lineHeight, so the
		// current row's baseline rises from baseLineY to baseLineY - lineHeight as the scroll
		// completes.
		int top = -(currentLineIndex * lineHeight) - scrollOffset
				+ baseLineY;
		lineRect.set(0, top, width, top + lineHeight);
	    }
	    for (String text : lines) {
		i += 1;
		// Rows above the view are skipped, and drawing stops once a row's top is more than one row
		// below the bottom.
		if (lineRect.bottom < 0) {
		    lineRect.offset(0, lineHeight);
		    continue;
		}
		if (lineRect.top - lineHeight > height) {
		    break;
		}
		currentLine = calIndex;
		int midx = lineRect.left;
		if (preAlign == Align.CENTER) {
		    midx = (lineRect.left + lineRect.right) / 2;
		}
		// Each row is drawn with its top as the text baseline.
		if (i == calIndex) {
		    normalPaint.setColor(currentColor);
		    normalPaint.setTextSize(currentTextSize);
		    if (highlightWholeLine) {
			canvas.drawText(text, midx, lineRect.top,
					normalPaint);
		    } else {
                        // Per-word mode draws the text twice: highlighted color clipped left of
                        // borderEnd, normal color clipped right of it. Example: left-aligned, text
                        // 200 px wide, progress 40, left 0 gives borderEnd 80; centered in a 600
                        // px row it gives 200 + 80 = 280.
                        progressPercent = lyricPosition.endIndex;
			// 前比例部分
			canvas.save();
			normalPaint.getTextBounds(text, 0, text.length(),
						  textRect);
			int borderStart = lineRect.left;
			int borderEnd = textRect.width() * progressPercent / 100 + lineRect.left;
			if (preAlign == Align.CENTER) {
			    borderEnd = (lineRect.right + lineRect.left
						- textRect.width())
					/ 2
					+ progressPercent * textRect.width() / 100;
			}
			// The clip spans a row above and below the baseline so the whole glyph height is
			// covered.
			textRect.set(lineRect.left, lineRect.top - lineHeight,
					borderEnd, lineRect.top + lineHeight);
			canvas.clipRect(textRect);
			canvas.drawText(text, midx, lineRect.top, normalPaint);
			canvas.restore();
			// 画剩余部分
			normalPaint.setColor(normalColor);
			canvas.save();
			borderStart = borderEnd;
			borderEnd = lineRect.right;

			textRect.set(borderStart, lineRect.top - lineHeight,
					borderEnd, lineRect.top + lineHeight);
			canvas.clipRect(textRect);
			canvas.drawText(text, midx, lineRect.top, normalPaint);
			canvas.restore();
		    }
		} else {
		    normalPaint.setColor(normalColor);
		    normalPaint.setTextSize(normalTextSize);
		    canvas.drawText(text, midx, lineRect.top, normalPaint);
		}
		lineRect.offset(0, lineHeight);
	    }
	    // Drawn after the rows so the time line sits on top of them.
	    drawTimeLine(canvas);
	}
    }

    // 拖动歌词
    @Override
    public boolean onTouch(View v, MotionEvent event) {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[72] >> 1 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(
		    new Object[] { v, event }, this, 578);
	    if (proxyResult.isSupported) {
		return (Boolean) proxyResult.result;
	    }
	}
	LyricInfo lyricInfo = LyricsController.getInstance().getCurrentLyricInfo();
	if (lyricInfo == null) {
	    return false;
	}
	List<String> lines = lyricInfo.getLines();
	if (lines != null && !lines.isEmpty()) {
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
		if (!isDragging) {
		    touchDownY = event.getY();
		}
		return true;
	    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
		if (searchStatus != LyricsSearchStatus.SUCCESS) {
		    return false;
		}
		return handleDrag(event.getY());
	    } else if (event.getAction() == MotionEvent.ACTION_UP) {
		if (isDragging) {
		    isDragging = false;
                    // The chosen position is applied only while playing; otherwise the drag just
                    // ends and the view redraws.
                    if (PlayerManager.getPlayControl().getStatus() == PlayProxy.Status.PLAYING) {
                        PlayerManager.getPlayControl().seek(seekPosition);
		    }
		    invalidate();
		    return true;
		} else {
		    if (clickListener != null) {
			clickListener.onClick(this);
		    }
		}
	    }
	}

	return false;
    }

    /**
     * Helper ticks take the same path as song starts.
     */
    @Override
    public void onLyricChanged(LyricHelper helper) {
	byte[] switches = SwordSwitches.switches1;
	if (switches != null && (switches[71] >> 4 & 1) > 0) {
	    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(helper,
		    this, 573);
	    if (proxyResult.isSupported) {
		return;
	    }
	}
	updateLyric();
    }

}
