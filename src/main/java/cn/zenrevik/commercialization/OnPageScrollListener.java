/*
 * Callbacks for banner scrolling: raw scroll deltas, and scroll-state changes that carry a
 * position.
 */
package cn.zenrevik.commercialization;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageScrollListener {
    void onPageScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageScrollStateChanged(RecyclerView recyclerView, int newState, int position);
}
