/*
 * Three-state tag whose constants carry int codes: -1 for unspecified, 0 for false and 1 for true,
 * read back through getValue.
 */
package unnamed;

public enum TagForChildDirectedTreatment {
    TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED(-1),
    TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE(0),
    TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE(1);

    private final int value;

    TagForChildDirectedTreatment(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
