package org.ijkplayer;

/**
 * Stand-in for the ijkplayer media player interface. The video screen plays through Android's
 * VideoView here; its callbacks hand over the player only as an identity, so no member is needed.
 */
public interface IMediaPlayer {
}
