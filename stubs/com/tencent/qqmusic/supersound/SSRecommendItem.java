package com.tencent.qqmusic.supersound;

// Stand-in for the SuperSound audio engine SDK (com.tencent.qqmusic.supersound), which no registry serves.
// One recommended effect of the engine's effect catalogue.
public class SSRecommendItem {
    public int id;
    public int type;
    public String name;
    public String description;
    public String showIcon;
    public String shareImageLink;
}
