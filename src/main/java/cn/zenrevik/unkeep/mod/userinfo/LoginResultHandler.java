/*
 * Turns a login HTTP response into an updated UserInfo, a set of persisted login_* strings and a
 * typeLogin message on MessageBus. handleLoginResult is the entry point. It checks the transport
 * result, decodes the body with ResponseDecoder and flattens it into a string map with JsonUtils.
 * It then either reports a failure or hands the map to one success handler chosen by actType. Each
 * success handler copies map fields onto the inherited userInfo and builds a UserEventListener
 * holding VIP data. It then gives userInfo to UserInfoManager, writes login keys through
 * ConfigFacade and dispatches a success callback. parseLoginJson is a separate path for a raw JSON
 * string, and only there does applyCodeLoginResult run.
 */
package cn.zenrevik.unkeep.mod.userinfo;

import android.text.TextUtils;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import cn.zenrevik.base.bean.UserEventListener;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogReporter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.LoginLog;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.ResponseDecoder;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.open.inner.ErrorCode.LoginErrorCode;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import org.json.JSONObject;

import player.callback.AuthListener;

import loader.LibraryLoader;


/**
 * The class keeps no state of its own beyond the log tag. userInfo and actType are inherited
 * fields filled by the super constructor, and every handler mutates that same UserInfo object in
 * place before publishing it.
 */
public class LoginResultHandler extends BaseLoginHandler {
    /**
     * Instance code reads this as this.logTag, which resolves to this static field. Both Logger2
     * and Logger3 calls use it.
     */
    private static final String logTag = "LoginResultHandler";

	/**
	 * actType fixes two things for the life of the handler: which success handler
	 * handleLoginResult picks, and whether failures count as auto-login errors (see
	 * isAutoLoginType).
	 */
	public LoginResultHandler(UserInfo ui, int actType) {	
		super(ui, actType);
		Logger2.info(logTag, "LoginResultHandler actType:"+actType);	
    }

	

