/*
 * Holds one user's account and profile data and moves it between Android components as a
 * Parcelable. setToken and setLoginType also copy their value into the static UserSession, so the
 * latest token and login type can be read without an instance. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR links them for the platform. Several
 * methods first consult SwordSwitches bits and may return a SwordProxy result instead.
 */
package cn.zenrevik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class UserInfo implements Parcelable {

  /**
   * These type and level codes are static but not final, so any code can change them at run time.
   */
  public static int TYPE_NORMAL = 1;
  public static int TYPE_VIP = 2;
  public static int TYPE_SVIP = 3;
  public static int TYPE_ARTIST = 4;
  public static int TYPE_ADMIN = 6;
  public static int TYPE_STAFF = 7;
  public static int TYPE_GUEST = 8;
  public static int TYPE_TRIAL = 9;
  public static int TYPE_PARTNER = 10;
  public static int TYPE_OTHER = 15;
  public static int DEFAULT_LOGIN_TYPE = 0;
  public static int LEVEL_NORMAL = 1;
  public static int LEVEL_VIP = 2;
  public static String EMPTY_NICKNAME = "";
  /** The kinds of login, kept in the config under "login_type". */
  public static final String QQ_LOGIN_TYPE = "QQ";
  public static final String SINA_LOGIN_TYPE = "SINA";
  public static final String NP_LOGIN_TYPE = "NP";
  public static final String MOBILE_LOGIN_TYPE = "MOBILE";
  public static final String MOBILE_BIND_TYPE = "MOBILE_BIND";
  public static final String CODE_LOGIN_TYPE = "CODE";
  public static final String NO_NOTIFY_LOGIN_TYPE = "NO_NOTIFY";
  public static final String DEFAULT_BIND_TYPE = "BIND";
  public static final String GUEST_LOGIN_TYPE = "GUEST";
  public static final String AUTO_LOGIN_TYPE = "AUTO";
  /** The login status sent to the car while nobody is logged in. */
  public static final String DEFAULT_LOGIN_STATUS = "0";
  public static String EMPTY_ACCOUNT = "";
  /**
   * The DEFAULT_ profile strings get their values in the static block below, not here.
   */
  public static String DEFAULT_HEAD_PIC;
  public static String DEFAULT_SIGNATURE;
  public static String DEFAULT_TOKEN;
  public static String DEFAULT_EMAIL;
  public static String DEFAULT_PHONE;
  public static String DEFAULT_CITY;
  public static String DEFAULT_ADDRESS;
  public static String DEFAULT_NATION;
  public static String DEFAULT_BIRTHDAY;
  public static String DEFAULT_SCHOOL;
  public static String DEFAULT_COMPANY;
  public static String DEFAULT_HOBBY;
  public static String DEFAULT_BG_IMAGE;
  public static int DEFAULT_STATUS = 0;
  public static int DEFAULT_VERSION = 1;

  /**
   * Accepts a listener but stores nothing, so no callback is registered through it.
   */
  public void setCallback(UserEventListener callback) {}

  static {
    // The static block runs once, when the class is first used and before any instance exists. It
    // mixes LibraryLoader.load calls with the default assignments.
    LibraryLoader.load("", "");
    UserInfo.DEFAULT_HEAD_PIC = "";
    UserInfo.DEFAULT_SIGNATURE = "";
    UserInfo.DEFAULT_TOKEN = "";
    UserInfo.DEFAULT_EMAIL = "";
    UserInfo.DEFAULT_PHONE = "";
    UserInfo.DEFAULT_CITY = "";
    UserInfo.DEFAULT_ADDRESS = "";
    UserInfo.DEFAULT_NATION = "";
    UserInfo.DEFAULT_BIRTHDAY = "";
    UserInfo.DEFAULT_SCHOOL = "";
    UserInfo.DEFAULT_COMPANY = "";
    UserInfo.DEFAULT_HOBBY = "";
    UserInfo.DEFAULT_BG_IMAGE = "";
    // Sets DEFAULT_STATUS and DEFAULT_VERSION again, to the values they already got at
    // declaration.
    UserInfo.DEFAULT_STATUS = 0;
    UserInfo.DEFAULT_VERSION = 1;
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
    LibraryLoader.load("", "");
  }

  public int getUserId() {
    return this.userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getNickname() {
    return this.nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * Static, so one copy is shared by every UserInfo. lastLoginType stays -1 and lastToken stays
   * null until some instance calls setLoginType or setToken.
   */
  public static class UserSession {
    public static int lastLoginType = -1;
    public static String lastToken;
  }

  public void setUserLevel(int userLevel) {
    this.userLevel = userLevel;
  }

  public void setAccountPassword(String password) {
    this.password = password;
  }

  public void setBgImage(String bgImage) {
    this.bgImage = bgImage;
  }

  public String getPassword() {
    return this.password;
  }

  public void setWechatOpenId(String wechatOpenId) {
    this.wechatOpenId = wechatOpenId;
  }

  public String getSignature() {
    return this.signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setBindPhone(String bindPhone) {
    this.bindPhone = bindPhone;
  }

  public void setSchool(String school) {
    this.school = school;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  public void setRegTime(String regTime) {
    this.regTime = regTime;
  }

  public void setProfileUrl(String profileUrl) {
    this.profileUrl = profileUrl;
  }

  public void setQqOpenId(String qqOpenId) {
    this.qqOpenId = qqOpenId;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getToken() {
    return this.token;
  }

  public void setHometown(String hometown) {
    this.hometown = hometown;
  }

  public void setCredits(int credits) {
    this.credits = credits;
  }

  public void setToken(String token) {
    // The shared copy is updated on every call, so it holds the token most recently set on any
    // instance.
    UserInfo.UserSession.lastToken = token;
    this.token = token;
  }

  public void setTicket(String ticket) {
    this.ticket = ticket;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getCity() {
    return this.city;
  }

  public void setLoginType(int loginType) {
    // Mirrors the value into UserSession, so the last login type outlives this object.
    UserInfo.UserSession.lastLoginType = loginType;
    this.loginType = loginType;
  }

  public int getLoginType() {
    return this.loginType;
  }

  /** The user id: the login answer's "uid", which the user module hands to setLoginType. */
  public int getUid() {
    return this.loginType;
  }

  /** "1" while a user is logged in, else DEFAULT_LOGIN_STATUS. */
  public String getLoginStatus() {
    // getUid returns loginType. A value of 0 (the field default) or any negative gives
    // DEFAULT_LOGIN_STATUS, while 12345 gives "1".
    return getUid() > 0 ? "1" : DEFAULT_LOGIN_STATUS;
  }

  public String getAccount() {
    return this.account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public boolean isVip() {
    return this.vip;
  }

  public void setWeiboId(String weiboId) {
    this.weiboId = weiboId;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    // Never returns null: an unset displayName reads as EMPTY_NICKNAME.
    return this.displayName == null ? UserInfo.EMPTY_NICKNAME : this.displayName;
  }

  public void setTagline(String tagline) {
    this.tagline = tagline;
  }

  public String getAddress() {
    return this.address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setHobby(String hobby) {
    this.hobby = hobby;
  }

  public void setRegDevice(String regDevice) {
    this.regDevice = regDevice;
  }

  public String getEmail() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1039] >> 2 & 1) > 0) {
      SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 8315);
      if (_ret.isSupported) {
        return (String) _ret.result;
      }
    }
    // The rewritten value is stored back into email, so it persists. writeToParcel reads the field
    // directly, so it sends the rewritten form only if getEmail ran first.
    if ((this.email != null) && (this.email.startsWith(""))) {
      this.email =
          this.email
              .replace("", "")
              .replaceAll("", "")
              .replaceAll("", "")
              .replaceAll("", "");
    }
    return this.email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFollowCount(int followCount) {
    this.followCount = followCount;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setVip(boolean vip) {
    this.vip = vip;
  }

  public void setVipLevel(int vipLevel) {
    this.vipLevel = vipLevel;
  }

  /**
   * Leaves every field at its default: ints 0, booleans false, strings and the byte array null.
   */
  public UserInfo() {}

  public UserInfo(String account, String password) {
    this.account = account;
    this.password = password;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    byte[] switches1 = SwordSwitches.switches1;
    // When bit 0 of byte 1040 is set and the proxy reports support for id 8321, this method writes
    // nothing itself.
    if (switches1 != null && (switches1[1040] >> 0 & 1) > 0) {
      Object[] _arguments = {dest, Integer.valueOf(flags)};
      SwordProxyResult _ret = SwordProxy.proxyMoreArgs(_arguments, this, 8321);
      if (_ret.isSupported) {
        return;
      }
    }
    // This write order is the wire format. UserInfo(Parcel) reads the same fields in exactly this
    // order, so adding, removing or moving a field here needs the same change there, or every
    // later field is read as the wrong type.
    dest.writeInt(this.userId);
    dest.writeInt(this.userLevel);
    dest.writeString(this.nickname);
    dest.writeString(this.headPic);
    dest.writeInt(this.loginType);
    dest.writeString(this.token);
    dest.writeString(this.account);
    dest.writeString(this.password);
    dest.writeInt(this.vipLevel);
    dest.writeInt(this.credits);
    // writeByteArray accepts null and createByteArray returns null for it, so a missing avatar
    // stays null after the round trip.
    dest.writeByteArray(this.avatarBytes);
    // Booleans travel as one byte, 1 or 0; the reader treats any nonzero byte as true.
    dest.writeByte((byte) (this.rememberMe ? 1 : 0));
    dest.writeString(this.email);
    dest.writeString(this.phone);
    dest.writeString(this.city);
    dest.writeString(this.address);
    dest.writeString(this.nation);
    dest.writeString(this.birthday);
    dest.writeString(this.signature);
    dest.writeString(this.school);
    dest.writeString(this.company);
    dest.writeString(this.hobby);
    dest.writeInt(this.followCount);
    dest.writeInt(this.fansCount);
    dest.writeInt(this.songCount);
    dest.writeString(this.hometown);
    dest.writeString(this.profileUrl);
    dest.writeString(this.bgImage);
    dest.writeString(this.qqOpenId);
    dest.writeString(this.wechatOpenId);
    dest.writeString(this.weiboId);
    dest.writeString(this.regDevice);
    dest.writeString(this.regTime);
    dest.writeString(this.extraInfo);
    dest.writeString(this.tagline);
    dest.writeString(this.remark);
    dest.writeString(this.bindPhone);
    dest.writeByte((byte) (this.vip ? 1 : 0));
    dest.writeString(this.deviceId);
    dest.writeLong(this.lastSyncTime);
    dest.writeByte((byte) (this.autoLogin ? 1 : 0));
    dest.writeString(this.cookie);
    dest.writeString(this.refreshToken);
    dest.writeString(this.ticket);
    dest.writeInt(this.status);
    dest.writeString(this.sourceTag);
    dest.writeString(this.displayName);
    dest.writeString(this.platform);
  }

  /**
   * Rebuilds an instance from a parcel written by writeToParcel. It sets the fields directly, so
   * the UserSession updates done by the setters don't happen here.
   */
  public UserInfo(Parcel in) {
    this.userId = in.readInt();
    this.userLevel = in.readInt();
    this.nickname = in.readString();
    this.headPic = in.readString();
    this.loginType = in.readInt();
    this.token = in.readString();
    this.account = in.readString();
    this.password = in.readString();
    this.vipLevel = in.readInt();
    this.credits = in.readInt();
    this.avatarBytes = in.createByteArray();
    this.rememberMe = (in.readByte() != 0);
    this.email = in.readString();
    this.phone = in.readString();
    this.city = in.readString();
    this.address = in.readString();
    this.nation = in.readString();
    this.birthday = in.readString();
    this.signature = in.readString();
    this.school = in.readString();
    this.company = in.readString();
    this.hobby = in.readString();
    this.followCount = in.readInt();
    this.fansCount = in.readInt();
    this.songCount = in.readInt();
    this.hometown = in.readString();
    this.profileUrl = in.readString();
    this.bgImage = in.readString();
    this.qqOpenId = in.readString();
    this.wechatOpenId = in.readString();
    this.weiboId = in.readString();
    this.regDevice = in.readString();
    this.regTime = in.readString();
    this.extraInfo = in.readString();
    this.tagline = in.readString();
    this.remark = in.readString();
    this.bindPhone = in.readString();
    this.vip = (in.readByte() != 0);
    this.deviceId = in.readString();
    this.lastSyncTime = in.readLong();
    this.autoLogin = (in.readByte() != 0);
    this.cookie = in.readString();
    this.refreshToken = in.readString();
    this.ticket = in.readString();
    this.status = in.readInt();
    this.sourceTag = in.readString();
    this.displayName = in.readString();
    this.platform = in.readString();
  }

  /**
   * The platform calls createFromParcel to rebuild one UserInfo and newArray to allocate arrays;
   * Parcelable requires the field to be named CREATOR.
   */
  public static final Creator<UserInfo> CREATOR =
      new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
          byte[] switches1 = SwordSwitches.switches1;
          if (switches1 != null && (switches1[1028] >> 6 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(in, this, 8231);
            if (_ret.isSupported) {
              return (UserInfo) _ret.result;
            }
          }
          return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
          // Returns an array of the given size filled with nulls.
          return new UserInfo[size];
        }
      };

  private int userId;
  private int userLevel;
  private String nickname;
  private String headPic;
  private String sourceTag;
  /**
   * Holds the value that getUid returns as the user id.
   */
  private int loginType;
  private String token;
  private String account;
  private String password;
  private String ticket;
  private int vipLevel;
  private int credits;
  private byte[] avatarBytes;
  private boolean rememberMe;
  private String email;
  private String phone;
  private String city;
  private String address;
  private String nation;
  private String birthday;
  private String signature;
  private String school;
  private String company;
  private String hobby;
  private int followCount;
  private int fansCount;
  private int songCount;
  private String hometown;
  private String profileUrl;
  private String bgImage;
  private String qqOpenId;
  private String wechatOpenId;
  private String weiboId;
  private String regDevice;
  private String regTime;
  private String extraInfo;
  private String tagline;
  private String remark;
  private String bindPhone;
  private boolean vip;
  private String deviceId;
  private long lastSyncTime;
  private boolean autoLogin;
  private String cookie;
  private String refreshToken;
  private int status;
  private String displayName;
  private String platform;
}
