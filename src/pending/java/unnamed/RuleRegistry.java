/*
 * Builds, once at class load, a one-element array holding a property reference to RuleRegistry
 * itself.
 */
package unnamed;

public final class RuleRegistry {
   public static final DelegatedProperty[] delegatedProperties;

   static {
      ClassPropertyRef reference = new ClassPropertyRef(RuleRegistry.class);
      ReflectionSupport.instance.getClass();
      delegatedProperties = new DelegatedProperty[]{reference};
   }
}
