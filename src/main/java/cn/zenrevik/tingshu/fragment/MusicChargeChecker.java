/*
 * Reads the book stored under "bookBean" in a page's arguments. parse and fromBundle do the same
 * thing, as do getBook and build.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;

import cn.zenrevik.bean.BookBean;

/**
 * The argument of the audiobook pages: the book ("bookBean") that the page shows.
 */
public class MusicChargeChecker {
    private final BookBean book;

    private MusicChargeChecker(BookBean book) {
        this.book = book;
    }

    public static MusicChargeChecker parse(Bundle args) {
        return fromBundle(args);
    }

    public static MusicChargeChecker fromBundle(Bundle args) {
        if (args == null) {
            return new MusicChargeChecker(null);
        }
        // Sets BookBean's class loader so the Parcelable can be rebuilt. A missing key leaves the
        // book null, just as null arguments do.
        args.setClassLoader(BookBean.class.getClassLoader());
        return new MusicChargeChecker((BookBean) args.getParcelable("bookBean"));
    }

    public BookBean getBook() {
        return book;
    }

    public BookBean build() {
        return book;
    }
}
