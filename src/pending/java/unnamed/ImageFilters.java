/*
 * Produces stylised copies of bitmaps. applyFilter reads every pixel into an ARGB int array, maps
 * each pixel to a new opaque colour according to the FilterType, and builds an ARGB_8888 bitmap
 * from the result. The per-pixel helpers compute integer luma, Rec. 709 luminance, clamped
 * packing, smoothstep and 12-level quantization. scaleDown limits the longer side of a bitmap to
 * 256 pixels.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageFilters {
   /**
    * The cosine and sine of one fixed angle in radians. COMIC_BOOK uses them to rotate its
    * halftone grid.
    */
   public static final float ROTATION_COS = (float)Math.cos(2.1560399532318115);
   public static final float ROTATION_SIN = (float)Math.sin(2.1560399532318115);

   public static Bitmap applyFilter(Bitmap bitmap, FilterType filterType) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int count = width * height;
      int[] pixels = new int[count];
      // Pixels are read row by row with a stride of width, so the pixel at (x, y) sits at index y
      // * width + x.
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
      int[] result;
      switch (filterType) {
         case NOIR:
            result = new int[count];
            for (int index = 0; index < count; index++) {
               // NOIR stretches contrast by 2.125 around mid-grey and then darkens by 0.06. For
               // example, a luma of 128 gives (0.50196 - 0.5) * 2.125 + 0.44 = 0.4442, which times
               // 255 rounds to 113.
               int y = ClampUtils.clampInt(Rounding.roundToInt(((luma(pixels[index]) / 255.0F - 0.5F) * 2.125F + 0.5F + -0.06F) * 255.0F), 0, 255);
               result[index] = packRgb(y, y, y);
            }
            break;
         case MONOCHROME:
            result = new int[count];
            for (int index = 0; index < count; index++) {
               int y = ClampUtils.clampInt(luma(pixels[index]), 0, 255);
               result[index] = packRgb(y, y, y);
            }
            break;
         case THERMAL:
            result = new int[count];
            // THERMAL maps luma through a fifth-degree polynomial for each channel, and packRgb
            // clamps any overshoot. A black pixel, where v is 0, becomes (35, 23, 27).
            for (int index = 0; index < count; index++) {
               float v = ClampUtils.clampFloat(luma(pixels[index]) / 255.0F, 0.0F, 1.0F);
               float v2 = v * v;
               float v3 = v2 * v;
               float v4 = v2 * v2;
               float v5 = v4 * v;
               // polynomial colour ramps for red, green and blue
               result[index] = packRgb(Rounding.roundToInt((59.28638F * v5
                     + (132.13109F * v3 + (4.6153927F * v + 0.13572139F - 42.660324F * v2) - 152.9424F * v4))
                     * 255.0F),
                     Rounding.roundToInt((2.829566F * v5
                     + (4.2772985F * v4 + (4.8429666F * v2 + (2.1941884F * v + 0.09140261F) - 14.185034F * v3)))
                     * 255.0F),
                     Rounding.roundToInt((v5 * 27.34825F
                     + (v3 * 110.36277F + (v * 12.641946F + 0.1066733F - v2 * 60.582047F) - v4 * 89.90311F))
                     * 255.0F));
            }
            break;
         case X_RAY:
            result = new int[count];
            for (int index = 0; index < count; index++) {
               // X_RAY inverts the luma and tints it. A luma of 55 becomes 200, which gives (144,
               // 180, 200).
               int invertedLuma = 255 - luma(pixels[index]);
               float inverted = invertedLuma;
               result[index] = packRgb(Rounding.roundToInt(0.72F * inverted), Rounding.roundToInt(inverted * 0.9F), invertedLuma);
            }
            break;
         case COMIC_BOOK:
            result = new int[count];
            for (int y = 0; y < height; y++) {
               for (int x = 0; x < width; x++) {
                  int index = y * width + x;
                  int pixel = pixels[index];
                  // Each channel is eased between 0.06 and 0.82. Saturation is then pushed 2.3
                  // times away from the luminance, contrast is raised 1.45 times around 0.5, and
                  // the result is snapped to 12 levels.
                  float softPixelRed = smoothStep(0.06F, 0.82F, (pixel >> 16 & 0xff) / 255.0F);
                  float softPixelGreen = smoothStep(0.06F, 0.82F, (pixel >> 8 & 0xff) / 255.0F);
                  float softPixelBlue = smoothStep(0.06F, 0.82F, (pixel & 0xff) / 255.0F);
                  float softLuminance = 0.0722F * softPixelBlue + (0.7152F * softPixelGreen + 0.2126F * softPixelRed);
                  float softRed = quantize(((softPixelRed - softLuminance) * 2.3F + softLuminance - 0.5F) * 1.45F + 0.5F);
                  float softGreen = quantize(((softPixelGreen - softLuminance) * 2.3F + softLuminance - 0.5F) * 1.45F + 0.5F);
                  float softBlue = quantize(((softPixelBlue - softLuminance) * 2.3F + softLuminance - 0.5F) * 1.45F + 0.5F);
                  // Sobel gradient over the neighbouring luminance
                  float tl = sampleLuminance(x, width, y, height, pixels, -1, -1);
                  float tc = sampleLuminance(x, width, y, height, pixels, 0, -1);
                  float tr = sampleLuminance(x, width, y, height, pixels, 1, -1);
                  float ml = sampleLuminance(x, width, y, height, pixels, -1, 0);
                  float mr = sampleLuminance(x, width, y, height, pixels, 1, 0);
                  float bl = sampleLuminance(x, width, y, height, pixels, -1, 1);
                  float bc = sampleLuminance(x, width, y, height, pixels, 0, 1);
                  float br = sampleLuminance(x, width, y, height, pixels, 1, 1);
                  float gradientY = bc * 2.0F + (-tl - tc * 2.0F - tr + bl) + br;
                  float gradientX = mr * 2.0F + (-bl - ml * 2.0F - tl + br) + tr;
                  // The outline factor drops to 0 where the gradient magnitude reaches 1.1, so
                  // strong edges are multiplied down to black.
                  float outlineStrength = 1.0F - smoothStep(0.55F, 1.1F, (float) Math.sqrt(gradientX * gradientX + gradientY * gradientY));
                  float luminance = luminance(pixel);
                  // position inside a rotated halftone cell
                  float fx = x;
                  float cos = ROTATION_COS;
                  float fy = y;
                  float sin = ROTATION_SIN;
                  float pattern1 = (sin * fy + cos * fx) / 9.8F;
                  float pattern2 = (cos * fy + -sin * fx) / 9.8F;
                  // fu and fv are the offsets from the centre of a rotated 9.8-pixel cell, each in
                  // the range -0.5 to 0.5.
                  float fu = pattern1 - (float) Math.floor(pattern1) - 0.5F;
                  float fv = pattern2 - (float) Math.floor(pattern2) - 0.5F;
                  float distance = (float) Math.sqrt(fv * fv + fu * fu);
                  // Darker pixels get larger dots, up to a radius of 0.712. Within the dot the
                  // mask is 0 and the softened colour is kept. Past radius + 0.15 the mask is 1
                  // and the colour is mixed fully toward white.
                  float baseRadius = (1.0F - luminance) * 0.712F;
                  float halftoneMask = smoothStep(baseRadius, 0.15F + baseRadius, distance);
                  result[index] = packRgb(Rounding.roundToInt(((1.0F - softRed) * halftoneMask + softRed) * outlineStrength * 255.0F),
                        Rounding.roundToInt(((1.0F - softGreen) * halftoneMask + softGreen) * outlineStrength * 255.0F),
                        Rounding.roundToInt(((1.0F - softBlue) * halftoneMask + softBlue) * outlineStrength * 255.0F));
               }
            }
            break;
         default:
            WhenErrors.noBranchMatched();
            return null;
      }

      // The int array becomes the bitmap's pixels in the same row-major order. Every packed value
      // is opaque.
      Bitmap filtered = Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
      return filtered;
   }

   public static Bitmap scaleDown(Bitmap bitmap) {
      int originalSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
      // A bitmap whose sides are both at most 256 is returned as the same object.
      if (originalSize <= 256) {
         return bitmap;
      }

      // Both sides are scaled by the same factor, with a minimum of 1. For example, 1024x512
      // becomes 256x128, and 4000x10 becomes 256x1.
      float scale = 256.0F / originalSize;
      int roundedWidth = Rounding.roundToInt(bitmap.getWidth() * scale);
      int newWidth = roundedWidth < 1 ? 1 : roundedWidth;
      int roundedHeight = Rounding.roundToInt(bitmap.getHeight() * scale);
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, roundedHeight < 1 ? 1 : roundedHeight, true);
      return scaled;
   }

   public static int luma(int color) {
      int red = color >> 16 & 255;
      int green = color >> 8 & 255;
      int blue = color & 255;
      // The integer weights 77, 150 and 29 add up to 256. The shift applies to the whole sum,
      // because + binds tighter than >>, so white gives 255 * 256 >> 8 = 255 and the result stays
      // within 0 to 255.
      return blue * 29 + (green * 150 + red * 77) >> 8;
   }

   /**
    * Uses the Rec. 709 weights and returns a value from 0 to 1.
    */
   public static float luminance(int color) {
      return ((color & 0xff) * 0.0722F + ((color >> 8 & 0xff) * 0.7152F + (color >> 16 & 0xff) * 0.2126F)) / 255.0F;
   }

   public static int packRgb(int red, int green, int blue) {
      // Each channel is clamped to 0 to 255 and the alpha byte is forced to 0xff, so out-of-range
      // results from the filters never bleed into neighbouring channels.
      return ClampUtils.clampInt(red, 0, 255) << 16 | 0xff000000 | ClampUtils.clampInt(green, 0, 255) << 8 | ClampUtils.clampInt(blue, 0, 255);
   }

   public static float quantize(float value) {
      // The input is clamped to 0 to 1 and snapped to one of 12 steps of 1/11. For example, 0.3
      // becomes 3/11, about 0.273.
      return Rounding.roundToInt(ClampUtils.clampFloat(value, 0.0F, 1.0F) * 11.0F) / 11.0F;
   }

   public static float smoothStep(float edge0, float edge1, float x) {
      float t = ClampUtils.clampFloat((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
      // Returns the Hermite curve 3t² - 2t³ of t, where t is x's clamped position between the two
      // edges, so the result eases from 0 to 1.
      return (3.0F - t * 2.0F) * (t * t);
   }

   public static final float sampleLuminance(int x, int width, int y, int height, int[] pixels, int dx, int dy) {
      // Neighbour coordinates are clamped to the image, so pixels on the border reuse the edge row
      // or column in the Sobel kernel.
      int sx = ClampUtils.clampInt(x + dx, 0, width - 1);
      return luminance(pixels[ClampUtils.clampInt(y + dy, 0, height - 1) * width + sx]);
   }
}
