/*
 * Display options for a song list: show/hide flags, a left margin, grid and compact modes, an
 * enabled switch and a sort order, carried between components as a Parcelable. The no-arg
 * constructor sets the defaults, reading the margin from the songlist_margin_left dimension
 * through the app context. Setters return this so options can be chained. writeToParcel and the
 * Parcel constructor must handle fields in the same order, one byte per flag and an int each for
 * margin and sort order. Changing one side without the other shifts every field after the change.
 */
package cn.zenrevik.kwmusiccar.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MusicListPreferences implements Parcelable {

    private int marginLeft;

    private boolean gridMode;

    private boolean showHeader;

    private boolean showSongIndex;

    private boolean showLyric;

    private boolean showDivider;

    private boolean showDuration;

    private boolean showTag;

    private boolean showMore;

    private boolean showCover;

    private boolean showCheckBox;

    private boolean showPlayingIcon;

    private boolean compact;

    private boolean enabled;

    /**
     * Stored and parcelled as a plain int; no range is enforced here.
     */
    private int sortOrder;

    /**
     * Needs KwApp's context to be ready, because the margin comes from resources. The Parcel
     * constructor also runs this.
     */
    public MusicListPreferences() {
        enabled = false;
        sortOrder = 0;
        showSongIndex = false;
        showLyric = false;
        marginLeft = KwApp.getContext().getResources().getDimensionPixelOffset(R.dimen.songlist_margin_left);
        showDivider = true;
        showDuration = true;
        showTag = false;
        showMore = false;
        showCover = false;
        showCheckBox = true;
        compact = false;
        gridMode = false;
        showHeader = false;
        showPlayingIcon = false;
    }

    /**
     * this() runs first, so the resource lookup still happens even though the parcel then
     * overwrites every field. The reads follow writeToParcel's order exactly: enabled,
     * showSongIndex, showLyric, marginLeft, then the remaining flags, and sortOrder last.
     */
    public MusicListPreferences(Parcel in) {
        this();
        enabled = in.readByte() != 0;
        showSongIndex = in.readByte() != 0;
        showLyric = in.readByte() != 0;
        marginLeft = in.readInt();
        showDivider = in.readByte() != 0;
        showDuration = in.readByte() != 0;
        showTag = in.readByte() != 0;
        showMore = in.readByte() != 0;
        showCover = in.readByte() != 0;
        showCheckBox = in.readByte() != 0;
        compact = in.readByte() != 0;
        gridMode = in.readByte() != 0;
        showPlayingIcon = in.readByte() != 0;
        showHeader = in.readByte() != 0;
        sortOrder = in.readInt();
    }

    /**
     * Entry point the Parcel framework uses to rebuild instances. When bit 1 of switches1[233] is
     * set and the proxy supports call 1866, its object is returned instead of one read here.
     */
    public static final Creator<MusicListPreferences> CREATOR = new Creator<MusicListPreferences>() {
        @Override
        public MusicListPreferences createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[233] >> 1 & 1) > 0) {
                SwordProxyResult _cp = SwordProxy.proxyOneArg(in, this, 1866);
                if (_cp.isSupported) {
                    return (MusicListPreferences) _cp.result;
                }
            }
            return new MusicListPreferences(in);
        }

        @Override
        public MusicListPreferences[] newArray(int size) {
            return new MusicListPreferences[size];
        }
    };

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isShowLyric() {
        return showLyric;
    }

    public boolean isShowPlayingIcon() {
        return showPlayingIcon;
    }

    public boolean isShowSongIndex() {
        return showSongIndex;
    }

    public boolean isShowCover() {
        return showCover;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowDuration() {
        return showDuration;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    /**
     * Each setter returns this. For example, new
     * MusicListPreferences().setGridMode(true).setShowCover(true) yields one object with both
     * flags set.
     */
    public MusicListPreferences setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MusicListPreferences setShowCover(boolean showCover) {
        this.showCover = showCover;
        return this;
    }

    public MusicListPreferences setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        return this;
    }

    public MusicListPreferences setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    public MusicListPreferences setCompact(boolean compact) {
        this.compact = compact;
        return this;
    }

    public MusicListPreferences setShowLyric(boolean showLyric) {
        this.showLyric = showLyric;
        return this;
    }

    public MusicListPreferences setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public MusicListPreferences setShowSongIndex(boolean showSongIndex) {
        this.showSongIndex = showSongIndex;
        return this;
    }

    public MusicListPreferences setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
        return this;
    }

    /**
     * When the proxy reports support for call 1933, the method returns before writing any field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[241] >> 4 & 1) > 0) {
            _cp = SwordProxy.proxyMoreArgs(new Object[] { dest, flags }, this, 1933);
            if (_cp.isSupported) {
                return;
            }
        }
        // Booleans are written as byte 1 or 0 and read back as non-zero meaning true. The order
        // here must mirror the Parcel constructor.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (showSongIndex ? 1 : 0));
        dest.writeByte((byte) (showLyric ? 1 : 0));
        dest.writeInt(marginLeft);
        dest.writeByte((byte) (showDivider ? 1 : 0));
        dest.writeByte((byte) (showDuration ? 1 : 0));
        dest.writeByte((byte) (showTag ? 1 : 0));
        dest.writeByte((byte) (showMore ? 1 : 0));
        dest.writeByte((byte) (showCover ? 1 : 0));
        dest.writeByte((byte) (showCheckBox ? 1 : 0));
        dest.writeByte((byte) (compact ? 1 : 0));
        dest.writeByte((byte) (gridMode ? 1 : 0));
        dest.writeByte((byte) (showPlayingIcon ? 1 : 0));
        dest.writeByte((byte) (showHeader ? 1 : 0));
        dest.writeInt(sortOrder);
    }

    public MusicListPreferences setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }
}
