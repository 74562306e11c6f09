package cn.zenrevik.kwmusiccar.ui.homerecommend.daily;

import java.io.Serializable;

/**
 * Marks a song as played from the daily recommendation, so the daily play button can tell that
 * the current song belongs to it.
 */
public class DailyRecommendTag implements Serializable {
}
