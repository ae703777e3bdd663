/*
 * Drives a join screen where the user types a code into one letter input and three digit inputs,
 * then taps the join button. Each input's text changes are subscribed until the view is destroyed
 * and handed to FriendActionFunction2 callbacks. onCodeInputChanged either accepts an edit and
 * posts a NamedToken carrying getJoinCode(), or defers a CodeChangeRunnable; those tokens are
 * debounced and switch-mapped on the main thread, and join clicks are throttled. The ignoreChanges
 * flag makes onCodeInputChanged skip edits made by clearCodeInputs and those after it has posted a
 * CodeChangeRunnable. onCreate and onDestroy send page and result analytics.
 */
package unnamed;

import io.reactivex.Observable;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;

import com.cyvabex.databinding.FragmentSupportFamilyJoinFamilyBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import io.reactivex.internal.functions.Functions;
import kotlin.text.StringsKt;

public final class FamilyJoinFragment extends BaseSupportFragmentKt {

    /**
     * Property metadata for the binding delegate; getBinding passes element 0 to
     * bindingProperty.getValue.
     */
    public static final DelegatedProperty[] $$delegatedProperties;
    /**
     * onDestroy reads this to report "ok" when true and "fail" otherwise.
     */
    public boolean joinSucceeded;
    /**
     * While true, onCodeInputChanged returns at once; clearCodeInputs raises it around its clears,
     * and onCodeInputChanged raises it before posting a CodeChangeRunnable.
     */
    public boolean ignoreChanges;
    public ServerFriend serverFriend;
    public final ViewBindingDelegate bindingProperty = new ViewBindingDelegate(7);

    /**
     * Built on the first getValue, so it must first be read after the binding exists; the helper
     * methods below index it from 0 to 2.
     */
    public final kotlin.Lazy codeInputs = kotlin.LazyKt.lazy(() -> new EditText[]{getBinding().firstInput, getBinding().secondInput, getBinding().thirdInput});

    static {
        OwnedPropertyRef binding = new OwnedPropertyRef("binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportFamilyJoinFamilyBinding;",
                FamilyJoinFragment.class);
        $$delegatedProperties = new DelegatedProperty[]{binding};
    }

    public FamilyJoinFragment() {
        super(R.layout.fragment_support_family_join_family);
    }

    @Override
    public final String getClassName() {
        return "JTFamilyJoinFamilySupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    public final EditText[] getCodeInputs() {
        return (EditText[]) this.codeInputs.getValue();
    }

    /**
     * Builds a confirm dialog with the invite title, the given message and an OK button, and
     * subscribes to its request() result, which goes to FriendActionFunction2 code 15 wrapped in
     * an ActionConsumer.
     */
    public final void showErrorDialog(String message) {
        RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
        builder.title = getString(R.string.common_invite_title);
        builder.message = message;
        builder.confirmText = getString(R.string.support_ok);
        Observable dialogResult = builder.build().request();
        new LifecycleHookObservable(dialogResult, new ActionConsumer(26, new FriendActionFunction2(this, 15)),
                Functions.EMPTY_ACTION, 2).subscribe();
    }

    /**
     * True if any code input after index has text; the recursion ends at index 2, the last field.
     * Example: texts "123", "", "4" with index 0 check field 1 (empty), then field 2 (non-empty),
     * giving true.
     */
    public final boolean hasFilledAfter(int index) {
        if (index == 2) {
            return false;
        }
        CharSequence text = getCodeInputs()[index + 1].getText();
        return text.length() > 0 || hasFilledAfter(index + 1);
    }

    /**
     * True if any code input before index holds fewer than three characters; index 0 always gives
     * false. Example: texts "12", "345", "" with index 2 find field 1 full, then field 0 short,
     * giving true.
     */
    public final boolean hasIncompleteBefore(int index) {
        if (index == 0) {
            return false;
        }
        return getCodeInputs()[index - 1].getText().length() < 3 || hasIncompleteBefore(index - 1);
    }

