package app.pay.model;

/**
 * A voice tip of the user's plan (read from the server's JSON): which tip it is (type), whether
 * it is on (state 1), how often it is played (maxTip), up to how many plays (maxPlayNum), from
 * which count on (threshold), and the voice file to play.
 */
public class UserProfile {
    public static final String TIP_TYPE_FIRST = "1";
    public static final String TIP_TYPE_SECOND = "2";
    public static final String TIP_TYPE_THIRD = "3";
    public static final String TIP_TYPE_FOURTH = "4";
    public static final String TIP_TYPE_FIFTH = "5";

    private String type;
    private int state;
    private int maxTip;
    private int maxPlayNum;
    private int threshold;
    private String voiceUrl;

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getMaxTip() {
        return maxTip;
    }

    public int getMaxPlayNum() {
        return maxPlayNum;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
