/*
 * Carries a key and its two conflicting values, and builds the error message for a duplicate key.
 */
package unnamed;

public final class DuplicateEntryHolder {
    
    public final Object key;
    public final Object value;
    public final Object otherValue;
    
    public DuplicateEntryHolder(Object key, Object value, Object otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }
    
    /**
     * Builds the exception without throwing it; key k with values a and b gives "Multiple entries
     * with same key: k=a and k=b".
     */
    public final IllegalArgumentException duplicateKeyException() {
        Object k1 = this.key;
        String s1 = String.valueOf(k1);
        String s2 = String.valueOf(value);
        String s3 = String.valueOf(k1);
        String s4 = String.valueOf(otherValue);
        String s5 = ConcatUtils.concat4(StringUtils3.concat5("Multiple entries with same key: ", s1, "=", s2, " and "), s3, "=", s4);
        IllegalArgumentException ex = new IllegalArgumentException(s5);
        return ex;
    }
}
