/*
 * Failure type that passes both strings unchanged to NamedThrowable's two-string constructor.
 */
package unnamed;

public final class StringPairFailure extends NamedThrowable {
    public StringPairFailure(String str, String str2) {
        super(str, str2);
    }
}
