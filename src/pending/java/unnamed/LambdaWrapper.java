/*
 * Replays one of three captured render calls when invoked with a composer and a changed value. The
 * constructor used fixes kind, and invoke casts first, second and third back to that constructor's
 * parameter types before calling the matching render method. The changed argument is only unboxed
 * and never used further. All three kinds return Unit.
 */
package unnamed;

import kotlin.Unit;

/**
 * Holds one of three render calls, chosen by kind through the constructor used, together with its
 * captured arguments and flags.
 */
public final class LambdaWrapper implements Combiner {
    /**
     * Set only by the constructors, to 0, 1 or 2. Invoke sends any value other than 0 or 1 to the
     * kind 2 branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;
    public final int changedFlags;

    /**
     * Kind 0 stores its arguments in the order given, with i as flags and i2 as changedFlags.
     */
    public LambdaWrapper(UiModifier modifier, BoxAlignment boxAlignment, ComposableBlock content, int i, int i2) {
        this.kind = 0;
        this.first = modifier;
        this.second = boxAlignment;
        this.third = content;
        this.flags = i;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.kind;
        Object obj = this.first;
        int i2 = this.changedFlags;
        Unit unitObject = Unit.INSTANCE;
        Object obj2 = this.third;
        Object obj3 = this.second;
        switch (i) {
            case 0: {
                UiModifier modifier = (UiModifier) obj;
                BoxAlignment alignment = (BoxAlignment) obj3;
                ComposableBlock content = (ComposableBlock) obj2;
                ComposerHandle composerHandle = (ComposerHandle) composer;
                ((Integer) changed).intValue();
                // Setting bit 0 on the flags before passing them on makes the call re-run with
                // forced flags; kind 0 updates flags, while kinds 1 and 2 update changedFlags.
                BoxSection.render(modifier, alignment, content, composerHandle, ChangedFlags.update(this.flags | 1), this.changedFlags);
                return unitObject;
            }
            case 1: {
                StyleAttributes styleAttributes = (StyleAttributes) obj3;
                ContentState state = (ContentState) obj2;
                UiModifier modifier = (UiModifier) obj;
                ComposerHandle composerHandle = (ComposerHandle) composer;
                ((Integer) changed).intValue();
                // Kind 1 passes flags through untouched as its own argument. For example, a
                // changedFlags of 4 is sent as update(5).
                int updatedFlags = ChangedFlags.update(i2 | 1);
                StyledSection.render(styleAttributes, state, modifier, this.flags, composerHandle, updatedFlags);
                return unitObject;
            }
            // Kind 2, and any other kind value, lands here.
            default: {
                ItemState state = (ItemState) obj3;
                ComposableBlock content = (ComposableBlock) obj2;
                ComposerHandle composerHandle = (ComposerHandle) composer;
                ((Integer) changed).intValue();
                int updatedFlags = ChangedFlags.update(i2 | 1);
                // Kind 2 hands first over as a plain Object, so it is never cast.
                ItemSection.render(this.first, this.flags, state, content, composerHandle, updatedFlags);
                return unitObject;
            }
        }
    }

    /**
     * Note that first holds the modifier here, not the style attributes.
     */
    public LambdaWrapper(StyleAttributes styleAttributes, ContentState state, UiModifier boxActionBarModifierToUse, int i, int i2) {
        this.kind = 1;
        this.second = styleAttributes;
        this.third = state;
        this.first = boxActionBarModifierToUse;
        this.flags = i;
        this.changedFlags = i2;
    }

    /**
     * The int flags comes second here, unlike the other constructors. Any object may be stored in
     * first.
     */
    public LambdaWrapper(Object titleContentDescription, int i, ItemState state, ComposableBlock content, int i2) {
        this.kind = 2;
        this.first = titleContentDescription;
        this.flags = i;
        this.second = state;
        this.third = content;
        this.changedFlags = i2;
    }
}
