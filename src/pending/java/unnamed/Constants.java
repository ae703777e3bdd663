package unnamed;

/**
 * Holds ZERO and forces Defaults to initialize when this class loads.
 */
public abstract class Constants {
	
	public static final int ZERO;
	
	static {
		ZERO = 0;
		// Reads the shared instance so that its class gets initialized
		Defaults defaults = Defaults.INSTANCE;
	}
	
}
