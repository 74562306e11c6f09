/*
 * Reports the position of the banner page that becomes selected.
 */
package cn.zenrevik.commercialization;

public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
