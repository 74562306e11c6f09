package com.tencent.qqmusic.mediaplayer.network;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Makes the HTTP connections a player reads an online source through.
public interface IMediaHTTPService {
    IMediaHTTPConnection makeHTTPConnection();
}
