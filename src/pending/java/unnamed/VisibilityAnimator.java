/*
 * Animation callback with two modes chosen by the constructor, stored in kind. Kind 0 shows a view
 * on start and sets its stored visibility on end unless cancel ran first. Kind 1 tracks a
 * FrameRestoreTask: the first start fires the frame callback's onStart, and onEnd fires once the
 * number of end calls equals the task's pending list size. counter and done mean different things
 * in each mode.
 */
package unnamed;

import java.util.ArrayList;

public final class VisibilityAnimator extends CallbackAdapter {

    public final int kind;

    public final Object target;

    /**
     * Kind 0: the visibility to apply at end. Kind 1: how many end calls have arrived so far.
     */
    public int counter;

    /**
     * Kind 0: set by cancel to skip the end visibility. Kind 1: marks that onStart already fired.
     */
    public boolean done;

    public VisibilityAnimator(VisibilityTarget view, int visibility) {
        super();
        this.kind = 0;
        this.target = view;
        counter = visibility;
        done = false;
    }

    public VisibilityAnimator(FrameRestoreTask animator) {
        super();
        this.kind = 1;
        this.target = animator;
        done = false;
        counter = 0;
    }

    @Override
    public void cancel() {
        // Only kind 0 reacts; a cancelled kind-1 run still counts its ends.
        switch (kind) {
            case 0:
                done = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0:
                ((VisibilityTarget) target).view.setVisibility(0);

                break;
            default:
                // Guards against several starts firing onStart more than once for one run.
                if (done) break;
                done = true;
                AnimationFlag callback = (AnimationFlag) ((FrameRestoreTask) target).frame;
                if (callback != null) callback.onStart();
                break;
        }
    }

    @Override
    public final void end() {
        switch (kind) {
            case 0:
                // A cancelled animation leaves the view visible instead of applying the stored
                // visibility.
                if (done) break;
                Object view = target;
                ((VisibilityTarget) view).view.setVisibility(counter);
                break;
            default:
                FrameRestoreTask animator = (FrameRestoreTask) target;
                // With three pending animations, the third end call reaches 3, fires onEnd and
                // resets for the next run.
                if (++counter != ((ArrayList) animator.pending).size()) break;
                AnimationFlag callback = (AnimationFlag) animator.frame;
                if (callback != null) callback.onEnd();
                // Resetting counter, done and running lets the same task run again from zero.
                counter = 0;
                done = false;
                animator.running = false;
                break;
        }
    }
}
