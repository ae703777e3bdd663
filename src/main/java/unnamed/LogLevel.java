/*
 * Declares five constants, LevelDebug first and LevelNone last, so their ordinals follow this
 * order.
 */
package unnamed;

/** Logging levels. */
public enum LogLevel {
  LevelDebug,
  LevelInfo,
  LevelWarning,
  LevelError,
  LevelNone,
}
