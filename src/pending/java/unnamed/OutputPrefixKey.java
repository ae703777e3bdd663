/*
 * Holds an rz8 value and exposes its id requirement and a derived rp6 built from its fields a and
 * e. getOutputPrefix maps the output prefix type to bytes: RAW gives an empty prefix, TINK uses
 * qg8.b, and LEGACY or CRUNCHY use qg8.a, each fed the id requirement.
 */
package unnamed;

public final class OutputPrefixKey extends v17 {
    public final rz8 key;

    public OutputPrefixKey(rz8 serialization) {
        validateVariant(serialization);
        this.key = serialization;
    }

    public static void validateVariant(rz8 serialization) {
        // Calling ordinal() on a null field throws NullPointerException, so the constructor
        // rejects such a value before storing it.
        serialization.d.ordinal();
    }

    @Override
    public final Integer a() {
        return this.key.f;
    }

    @Override
    public final zi8 c() {
        rz8 serialization = this.key;
        return new rp6(serialization.a, serialization.e);
    }

    public final po0 getOutputPrefix() {
        rz8 serialization = this.key;
        pg8 outputPrefixType = serialization.e;
        Integer idRequirement = serialization.f;
        if (outputPrefixType.equals(pg8.RAW)) {
            return po0.a(new byte[0]);
        }
        if (outputPrefixType.equals(pg8.TINK)) {
            return qg8.b(idRequirement);
        }
        if (outputPrefixType.equals(pg8.LEGACY) || outputPrefixType.equals(pg8.CRUNCHY)) {
            return qg8.a(idRequirement);
        }
        // Null is returned only if CoroutineStateErrors.fail returns normally for a type that
        // matched none of the four known types.
        CoroutineStateErrors.fail("Unknown output prefix type");
        return null;
    }
}
