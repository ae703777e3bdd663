/*
 * Mutable holder pairing a DecodedBitmap reference with a boolean flag.
 */
package unnamed;

public final class FlaggedRef {
    public DecodedBitmap ref;
    public boolean flag;
}
