/*
 * Annotation giving a field its numeric tag and an integer signing mode, which defaults to
 * SigningMode.DEFAULT.
 */
package unnamed;

public @interface FieldEncoding {
    public int tag();

    public SigningMode intEncoding() default SigningMode.DEFAULT;
}
