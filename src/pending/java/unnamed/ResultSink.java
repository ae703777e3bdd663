/*
 * Callback receiving contact items, singly or keyed with a camera resource, plus a flush.
 */
package unnamed;

public interface ResultSink {
	public abstract void deliver(ContactItem item);
	public abstract void flush();
	public abstract void deliverWithKey(int key, ContactItem item, CameraResource resource);
}
