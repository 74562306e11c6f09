package cn.zenrevik.base.cache;

/** The kinds of cached data: a category name and how long its entries stay (count × unit s). */
public enum CacheCategoryNames {
    CATEGORY_QUKU_TYPE("QUKU_CACHE", 3600, 1),
    CATEGORY_ARTISTPIC_TYPE("ARTISTPIC_CACHE", 3600 * 24, 30),
    CATEGORY_AI_EFFECT("AI_EFFECT_CACHE", 3600, 24);

    private final String name;
    private final int unitSeconds;
    private final int count;

    CacheCategoryNames(String name, int unitSeconds, int count) {
        this.name = name;
        this.unitSeconds = unitSeconds;
        this.count = count;
    }

    public String getCategoryName() {
        return name;
    }

    public String getName() {
        return name;
    }

    /** The time unit of the entries' life, in seconds. */
    public int getCacheTime() {
        return unitSeconds;
    }

    public int getTimeType() {
        return unitSeconds;
    }

    public int getCacheType() {
        return unitSeconds;
    }

    public String getType() {
        return String.valueOf(unitSeconds);
    }

    /** How many units the entries live. */
    public int getCacheTimeUnit() {
        return count;
    }

    public int getTimeValue() {
        return count;
    }

    public int getCacheValue() {
        return count;
    }

    public String getSubType() {
        return String.valueOf(count);
    }
}
