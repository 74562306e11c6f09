package tabindicator;

import android.content.Context;

import java.util.List;

/**
 * Builds the tab adapters of the pages' KwIndicators.
 */
public class TabIndicatorFactory {

    public static TabIndicatorAdapter createAdapter(Context context, List<? extends CharSequence> titles) {
        TabIndicatorAdapter adapter = new TabIndicatorAdapter(context);
        adapter.setTitles(titles);
        return adapter;
    }

    /** textSize: the tabs' text size in px. */
    public static TabIndicatorAdapter createAdapter(Context context, List<? extends CharSequence> titles, int textSize) {
        TabIndicatorAdapter adapter = createAdapter(context, titles);
        adapter.setTextSize(textSize);
        return adapter;
    }

    /** Tabs stacked one under the other (portrait pages). */
    public static TabIndicatorAdapter createVerticalAdapter(Context context, List<? extends CharSequence> titles) {
        TabIndicatorAdapter adapter = createAdapter(context, titles);
        adapter.setVertical(true);
        return adapter;
    }
}
