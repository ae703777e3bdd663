/*
 * Subclass that only passes its context and parameter map to the superclass constructor.
 */
package unnamed;

import java.util.Map;

public final class ParameterizedAdRequest extends dramerex.mk0
{
    public ParameterizedAdRequest (AdContext context, Map parameters)
    {
        super (context, parameters);
    }
}
