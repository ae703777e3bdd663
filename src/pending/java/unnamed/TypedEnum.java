/*
 * Exception subtype that passes its name and code straight to CodedException.
 */
package unnamed;

public final class TypedEnum extends CodedException {
   public TypedEnum(String name, int code) {
      super(name, code);
   }
}
