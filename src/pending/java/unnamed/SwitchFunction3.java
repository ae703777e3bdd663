/*
 * A mapping function bound to a CallActivity, with caseId picking the job. Case 0 redoes the
 * activity's video layout on a VideoLayoutEvent; any other id turns a Boolean into the next
 * observable step.
 */
package unnamed;

public final class SwitchFunction3 implements Function2 {
    public final int caseId;
    public final CallActivity activity;

    public SwitchFunction3(final CallActivity activity, final int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.caseId) {
            case 0: {
                final VideoLayoutEvent event = (VideoLayoutEvent)o;
                final SmallVideoController videoLayoutController = this.activity.videoLayoutController;
                boolean b3 = false;
                // An active controller only lays out its videos. An inactive one is first reset
                // and given the game layout, and only that path returns true. The small video is
                // shown either way, and the event itself is never read.
                if (videoLayoutController.isActive()) {
                    videoLayoutController.layoutVideos();
                }
                else {
                    videoLayoutController.resetLayout();
                    videoLayoutController.updateGameLayout();
                    b3 = true;
                }
                videoLayoutController.showSmallVideo();
                return b3;
            }
            default: {
                final Boolean b = (Boolean)o;
                final CallActivity b2 = this.activity;
                b2.getClass();
                AbstractObservable abstractObservable;
                // true starts the unlimitedTalkTime request from the call screen and maps its
                // result with OpDispatcher(22). false yields a single of false, chained with
                // ActionRunner for this activity. A null Boolean fails with NullPointerException
                // when it is unboxed here.
                if (b) {
                    abstractObservable = BitmapPool.request(b2, AnalyticsTracker.source("unlimitedTalkTime", "call"), null, "unlimitedTalkTime", false, null, false, null, false, 32752).map(new OpDispatcher(22));
                }
                else {
                    final JustSingle single = SingleTask.just(Boolean.FALSE);
                    abstractObservable = new ChainedSingle(single, new ActionRunner(b2, 1), 2);
                }
                return abstractObservable;
            }
        }
    }
}
