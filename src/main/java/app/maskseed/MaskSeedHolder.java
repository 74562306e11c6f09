package app.maskseed;

public class MaskSeedHolder {
    public static int maskSeed = -1;
}
