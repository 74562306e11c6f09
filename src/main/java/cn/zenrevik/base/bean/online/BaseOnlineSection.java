/*
 * Base for an online section: an id, a title, a subtitle, a summary and an ordered list of
 * BaseQukuItem entries that items are appended to. addItem, addItems and getItemCount each check
 * their own bit of SwordSwitches.switches1[1034] (bits 0, 4 and 6). When SwordProxy reports the
 * call supported, they return early or return the proxied count. The setExtra and setSceneName
 * setters take a value and keep nothing, so only subclasses that override them store those values.
 */
package cn.zenrevik.base.bean.online;

import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.MusicInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseOnlineSection implements Serializable {
	private int sectionId;

	private String title;

	private String subtitle;

	private String summary;

	/**
	 * Created empty with each instance and never reassigned, so getItems always returns this same
	 * list.
	 */
	private List<BaseQukuItem> sections = new ArrayList<BaseQukuItem>();

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void addItem(BaseQukuItem item) {
		if (SwordSwitches.switches1 != null && ((long)SwordSwitches.switches1[1034] >> 0 & 1) > 0){
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(item, this, 8273);
			// When the proxy handles the call, the item is not added to the list.
			if (proxyResult.isSupported)return;
		}
		sections.add(item);
	}

	/**
	 * The MusicInfo elements enter a BaseQukuItem list, which the compiler allows only because
	 * MusicInfo is a BaseQukuItem subtype. A null list makes addAll throw NullPointerException.
	 */
	public void addItems(List<MusicInfo> items) {
		if (SwordSwitches.switches1 != null && ((long)SwordSwitches.switches1[1034] >> 4 & 1) > 0){
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(items, this, 8277);
			if (proxyResult.isSupported)return;
		}
		sections.addAll(items);
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	public void setExtra1(String subtitle) {
	}

	public void setExtra15(String content) {
	}

	public void setExtra16(int arg) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setExtra2(String title) {
	}

	public void setExtra3(String subtitle) {
	}

	public void setExtra4(String arg) {
	}

	public void setExtra5(String arg) {
	}

	public void setExtra6(String arg) {
	}

	public void setExtra7(String dragonApp) {
	}

	public void setExtra8(String dragonInstall) {
	}

	public void setExtra9(int arg) {
	}

	public void setExtra10(String content) {
	}

	public void setExtra11(String content) {
	}

	public void setExtra12(long arg) {
	}

	public void setExtra13(String arg) {
	}

	public void setExtra14(String arg) {
	}

	public void setSceneName(String sceneName) {
	}

	public int getItemCount() {
		if (SwordSwitches.switches1 != null && ((long)SwordSwitches.switches1[1034] >> 6 & 1) > 0){
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 8279);
			// The proxied result is unboxed, so a null result throws NullPointerException.
			if (proxyResult.isSupported)return ((Integer) proxyResult.result).intValue();
		}
		return sections.size();
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change getItemCount and every
	 * later read.
	 */
	public List<BaseQukuItem> getItems() {
		return sections;
	}

	public int getSectionId() {
		return sectionId;
	}

}