    /**
     * Walks back from index to the nearest non-empty code input and returns 0 when none is found,
     * since field 0 is never checked. Example: texts "123", "", "" with index 2 step from 2 to 1
     * to 0 and return 0.
     */
    public final int findLastFilledIndex(int index) {
        if (index == 0) {
            return index;
        }
        CharSequence text = getCodeInputs()[index].getText();
        return text.length() > 0 ? index : findLastFilledIndex(index - 1);
    }

    /**
     * Bounds the requested cursor by 0 and the current text length through MathUtils2.clamp before
     * calling setSelection.
     */
    public static void setSelectionSafe(EditText editText, int index) {
        editText.setSelection(MathUtils2.clamp(index, 0, editText.getText().length()));
    }

    /**
     * Re-enables the letter and digit inputs and ends the join button's loading state.
     */
    public final void enableInputs() {
        FragmentSupportFamilyJoinFamilyBinding binding = getBinding();
        binding.letterInput.setEnabled(true);
        getBinding().digitsInput1.setEnabled(true);
        getBinding().digitsInput2.setEnabled(true);
        getBinding().digitsInput3.setEnabled(true);
        getBinding().joinButton.stopLoading();
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        Activity requireActivity = requireActivity();
        Window window = requireActivity.getWindow();
        View decorView = window.getDecorView();
        // The decor view is wrapped for the insets controller picked by SDK level (35 and up, 30
        // to 34, 26 to 29, or the base class below 26), and hide(8) is called on it.
        MultiTypeHolder2 keyboardHost = new MultiTypeHolder2(decorView);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 35 ? new InsetsControllerApi35(window, keyboardHost)
                : sdk >= 30 ? new InsetsControllerApi30(window, keyboardHost)
                : sdk >= 26 ? new InsetsControllerApi26(window, keyboardHost)
                : new InsetsControllerBase(window, keyboardHost)).hide(8);
        // Each input is null-checked before its text-change stream is built, so a missing view
        // throws here rather than inside the subscription.
        EditText letterInput = getBinding().letterInput;
        if (letterInput == null) {
            throw new NullPointerException("view == null");
        }
        // Every text change of the letter input reaches FriendActionFunction2 code 3; this stream,
        // like the others below, is disposed when the view is destroyed.
        new DoOnEachObservable(new TextChangesObservable(letterInput, 0),
                new ActionConsumer(29, new FriendActionFunction2(this, 3)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        EditText digitsInput1 = getBinding().digitsInput1;
        if (digitsInput1 == null) {
            throw new NullPointerException("view == null");
        }
        // The digit inputs feed FriendActionFunction2 codes 18, 19 and 0; the first is called
        // directly, the other two through an ActionConsumer.
        new DoOnEachObservable(new TextChangesObservable(digitsInput1, 0),
                (io.reactivex.functions.Consumer<Object>) new FriendActionFunction2(this, 18)::invoke,
                Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        EditText digitsInput2 = getBinding().digitsInput2;
        if (digitsInput2 == null) {
            throw new NullPointerException("view == null");
        }
        new DoOnEachObservable(new TextChangesObservable(digitsInput2, 0),
                new ActionConsumer(14, new FriendActionFunction2(this, 19)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        EditText digitsInput3 = getBinding().digitsInput3;
        if (digitsInput3 == null) {
            throw new NullPointerException("view == null");
        }
        new DoOnEachObservable(new TextChangesObservable(digitsInput3, 0),
                new ActionConsumer(15, new FriendActionFunction2(this, 0)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Only the second and third digit inputs get focus listeners.
        getBinding().digitsInput2.setOnFocusChangeListener(new InputFocusListener(this, 0));
        getBinding().digitsInput3.setOnFocusChangeListener(new InputFocusListener(this, 1));
        ProgressLoadingButton progressLoadingButton = getBinding().joinButton;
        // Join clicks pass through DialogResultMapper, then throttleFirst keeps only the first
        // click in each 500 ms window, so a double tap reaches code 8 once.
        RxObservable clicks = CameraUtils.createLoadingButtonHolder(progressLoadingButton, progressLoadingButton)
                .flatMap(new DialogResultMapper(progressLoadingButton, 23));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        ThrottledObservable throttled = clicks.throttleFirst(500L, unit);
        new DoOnEachObservable(throttled, new ActionConsumer(23, new FriendActionFunction2(this, 8)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Tokens posted by onCodeInputChanged are debounced for 300 ms on the computation
        // scheduler, so typing "123" quickly yields one token. switchMap drops the previous inner
        // stream when a newer token arrives, and onErrorResumeNext ends the chain on an error
        // because subscribe() has no error handler.
        RxObservable debounce = EventBus2.INSTANCE.ofType(NamedToken.class).debounce(300L, unit, RxSchedulers.COMPUTATION);
        debounce.observeOn(MainThreadScheduler.get())
                .switchMap(new ResultConsumer(new FriendActionFunction2(this, 14), 0))
                .onErrorResumeNext(EmptyObservable.INSTANCE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // The family id argument is removed and written back so the prefill below runs once, not
        // again when the view is recreated.
        String string = requireArguments().getString("arg_family_id");
        if (string != null) {
            Bundle requireArguments2 = requireArguments();
            requireArguments2.remove("arg_family_id");
            setArguments(requireArguments2);
            // Prefill from the family id: one letter, then up to nine digits in groups of three.
            Character firstCharOrNull = StringsKt.firstOrNull(string);
            String strValueOf;
            if (firstCharOrNull == null || (strValueOf = firstCharOrNull.toString()) == null) {
                strValueOf = "";
            }
            // The first character is kept only if it is a letter; otherwise nothing is prefilled.
            // Example: "B123456789" gives letter "B" and digits "123", "456", "789"; "B12-34"
            // gives "123" and "4"; digits past the ninth are dropped.
            Pattern patternCompile = Pattern.compile("[^a-zA-Z]");
            String strReplaceAll = patternCompile.matcher(strValueOf).replaceAll("");
            if (strReplaceAll.length() > 0) {
                // Only the letter input is cleared first; the digit inputs have text appended to
                // whatever they hold.
                getBinding().letterInput.getText().clear();
                getBinding().letterInput.getText().append((CharSequence) strReplaceAll);
                String substring = string.substring(1);
                Pattern patternCompile2 = Pattern.compile("[^0-9]");
                String strReplaceAll2 = patternCompile2.matcher(substring).replaceAll("");
                if (strReplaceAll2.length() > 0) {
                    getBinding().digitsInput1.getText().append((CharSequence) strReplaceAll2, 0, Math.min(3, strReplaceAll2.length()));
                }
                if (strReplaceAll2.length() > 3) {
                    getBinding().digitsInput2.getText().append((CharSequence) strReplaceAll2, 3, Math.min(6, strReplaceAll2.length()));
                }
                if (strReplaceAll2.length() > 6) {
                    getBinding().digitsInput3.getText().append((CharSequence) strReplaceAll2, 6, Math.min(9, strReplaceAll2.length()));
                }
            }
        }
        // Posting FocusRunnable makes it run after the current main-thread work, once the setup
        // above has finished.
        getBinding().letterInput.post(new FocusRunnable(this, 0));
    }

    /**
     * Back is always consumed: the soft input is hidden, and the fragment pops only when the join
     * button is not loading, so back does nothing while it loads.
     */
    @Override
    public final boolean onBackPressedSupport() {
        FragmentActivity activity = requireActivity();
        OrientationHelper.hideSoftMessagesLists(activity);
        if (!getBinding().joinButton.isLoading()) {
            pop();
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity requireActivity = requireActivity();
        ResultList familyList = FamilyRepository.of(AccountManager.getInstance()).getFamilies();
        String str = requireActivity instanceof MainSupportActivity ? "home" : requireActivity instanceof JTSignUpSupportActivity ? "signup" : "share";
        Analytics.track("newFamilyRequest_page", "from", str, "type", String.valueOf(familyList.size()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FragmentActivity requireActivity = requireActivity();
        String str = this.joinSucceeded ? "ok" : "fail";
        ResultList familyList = FamilyRepository.of(AccountManager.getInstance()).getFamilies();
        String str2 = requireActivity instanceof MainSupportActivity ? "home" : requireActivity instanceof JTSignUpSupportActivity ? "signup" : "share";
        Analytics.track("newFamilyRequest_result", "from", str2, "type", String.valueOf(familyList.size()),
                "result", str);
    }

    public final FragmentSupportFamilyJoinFamilyBinding getBinding() {
        return (FragmentSupportFamilyJoinFamilyBinding) this.bindingProperty.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * Joins the trimmed letter and three digit inputs, e.g. "A", " 123", "456" and "" give
     * "A123456"; empty fields add nothing.
     */
    public final String getJoinCode() {
        FragmentSupportFamilyJoinFamilyBinding binding = getBinding();
        Editable text = binding.letterInput.getText();
        CharSequence strTrim = StringsKt.trim(text);
        Editable text2 = getBinding().digitsInput1.getText();
        CharSequence strTrim2 = StringsKt.trim(text2);
        Editable text3 = getBinding().digitsInput2.getText();
        CharSequence strTrim3 = StringsKt.trim(text3);
        Editable text4 = getBinding().digitsInput3.getText();
        CharSequence strTrim4 = StringsKt.trim(text4);
        return "" + strTrim + strTrim2 + strTrim3 + strTrim4;
    }

    /**
     * The flag is raised while clearing so onCodeInputChanged ignores the clears; focus then
     * returns to the first code input and the join button is disabled.
     */
    public final void clearCodeInputs() {
        this.ignoreChanges = true;
        for (EditText editText : getCodeInputs()) {
            editText.getText().clear();
        }
        getCodeInputs()[0].requestFocus();
        this.ignoreChanges = false;
        getBinding().joinButton.setEnabled(false);
    }

    /**
     * Decides whether an edit to code input index can stand or must be rearranged. start is the
     * offset right after the inserted text, e.g. typing one character at offset 2 gives start 3.
     */
    public final void onCodeInputChanged(int index, TextChangeEvent event) {
        if (this.ignoreChanges) {
            return;
        }
        final int start = event.start + event.count;
        final CharSequence charSequence = event.text;
        // When an earlier field is short, non-empty text is handed to a posted CodeChangeRunnable;
        // ignoreChanges is raised first so edits arriving before it runs are skipped.
        final boolean zHasIncompleteBefore = hasIncompleteBefore(index);
        if (zHasIncompleteBefore) {
            if (charSequence.length() > 0) {
                this.ignoreChanges = true;
                getBinding().digitsInput1.post(new CodeChangeRunnable(this, event, start, index, zHasIncompleteBefore));
                return;
            }
        }
        // Text of three or more characters, or a field with nothing filled after it, is accepted
        // as is, except text over three characters, which is handed on. A short field with later
        // fields filled falls through to the CodeChangeRunnable at the end.
        if (charSequence.length() >= 3 || !hasFilledAfter(index)) {
            if (charSequence.length() > 3) {
                this.ignoreChanges = true;
                getBinding().digitsInput1.post(new CodeChangeRunnable(this, event, start, index, zHasIncompleteBefore));
                return;
            }
            // An edit ending at offset 0, such as deleting the first character, in any field after
            // the first also posts FragmentIndexRunnable code 8.
            if (start == 0 && index > 0) {
                getBinding().digitsInput1.post(new FragmentIndexRunnable(this, index, 8));
                EventBus2.INSTANCE.post(new NamedToken(getJoinCode()));
                return;
            }
            // Each accepted edit publishes the current join code to the debounced stream set up in
            // onViewCreatedSupport.
            EventBus2.INSTANCE.post(new NamedToken(getJoinCode()));
            return;
        }
        this.ignoreChanges = true;
        getBinding().digitsInput1.post(new CodeChangeRunnable(this, event, start, index, zHasIncompleteBefore));
    }
}
