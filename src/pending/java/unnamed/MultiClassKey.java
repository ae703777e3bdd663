/*
 * Hash key of two required classes and an optional third: equals and hashCode cover all three, but
 * toString prints only first and second. The fields are public and mutable, so changing them while
 * the key sits in a hash map changes its hash.
 */
package unnamed;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal.
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) o;
        return this.first.equals(multiClassKey.first) && this.second.equals(multiClassKey.second) && EqualityUtils.bothNullOrEqual(this.third, multiClassKey.third);
    }

    @Override
    public final int hashCode() {
        // Computes (h1*31 + h2)*31 + h3, with h3 = 0 for a null third; hashes 1, 2 and null give
        // (31 + 2) * 31 = 1023.
        int hashCode = ((this.first.hashCode() * 31 + this.second.hashCode()) * 31) + (this.third != null ? this.third.hashCode() : 0);
        return hashCode;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + "}";
    }

    /**
     * Leaves every field null; set first and second before equals or hashCode.
     */
    public MultiClassKey() {
    }
}
