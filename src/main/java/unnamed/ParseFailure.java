/*
 * Final unchecked exception type with no fields, message or constructors of its own.
 */
package unnamed;

final public class ParseFailure extends RuntimeException {}
