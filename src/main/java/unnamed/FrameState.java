/*
 * Plain mutable holder for one frame's size, flag, type byte, payload, timestamp and count; every
 * field is public and has no checks.
 */
package unnamed;

public final class FrameState {
    public int size;
    public boolean flag;
    public byte typeByte;
    public byte payload[];
    public long timestamp;
    public int count;
}
