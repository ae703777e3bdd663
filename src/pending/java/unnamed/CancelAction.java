/*
 * Holds a fragment and an observer and, on cancel, passes the observer to a call on the state live
 * data of the fragment's view model.
 */
package unnamed;

public final class CancelAction implements d31 {
    public final TalkiePodsDetailsFragment fragment;
    public final Observer2 observer;

    public CancelAction(TalkiePodsDetailsFragment fragment, Observer2 observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public final void cancel() {
        vf6[] properties = TalkiePodsDetailsFragment.delegatedProperties;
        fragment.getViewModel().stateLiveData.i(observer);
    }
}
