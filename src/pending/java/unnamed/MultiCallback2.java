/*
 * Combines three callback roles in one class: an RxJava Consumer, a Play services Task
 * Continuation and a Realm transaction. Each role reads the same two objects and flag given at
 * construction. What first, second and flag mean depends on the role and, for accept, on kind.
 * Callers must pass objects matching the path they will trigger, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.moment.db.MomentLink;

import org.json.JSONObject;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;

public final class MultiCallback2 implements Consumer, Continuation, RealmTransaction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        boolean flag = this.flag;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Builds a stream from the view state task and maps it through the fragment. It
            // subscribes with results sent to a ResultConsumer and errors to the default handler,
            // and binding to DESTROY_VIEW ends the stream when the fragment's view goes away.
            case 0: {
                ConfFragment fragment = (ConfFragment) first;
                View view = (View) second;
                JtPermission permission = (JtPermission) obj;
                RxSource source = RxSource.fromTask(new ViewStateTask(view, flag)).map(new ConfFragmentCallback(fragment, 3));
                ResultConsumer consumer = new ResultConsumer(9);
                new DoOnEachSource(source, consumer, RxFunctions.DEFAULT_ON_ERROR, Functions.EMPTY_ACTION)
                        .compose(fragment.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).subscribe();
                return;
            }
            // Every kind other than 0 hands the moment link, the string, the flag and the accepted
            // value to ProHelper.
            default:
                ProHelper.handleMomentLink((MomentLink) first, (String) second, flag, (androidx.fragment.app.r) obj);
                return;
        }
    }

    /**
     * The argument order differs from the field order: the two objects and the flag come first,
     * and kind comes last.
     */
    public MultiCallback2(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
    }

    /**
     * Stores the JSON text as the call log's user data. When rich metadata exists, it also stores
     * the flag there as the string true or false.
     */
    @Override
    public void onResult(Realm realm) {
        ((CallLog) this.first).setUserData(((JSONObject) this.second).toString());
        CallerInfo richMeta = ((CallLog) this.first).getRichMeta();
        if (richMeta != null) {
            richMeta.setAllowed(String.valueOf(this.flag));
        }
    }

    @Override
    public Object then(Task task) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        boolean z = this.flag;
        // Before Oreo the version check short-circuits, so getResult is never called. From Oreo
        // on, a result of 402 re-enqueues the intent and continues with the new task, and any
        // other result returns the original task unchanged.
        if (!AndroidVersions.isOreoOrLater() || ((Integer) task.getResult()).intValue() != 402) {
            return task;
        }
        InlineExecutor executor = new InlineExecutor(4);
        return MultiStateHolder.enqueueIntent(context, intent, z).continueWith(executor, new TaskCompleteListener(10));
    }
}
