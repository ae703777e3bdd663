package unnamed;

public interface Converter {
    /**
     * Converts one source value into the target type.
     */
    i88 convert(s48 source);
}
