/*
 * Carries a downloaded song's file path and status int through an Android Parcel. writeToParcel
 * writes the path and then the status, and CREATOR reads them back in that order.
 */
package cn.zenrevik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DownloadSongInfo implements Parcelable {
    public String filePath;
    public int status;

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DownloadSongInfo> CREATOR = new Parcelable.Creator<DownloadSongInfo>() {
        public DownloadSongInfo createFromParcel(Parcel source) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1014] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(source, this, 8113);
                if (result.isSupported) {
                    return (DownloadSongInfo) result.result;
                }
            }
            DownloadSongInfo item = new DownloadSongInfo();
            String str = source.readString();
            // The text null stands for a missing path, so a path whose text is exactly null also
            // comes back as null. writeToParcel never writes a null string, so str is set for
            // parcels it wrote.
            if (str.equals("null")) {
                item.filePath = null;
            } else {
                item.filePath = str;
            }
            // Must be read after the path, matching the write order.
            item.status = source.readInt();
            return item;
        }

        public DownloadSongInfo[] newArray(int size) {
            return new DownloadSongInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1014] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{dest, flags}, this, 8114).isSupported) {
            return;
        }
        // a missing path is written as the text "null"
        if (filePath != null) {
            dest.writeString(filePath);
        } else {
            dest.writeString("null");
        }
        dest.writeInt(status);
    }
}
