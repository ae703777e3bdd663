package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import io.reactivex.functions.Consumer;

// caseId selects which wrapped function handles the call
public final class CallbackDispatcher2 implements OnSuccessListener, io.reactivex.functions.Predicate, Consumer, TreeSource {
    public final int caseId;
    public final Object target;

    public CallbackDispatcher2(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final DataSource getDataSource() {
        return ((TreeSource) ((LazyCollection) this.target).delegate).getDataSource();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((ContinuationLambda) this.target).invoke(obj);
    }

    @Override
    public final void accept(Object obj) {
        Object obj2 = this.target;
        switch (this.caseId) {
            case 2:
                ((DispatchFunction3) obj2).invoke(obj);
                return;
            case 3:
                ((ValueHandler) obj2).invoke(obj);
                return;
            case 4:
                ((ValueHandler) obj2).invoke(obj);
                return;
            case 5:
                ((ValueHandler) obj2).invoke(obj);
                return;
            case 6:
            default:
                ((ProgressViewCallback) obj2).invoke(obj);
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
                ((FilterAction) obj2).invoke(obj);
                return;
            case 14:
                ((BlockHandler) obj2).invoke(obj);
                return;
            case 15:
                ((CaseDispatcher2) obj2).invoke(obj);
                return;
            case 17:
                ((FilterAction) obj2).invoke(obj);
                return;
            case 18:
                ((TaskDispatcher2) obj2).invoke(obj);
                return;
            case 19:
                ((DownloadFailListener) obj2).invoke(obj);
                return;
            case 22:
                ((ViewAction) obj2).invoke(obj);
                return;
            case 25:
                ((DispatchFunction3) obj2).invoke(obj);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        Object obj2 = this.target;
        switch (this.caseId) {
            case 1:
                return ((Boolean) ((CaseDispatcher2) obj2).invoke(obj)).booleanValue();
            case 11:
                return ((Boolean) ((FilterAction) obj2).invoke(obj)).booleanValue();
            case 13:
                return ((Boolean) ((FilterAction) obj2).invoke(obj)).booleanValue();
            case 16:
                return ((Boolean) ((CaseDispatcher2) obj2).invoke(obj)).booleanValue();
            case 20:
                return ((Boolean) ((ViewAction) obj2).invoke(obj)).booleanValue();
            case 21:
                return ((Boolean) ((ValueChecker) obj2).invoke(obj)).booleanValue();
            case 23:
                return ((Boolean) ((kotlin.jvm.functions.Function1) obj2).invoke(obj)).booleanValue();
            case 24:
                return ((Boolean) ((ValueChecker) obj2).invoke(obj)).booleanValue();
            case 26:
                return ((Boolean) ((ProgressViewCallback) obj2).invoke(obj)).booleanValue();
            case 27:
                return ((Boolean) ((ValueChecker) obj2).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((CounterFunction) obj2).invoke(obj)).booleanValue();
        }
    }
}
