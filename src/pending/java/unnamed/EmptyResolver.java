/*
 * A Resolver that resolves nothing: resolve returns null for every id.
 */
package unnamed;

public final class EmptyResolver implements Resolver {
  @Override public final Resolution resolve(String id) {
    return null;
  }
}
