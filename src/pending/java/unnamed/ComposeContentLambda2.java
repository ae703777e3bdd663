/*
 * Two-argument Compose lambda that takes a composer and a changed-bits int, with the body picked
 * by the mode set by whichever constructor ran. Mode 0 forwards owner, state and content to
 * ComposableFactory.createContent. Mode 1 runs only when the composer says it should: it remembers
 * two ComposeWaitLambda effects keyed on the composition, registers each against the view, then
 * renders content through the state. Otherwise mode 1 skips the group.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;
import kotlin.Unit;

public final class ComposeContentLambda2 extends AbstractLambda implements Combiner {
	public final int mode;
	public final Object owner;
	public final Object state;
	public final Combiner content;

	public ComposeContentLambda2(ContentOwner contentOwner, MultiRoleHelper roleState, Combiner contentBlock, int changed) {
		super(2);
		this.mode = 0;

		owner = contentOwner;
		state = roleState;

		content = contentBlock;
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		int mode = this.mode;
		Unit unit = Unit.INSTANCE;
		Combiner content = this.content;
		Object state = this.state;
		Object owner = this.owner;

		switch (mode) {
			case 0: {
				Composer composer = (Composer) o;
				((Number) o1).intValue();
				ComposableFactory
						.createContent((ContentOwner) owner, (MultiRoleHelper) state, content, composer, ComposerUtils.changedFlags(1));
				return unit;
			}
			default: {
				Composer composer = (Composer) o;
				int changed = ((Number) o1).intValue();
				WrappedComposition composition = (WrappedComposition) owner;
				// The second argument is false only when the two low bits equal 2, for example
				// changed 6 gives 6 & 3 = 2.
				if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
					AndroidComposeView view = composition.view;
					boolean changedComposition = composer.changed(composition);
					Object value = composer.rememberedValue();
					Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
					// A new effect is built only when the composition changed or nothing has been
					// remembered yet, so the same instance is reused across recompositions.
					if (changedComposition || value == empty) {
						Object factory = new ComposeWaitLambda(composition, null, 0);
						composer.updateRememberedValue(factory);
						value = factory;
					}
					SideEffects.registerEffect((Combiner) value, composer, view);
					boolean changed1 = composer.changed(composition);
					Object value1 = composer.rememberedValue();

					// Same caching rule for the second effect, built as variant 1. The two
					// remembered slots are read in this order on every pass, so the sequence must
					// not change.
					if (changed1 || value1 == empty) {
						Object factory = new ComposeWaitLambda(composition, null, 1);
						composer.updateRememberedValue(factory);
						value1 = factory;
					}

					SideEffects.registerEffect((Combiner) value1, composer, view);
					((ContentState) state).render(view, content, composer, 0);
				} else {
					composer.skipCurrentGroup();
				}
				return unit;
			}
		}
	}

	public ComposeContentLambda2(WrappedComposition composition, ContentState roleState, Combiner block) {
		super(2);
		this.mode = 1;

		owner = composition;
		state = roleState;

		content = block;
	}
}
