package cn.zenrevik.unkeep.vip.task;

/** Obfuscator helper: a flag constant mixed into a guard. */
public class VipTaskState {
    public static int statusFlag = 0;
}
