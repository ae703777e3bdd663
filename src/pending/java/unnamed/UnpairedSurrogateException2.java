package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {
    /**
     * Builds its message from the fixed prefix and both indices through StringConcat.join.
     */
    public UnpairedSurrogateException2(int startIndex, int endIndex) {
        super(StringConcat.join("Unpaired surrogate at index ", startIndex, endIndex, " of "));
    }
}
