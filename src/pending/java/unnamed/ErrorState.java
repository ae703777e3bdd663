/*
 * Camera state carrying the last camera error and compared by that error.
 */
package unnamed;

public final class ErrorState implements CameraState {
  public final CameraError lastCameraError;

  public ErrorState(CameraError lastCameraError) {
    this.lastCameraError = lastCameraError;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ErrorState)) {
      return false;
    }
    ErrorState otherErrorState = (ErrorState) other;
    if (!Equality.areEqual(this.lastCameraError, otherErrorState.lastCameraError)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    CameraError lastError = this.lastCameraError;
    int hashCode;
    // A null error hashes to 0; otherwise the hash is the error's code field.
    if (lastError == null) {
      hashCode = 0;
    } else {
      hashCode = lastError.code;
    }
    return hashCode;
  }

  @Override
  public final String toString() {
    // Shows the error through its own toString, or "null" when there is none.
    return "Error(lastCameraError=" + this.lastCameraError + ")";
  }
}
