/*
 * Immutable pair of an image handle and its frame metadata, with value-style equals, hashCode and
 * toString.
 */
package unnamed;

public final class InputRequest {

  public final ImageHandle image;

  public final FrameMetadata frameInfo;

  public InputRequest(ImageHandle image, FrameMetadata frameInfo) {
    this.image = image;
    this.frameInfo = frameInfo;
  }

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof InputRequest) {
        InputRequest request = (InputRequest) other;
        // The image is compared by reference, so two requests wrapping distinct but equal images
        // are unequal. frameInfo is compared with equals.
        if (this.image != request.image) {
          return false;
        }
        if (this.frameInfo.equals(request.frameInfo)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return this.image.hashCode() * 31 + this.frameInfo.hashCode();
  }

  @Override
  public final String toString() {
    return "InputRequest(image=" + this.image + ", frameInfo=" + this.frameInfo + ")";
  }
}
