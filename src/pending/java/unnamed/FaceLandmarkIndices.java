/*
 * Fixed lists of landmark indexes and two geometry helpers over a flat point array, where landmark
 * i has x at points[2i] and y at points[2i+1]. computeCentroid averages the selected points.
 * computeBoundingRect measures the same kind of selection along rotated axes and returns a
 * ClipShape whose center is mapped back to the original axes.
 */
package unnamed;

import kotlin.Pair;

public abstract class FaceLandmarkIndices {
   public static final int[] LEFT_EYE_INDICES = new int[]{10, 338, 297, 332, 284, 251, 389, 356, 454, 323, 361, 288, 397, 365, 379, 378, 400, 377, 152, 148, 176, 149, 150, 136, 172, 58, 132, 93, 234, 127, 162, 21, 54, 103, 67, 109};
   public static final int[] LEFT_EYEBROW_INDICES = new int[]{33, 7, 163, 144, 145, 153, 154, 155, 133, 246, 161, 160, 159, 158, 157, 173};
   public static final int[] RIGHT_EYEBROW_INDICES = new int[]{263, 249, 390, 373, 374, 380, 381, 382, 362, 466, 388, 387, 386, 385, 384, 398};
   /**
    * Built from both eyebrow lists by ByteUtil.concat at class load, after both arrays exist.
    */
   public static final int[] EYEBROW_INDICES = ByteUtil.concat(LEFT_EYEBROW_INDICES, RIGHT_EYEBROW_INDICES);
   public static final int[] NOSE_INDICES = new int[]{48, 64, 98, 97, 2, 326, 327, 294, 278, 1, 4};
   public static final int[] LIPS_INDICES = new int[]{61, 146, 91, 181, 84, 17, 314, 405, 321, 375, 291, 409, 270, 269, 267, 0, 37, 39, 40, 185};
   public static final int[] FACE_OVAL_INDICES = new int[]{234, 93, 132, 58, 172, 136, 150, 149, 176, 148, 152, 377, 400, 378, 379, 365, 397, 288, 361, 323, 454};

   /**
    * Returns the mean (x, y) as a Pair of Floats. For example, points (0,0) and (2,4) give (1,2).
    * An empty index array divides 0 by 0, so both values are NaN.
    */
   public static Pair computeCentroid(float[] points, int[] indices) {
      float sumX = 0.0F;
      float sumY = 0.0F;
      int[] ids = indices;
      int count = indices.length;

      for(int i = 0; i < count; ++i) {
         int idx = ids[i];
         // An index whose pair lies beyond the array throws ArrayIndexOutOfBoundsException.
         sumX += points[idx * 2];
         sumY += points[idx * 2 + 1];
      }

      return new Pair(sumX / (float)indices.length, sumY / (float)indices.length);
   }

   // Bounding box of the points in a frame rotated by (cosA, sinA); the center is mapped back to the original frame.
   public static ClipShape computeBoundingRect(float[] points, int[] indices, float cosA, float sinA) {
      float minU = Float.POSITIVE_INFINITY;
      float maxU = Float.NEGATIVE_INFINITY;
      float minV = Float.POSITIVE_INFINITY;
      float maxV = Float.NEGATIVE_INFINITY;
      // u = x·cos + y·sin and v = −x·sin + y·cos project each point onto the axes rotated by the
      // given angle.
      float negSin = -sinA;
      int[] ids = indices;
      int count = indices.length;

      for(int i = 0; i < count; ++i) {
         int idx = ids[i];
         float x = points[idx * 2];
         float y = points[idx * 2 + 1];
         float u = x * cosA + y * sinA;
         float v = x * negSin + y * cosA;
         if (u < minU) {
            minU = u;
         }

         if (u > maxU) {
            maxU = u;
         }

         if (v < minV) {
            minV = v;
         }

         if (v > maxV) {
            maxV = v;
         }
      }

      // With no indices, the minima stay +∞ and the maxima −∞, so both centers are NaN.
      float centerU = 0.5F * (minU + maxU);
      float centerV = 0.5F * (minV + maxV);
      // Rotates the center back with the transposed matrix. Width and height are clamped to at
      // least 1. For example, with cos=1, sin=0 and points (0,0) and (4,2), the result has center
      // (2,1) and size 4×2; a single point gives 1×1.
      return new ClipShape(cosA * centerU + negSin * centerV, sinA * centerU + cosA * centerV, Math.max(maxU - minU, 1.0F), Math.max(maxV - minV, 1.0F), 0);
   }
}
