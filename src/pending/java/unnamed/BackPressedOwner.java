/*
 * A lifecycle holder that also exposes its back-press dispatcher.
 */
package unnamed;

public interface BackPressedOwner extends LifecycleHolder {
  BackPressedDispatcher getOnBackPressedDispatcher();
}
