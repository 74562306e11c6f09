package cn.zenrevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of a failed play or download, passed between the app and its player service: the HTTP
 * code and response code, the URL and the addresses it went to, the proxy type and descriptions
 * of the error.
 */
public class ErrorExtraInfo implements Parcelable {
    public int code;
    public int response_code;
    public String url;
    public String cdnIP;
    public String serverIp;
    public String proxyType;
    public String errorDescribe;
    public String nativeMpError;
    public String exception;

    public ErrorExtraInfo() {
    }

    protected ErrorExtraInfo(Parcel in) {
        code = in.readInt();
        response_code = in.readInt();
        url = in.readString();
        cdnIP = in.readString();
        serverIp = in.readString();
        proxyType = in.readString();
        errorDescribe = in.readString();
        nativeMpError = in.readString();
        exception = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(response_code);
        dest.writeString(url);
        dest.writeString(cdnIP);
        dest.writeString(serverIp);
        dest.writeString(proxyType);
        dest.writeString(errorDescribe);
        dest.writeString(nativeMpError);
        dest.writeString(exception);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorExtraInfo> CREATOR = new Creator<ErrorExtraInfo>() {
        @Override
        public ErrorExtraInfo createFromParcel(Parcel in) {
            return new ErrorExtraInfo(in);
        }

        @Override
        public ErrorExtraInfo[] newArray(int size) {
            return new ErrorExtraInfo[size];
        }
    };
}
