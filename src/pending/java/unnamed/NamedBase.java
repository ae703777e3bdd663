/*
 * Abstract NamedEntity subtype whose one-argument constructor fails on a null string through
 * getClass.
 */
package unnamed;

public abstract class NamedBase extends NamedEntity {
   public NamedBase(String str) {
      super(str);
      str.getClass();
   }

   public NamedBase(String str, int i) {
      super(str);
   }
}
