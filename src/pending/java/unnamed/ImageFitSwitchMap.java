/*
 * Maps ImageFit ordinals to case numbers: FIT_INSIDE to 1 and CROP to 2.
 */
package unnamed;

public abstract class ImageFitSwitchMap
{
    public static final int[] $SwitchMap$unnamed$ImageFit = new int[ImageFit.values().length];

    /**
     * Other constants keep 0, and a constant missing at run time is skipped.
     */
    static
    {
        try
        {
            $SwitchMap$unnamed$ImageFit[ImageFit.FIT_INSIDE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$ImageFit[ImageFit.CROP.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
