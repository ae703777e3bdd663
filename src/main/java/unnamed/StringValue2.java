/*
 * Runtime-retained annotation carrying one string value, empty when none is given.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StringValue2 {
    String value() default "";
}
