package com.zenrimex.cyvabex.jtcamera;

/**
 * A preview aspect ratio of the app's camera in lowest terms (4:3, 16:9, ...): the groups
 * JtCamera1 sorts the camera's preview sizes into, and Constants' default 4:3.
 */
public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** The ratio x:y in lowest terms, e.g. of(1280, 720) is 16:9. */
    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        // gcd is 0 only for 0:0, which is kept as is so nothing is divided by zero.
        if (gcd != 0) {
            x /= gcd;
            y /= gcd;
        }
        return new AspectRatio(x, y);
    }

    /** The ratio of a size's width to its height. */
    public static AspectRatio parse(Size size) {
        return of(size.getWidth(), size.getHeight());
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio other = (AspectRatio) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Swaps x's 16-bit halves before XOR with y, so 16:9 and 9:16 hash differently. Equal
        // ratios hash equal because both are reduced.
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }
}
