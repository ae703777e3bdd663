/*
 * Three-argument function whose branch is fixed by kind at construction. Kind 0 builds a
 * MultiCaseFunction3, kind 1 passes the throwable to a SwitchFunction1, kind 2 clears a
 * SuspendMutex owner and unlocks it, and kind 3 releases a CancellableResource. Any other kind
 * turns two integer codes and a throwable into an ErrorReport text. Each branch casts payload, so
 * the payload type must suit the kind.
 */
package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class ErrorHandlingFunction implements Function3 {
    public final int kind;
    public final Object payload;

    /**
     * The waiter argument is not stored; this constructor always selects kind 2.
     */
    public ErrorHandlingFunction(SuspendMutex mutex, LockWaiter waiter) {
        this.kind = 2;
        this.payload = mutex;
    }

    public ErrorHandlingFunction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override  // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        String details;
switch  (kind) {
    case 0: {
        return new MultiCaseFunction3(third, ((FlowOperator)payload), ((SuspendingOwner)first), 2);
    }
    case 1: {
        Throwable error = (Throwable)first;
        CoroutineContext2 context = (CoroutineContext2)third;
        ((SwitchFunction1)payload).invoke(error);
        return Unit.INSTANCE;
    }
    case 2: {
        // The unit and context arguments are cast but not used in this branch.
        Throwable error = (Throwable)first;
        Unit unit = (Unit)second;
        CoroutineContext2 context = (CoroutineContext2)third;
        SuspendMutex.OWNER.set(((SuspendMutex)payload), null);
        ((SuspendMutex)payload).unlock(null);
        return Unit.INSTANCE;
    }
    case 3: {
        Throwable error = (Throwable)first;
        Unit unit = (Unit)second;
        CoroutineContext2 context = (CoroutineContext2)third;
        ((CancellableResource)payload).release();
        return Unit.INSTANCE;
    }
    default: {
        int primaryCode = (Integer)first;
        int secondaryCode = (Integer)second;
        Throwable throwable = (Throwable)third;
        throwable.getClass();
        String message = throwable.getMessage();
        String nonBlankName = null;
        if(message != null) {
            String trimmed = StringsKt.trim(message).toString();
            if(trimmed == null) {
                details = null;
            }
            else {
                Pattern pattern = Pattern.compile("");
                pattern.getClass();
                String replaced = pattern.matcher(trimmed).replaceAll(" ");
                replaced.getClass();
                details = StringUtils2.truncate(160, replaced);
            }
        }
        else {
            details = null;
        }

        // A throwable without a message gives empty details, so the report text is only the type
        // name.
        if(details == null) {
            details = "";
        }

        String simpleName = throwable.getClass().getSimpleName();
        if(!StringsKt.isBlank(simpleName)) {
            nonBlankName = simpleName;
        }

        // A blank simple name, as for an anonymous class, falls back to "Throwable". Example: an
        // IllegalStateException with a null message gives the text "IllegalStateException".
        String text = nonBlankName == null ? "Throwable" : nonBlankName;
        if(details.length() != 0) {
            text = StringUtils3.concat(text, ": ", details);
        }

        ReportSink reportSink = (ReportSink)payload;
        // With a null payload no report is sent, but Unit is still returned.
        if(reportSink != null) {
            reportSink.report(new ErrorReport(primaryCode, secondaryCode, text));
        }
        return Unit.INSTANCE;
    }
}

    }
}
