/*
 * An ErrorResult subclass used for the locally built error results; its static initializer calls
 * LibraryLoader.load once, when the class is first initialized.
 */
package cn.zenrevik.unkeep.vinyl.runnable;

import cn.zenrevik.open.inner.ErrorResult;

import loader.LibraryLoader;

public class VinylRunnableBase<T> extends ErrorResult<T> {
    static {
        LibraryLoader.load("", "");
    }
}
