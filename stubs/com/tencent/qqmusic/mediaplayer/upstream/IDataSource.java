package com.tencent.qqmusic.mediaplayer.upstream;

import java.io.Closeable;
import java.io.IOException;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Random-access bytes a player reads its source from.
public interface IDataSource extends Closeable {
    void open() throws IOException;

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;
}
