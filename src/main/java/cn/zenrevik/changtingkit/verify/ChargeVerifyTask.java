/*
 * Holds what a charge check needs: the book, the chapters and a mode that ChargeVerifier reads to
 * choose between play rights (0) and download rights (any other value). Only the three-argument
 * constructor can set a mode other than 0. Subclasses supply the result and start callbacks.
 */
package cn.zenrevik.changtingkit.verify;

import cn.zenrevik.base.util.ChargeUtil;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.service.PlayDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class ChargeVerifyTask {
    public final BookBean book;
    public final int mode;
    public List<ChapterBean> chapters;
    private ChargeUtil.TsChargeEntrance chargeEntrance;

    public ChargeVerifyTask(BookBean paramBookBean, ChapterBean paramChapterBean, int paramInt) {
        this.book = paramBookBean;
        // Each constructor copies into a new list, so later changes to the caller's list do not
        // reach the task; getChapters returns this list itself, and ChargeVerifier updates its
        // chapters in place.
        this.chapters = new ArrayList();
        this.chapters.add(paramChapterBean);
        this.mode = paramInt;
    }

    public ChargeVerifyTask(BookBean paramBookBean, List<ChapterBean> paramList) {
        this.book = paramBookBean;
        this.chapters = new ArrayList();
        this.chapters.addAll(paramList);
        this.mode = 0;
    }

    public ChargeVerifyTask(BookBean paramBook, ChapterBean paramChapter) {
        this.book = paramBook;
        this.chapters = new ArrayList();
        this.chapters.add(paramChapter);
        this.mode = 0;
    }

    public void setFree(boolean free) {

    }

    public ChargeUtil.TsChargeEntrance getChargeEntrance() {
        return chargeEntrance;
    }

    public void setChargeEntrance(ChargeUtil.TsChargeEntrance chargeEntrance) {
        this.chargeEntrance = chargeEntrance;
    }

    public List<ChapterBean> getChapters() {
        return this.chapters;
    }

    public abstract void onChaptersFailed(List<ChapterBean> paramList);

    public abstract void onChaptersVerified(List<ChapterBean> paramList);

    public abstract void onError(PlayDelegate.ErrorCode paramErrorCode);

    public abstract void onVerifyStart();
}
