/* Stand-in for the XPM performance SDK's frame statistics of one list scroll, which cannot be had here. */
package flags;

import java.util.Map;

public class FpsStats {
    private final int type;
    private final String subType;
    private final Map<String, String> values;

    public FpsStats(int type, String subType, Map<String, String> values) {
        this.type = type;
        this.subType = subType;
        this.values = values;
    }

    private long value(String key) {
        try {
            return values == null || values.get(key) == null ? 0 : Long.parseLong(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public long getScore() {
        return value("score");
    }

    public long getScoreRely15() {
        return value("scoreRely15");
    }

    public long getScoreRely10() {
        return value("scoreRely10");
    }

    public long getScoreRely5() {
        return value("scoreRely5");
    }

    public long getMaxTime() {
        return value("maxTime");
    }

    public long getAvgTime() {
        return value("avgTime");
    }

    public long getMiss0FrameCount() {
        return value("miss0FrameCount");
    }

    public long getMiss1FrameCount() {
        return value("miss1FrameCount");
    }

    public long getMiss2FrameCount() {
        return value("miss2FrameCount");
    }

    public long getMiss3FrameCount() {
        return value("miss3FrameCount");
    }

    public long getMiss4FrameCount() {
        return value("miss4FrameCount");
    }

    public long getMissAbove5FrameCount() {
        return value("missAbove5FrameCount");
    }

    public long getTotalTime() {
        return value("totalTime");
    }
}
