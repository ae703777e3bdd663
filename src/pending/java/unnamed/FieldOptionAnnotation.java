package unnamed;

public @interface FieldOptionAnnotation {
    int fieldNumber();

    DefaultPolicy encoding() default DefaultPolicy.DEFAULT;
}
