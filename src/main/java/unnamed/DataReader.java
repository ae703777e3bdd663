/*
 * Declares short and int reads, a bulk read into an array at an offset, and skipping, each able to
 * throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface DataReader {

    short readShort() throws IOException;

    int readInt() throws IOException;

    int read(byte[] bytes, int offset) throws IOException;

    long skip(long skipAmount) throws IOException;
}
