/*
 * Instances live in a static map under handles counted from 1, so the 0 that a create call returns
 * for a non-positive rate, channel count or bitrate never names an instance. Each in/out pair
 * keeps one pending buffer per sample type: the in call copies up to count samples and replaces
 * anything still pending, and the out call copies the smallest of count, the out array's length
 * and the pending length, then clears the buffer, so an out call with nothing pending returns -1.
 * For example, process_in with 1024 samples then process_out with count 512 gives 512 samples and
 * drops the other 512. The process_all call leaves the buffer as it is and only reports
 * min(shortCount, length / 2). The effect_modify_complete call reports each stored type and id to
 * the effect callback with result 0.
 */
package com.tencent.qqmusic.supersound;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

// Stand-in for the SuperSound audio engine SDK (com.tencent.qqmusic.supersound), which no registry serves.
// The engine is not rebuilt: instances are kept by handle with the effects set on them, and the
// processing passes the sound through unchanged (what goes in comes out, sized as asked). Its
// effect catalogue is a few of the effects the sound effect page knows.
public class SuperSoundJni {
    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final Map<Long, Instance> instances = new HashMap<>();

    private static final class Instance {
        final int sampleRate;
        final int channels;
        final Map<Integer, Integer> effects = new HashMap<>();
        short[] pendingShorts;
        byte[] pendingBytes;
        float[] pendingFloats;

        Instance(int sampleRate, int channels) {
            this.sampleRate = sampleRate;
            this.channels = channels;
        }
    }

    private static synchronized Instance get(long handle) {
        return instances.get(handle);
    }

    private static synchronized long add(Instance instance) {
        long handle = HANDLES.getAndIncrement();
        instances.put(handle, instance);
        return handle;
    }

    public static int supersound_init(int version) {
        return 0;
    }

    public static int supersound_register_func() {
        return 0;
    }

    public static int supersound_init_path(String recommendPath, String resourcePath) {
        return recommendPath != null && resourcePath != null ? 0 : -1;
    }

    public static SSRecommendItem[] supersound_get_recommend_item_list() {
        return new SSRecommendItem[]{item(501, "Vocal focus"), item(500, "Surround"), item(16, "3D"), item(14, "Gramophone")};
    }

    private static SSRecommendItem item(int id, String name) {
        SSRecommendItem item = new SSRecommendItem();
        item.id = id;
        item.type = 1;
        item.name = name;
        item.description = name;
        item.showIcon = "";
        item.shareImageLink = "";
        return item;
    }

    public static long supersound_create_inst(int sampleRate, int channels) {
        if (sampleRate <= 0 || channels <= 0) {
            return 0;
        }
        if (SuperSoundConfigure.log != null) {
            SuperSoundConfigure.log.i("SuperSoundJni", "create instance " + sampleRate + "/" + channels);
        }
        return add(new Instance(sampleRate, channels));
    }

    public static synchronized int supersound_destory_inst(long handle) {
        return instances.remove(handle) != null ? 0 : -1;
    }

    public static int supersound_set_effect(long handle, int type, int id) {
        Instance instance = get(handle);
        if (instance == null) {
            return -1;
        }
        synchronized (instance) {
            instance.effects.put(type, id);
        }
        return 0;
    }

    public static int supersound_remove_effect(long handle, int type) {
        Instance instance = get(handle);
        if (instance == null) {
            return -1;
        }
        synchronized (instance) {
            instance.effects.remove(type);
        }
        return 0;
    }

    public static int supersound_effect_modify_complete(long handle) {
        Instance instance = get(handle);
        if (instance == null) {
            return -1;
        }
        SuperSoundConfigure.SetEffectCallback callback = SuperSoundConfigure.effectCallback;
        if (callback != null) {
            synchronized (instance) {
                for (Map.Entry<Integer, Integer> effect : instance.effects.entrySet()) {
                    callback.onSetEffectCallback(effect.getKey(), effect.getValue(), 0);
                }
            }
        }
        return 0;
    }

    public static int supersound_process_in(long handle, short[] in, int count, int[] outCount) {
        Instance instance = get(handle);
        if (instance == null || in == null) {
            return -1;
        }
        int n = Math.min(count, in.length);
        instance.pendingShorts = java.util.Arrays.copyOf(in, n);
        outCount[0] = n;
        return 0;
    }

    public static int supersound_process_out(long handle, short[] out, int count, int[] outCount) {
        Instance instance = get(handle);
        if (instance == null || out == null || instance.pendingShorts == null) {
            return -1;
        }
        int n = Math.min(Math.min(count, out.length), instance.pendingShorts.length);
        System.arraycopy(instance.pendingShorts, 0, out, 0, n);
        instance.pendingShorts = null;
        outCount[0] = n;
        return 0;
    }

    // Processes shortCount 16-bit samples of buffer in place.
    public static int supersound_process_all(long handle, byte[] buffer, int shortCount, int[] outCount) {
        Instance instance = get(handle);
        if (instance == null || buffer == null) {
            return -1;
        }
        outCount[0] = Math.min(shortCount, buffer.length / 2);
        return 0;
    }

    public static int supersound_flush_out(long handle) {
        Instance instance = get(handle);
        if (instance == null) {
            return -1;
        }
        instance.pendingShorts = null;
        instance.pendingBytes = null;
        instance.pendingFloats = null;
        return 0;
    }

    public static long supersound_hrs_create_inst(int sampleRate, int channels, int bitrate) {
        if (sampleRate <= 0 || channels <= 0 || bitrate <= 0) {
            return 0;
        }
        return add(new Instance(sampleRate, channels));
    }

    public static synchronized int supersound_hrs_destroy_inst(long handle) {
        return instances.remove(handle) != null ? 0 : -1;
    }

    public static int supersound_hrs_set_control_flag(long handle, boolean enable, boolean bypass) {
        return get(handle) != null ? 0 : -1;
    }

    public static int supersound_hrs_process_in(long handle, byte[] in, int shortCount, int[] outCount) {
        Instance instance = get(handle);
        if (instance == null || in == null) {
            return -1;
        }
        int n = Math.min(shortCount, in.length / 2);
        instance.pendingBytes = java.util.Arrays.copyOf(in, n * 2);
        outCount[0] = n;
        return 0;
    }

    public static int supersound_hrs_process_out(long handle, byte[] out, int shortCount, int[] outCount) {
        Instance instance = get(handle);
        if (instance == null || out == null || instance.pendingBytes == null) {
            return -1;
        }
        int n = Math.min(Math.min(shortCount * 2, out.length), instance.pendingBytes.length);
        System.arraycopy(instance.pendingBytes, 0, out, 0, n);
        instance.pendingBytes = null;
        outCount[0] = n / 2;
        return 0;
    }

    public static int supersound_hrs_processf_in(long handle, float[] in, int count, int[] outCount) {
        Instance instance = get(handle);
        if (instance == null || in == null) {
            return -1;
        }
        int n = Math.min(count, in.length);
        instance.pendingFloats = java.util.Arrays.copyOf(in, n);
        outCount[0] = n;
        return 0;
    }

    public static int supersound_hrs_processf_out(long handle, float[] out, int count, int[] outCount) {
        Instance instance = get(handle);
        if (instance == null || out == null || instance.pendingFloats == null) {
            return -1;
        }
        int n = Math.min(Math.min(count, out.length), instance.pendingFloats.length);
        System.arraycopy(instance.pendingFloats, 0, out, 0, n);
        instance.pendingFloats = null;
        outCount[0] = n;
        return 0;
    }
}
