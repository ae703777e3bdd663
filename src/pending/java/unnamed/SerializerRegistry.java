/*
 * Builds a container once at class initialization, registers an initializer for RegisteredModel,
 * and exposes the container's initializers statically.
 */
package unnamed;

public abstract class SerializerRegistry {
   public static final ViewModelFactory registry;

   static {
      MigrationContainer container = new MigrationContainer(0);
      MomentFunction2 initializer = new MomentFunction2(20);
      container.addInitializer(ClassReferences.get(RegisteredModel.class), initializer);
      registry = container.getInitializers();
   }
}
