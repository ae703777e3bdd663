/*
 * Reads a byte at an index, resizes to a width and height, and duplicates the sampler.
 */
package unnamed;

public interface ImageSampler {
  byte getPixel(dramerex.no3 data, int index);

  dramerex.no3 resize(dramerex.no3 data, int width, int height);

  ImageSampler duplicate();
}
