/*
 * Maps each pg8 constant's ordinal to a fixed case number from 1 to 4, so switches elsewhere can
 * branch on those numbers.
 */
package unnamed;

public abstract class CacheFormatSwitchMap
{
    public static final int[] $SwitchMap$unnamed$pg8 = new int[pg8.values().length];

    /**
     * A NoSuchFieldError for an absent constant is caught, leaving that slot at 0 while the rest
     * still load.
     */
    static
    {
        try
        {
            $SwitchMap$unnamed$pg8[pg8.RAW.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$pg8[pg8.LEGACY.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$pg8[pg8.CRUNCHY.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$pg8[pg8.TINK.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
