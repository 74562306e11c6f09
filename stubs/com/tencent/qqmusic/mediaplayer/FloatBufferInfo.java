package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// A buffer of float PCM samples.
public class FloatBufferInfo {
    public float[] floatBuffer;
    public int bufferSize;
    public int sampleRate;

    public void setFloatBufferCapacity(int capacity) {
        if (floatBuffer == null || floatBuffer.length < capacity) {
            floatBuffer = new float[capacity];
        }
    }
}
