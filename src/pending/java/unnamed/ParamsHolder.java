/*
 * Provides one shared default ParamsSpec, built from byte 0 and 24.
 */
package unnamed;

public interface ParamsHolder {
   ParamsSpec DEFAULT_PARAMS = new ParamsSpec((byte) 0, 24);
}
