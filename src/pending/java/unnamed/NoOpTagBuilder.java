/*
 * A TokenResponseParser2 whose withTag ignores the tag and returns this same instance.
 */
package unnamed;

public final class NoOpTagBuilder implements TokenResponseParser2 {
  @Override
  public final TokenResponseParser2 withTag(String tag) {
    return this;
  }
}
