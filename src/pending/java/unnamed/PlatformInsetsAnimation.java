/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationBase: the superclass receives 0, null
 * and 0L, while every overridden getter and setFraction go straight to the wrapped animation.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class PlatformInsetsAnimation extends InsetsAnimationBase
{
    public final WindowInsetsAnimation animation;

    public PlatformInsetsAnimation(WindowInsetsAnimation animation)
    {
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final float getAlpha()
    {
        return this.animation.getAlpha();
    }

    @Override
    public final long getDurationMillis()
    {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedFraction()
    {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public final int getTypeMask()
    {
        return this.animation.getTypeMask();
    }

    @Override
    public final void setFraction(float fraction)
    {
        this.animation.setFraction(fraction);
    }
}
