/*
 * Runtime-visible annotation holding a value and an encoding that defaults to binary.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StringEncoding {
   String value() default "";

   String encoding() default "binary";
}
