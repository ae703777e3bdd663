/*
 * Data holder with no behavior: an int array with size and offset, a list, an owner, a done flag
 * and int bounds.
 */
package unnamed;

import java.util.ArrayList;

public final class IntBuffer {
    public int[] values = null;
    public int size = 0;
    public int offset = 0;
    public final ArrayList items = new ArrayList();
    public BufferOwner owner;
    public boolean done;
    public int start;
    public int end;
    public int width;
    public int height;
    public int depth;
}
