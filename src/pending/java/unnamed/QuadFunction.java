/*
 * Callback taking four untyped arguments and returning an untyped result.
 */
package unnamed;

public interface QuadFunction extends BaseHandler {
  Object apply(Object arg1, Object arg2, Object arg3, Object arg4);
}
