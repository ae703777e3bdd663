/*
 * Shared fill modifiers, plus helpers that build CornerParams padding for one axis or for all four
 * sides.
 */
package unnamed;

public abstract class Spacings {
    public static final FillModifier horizontal = new FillModifier(FillAxis.Horizontal);
    public static final FillModifier vertical = new FillModifier(FillAxis.Vertical);
    public static final FillModifier both = new FillModifier(FillAxis.Both);

    public static final UiModifier horizontalPadding(float horizontal) {
        // The horizontal value goes in the first and third positions with zeros elsewhere. The
        // trailing 10 here and the 5 in verticalPadding are passed through as given.
        return new CornerParams(horizontal, 0.0f, horizontal, 0.0f, 10);
    }

    public static final UiModifier padding(UiModifier $this$padding, float all) {
        // The uniform padding is chained after the receiver modifier through then.
        return $this$padding.then(new CornerParams(all, all, all, all));
    }

    public static final UiModifier verticalPadding(float vertical) {
        return new CornerParams(0.0f, vertical, 0.0f, vertical, 5);
    }
}
