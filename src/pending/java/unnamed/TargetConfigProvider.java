/*
 * A read-only options view declaring the CameraX target class and target name options, each keyed
 * by a string with a value type.
 */
package unnamed;

public interface TargetConfigProvider extends ReadableOptions {
   ConfigOption TARGET_CLASS_OPTION = new ConfigOption("camerax.core.target.class", Class.class, (Object)null);
   ConfigOption TARGET_NAME_OPTION = new ConfigOption("camerax.core.target.name", String.class, (Object)null);

   String getTargetName();

   String resolveTargetName(String valueIfMissing);
}
