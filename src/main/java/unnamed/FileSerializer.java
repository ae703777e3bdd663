/*
 * Declares how a value is persisted to a file: a fresh default instance, reading one from an input
 * stream, and writing one to an output stream.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface FileSerializer {

    Object newInstance();

    Object readFrom(FileInputStream fileInputStream);

    void writeTo(Object obj, FileOutputStream fileOutputStream) throws IOException;
}
