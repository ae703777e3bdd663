/*
 * Maps each z34 constant to its case number, from NEW_MUTABLE_INSTANCE as 1 through
 * SET_MEMOIZED_IS_INITIALIZED as 7. A switch can then use these numbers and not depend on the
 * enum's declaration order.
 */
package unnamed;

public abstract class ProtoMethodSwitchMap2
{
    public static final int[] $SwitchMap$unnamed$z34 = new int[z34.values().length];

    /**
     * Each entry sits in its own try, so a constant missing at run time leaves only its slot at 0
     * and the rest are still filled.
     */
    static
    {
        try
        {
            $SwitchMap$unnamed$z34[z34.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$z34[z34.NEW_BUILDER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$z34[z34.BUILD_MESSAGE_INFO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$z34[z34.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$z34[z34.GET_PARSER.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$z34[z34.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        // The last two entries, 6 and 7, are the get and set forms of the memoized-initialized
        // case.
        try
        {
            $SwitchMap$unnamed$z34[z34.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
