/*
 * Reports whether video handling is available, its supported width, height and bitrate ranges and
 * size alignment, and whether a given size, or size and rate, is supported.
 */
package unnamed;

import android.util.Range;

public interface VideoCapabilities {

  boolean isAvailable();

  Range<Integer> getSupportedWidthsFor(int height);

  Range<Integer> getSupportedHeightsFor(int width);

  Range<Integer> getBitrateRange();

  Range<Integer> getSupportedWidths();

  Range<Integer> getSupportedHeights();

  int getWidthAlignment();

  int getHeightAlignment();

  boolean isSizeSupported(int width, int height);

  boolean isSizeAndRateSupported(int width, int height);
}
