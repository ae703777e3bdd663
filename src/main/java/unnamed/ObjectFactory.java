package unnamed;

/**
 * Creates objects and takes them back for recycling.
 */
public interface ObjectFactory {
  Object create(Continuation2 continuation);

  void recycle(Object object);
}
