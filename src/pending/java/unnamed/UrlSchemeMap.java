/*
 * Switch lookup table from UrlScheme ordinals to case numbers: HTTP maps to 1 and HTTPS to 2,
 * while other constants stay 0.
 */
package unnamed;

public abstract class UrlSchemeMap
{
    public static final int[] $SwitchMap$unnamed$UrlScheme = new int[UrlScheme.values ().length];

    static
    {
        try
        {
            // Catching NoSuchFieldError lets a missing constant leave its slot at 0 instead of
            // failing class setup.
            $SwitchMap$unnamed$UrlScheme[UrlScheme.HTTP.ordinal ()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$UrlScheme[UrlScheme.HTTPS.ordinal ()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
