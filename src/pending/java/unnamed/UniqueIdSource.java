/*
 * Reserves one id from a shared counter when the class first loads.
 */
package unnamed;

public abstract class UniqueIdSource {

    public static final int ID = JTGlobalManager.idCounter.getAndIncrement();
}
