/*
 * Base for transforming a Path from a source Matrix, each instance holding its own Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class MatrixPathTransform {
  public final Matrix matrix = new Matrix();

  public abstract void transform(Matrix source, Path path);
}
