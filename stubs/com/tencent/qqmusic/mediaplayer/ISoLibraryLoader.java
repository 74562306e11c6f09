package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Finds and loads the player's native libraries.
public interface ISoLibraryLoader {
    String findLibPath(String name);

    boolean load(String name);
}
