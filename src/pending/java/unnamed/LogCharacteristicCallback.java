/*
 * A seek callback that reports no initialization is needed and passes its controller to the base.
 */
package unnamed;

public final class LogCharacteristicCallback extends BaseSeekCallback 
{
	@Override
	public final boolean needsInitialization() {
		return false;
	}

	public LogCharacteristicCallback(SeekController controller) {
		super(controller);
	}
}
