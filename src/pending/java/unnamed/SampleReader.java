/*
 * Reader contract: sniff tests whether input matches, read consumes input using a context, seek
 * repositions, setOutput attaches an output, and duplicate yields another reader.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

public interface SampleReader {
    void release();

    SampleReader duplicate();

    List getTracks();

    void setOutput(SessionFactory3 sessionFactory3);
    void seek(long position, long timeUs);

    int read(ReaderInput input, ReadContext context) throws IOException;
    boolean sniff(ReaderInput input) throws EOFException;
}
