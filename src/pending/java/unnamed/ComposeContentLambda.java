/*
 * Composable lambda with two modes chosen by the mode field. Mode 0 runs the content inside
 * AndroidLocalsProvider for the view and the owner's state, and it can skip its group. Mode 1
 * passes the view and content to the owner's composeContent.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;
import kotlin.Unit;

public final class ComposeContentLambda  extends AbstractLambda implements Combiner {
    public final int mode;
    public final AndroidComposeView view;
    public final CompositionWrapper owner;
    public final Combiner content;

    public ComposeContentLambda(CompositionWrapper owner, AndroidComposeView view, Combiner combiner, int mode) {
        super(2);
        this.mode = 1;
        this.owner = owner;
        this.view = view;
        this.content = combiner;
    }



    @Override
    public final Object invoke(Object c, Object changed) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Combiner content = this.content;
        AndroidComposeView view = this.view;
        CompositionWrapper owner = this.owner;
        switch (mode) {
            case 0:
                ComposerState composer = (ComposerState)c;
                int c_changed = ((Number)changed).intValue();
                // shouldExecute receives the low bit of changed and whether its two low bits
                // differ from 2. For example, changed = 2 passes 0 and false, while changed = 3
                // passes 1 and true. When it declines, the whole group is skipped.
                if(composer.shouldExecute(c_changed & 1, (c_changed & 3) != 2)) {
                    composer.startGroup(866651995);
                    AndroidLocalsProvider.provide(view, owner.state, content, composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }

                return unit;
            default:
                ComposerState defaultComposer = (ComposerState)c;
                int changed2 = ((Number)changed).intValue();
                // The owner receives flags from ChangedFlags.update(1), and the incoming changed
                // value is not passed on.
                owner.composeContent(view, content, defaultComposer, ChangedFlags.update(1));
                return unit;
        }
    }

    public ComposeContentLambda(AndroidComposeView view, CompositionWrapper owner, Combiner content) {
        super(2);
        this.mode = 0;
        this.view = view;
        this.owner = owner;
        this.content = content;
    }
}
