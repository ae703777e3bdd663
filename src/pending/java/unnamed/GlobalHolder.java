/*
 * Holds one nna reference in a public static field that any code can read or replace, and it
 * starts null.
 */
package unnamed;

public abstract class GlobalHolder
{
    public static nna instance;
}
