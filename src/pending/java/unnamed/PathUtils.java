/*
 * Static graphics helpers. trimPath trims a path in place to a fractional range with an offset,
 * joining two segments when the range wraps past the path's end. The other helpers close a
 * resource while ignoring checked exceptions, cache the system display density, measure the scale
 * of a matrix and save a canvas layer. Scratch measures, paths and arrays come from LocalHolder
 * slots and are reused on each call. Every return from trimPath and saveLayer calls
 * Tracer.endSection.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.io.Closeable;

public abstract class PathUtils {

  public static final LocalHolder mMeasureLocal = new LocalHolder(18);
  public static final LocalHolder segmentLocal = new LocalHolder(19);
  public static final LocalHolder tempPathLocal = new LocalHolder(20);
  public static final LocalHolder floatLocal = new LocalHolder(21);

  public static final float SQRT2_OVER_2 = (float) (Math.sqrt(2) / 2);
  public static float densityCache = -1;
  
  public static void trimPath(Path path, float start, float end, float offset) 
  {
    final PathMeasure mMeasure = (PathMeasure) mMeasureLocal.get();
    final Path segmentPath = (Path) segmentLocal.get();
    final Path tempPath = (Path) tempPathLocal.get();

    //We need the length to determine the offsets
    mMeasure.setPath(path, false);
    float length = mMeasure.getLength();
    
    // A start of 1 with an end of 0 leaves the path untouched.
    if (start == 1 && end == 0) {
      Tracer.endSection();
      return;
    }
 
    //Skip trimming for very short paths or a trim spanning the whole length
    if (length < 1f || Math.abs(end - start - 1f) < 0.01) {
      Tracer.endSection();
      return;
    }

    //Add the offset
    start *= length;
    end *= length;
    // Ordering the ends lets reversed input select the same stretch. For example, with length 100,
    // start 0.8, end 0.3 and offset 0.1, the values are 30 and 80, which become 40 and 90.
    float newStart = Math.min(start, end);
    float newEnd = Math.max(start, end);

    float offsetValue = offset * length;
    newStart += offsetValue;
    newEnd += offsetValue;

    //Wrap around mode
    if (newStart >= length && newEnd >= length) {
      newStart = PathMath.wrap(newStart, length);
      newEnd = PathMath.wrap(newEnd, length);
    }

    if (newStart < 0) {
      newStart = PathMath.wrap(newStart, length);
    }

    if (newEnd < 0) {
      newEnd = PathMath.wrap(newEnd, length);
    }

    if (newStart == newEnd) 
	{
      // Equal ends select nothing, so the path is emptied.
      path.reset();
      Tracer.endSection();
      return;
    }

    if (newStart >= newEnd) 
	{
      // Start at or past end means the range crosses the path's start point. Making newStart
      // negative sends it to the branch that adds the piece from newStart + length up to the end.
      newStart -= length;
    }

    segmentPath.reset();
    mMeasure.getSegment(newStart, newEnd, segmentPath, true);

    // For example, length 100, start 0.5, end 0.9 and offset 0.2 give 70 to 110. getSegment clamps
    // that to 70 through 100, and this branch adds the piece from 0 to 10.
    if (newEnd > length) 
	{
      tempPath.reset();
      mMeasure.getSegment(0, newEnd % length, tempPath, true);
      segmentPath.addPath(tempPath);
    } 
	else if (newStart < 0) 
	{
      tempPath.reset();
      mMeasure.getSegment(newStart + length, length, tempPath, true);
      segmentPath.addPath(tempPath);
    }

    path.set(segmentPath);

    Tracer.endSection();
  }
  
  /** Closes {@code closeable} if it is not null, ignoring checked exceptions. */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (RuntimeException rethrown) {
      // Runtime exceptions still propagate; only checked exceptions are dropped.
      throw rethrown;
    } catch (Exception ignored) {
    }
  }
  
  public static float getDensity() {
    // -1 marks a value not yet read; the density is fetched from system resources once and then
    // reused.
    if (densityCache == -1) {
      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
      densityCache = metrics.density;
    }
    return densityCache;
  }
  
  public static float getMatrixScale(Matrix matrix) 
  {
	float[] q = (float [])floatLocal.get();
    q[0] = 0;
    q[1] = 0;
    // The vector (√2/2, √2/2) has length 1, so its mapped length is the scale. For example, a
    // uniform 2x matrix maps it to about (1.414, 1.414), which gives a hypotenuse of 2.
    q[2] = SQRT2_OVER_2;
    q[3] = SQRT2_OVER_2;
    matrix.mapPoints(q);
    return (float) Math.hypot(q[2] - q[0], q[3] - q[1]);
  }

  public static void saveLayer(Canvas canvas, RectF bounds, Paint paint) 
  {
    canvas.saveLayer(bounds, paint);
    Tracer.endSection();
  }
}
