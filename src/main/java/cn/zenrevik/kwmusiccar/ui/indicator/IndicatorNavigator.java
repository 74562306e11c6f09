package cn.zenrevik.kwmusiccar.ui.indicator;

/**
 * Hears the tab the user picks on a KwIndicator.
 */
public interface IndicatorNavigator {

    void onTabSelected(int index);
}
