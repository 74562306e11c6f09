package cn.zenrevik.service.effect;

/**
 * 音效处理器: works on the player's PCM, set up for one format by init.
 */
public interface AudioEffect {
    /** Prepares for the format; 0 when the effect can run. */
    int init(int sampleRate, int channels, int bytesPerSample, int bitrate, int inputBitrate);

    /** Takes new parameters; 0 when applied. */
    int setEffect(IEffectBean effectBean);

    /** Processes size bytes of 16-bit PCM; the result (outSize[0] bytes) or null to keep the input. */
    byte[] process(byte[] pcm, int size, int[] outSize);

    /** Processes size float samples; the result holds outSize[0] samples. */
    float[] processFloat(float[] pcm, int size, int[] outSize);

    /** Drops what is held from before a seek. */
    void flush();

    void release();
}
