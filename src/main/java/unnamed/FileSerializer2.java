/*
 * Contract for serializers that write a value, report the data class they handle, and read a value
 * back from a file.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileSerializer2 {
    void writeTo(Object value) throws IOException;

    Class getDataClass();

    Object read(File file) throws FileNotFoundException;
}
