package unnamed;

import android.media.Image;

/**
 * Wraps an {@link Image} together with its planes and metadata.
 */
public interface ImageProxy extends AutoCloseable {

    /**
     * @return The format of the image.
     */
    int getFormat();

    /**
     * @return The image height.
     */
    int getHeight();

    /**
     * @return The image width.
     */
    int getWidth();

    /**
     * Gets the planes of the image.
     */
    PlaneProxy[] getPlanes();

    /**
     * Gets the associated metadata.
     */
    ImageMetadata getMetadata();

    /**
     * Get the underlying {@link Image}.
     */
    Image getImage();
}
