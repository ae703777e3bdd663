/*
 * Lets one wrapped target act as a Play Services success listener, an RxJava predicate and
 * consumer, and a tree source. onSuccess and accept pass the value to the target as a Kotlin
 * Function1 and drop its return value. test does the same and unboxes the Boolean the function
 * returns. getDataSource instead treats the target as a LazyCollection and reads through its
 * delegate. Each method casts target only when it is called, so a target of the wrong type fails
 * with ClassCastException at that call and not at construction.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import io.reactivex.functions.Consumer;

// caseId selects which wrapped function handles the call
public final class CallbackDispatcher2 implements OnSuccessListener, io.reactivex.functions.Predicate, Consumer, TreeSource {
    /**
     * Fixed at construction; only accept and test switch on it.
     */
    public final int caseId;
    /**
     * A Function1 for the listener, consumer and predicate paths, and a LazyCollection for
     * getDataSource.
     */
    public final Object target;

    public CallbackDispatcher2(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final DataSource getDataSource() {
        // Goes through two hops: the collection's delegate must itself be a TreeSource, and that
        // source's data source is returned.
        return ((TreeSource) ((LazyCollection) this.target).delegate).getDataSource();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
    }

    /**
     * Consumer path. The value goes to the function, and its return value is discarded.
     */
    @Override
    public final void accept(Object obj) {
        Object obj2 = this.target;
        // Every branch, default included, makes the same call, so a caseId used by test (such as
        // 1, 11 or 26) still invokes the target here through default.
        switch (this.caseId) {
            case 2:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 3:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 4:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 5:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 6:
            default:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 7:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 8:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 9:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 10:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 12:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 14:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 15:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 17:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 18:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 19:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 22:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 25:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        Object obj2 = this.target;
        // All branches unbox the result the same way: a function returning Boolean.TRUE lets the
        // item pass, and FALSE filters it out.
        switch (this.caseId) {
            case 1:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 11:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 13:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 16:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 20:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 21:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 23:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 24:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 26:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 27:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
        }
    }
}
