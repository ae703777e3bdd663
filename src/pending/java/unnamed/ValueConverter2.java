/*
 * Overloaded conversion callback: an implementation turns each accepted input, from strings and
 * booleans to ResponseConfig and several dramerex types, into an Object.
 */
package unnamed;

public interface ValueConverter2 {
    Object convert(dramerex.dr2 value);

    Object convert(dramerex.ke1 value);

    Object convert(dramerex.t03 value);

    Object convert(dramerex.t41 value);

    Object convert(dramerex.tm2 value);

    Object convert(String value);

    Object convert(boolean value);

    Object convert(ResponseConfig value);
}
