/*
 * Holds raw and final recognition documents with two timing values, compared and hashed field by
 * field.
 */
package unnamed;

public final class RecognitionComplete implements RecognitionResult {

  public final RawTextDocument rawResult;
  public final FinalTextDocument finalResult;
  public final Long vadMillis;
  public final Long nlpMillis;

  public RecognitionComplete(RawTextDocument rawResult, FinalTextDocument finalResult, Long vadMillis, Long nlpMillis) {
    this.rawResult = rawResult;
    this.finalResult = finalResult;
    this.vadMillis = vadMillis;
    this.nlpMillis = nlpMillis;
  }

  @Override
  public final boolean equals(Object other) {
    // The same reference returns true at once; any other class returns false.
    if(this != other) {
      if(other instanceof RecognitionComplete) {
        RecognitionComplete that = (RecognitionComplete)other;
        if(!ObjectChecks.areEqual(this.rawResult, that.rawResult) || !ObjectChecks.areEqual(this.finalResult, that.finalResult) || !this.vadMillis.equals(that.vadMillis) || !ObjectChecks.areEqual(this.nlpMillis, that.nlpMillis)) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // hashCode dereferences rawResult, finalResult and vadMillis, so they must be non-null; only
    // nlpMillis may be null, and it hashes as 0.
    int result = this.rawResult.hashCode() * 31;
    int finalHash = this.finalResult.hashCode();
    result = (result + finalHash) * 31;
    result = (result + this.vadMillis.hashCode()) * 31;
    Long nlpMillis = this.nlpMillis;
    // Field hashes 1, 2 and 3 with a null nlpMillis give ((1*31+2)*31+3)*31 + 0 = 31806.
    return result + (nlpMillis == null ? 0 : nlpMillis.hashCode());
  }

  @Override
  public final String toString() {
    RawTextDocument raw = this.rawResult;
    FinalTextDocument fin = this.finalResult;
    return "Complete(raw=" + raw + ", final=" + fin + ", vadMillis=" + this.vadMillis + ", nlpMillis=" + this.nlpMillis + ")";
  }
}
