package app.mask;

public class MaskHolder {
    public static int mask = -1;
}
