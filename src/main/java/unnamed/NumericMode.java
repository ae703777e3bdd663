/*
 * Enumerates three numeric modes, in the order DEFAULT, SIGNED, FIXED.
 */
package unnamed;

public enum NumericMode
{
    DEFAULT, 
    SIGNED, 
    FIXED;
}
