/*
 * Enumerates field naming styles: no policy, identity, camel case, Pascal case and lower case with
 * underscores.
 */
package unnamed;

public enum FieldNamingPolicy {
    NO_POLICY,
    IDENTITY,
    CAMEL_CASE,
    PASCAL_CASE,
    LOWER_CASE_WITH_UNDERSCORES
}
