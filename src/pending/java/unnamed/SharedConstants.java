/*
 * Constants shared through an interface: single PointF and PointF2 instances, boxed Float values,
 * a ColorFilter and an empty Integer array.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface SharedConstants {
  /**
   * These points are mutable objects shared by every user of the interface, so a write to one is
   * seen by all of them.
   */
  PointF sharedPointF = new PointF();
  PointF sharedPointF2 = new PointF();
  PointF sharedPointF3 = new PointF();
  PointF sharedPointF4 = new PointF();

  Float ZERO_FLOAT = 0.0f;
  PointF sharedPointF5 = new PointF();
  PointF2 sharedPointF2b = new PointF2();

  Float FLOAT_1 = 1.0f;
  /**
   * FLOAT_0 and SECOND_ZERO_FLOAT hold the same Float object as ZERO_FLOAT.
   */
  Float FLOAT_0 = ZERO_FLOAT;
  Float SECOND_ZERO_FLOAT = FLOAT_0;
  Float FLOAT_2 = 2.0f;
  Float FLOAT_3 = 3.0f;
  Float FLOAT_4 = 4.0f;
  Float FLOAT_5 = 5.0f;
  Float FLOAT_6 = 6.0f;
  Float FLOAT_7 = 7.0f;
  Float FLOAT_8 = 8.0f;
  Float FLOAT_9 = 9.0f;
  Float FLOAT_10 = 10.0f;
  Float FLOAT_11 = 11.0f;
  Float FLOAT_12 = 12.0f;
  Float FLOAT_13 = 12.1f;
  Float FLOAT_14 = 13.0f;
  Float FLOAT_15 = 14.0f;
  ColorFilter COLOR_FILTER_INSTANCE = new ColorFilter();

  /**
   * Having no elements, this array can be shared without risk of its contents changing.
   */
  Integer[] INTEGER_ARRAY_EMPTY = new Integer[0];
}
