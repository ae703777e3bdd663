/*
 * Adapts an ImplementationTarget to ForwardingBase. Enabled and visible checks go to the inherited
 * delegate, while both infos, the resolution state and the target itself come from the stored
 * implementation. The constructor prepares the options holder and reads two flags from it, so
 * options must be an OptionsHolder whose getOptions returns an OptionMap.
 */
package unnamed;

public final class ForwardingImplementation extends ForwardingBase
{
	public final ImplementationTarget implementation;
	public final OptionsProvider options;

	public ForwardingImplementation(ImplementationTarget implementation, OptionsProvider options)
	{
		super(implementation);

		this.implementation = implementation;
		this.options = options;

		OptionsHolder holder = (OptionsHolder) options;
		// prepare runs before getOptions, so both flag reads see a prepared holder; a missing flag
		// falls back to FALSE.
		holder.prepare();
		int code = FlagCodes.BASE;
		OptionKey firstKey = OptionsProvider.FIRST_FLAG;
		Boolean fallback = Boolean.FALSE;
		((Boolean) ((OptionMap) holder.getOptions()).getOrDefault(firstKey, fallback)).getClass();
		OptionKey secondKey = OptionsProvider.SECOND_FLAG;
		((Boolean) ((OptionMap) holder.getOptions()).getOrDefault(secondKey, fallback)).getClass();
	}

	@Override
	public final boolean isEnabled()
	{
		return delegate.isEnabled();
	}

	@Override
	public final ElementInfo getPrimaryInfo()
	{
		return implementation.getPrimaryInfo();
	}

	@Override
	public final ElementInfo getSecondaryInfo()
	{
		return implementation.getSecondaryInfo();
	}

	@Override
	public final boolean isVisible()
	{
		return delegate.isVisible();
	}

	@Override
	public final ImplementationTarget getImplementation()
	{
		return implementation;
	}

	@Override
	public final boolean isResolved()
	{
		return implementation.isResolved();
	}
}