	/**
	 * Copies VIP data from the flat response map into a fresh UserEventListener and attaches it to
	 * userInfo. Within this class it is called only from handleMobileLoginResult, with isBig
	 * false. Every numeric key is applied only when StringUtils.isNumber accepts it, so a missing
	 * or non-numeric value leaves that field at the listener's default rather than writing 0.
	 */
	private void applyVipInfo(Map<String, String> map, boolean isBig) {
		byte[] switches1 = SwordSwitches.switches1;
		// Guard found at the top of most methods here. When the switch bit is set and SwordProxy
		// reports the call as supported, the method returns at once and none of the body below
		// runs.
		if (switches1 != null && (switches1[1933] >> 4 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{map, isBig}, this, 15469).isSupported) {
			return;
		}
		// Only a non-empty isNewUser changes the flag. Exactly "true" sets it to true, and any
		// other non-empty text such as "1" or "yes" sets it to false. An absent or empty key
		// leaves the current value untouched.
		if (!TextUtils.isEmpty(map.get("isNewUser"))) {
			this.userInfo.setVip("true".equals(map.get("isNewUser")));
		}
		UserEventListener vipUserInfo = new UserEventListener();
		// Example: vip_lev "3" sets level 3. vip_lev "abc" fails isNumber and is skipped entirely,
		// so the parseInt fallback of 0 only matters if isNumber and parseInt disagree.
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		// vip_type falls back to -1 rather than 0, unlike the other numeric VIP fields.
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		// isBig selects which family of counter keys is read. true reads the dc-prefixed keys
		// dcmp3, dcmkv and dcape; false reads mp3, mkv and ape. The same three setters receive the
		// values either way.
		if (isBig) {
			if (StringUtils.isNumber(map.get("dcmp3"))) {
				vipUserInfo.setMp3(StringUtils.parseInt(map.get("dcmp3"), 0));
			}
			if (StringUtils.isNumber(map.get("dcmkv"))) {
				vipUserInfo.setMkv(StringUtils.parseInt(map.get("dcmkv"), 0));
			}
			if (StringUtils.isNumber(map.get("dcape"))) {
				vipUserInfo.setApe(StringUtils.parseInt(map.get("dcape"), 0));
			}
		} else {
			if (StringUtils.isNumber(map.get("mp3"))) {
				vipUserInfo.setMp3(StringUtils.parseInt(map.get("mp3"), 0));
			}
			if (StringUtils.isNumber(map.get("mkv"))) {
				vipUserInfo.setMkv(StringUtils.parseInt(map.get("mkv"), 0));
			}
			if (StringUtils.isNumber(map.get("ape"))) {
				vipUserInfo.setApe(StringUtils.parseInt(map.get("ape"), 0));
			}
		}
		// The listener is replaced on every call, even when no VIP key matched. Any VIP values set
		// earlier on userInfo are discarded.
		this.userInfo.setCallback(vipUserInfo);
	}

	
	/**
	 * True only for TYPE_NORMAL. TYPE_GUEST shares handleAutoLoginResult on success but is not
	 * treated as auto-login here, so guest failures are dispatched to listeners instead of being
	 * cleared silently.
	 */
	private boolean isAutoLoginType() {
		return UserInfo.TYPE_NORMAL == this.actType;
	}

	
	/**
	 * The auto-login failure path. It clears LoginState and dispatches nothing, so listeners
	 * receive no failure callback for a failed background login.
	 */
	private void onAutoLoginError() {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1902] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15219).isSupported) {
			return;
		}
		Logger2.debug(this.logTag, "autologin| onAutoLoginError ");
		LoginState.clear();
	}

	
	/**
	 * Writes the current userInfo values to the login_* keys. It must run after userInfo has been
	 * fully updated, because it reads the fields back rather than taking them from the response.
	 * Passing true also stores the account as login_username and blanks login_password.
	 */
	private void saveLoginPrefs(boolean saveAccountInfo) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1935] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(saveAccountInfo, this, 15486).isSupported) {
			return;
		}
		int loginUID = this.userInfo.getLoginType();
		String token = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		// The int from getLoginType is stored as text. For example, 12345 becomes "12345".
		ConfigFacade.setString("", "login_uid", "" + loginUID, false);
		ConfigFacade.setString("", "login_sid", token, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		if (saveAccountInfo) {
			ConfigFacade.setString("", "login_username", this.userInfo.getAccount(), false);
			ConfigFacade.setString("", "login_password", "", false);
		}
	}

	
	/**
	 * Reads the map's "userInfo" entry as a nested JSON string and, when it carries a non-empty
	 * nickName, stores it through setPhone. Every handler that calls this does so after setting
	 * phone from qqname, wbname or nick, so nickName overrides those. Malformed JSON is swallowed
	 * and leaves the earlier value in place.
	 */
	private void applyNickName(Map<String, String> map) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1885] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(map, this, 15085).isSupported) {
			return;
		}
		String userInfoJson = map.get("userInfo");
		if (userInfoJson != null) {
			try {
				String nickName = new JSONObject(userInfoJson).optString("nickName");
				if (!TextUtils.isEmpty(nickName)) {
					this.userInfo.setPhone(nickName);
				}
			} catch (Exception e) {
			}
		}
	}

	
	/**
	 * Sorts a response into three outcomes: a transport failure, an unreadable or unmarked body,
	 * or a parsed body whose ret/result either says "succ" or does not. Only the last case with
	 * "succ" reaches a success handler.
	 */
	@Override
	public void handleLoginResult(HttpResult r) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1912] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(r, this, 15297).isSupported) {
			return;
		}
		Logger2.info(this.logTag, "ys:handleLoginResult| parseResult actType = " + this.actType);
		// a successful response without data is handled like a network error
		if (r == null || !r.isSuccess() || r.getData() == null) {
			// The error text joins code and message with a space. For example, errorCode 500 with
			// message "timeout" gives "500 timeout". A null result leaves the text empty.
			String error = "";
			if (r != null) {
				error = r.errorCode + " " + r.message;
			}
			Logger3.error(this.logTag, "autologin| network error : " + error);
			LogReporter.report(LogDef.LogType.LOGIN.name(), null, 8);
			ServiceLogger.logEvent(LoginLog.LogType.LoginFail, "网络错误: " + error);
			// For TYPE_NORMAL the failure only clears LoginState. Every other actType dispatches
			// HTTPERROR.
			if (isAutoLoginType()) {
				onAutoLoginError();
			} else {
				// The anonymous subscriber runs its own SwordProxy guard before it calls
				// onShareResult with false and the HTTPERROR message and code.
				MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

					@Override
					public void call() {
						byte[] switches1 = SwordSwitches.switches1;
						if (switches1 != null && (switches1[1817] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14543).isSupported) {
							return;
						}
						ob.onShareResult(false, LoginErrorCode.HTTPERROR.getMessage(), LoginErrorCode.HTTPERROR.getCode());
					}
				});
			}
		} else {
			// Here r is non-null, successful and has non-null data, so data.length() cannot throw.
			String data = r.getData();
			Logger2.info(this.logTag, "ys:handleLoginResult| net-ret=" + r.isSuccess() + " data length=" + data.length());
			// The raw body is decoded first. CRLF pairs are stripped before JSON parsing, while
			// lone line feeds stay in the text.
			String userInfoDate = ResponseDecoder.decode(data);
			Logger2.info(this.logTag, "parseResult userInfoDate length : " + userInfoDate.length());
			Map<String, String> tMap = JsonUtils.parseToMap(userInfoDate.replaceAll("\r\n", ""));
			// Either parsing returned null, or neither a ret nor a result key is present. Both are
			// treated as a server error, and the response is never inspected further.
			if (tMap == null || (tMap.get("ret") == null && tMap.get("result") == null)) {
				LogReporter.report(LogDef.LogType.LOGIN.name(), null, 900);
				ServiceLogger.logEvent(LoginLog.LogType.LoginFail, "服务器返回错误");
				Logger3.error(this.logTag, "autologin| system error");
				// Non-auto logins always get SERVERERROR. An auto login stays silent only when the
				// raw body looks like an HTML page; otherwise it also dispatches SERVERERROR,
				// through an identical subscriber.
				if (!isAutoLoginType()) {
					MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

						@Override
						public void call() {
							byte[] switches1 = SwordSwitches.switches1;
							if (switches1 != null && (switches1[1817] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14538).isSupported) {
								return;
							}
							ob.onShareResult(false, LoginErrorCode.SERVERERROR.getMessage(), LoginErrorCode.SERVERERROR.getCode());
						}
					});
				} else if (data.startsWith("<HTML>") || data.startsWith("<html>")) {
					// The HTML test is made on the undecoded data and matches only the exact
					// prefixes "<HTML>" and "<html>". A body starting "<Html>" or with leading
					// whitespace takes the dispatch branch instead.
					onAutoLoginError();
				} else {
					MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

						@Override
						public void call() {
							byte[] switches1 = SwordSwitches.switches1;
							if (switches1 != null && (switches1[1817] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14538).isSupported) {
								return;
							}
							ob.onShareResult(false, LoginErrorCode.SERVERERROR.getMessage(), LoginErrorCode.SERVERERROR.getCode());
						}
					});
				}
			} else if ((tMap.get("ret") == null || !"succ".equals(tMap.get("ret"))) && (tMap.get("result") == null || !"succ".equals(tMap.get("result")))) {
				String msg = tMap.get("msg");
				String code = tMap.get("enum");
				final String text = tMap.get("text");
				// Fallback message used when the server sends no msg.
				if (TextUtils.isEmpty(msg)) {
					msg = "登录失败";
				}
				// An empty enum becomes "", or "3RD" for the SVIP and ARTIST login types. That is
				// never "99", so these fallbacks always end in the SERVERERROR dispatch.
				if (TextUtils.isEmpty(code)) {
					code = "";
					if (UserInfo.TYPE_SVIP == this.actType || UserInfo.TYPE_ARTIST == this.actType) {
						code = "3RD";
					}
				}
				ServiceLogger.logEvent(LoginLog.LogType.LoginFail, msg);
				// The stored VIP flags and end time are reset before the failure is reported, so a
				// rejected login does not leave a previous user's VIP state in config.
				ConfigFacade.setBoolean("vip", "key_is_vip", false, false);
				ConfigFacade.setBoolean("vip", "key_is_car_vip", false, false);
				ConfigFacade.setBoolean("vip", "key_is_super_vip", false, false);
				ConfigFacade.setBoolean("vip", "", false, false);
				ConfigFacade.setLong("vip", "key_vip_end_time", 0, false);
				// These final copies exist so the anonymous subscribers can capture the values,
				// which were reassigned above.
				final String errType = code;
				final String message = msg;
				// Code "99" is reported as SIDERROR; any other code is reported as SERVERERROR.
				// For example, code "12", msg "bad" and text "x" give "<SERVERERROR message>
				// code:12 message:bad x errType:12". A missing text key is concatenated as null.
				if ("99".equals(errType)) {
					MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

						@Override
						public void call() {
							byte[] switches1 = SwordSwitches.switches1;
							if (switches1 != null && (switches1[1820] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14566).isSupported) {
								return;
							}
							ob.onShareResult(false, LoginErrorCode.SIDERROR.getMessage() + " code:" + errType + " message:" + message + " " + text + " errType:" + errType, LoginErrorCode.SIDERROR.getCode());
						}
					});
				} else {
					MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

						@Override
						public void call() {
							byte[] switches1 = SwordSwitches.switches1;
							if (switches1 != null && (switches1[1820] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14567).isSupported) {
								return;
							}
							ob.onShareResult(false, LoginErrorCode.SERVERERROR.getMessage() + " code:" + errType + " message:" + message + " " + text + " errType:" + errType, LoginErrorCode.SERVERERROR.getCode());
						}
					});
				}
			} else {
				// isBig is always true here. The branches are tested in order, and an actType
				// matching none of them leaves a successful response with no handler and no
				// dispatched message.
				if (UserInfo.TYPE_NORMAL == this.actType || UserInfo.TYPE_GUEST == this.actType) {
					handleAutoLoginResult(tMap, true, this.actType);
				} else if (this.actType == 0) {
					handleNoLoginNotify(tMap, true);
				} else if (UserInfo.TYPE_VIP == this.actType) {
					handleNpLoginResult(tMap, true);
				} else if (UserInfo.TYPE_SVIP == this.actType) {
					handleQqLoginBind(tMap, true);
				} else if (UserInfo.TYPE_ARTIST == this.actType) {
					handleSinaLoginResult(tMap, true);
				} else if (UserInfo.TYPE_ADMIN == this.actType) {
					handleMobileLoginResult(tMap);
				} else if (UserInfo.TYPE_STAFF == this.actType) {
					handleQqLoginResult(tMap);
				} else if (UserInfo.TYPE_OTHER == this.actType) {
					handleCarLoginResult(tMap);
				}
			}
		}
	}
	
	/**
	 * Parses a raw JSON login reply and returns its ret value. Unparseable text and a missing ret
	 * both give -1. Example: {"ret":0,"userInfo":{...}} applies the code login and returns 0;
	 * {"ret":0} with no userInfo object changes nothing and returns 0; {"ret":-1,"msg":"x"}
	 * changes nothing; {} calls LibraryLoader.reset and returns -1.
	 */
	public int parseLoginJson(String jsonStr) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1939] >> 7 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(jsonStr, this, 15520);
			if (proxyResult.isSupported) {
				// The proxied result is unboxed from Integer, so the proxy must return an Integer
				// here or the cast fails.
				return (Integer) proxyResult.result;
			}
		}
		JSONObject json = null;
		JSONObject userInfo = null;
		try {
			json = new JSONObject(jsonStr);
		} catch (Exception e) {
			// invalid JSON is reported as ret -1
		}
		// Invalid JSON leaves json null. That forces ret to -1 and skips both follow-up actions
		// below.
		int ret;
		if (json != null) {
			userInfo = json.optJSONObject("userInfo");
			ret = json.optInt("ret", -1);
		} else {
			ret = -1;
		}
		// The reset branch runs for an explicit ret -1 and also for a missing ret, because optInt
		// defaults to -1. In both cases msg must be absent or empty.
		if (json != null && ret == 0 && userInfo != null) {
			applyCodeLoginResult(json);
		} else if (json != null && ret == -1 && TextUtils.isEmpty(json.optString("msg"))) {
			LibraryLoader.reset("", "");
		}
		return ret;
	}

	/**
	 * Success handler for TYPE_OTHER. It follows the same copy, publish, persist and dispatch
	 * sequence as the other map handlers. It stores DEFAULT_HOBBY as both the nickname and
	 * login_type, and its success callback differs from the others (see the dispatch below).
	 */
	public void handleCarLoginResult(Map<String, String> map) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1889] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(map, this, 15116).isSupported) {
			return;
		}
		// A numeric uid is stored through setLoginType, which is what is later persisted as
		// login_uid. Each field is copied only when present and valid, so missing keys keep
		// whatever userInfo already held.
		if (StringUtils.isNumber(map.get("uid"))) {
			this.userInfo.setLoginType(StringUtils.parseInt(map.get("uid"), 0));
		}
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		if (StringUtils.isNumber(map.get("lev"))) {
			this.userInfo.setVipLevel(StringUtils.parseInt(map.get("lev"), 0));
		}
		if (!TextUtils.isEmpty(map.get("head"))) {
			this.userInfo.setEmail(map.get("head"));
		}
		if (!TextUtils.isEmpty(map.get("uname"))) {
			this.userInfo.setAccount(map.get("uname"));
		}
		if (!TextUtils.isEmpty(map.get("qqname"))) {
			this.userInfo.setPhone(map.get("qqname"));
		}
		// These three fields are set from fixed UserInfo constants whatever the response contains.
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		this.userInfo.setNickname(UserInfo.DEFAULT_HOBBY);
		final UserEventListener vipUserInfo = new UserEventListener();
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		if (StringUtils.isNumber(map.get("mp3"))) {
			vipUserInfo.setMp3(StringUtils.parseInt(map.get("mp3"), 0));
		}
		if (StringUtils.isNumber(map.get("mkv"))) {
			vipUserInfo.setMkv(StringUtils.parseInt(map.get("mkv"), 0));
		}
		if (StringUtils.isNumber(map.get("ape"))) {
			vipUserInfo.setApe(StringUtils.parseInt(map.get("ape"), 0));
		}
		applyNickName(map);
		this.userInfo.setCallback(vipUserInfo);
		// userInfo is published before the config writes. The persisted strings are read back from
		// it afterwards, so they reflect the merged object and not just this response.
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String token = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", token, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		ConfigFacade.setString("", "login_type", UserInfo.DEFAULT_HOBBY, false);
		UserInfoManager.getInstance().setLoginType(UserInfo.DEFAULT_HOBBY);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1819] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14557).isSupported) {
					return;
				}
				// Unlike the other handlers, this one passes the response's own result value as
				// the message and "-1" as the code, instead of LoginErrorCode.SUCCESS. map is
				// captured directly; it is an effectively final parameter.
				ob.onShareResult(true, map.get("result"), "-1");
			}
		});
		Logger3.info(this.logTag, "set3RDUUID_CarLoginResult qqlogin succ");
	}

	/**
	 * Success handler for TYPE_STAFF. It has the same steps as handleCarLoginResult, but the
	 * nickname is set to DEFAULT_EMAIL, while QQ_LOGIN_TYPE is what gets persisted as login_type
	 * and given to UserInfoManager.setLoginType. The callback reports LoginErrorCode.SUCCESS.
	 */
	public void handleQqLoginResult(Map<String, String> map) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1893] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(map, this, 15151).isSupported) {
			return;
		}
		if (StringUtils.isNumber(map.get("uid"))) {
			this.userInfo.setLoginType(StringUtils.parseInt(map.get("uid"), 0));
		}
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		if (StringUtils.isNumber(map.get("lev"))) {
			this.userInfo.setVipLevel(StringUtils.parseInt(map.get("lev"), 0));
		}
		if (!TextUtils.isEmpty(map.get("head"))) {
			this.userInfo.setEmail(map.get("head"));
		}
		if (!TextUtils.isEmpty(map.get("uname"))) {
			this.userInfo.setAccount(map.get("uname"));
		}
		if (!TextUtils.isEmpty(map.get("qqname"))) {
			this.userInfo.setPhone(map.get("qqname"));
		}
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		// The nickname constant here differs from the login_type value written below.
		this.userInfo.setNickname(UserInfo.DEFAULT_EMAIL);
		final UserEventListener vipUserInfo = new UserEventListener();
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		if (StringUtils.isNumber(map.get("mp3"))) {
			vipUserInfo.setMp3(StringUtils.parseInt(map.get("mp3"), 0));
		}
		if (StringUtils.isNumber(map.get("mkv"))) {
			vipUserInfo.setMkv(StringUtils.parseInt(map.get("mkv"), 0));
		}
		if (StringUtils.isNumber(map.get("ape"))) {
			vipUserInfo.setApe(StringUtils.parseInt(map.get("ape"), 0));
		}
		applyNickName(map);
		this.userInfo.setCallback(vipUserInfo);
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String token = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", token, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		// login_type and the manager's login type both use QQ_LOGIN_TYPE, not the DEFAULT_EMAIL
		// stored as nickname above.
		ConfigFacade.setString("", "login_type", UserInfo.QQ_LOGIN_TYPE, false);
		UserInfoManager.getInstance().setLoginType(UserInfo.QQ_LOGIN_TYPE);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1819] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14559).isSupported) {
					return;
				}
				ob.onShareResult(true, LoginErrorCode.SUCCESS.getMessage(), LoginErrorCode.SUCCESS.getCode());
			}
		});
		Logger3.info(this.logTag, "qqlogin succ");
	}

	/**
	 * Success handler for TYPE_SVIP. It has the same steps as handleQqLoginResult, except that
	 * DEFAULT_EMAIL is used for the nickname, login_type and manager login type alike, and
	 * login_bind_type is also written.
	 */
	public void handleQqLoginBind(Map<String, String> map, boolean isBig) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1886] >> 3 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{map, isBig}, this, 15092).isSupported) {
			return;
		}
		if (StringUtils.isNumber(map.get("uid"))) {
			this.userInfo.setLoginType(StringUtils.parseInt(map.get("uid"), 0));
		}
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		if (StringUtils.isNumber(map.get("lev"))) {
			this.userInfo.setVipLevel(StringUtils.parseInt(map.get("lev"), 0));
		}
		if (!TextUtils.isEmpty(map.get("head"))) {
			this.userInfo.setEmail(map.get("head"));
		}
		if (!TextUtils.isEmpty(map.get("uname"))) {
			this.userInfo.setAccount(map.get("uname"));
		}
		if (!TextUtils.isEmpty(map.get("qqname"))) {
			this.userInfo.setPhone(map.get("qqname"));
		}
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		this.userInfo.setNickname(UserInfo.DEFAULT_EMAIL);
		final UserEventListener vipUserInfo = new UserEventListener();
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		if (StringUtils.isNumber(map.get("mp3"))) {
			vipUserInfo.setMp3(StringUtils.parseInt(map.get("mp3"), 0));
		}
		if (StringUtils.isNumber(map.get("mkv"))) {
			vipUserInfo.setMkv(StringUtils.parseInt(map.get("mkv"), 0));
		}
		if (StringUtils.isNumber(map.get("ape"))) {
			vipUserInfo.setApe(StringUtils.parseInt(map.get("ape"), 0));
		}
		applyNickName(map);
		this.userInfo.setCallback(vipUserInfo);
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String token = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", token, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		ConfigFacade.setString("", "login_type", UserInfo.DEFAULT_EMAIL, false);
		// Only this handler writes the EMPTY_ACCOUNT constant into login_bind_type.
		ConfigFacade.setString("", "login_bind_type", UserInfo.EMPTY_ACCOUNT, false);
		UserInfoManager.getInstance().setLoginType(UserInfo.DEFAULT_EMAIL);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1819] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14553).isSupported) {
					return;
				}
				ob.onShareResult(true, LoginErrorCode.SUCCESS.getMessage(), LoginErrorCode.SUCCESS.getCode());
			}
		});
		Logger3.info(this.logTag, "qqlogin succ");
	}

	
	/**
	 * Success handler for TYPE_ARTIST. Phone is taken from wbname rather than qqname, and
	 * SINA_LOGIN_TYPE is used for the nickname, login_type and manager login type.
	 */
	public void handleSinaLoginResult(Map<String, String> map, boolean isBig) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1897] >> 3 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{map, isBig}, this, 15180).isSupported) {
			return;
		}
		if (StringUtils.isNumber(map.get("uid"))) {
			this.userInfo.setLoginType(StringUtils.parseInt(map.get("uid"), 0));
		}
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		if (StringUtils.isNumber(map.get("lev"))) {
			this.userInfo.setVipLevel(StringUtils.parseInt(map.get("lev"), 0));
		}
		if (!TextUtils.isEmpty(map.get("head"))) {
			this.userInfo.setEmail(map.get("head"));
		}
		if (!TextUtils.isEmpty(map.get("uname"))) {
			this.userInfo.setAccount(map.get("uname"));
		}
		if (!TextUtils.isEmpty(map.get("wbname"))) {
			this.userInfo.setPhone(map.get("wbname"));
		}
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		this.userInfo.setNickname(UserInfo.SINA_LOGIN_TYPE);
		// Runs before the VIP object is built, but still after wbname was applied, so a nested
		// nickName replaces the wbname value.
		applyNickName(map);
		final UserEventListener vipUserInfo = new UserEventListener();
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		if (StringUtils.isNumber(map.get("mp3"))) {
			vipUserInfo.setMp3(StringUtils.parseInt(map.get("mp3"), 0));
		}
		if (StringUtils.isNumber(map.get("mkv"))) {
			vipUserInfo.setMkv(StringUtils.parseInt(map.get("mkv"), 0));
		}
		if (StringUtils.isNumber(map.get("ape"))) {
			vipUserInfo.setApe(StringUtils.parseInt(map.get("ape"), 0));
		}
		this.userInfo.setCallback(vipUserInfo);
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String token = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", token, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		ConfigFacade.setString("", "login_type", UserInfo.SINA_LOGIN_TYPE, false);
		UserInfoManager.getInstance().setLoginType(UserInfo.SINA_LOGIN_TYPE);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1819] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14560).isSupported) {
					return;
				}
				ob.onShareResult(true, LoginErrorCode.SUCCESS.getMessage(), LoginErrorCode.SUCCESS.getCode());
			}
		});
		Logger3.info(this.logTag, "sinalogin succ");
	}

	
	/**
	 * Success handler shared by TYPE_NORMAL and TYPE_GUEST; type tells the two apart. Phone comes
	 * from nick, and the media counters come from the dc-prefixed keys. Unlike most handlers it
	 * writes login_type without calling UserInfoManager.setLoginType.
	 */
	public void handleAutoLoginResult(Map<String, String> map, boolean isBig, final int type) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1866] >> 0 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{map, isBig, type}, this, 14929).isSupported) {
			return;
		}
		if (StringUtils.isNumber(map.get("uid"))) {
			this.userInfo.setLoginType(StringUtils.parseInt(map.get("uid"), 0));
		}
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		if (StringUtils.isNumber(map.get("lev"))) {
			this.userInfo.setVipLevel(StringUtils.parseInt(map.get("lev"), 0));
		}
		if (!TextUtils.isEmpty(map.get("head"))) {
			this.userInfo.setEmail(map.get("head"));
		}
		if (!TextUtils.isEmpty(map.get("nick"))) {
			this.userInfo.setPhone(map.get("nick"));
		}
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		UserEventListener vipUserInfo = new UserEventListener();
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		if (StringUtils.isNumber(map.get("dcmp3"))) {
			vipUserInfo.setMp3(StringUtils.parseInt(map.get("dcmp3"), 0));
		}
		if (StringUtils.isNumber(map.get("dcmkv"))) {
			vipUserInfo.setMkv(StringUtils.parseInt(map.get("dcmkv"), 0));
		}
		if (StringUtils.isNumber(map.get("dcape"))) {
			vipUserInfo.setApe(StringUtils.parseInt(map.get("dcape"), 0));
		}
		applyNickName(map);
		this.userInfo.setCallback(vipUserInfo);
		// uname is applied after the VIP object is attached. A missing or empty uname keeps the
		// previous account.
		String account = map.get("uname");
		if (!TextUtils.isEmpty(account)) {
			this.userInfo.setAccount(account);
		}
		// Guests get GUEST_LOGIN_TYPE and everything else gets AUTO_LOGIN_TYPE. The same value
		// goes to the nickname and to login_type.
		String nickName = UserInfo.AUTO_LOGIN_TYPE;
		if (type == UserInfo.TYPE_GUEST) {
			nickName = UserInfo.GUEST_LOGIN_TYPE;
		}
		this.userInfo.setNickname(nickName);
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String token = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", token, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		ConfigFacade.setString("", "login_type", nickName, false);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1816] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14536).isSupported) {
					return;
				}
				ob.onShareResult(true, LoginErrorCode.SUCCESS.getMessage(), LoginErrorCode.SUCCESS.getCode());
			}
		});
		Logger3.info(this.logTag, "autologin succ");
	}

	
	/**
	 * Success handler for actType 0. Its fields match handleAutoLoginResult. It sets the manager's
	 * login type to NO_NOTIFY_LOGIN_TYPE before updateUserInfo rather than after, and it signals
	 * listeners through onLoginResult(true, "online") instead of onShareResult.
	 */
	public void handleNoLoginNotify(Map<String, String> map, boolean isBig) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1877] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{map, isBig}, this, 15023).isSupported) {
			return;
		}
		if (StringUtils.isNumber(map.get("uid"))) {
			this.userInfo.setLoginType(StringUtils.parseInt(map.get("uid"), 0));
		}
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		if (StringUtils.isNumber(map.get("lev"))) {
			this.userInfo.setVipLevel(StringUtils.parseInt(map.get("lev"), 0));
		}
		if (!TextUtils.isEmpty(map.get("head"))) {
			this.userInfo.setEmail(map.get("head"));
		}
		if (!TextUtils.isEmpty(map.get("nick"))) {
			this.userInfo.setPhone(map.get("nick"));
		}
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		UserEventListener vipUserInfo = new UserEventListener();
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		if (StringUtils.isNumber(map.get("dcmp3"))) {
			vipUserInfo.setMp3(StringUtils.parseInt(map.get("dcmp3"), 0));
		}
		if (StringUtils.isNumber(map.get("dcmkv"))) {
			vipUserInfo.setMkv(StringUtils.parseInt(map.get("dcmkv"), 0));
		}
		if (StringUtils.isNumber(map.get("dcape"))) {
			vipUserInfo.setApe(StringUtils.parseInt(map.get("dcape"), 0));
		}
		this.userInfo.setCallback(vipUserInfo);
		applyNickName(map);
		UserInfoManager.getInstance().setLoginType(UserInfo.NO_NOTIFY_LOGIN_TYPE);
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String token = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", token, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		ConfigFacade.setString("", "login_type", UserInfo.NO_NOTIFY_LOGIN_TYPE, false);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1818] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14551).isSupported) {
					return;
				}
				ob.onLoginResult(true, "online");
			}
		});
		Logger3.info(this.logTag, "autologin_no_login_notify succ");
	}

	
	/**
	 * Applies a parsed JSON login reply. Precondition: json must contain a userInfo object, as
	 * parseLoginJson checks, or the first optInt call throws a NullPointerException. Every field
	 * is assigned unconditionally through opt defaults. A missing key therefore overwrites the old
	 * value with "" or 0, unlike the map handlers, which skip missing keys.
	 */
	public void applyCodeLoginResult(JSONObject json) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1937] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(json, this, 15497).isSupported) {
			return;
		}
		JSONObject userInfo = json.optJSONObject("userInfo");
		this.userInfo.setLoginType(userInfo.optInt("uid", 0));
		// sid is read from the top-level object, not from userInfo.
		this.userInfo.setToken(json.optString("sid"));
		this.userInfo.setVipLevel(userInfo.optInt("lev", 0));
		this.userInfo.setEmail(userInfo.optString("pic120"));
		this.userInfo.setPhone(userInfo.optString("nickName"));
		this.userInfo.setAccount(userInfo.optString("name"));
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		this.userInfo.setNickname(UserInfo.CODE_LOGIN_TYPE);
		// The display name is chosen in this order: a non-empty bindType is used as is; otherwise
		// a non-empty bindMobile gives MOBILE_BIND_TYPE; otherwise "". The raw bindMobile value,
		// possibly "", is kept as the platform.
		String bindPhone = json.optString("bindMobile");
		String bindAccount = json.optString("bindType");
		if (TextUtils.isEmpty(bindAccount)) {
			if (TextUtils.isEmpty(bindPhone)) {
				this.userInfo.setDisplayName("");
			} else {
				this.userInfo.setDisplayName(UserInfo.MOBILE_BIND_TYPE);
			}
		} else {
			this.userInfo.setDisplayName(bindAccount);
		}
		this.userInfo.setPlatform(bindPhone);
		UserEventListener vipUserInfo = new UserEventListener();
		// The VIP fields use the same defaults as the map handlers: 0, with -1 for vip_type. Here
		// they are applied even when the key is missing.
		vipUserInfo.setVipLevel(userInfo.optInt("vip_lev", 0));
		vipUserInfo.setVipType(userInfo.optInt("vip_type", -1));
		vipUserInfo.setVipExpire(userInfo.optInt("vip_expire", 0));
		vipUserInfo.setNextAvailDate(userInfo.optString("next_avail_date"));
		vipUserInfo.setMp3(userInfo.optInt("dcmp3", 0));
		vipUserInfo.setMkv(userInfo.optInt("mkv", 0));
		vipUserInfo.setApe(userInfo.optInt("ape", 0));
		this.userInfo.setCallback(vipUserInfo);
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String sid = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		String account = this.userInfo.getAccount();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", sid, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		// Unlike the map-based social handlers, this stores the account as login_username, blanks
		// login_password and records the chosen display name as login_bind_type.
		ConfigFacade.setString("", "login_username", account, false);
		ConfigFacade.setString("", "login_password", "", false);
		ConfigFacade.setString("", "login_type", UserInfo.CODE_LOGIN_TYPE, false);
		ConfigFacade.setString("", "login_bind_type", this.userInfo.getDisplayName(), false);
		UserInfoManager.getInstance().setLoginType(UserInfo.CODE_LOGIN_TYPE);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1818] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14548).isSupported) {
					return;
				}
				ob.onShareResult(true, LoginErrorCode.SUCCESS.getMessage(), LoginErrorCode.SUCCESS.getCode());
			}
		});
		Logger3.info(this.logTag, "setCodeLoginResult nplogin succ");
	}

	
	/**
	 * Empty body; the content is discarded.
	 */
	public void ignoreMessage(String content) {
	}

	/**
	 * Success handler for TYPE_ADMIN. It fills profile fields from the nested userInfo JSON
	 * through parseUserInfo, then applies VIP data through applyVipInfo with the non-dc keys. It
	 * publishes, then persists through saveLoginPrefs(true), which also stores the username.
	 * MOBILE_LOGIN_TYPE is used for the nickname, login_type and manager login type.
	 */
	public void handleMobileLoginResult(Map<String, String> map) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1921] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(map, this, 15371).isSupported) {
			return;
		}
		parseUserInfo(map, this.userInfo);
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		this.userInfo.setNickname(UserInfo.MOBILE_LOGIN_TYPE);
		this.userInfo.setDisplayName(UserInfo.MOBILE_BIND_TYPE);
		applyVipInfo(map, false);
		this.userInfo.isVip();
		// A non-empty top-level sid is applied after parseUserInfo and applyVipInfo, so it decides
		// the stored token.
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		// saveLoginPrefs must follow updateUserInfo, since it reads the final field values back
		// from userInfo.
		saveLoginPrefs(true);
		ConfigFacade.setString("", "login_type", UserInfo.MOBILE_LOGIN_TYPE, false);
		UserInfoManager.getInstance().setLoginType(UserInfo.MOBILE_LOGIN_TYPE);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1817] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14544).isSupported) {
					return;
				}
				ob.onShareResult(true, LoginErrorCode.SUCCESS.getMessage(), LoginErrorCode.SUCCESS.getCode());
			}
		});
		Logger3.info(this.logTag, "setMobileLoginResult succ");
	}

	/**
	 * Success handler for TYPE_VIP. It follows the map pattern with nick and the non-dc counters,
	 * and adds a bind display name. It persists the username, a blank password and
	 * login_bind_type, using NP_LOGIN_TYPE as the nickname and login type.
	 */
	public void handleNpLoginResult(Map<String, String> map, boolean isBig) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1881] >> 7 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{map, isBig}, this, 15056).isSupported) {
			return;
		}
		if (StringUtils.isNumber(map.get("uid"))) {
			this.userInfo.setLoginType(StringUtils.parseInt(map.get("uid"), 0));
		}
		if (!TextUtils.isEmpty(map.get("sid"))) {
			this.userInfo.setToken(map.get("sid"));
		}
		if (StringUtils.isNumber(map.get("lev"))) {
			this.userInfo.setVipLevel(StringUtils.parseInt(map.get("lev"), 0));
		}
		if (!TextUtils.isEmpty(map.get("head"))) {
			this.userInfo.setEmail(map.get("head"));
		}
		if (!TextUtils.isEmpty(map.get("nick"))) {
			this.userInfo.setPhone(map.get("nick"));
		}
		this.userInfo.setUserId(UserInfo.LEVEL_NORMAL);
		this.userInfo.setUserLevel(UserInfo.DEFAULT_STATUS);
		this.userInfo.setNickname(UserInfo.NP_LOGIN_TYPE);
		// The local names are crossed: bindPhone holds the bindType value and bindAccount holds
		// bindMobile. A non-empty bindType is used as the display name; else a non-empty
		// bindMobile gives MOBILE_BIND_TYPE; else DEFAULT_BIND_TYPE, where applyCodeLoginResult
		// uses "". The platform receives bindMobile straight from the map, which is null when the
		// key is absent.
		String bindPhone = map.get("bindType");
		String bindAccount = map.get("bindMobile");
		if (TextUtils.isEmpty(bindPhone)) {
			if (TextUtils.isEmpty(bindAccount)) {
				this.userInfo.setDisplayName(UserInfo.DEFAULT_BIND_TYPE);
			} else {
				this.userInfo.setDisplayName(UserInfo.MOBILE_BIND_TYPE);
			}
		} else {
			this.userInfo.setDisplayName(bindPhone);
		}
		this.userInfo.setPlatform(bindAccount);
		UserEventListener vipUserInfo = new UserEventListener();
		if (StringUtils.isNumber(map.get("vip_lev"))) {
			vipUserInfo.setVipLevel(StringUtils.parseInt(map.get("vip_lev"), 0));
		}
		if (StringUtils.isNumber(map.get("vip_type"))) {
			vipUserInfo.setVipType(StringUtils.parseInt(map.get("vip_type"), -1));
		}
		if (StringUtils.isNumber(map.get("vip_expire"))) {
			vipUserInfo.setVipExpire(StringUtils.parseInt(map.get("vip_expire"), 0));
		}
		if (!TextUtils.isEmpty(map.get("next_avail_date"))) {
			vipUserInfo.setNextAvailDate(map.get("next_avail_date"));
		}
		if (StringUtils.isNumber(map.get("mp3"))) {
			vipUserInfo.setMp3(StringUtils.parseInt(map.get("mp3"), 0));
		}
		if (StringUtils.isNumber(map.get("mkv"))) {
			vipUserInfo.setMkv(StringUtils.parseInt(map.get("mkv"), 0));
		}
		if (StringUtils.isNumber(map.get("ape"))) {
			vipUserInfo.setApe(StringUtils.parseInt(map.get("ape"), 0));
		}
		applyNickName(map);
		this.userInfo.setCallback(vipUserInfo);
		UserInfoManager.getInstance().updateUserInfo(this.userInfo);
		int loginUID = this.userInfo.getLoginType();
		String sid = this.userInfo.getToken();
		String nickname = this.userInfo.getPhone();
		String headPic = this.userInfo.getEmail();
		String account = this.userInfo.getAccount();
		ConfigFacade.setString("", "login_uid", loginUID + "", false);
		ConfigFacade.setString("", "login_sid", sid, false);
		ConfigFacade.setString("", "login_nickname", nickname, false);
		ConfigFacade.setString("", "login_headpic", headPic, false);
		ConfigFacade.setString("", "login_username", account, false);
		ConfigFacade.setString("", "login_password", "", false);
		ConfigFacade.setString("", "login_type", UserInfo.NP_LOGIN_TYPE, false);
		ConfigFacade.setString("", "login_bind_type", this.userInfo.getDisplayName(), false);
		UserInfoManager.getInstance().setLoginType(UserInfo.NP_LOGIN_TYPE);
		MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {

			@Override
			public void call() {
				byte[] switches1 = SwordSwitches.switches1;
				if (switches1 != null && (switches1[1820] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14563).isSupported) {
					return;
				}
				ob.onShareResult(true, LoginErrorCode.SUCCESS.getMessage(), LoginErrorCode.SUCCESS.getCode());
			}
		});
		Logger3.info(this.logTag, "setNPLoginResult nplogin succ");
	}

	/**
	 * Copies profile fields from the map's nested userInfo JSON onto info, skipping every key
	 * whose optString value is empty. Because optString converts non-string JSON values to text, a
	 * number 12 arrives as "12". Numeric fields go through StringUtils.parseInt with 0 as the
	 * fallback argument.
	 */
	public void parseUserInfo(Map<String, String> map, UserInfo info) {
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1922] >> 7 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{map, info}, this, 15384).isSupported) {
			return;
		}
		String userInfoJson = map.get("userInfo");
		// Only null or the exact text "{}" is rejected here. This is logged and returns without
		// touching info; an object with whitespace inside still reaches the parser.
		if (userInfoJson == null || userInfoJson.equals("{}")) {
			Logger3.error("userinfo数据:", userInfoJson);
			return;
		}
		try {
			// A Throwable partway through is caught below. Fields copied before the failing key
			// stay set, and those after it are skipped.
			JSONObject jb = new JSONObject(userInfoJson);
			String birthday = jb.optString("birthday");
			if (!TextUtils.isEmpty(birthday)) {
				info.setTagline(birthday);
			}
			String email = jb.optString("pwdEmail");
			if (!TextUtils.isEmpty(email)) {
				info.setSchool(email);
			}
			String company = jb.optString("sysTag");
			if (!TextUtils.isEmpty(company)) {
				info.setCompany(company);
			}
			String hobby = jb.optString("constellation");
			if (!TextUtils.isEmpty(hobby)) {
				info.setHobby(hobby);
			}
			String follow = jb.optString("followCnt");
			if (!TextUtils.isEmpty(follow)) {
				info.setFollowCount(StringUtils.parseInt(follow, 0));
			}
			String hometown = jb.optString("resource");
			if (!TextUtils.isEmpty(hometown)) {
				info.setHometown(hometown);
			}
			String score = jb.optString("score");
			if (!TextUtils.isEmpty(score)) {
				info.setCredits(StringUtils.parseInt(score, 0));
			}
			String qrcodeUrl = jb.optString("qrCode");
			if (!TextUtils.isEmpty(qrcodeUrl)) {
				info.setProfileUrl(qrcodeUrl);
			}
			String bgImg = jb.optString("passwordAnswer");
			if (!TextUtils.isEmpty(bgImg)) {
				info.setBgImage(bgImg);
			}
			String reg_time = jb.optString("regtm");
			if (!TextUtils.isEmpty(reg_time)) {
				info.setRegTime(reg_time);
			}
			String openId = jb.optString("passwordQuestion");
			if (!TextUtils.isEmpty(openId)) {
				info.setWechatOpenId(openId);
			}
			String remark = jb.optString("residentCity");
			if (!TextUtils.isEmpty(remark)) {
				info.setRemark(remark);
			}
			String address = jb.optString("address");
			if (!TextUtils.isEmpty(address)) {
				info.setAddress(address);
			}
			String regDevice = jb.optString("fansCnt");
			if (!TextUtils.isEmpty(regDevice)) {
				info.setRegDevice(regDevice);
			}
			String status = jb.optString("gender");
			if (!TextUtils.isEmpty(status)) {
				info.setStatus(StringUtils.parseInt(status, 0));
			}
			String qqOpenId = jb.optString("qq");
			if (!TextUtils.isEmpty(qqOpenId)) {
				info.setQqOpenId(qqOpenId);
			}
			String extraInfo = jb.optString("pwdPhone");
			if (!TextUtils.isEmpty(extraInfo)) {
				info.setExtraInfo(extraInfo);
			}
			String ticket = jb.optString("signature");
			if (!TextUtils.isEmpty(ticket)) {
				info.setTicket(ticket);
			}
			String loginType = jb.optString("uid");
			if (!TextUtils.isEmpty(loginType)) {
				info.setLoginType(StringUtils.parseInt(loginType, 0));
			}
			String account = jb.optString("name");
			if (!TextUtils.isEmpty(account)) {
				info.setAccount(account);
			}
			// uname and sid come from the outer map, not the JSON. uname is written to
			// this.userInfo rather than info; handleMobileLoginResult passes this.userInfo, so
			// there both refer to the same object.
			String uname = map.get("uname");
			if (!TextUtils.isEmpty(uname)) {
				this.userInfo.setAccount(uname);
			}
			String password = jb.optString("password");
			if (!TextUtils.isEmpty(password)) {
				info.setAccountPassword(password);
			}
			// Setting the token here is not final for the mobile flow: handleMobileLoginResult
			// applies sid again after applyVipInfo.
			String token = map.get("sid");
			if (!TextUtils.isEmpty(token)) {
				info.setToken(token);
			}
			String vipLevel = jb.optString("level");
			if (!TextUtils.isEmpty(vipLevel)) {
				info.setVipLevel(StringUtils.parseInt(vipLevel, 0));
			}
			String userPicUrl = jb.optString("pic300");
			if (!TextUtils.isEmpty(userPicUrl)) {
				info.setEmail(userPicUrl);
			}
			String bindPhone = jb.optString("pic");
			if (!TextUtils.isEmpty(bindPhone)) {
				info.setBindPhone(bindPhone);
			}
			// nickName is applied last in this method, so it decides the phone value parseUserInfo
			// leaves on info.
			String phone = jb.optString("nickName");
			if (!TextUtils.isEmpty(phone)) {
				info.setPhone(phone);
			}
		} catch (Throwable e) {
			Logger3.error(this.logTag, "setUserInfo exception : " + e.getMessage());
			e.printStackTrace();
		}
		info.getLoginType();
	}
}
