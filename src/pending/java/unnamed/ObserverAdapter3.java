/*
 * Result callback that forwards one value to a ResultEmitter and then completes it: classId 0
 * forwards the ActivityResult itself, and any other classId forwards Boolean.TRUE.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

public final class ObserverAdapter3 implements ResultCallback {

    public final int classId;
    public final ResultEmitter owner;

    public ObserverAdapter3(ResultEmitter resultEmitterImpl, int i) {
        this.classId = i;
        this.owner = resultEmitterImpl;
    }

    @Override
    public final void onResult(Object obj) {
        ResultEmitter resultEmitterImpl = this.owner;
        // The cast runs before the switch, so every mode requires an ActivityResult or null and
        // throws ClassCastException otherwise.
        ActivityResult activityResult = (ActivityResult) obj;
        switch (this.classId) {
            case 0:
                resultEmitterImpl.onNext(activityResult);
                resultEmitterImpl.onComplete();
                return;
            default:
                resultEmitterImpl.onNext(Boolean.TRUE);
                resultEmitterImpl.onComplete();
                return;
        }
    }
}
