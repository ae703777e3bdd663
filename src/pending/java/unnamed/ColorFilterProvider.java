/*
 * Declares one operation that maps a ColorSpec through FilterParams to a ColorSpec.
 */
package unnamed;

public interface ColorFilterProvider {

    ColorSpec applyFilter(ColorSpec color, FilterParams params);

}
