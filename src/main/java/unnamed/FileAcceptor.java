/*
 * A single-method filter where accept3 decides whether a given file is accepted.
 */
package unnamed;

import java.io.File;

public interface FileAcceptor
{
    boolean accept3(File file);
}
