/*
 * Bottom-sheet dialog that previews a person's card. It lazily resolves an owner and an other
 * person, sets a background picked from the last character of the owner's uid, and fills avatar,
 * name, status and a description naming the other person. Each of the two action views is wrapped
 * into a stream, given a 500 ms window and tied to the view's DESTROY_VIEW event. On dismissal, a
 * live result holder receives the completed flag once and is completed.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.Person;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class NameCardPreviewDialog extends BaseBottomSheetFragment {
    /**
     * Value sent to resultHolder on dismissal; it starts as false.
     */
    public boolean completed;
    /**
     * Read through getBinding with BINDING_PROPERTIES[0] as the property key.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final Lazy ownerPerson;
    public final Lazy otherPerson;
    public CompletionState resultHolder;
    public static final vf6[] BINDING_PROPERTIES;
    /**
     * Each pattern matches exactly one character, and the matching is case-sensitive, so an
     * uppercase last character such as "E" falls through to the default background.
     */
    public static final Pattern GROUP_EFGH34;
    public static final Pattern GROUP_IJKL56;
    public static final Pattern GROUP_MNOP78;
    public static final Pattern GROUP_QRSTU0;
    public static final Pattern GROUP_VWXYZ0;

    @Override
    public final int getLayoutId() {
        return 2131558543;
    }

    @Override
    public final String getTrackFrom() {
        return "nameCardPreview";
    }

    public final FragmentNameCardPreviewBinding getBinding() {
        return (FragmentNameCardPreviewBinding) this.bindingDelegate.getValue(this, BINDING_PROPERTIES[0]);
    }

    public NameCardPreviewDialog() {
        // Both lazies use the same jn5 type with selectors 0 and 1; neither value is resolved
        // until onViewCreated first reads it.
        final jn5 ownerInit = new jn5(this, 0);
        this.ownerPerson = LazyKt.lazy(ownerInit);
        final jn5 otherInit = new jn5(this, 1);
        this.otherPerson = LazyKt.lazy(otherInit);
    }

    static {
        kz8 bindingProperty = new kz8("binding", "getBinding()Lcom/cyvabex/databinding/FragmentNameCardPreviewBinding;", NameCardPreviewDialog.class);
        wb9.a.getClass();
        BINDING_PROPERTIES = (new vf6[]{bindingProperty});
        Pattern.compile("[abcd12]").getClass();
        Pattern efghPattern = Pattern.compile("[efgh34]");
        efghPattern.getClass();
        GROUP_EFGH34 = efghPattern;
        Pattern ijklPattern = Pattern.compile("[ijkl56]");
        ijklPattern.getClass();
        GROUP_IJKL56 = ijklPattern;
        Pattern mnopPattern = Pattern.compile("[mnop78]");
        mnopPattern.getClass();
        GROUP_MNOP78 = mnopPattern;
        Pattern qrstuPattern = Pattern.compile("[qrstu0]");
        qrstuPattern.getClass();
        GROUP_QRSTU0 = qrstuPattern;
        Pattern vwxyzPattern = Pattern.compile("[vwxyz0]");
        vwxyzPattern.getClass();
        GROUP_VWXYZ0 = vwxyzPattern;
    }

    /**
     * The companion's background for a uid (R8 put it in CustomBackgroundStore, a merged class):
     * chosen by the last character only; an empty uid, or a character none of the five patterns
     * match, gets 2131230964. The patterns are tried in order and the first match wins.
     */
    public static int getLastCharIconRes(String str) {
        String charSequence;
        // Only the last char is kept; for example uid "user7" gives "7", which GROUP_MNOP78
        // matches, giving 2131230967, and "ab0" gives "0", which GROUP_QRSTU0 matches before
        // GROUP_VWXYZ0.
        if (str.length() <= 0) {
            charSequence = null;
        } else {
            charSequence = str.subSequence(str.length() - 1, str.length()).toString();
        }
        if (charSequence == null || charSequence.length() == 0) {
            return 2131230964;
        }
        if (GROUP_EFGH34.matcher(charSequence).matches()) {
            return 2131230965;
        }
        if (GROUP_IJKL56.matcher(charSequence).matches()) {
            return 2131230966;
        }
        if (GROUP_MNOP78.matcher(charSequence).matches()) {
            return 2131230967;
        }
        if (GROUP_QRSTU0.matcher(charSequence).matches()) {
            return 2131230968;
        }
        return GROUP_VWXYZ0.matcher(charSequence).matches() ? 2131230969 : 2131230964;
    }

    @Override
    public final void onViewCreated(final View view, Bundle bundle) {
        // getClass on view and dialog throws NullPointerException at once when the argument is
        // null.
        view.getClass();
        super.onViewCreated(view, bundle);
        View background = this.getBinding().background;
        Context context = this.requireContext();
        String uid = ((Person) this.ownerPerson.getValue()).uid;
        // The uid is null-checked the same way before its last character is used.
        uid.getClass();
        background.setBackground(ContextCompat.getDrawable(context, getLastCharIconRes(uid)));
        this.getBinding().avatar.bind((Person) this.ownerPerson.getValue());
        this.getBinding().nameText.setText(((Person) this.ownerPerson.getValue()).displayName);
        this.getBinding().nameText.setStatusObject((Person) this.ownerPerson.getValue());
        // The string resource takes the other person's display name as its only format argument.
        this.getBinding().descriptionText.setText(this.getString(2132018219, new Object[]{((Person) this.otherPerson.getValue()).displayName}));
        TextView nameView = this.getBinding().primaryAction;
        nameView.getClass();
        // The view becomes a stream through DeferredSingle with 15, is mapped by
        // DialogResultMapper with 23, then passes through M with a 500 ms window before reaching
        // the handler.
        s48 nameObservable = (new DeferredSingle(nameView, 15)).w(new DialogResultMapper(nameView, 23));
        TimeUnit millis = TimeUnit.MILLISECONDS;
        s58 nameDebounced = nameObservable.M(500L, millis);
        kn5 nameHandler = new kn5(this, 0);
        rj5 nameOnNext = new rj5(nameHandler, 14);
        // The same two schedulers from hhd are passed, in the same order, to both action
        // pipelines.
        b14 uiScheduler = hhd.c;
        tqf ioScheduler = hhd.d;
        s48 nameSingle = new DeferredTaskAction(nameDebounced, nameOnNext, ioScheduler, uiScheduler);
        LifecycleEvent2 destroyView = LifecycleEvent2.DESTROY_VIEW;
        // Bound to DESTROY_VIEW on the lifecycle registry and then started with G, so each view
        // creation builds its own pipeline.
        nameSingle.f(FlowUtils2.eventFlow(this.lifecycleRegistry, destroyView)).G();
        TextView nameBgView = this.getBinding().primaryAction;
        nameBgView.getClass();
        // The primary action gets a filled background and the secondary a rounded ripple; only the
        // styling differs between the two views.
        CardBackgrounds.applyPrimaryFillBackground(nameBgView);
        TextView numberView = this.getBinding().secondaryAction;
        numberView.getClass();
        s48 numberObservable = (new DeferredSingle(numberView, 15)).w(new DialogResultMapper(numberView, 23));
        s58 numberDebounced = numberObservable.M(500L, millis);
        kn5 numberHandler = new kn5(this, 1);
        rj5 numberOnNext = new rj5(numberHandler, 15);
        s48 numberSingle = new DeferredTaskAction(numberDebounced, numberOnNext, ioScheduler, uiScheduler);
        numberSingle.f(FlowUtils2.eventFlow(this.lifecycleRegistry, destroyView)).G();
        TextView numberBgView = this.getBinding().secondaryAction;
        numberBgView.getClass();
        CardBackgrounds.applyRoundedRipple(numberBgView);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.getClass();
        super.onDismiss(dialog);
        CompletionState handler = this.resultHolder;
        if (handler != null) {
            boolean result = this.completed;
            z88 emitter = handler.emitter;
            // The disposed check stops a result from reaching an emitter whose consumer has gone;
            // b then onComplete sends a single value per dismissal.
            if (!((AtomicBoolean) handler.disposed).get()) {
                emitter.b(result);
                emitter.onComplete();
            }
        }
    }
}
