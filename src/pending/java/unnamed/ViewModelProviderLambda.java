/*
 * Acts as a no-argument function that hands back either the activity's view model store or its
 * default creation extras.
 */
package unnamed;

import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's view model store for kind 0 and its default creation extras for any
 * other kind.
 */
public final class ViewModelProviderLambda extends AbstractLambda implements Function0 {
    /**
     * Fixed at construction and chooses the branch in invoke.
     */
    public final int kind;
    public final JTTalkiePodsSupportActivity activity;

    public ViewModelProviderLambda(JTTalkiePodsSupportActivity jTTalkiePodsSupportActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = jTTalkiePodsSupportActivity;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Only 0 selects the store; every other value, such as 1, falls to the creation extras.
        switch (this.kind) {
            case 0:
                result = this.activity.getViewModelStore();
                return result;
            default:
                result = this.activity.getDefaultViewModelCreationExtras();
                return result;
        }
    }
}
