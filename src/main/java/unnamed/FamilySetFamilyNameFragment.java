/*
 * Collects a family name typed by the user and passes it on to a suggestion screen. When the view
 * is created, the fragment opens the soft keyboard and subscribes to throttled clicks on the
 * progress button until the view is destroyed. Each click trims the input, falls back to the
 * family_name string resource when nothing is left, and starts FamilyNameSuggestionSupportFragment
 * with the name as its only argument. Back presses hide the keyboard and leave the screen only
 * while the button is not loading. The view binding is read on demand through bindingDelegate.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.databinding.FragmentSupportFamilySetFamilyNameBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.reactivex.functions.Consumer;
import kotlin.Pair;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import com.cyvabex.R;

public final class FamilySetFamilyNameFragment extends BaseSupportFragmentKt {

    /**
     * Holds the single Kotlin property reference for "binding". getBinding passes element 0 to the
     * delegate, so this array must stay in step with the static initializer.
     */
    public static final KProperty[] $$delegatedProperties;

    public final ViewBindingDelegate bindingDelegate;

    static {
        KProperty binding = new PropertyReference1Impl(FamilySetFamilyNameFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportFamilySetFamilyNameBinding;", 0);
        $$delegatedProperties = new KProperty[]{binding};
    }

    /**
     * Every call asks bindingDelegate for the value, so the binding is only valid while the
     * fragment's view exists.
     */
    public final FragmentSupportFamilySetFamilyNameBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentSupportFamilySetFamilyNameBinding) this.bindingDelegate.getValue(this, property);
    }

    public final void submitFamilyName() {
        // Trimming makes whitespace-only input count as empty. For example, "  Smith " becomes
        // "Smith", and "   " becomes "".
        String familyName = StringsKt.trim(getBinding().familyNameInput.getText().toString()).toString();
        // An empty name is never forwarded. The localized default family name is sent instead.
        if (familyName.length() == 0) {
            familyName = this.getString(R.string.family_name);
            familyName.getClass();
        }

        FamilyNameSuggestionSupportFragment familyNameSuggestionSupportFragment = new FamilyNameSuggestionSupportFragment();
        // The name travels in the argument bundle under the key "arg_family_name".
        familyNameSuggestionSupportFragment.setArguments(BundleKt.bundleOf(new Pair("arg_family_name", familyName)));
        this.delegate.start(familyNameSuggestionSupportFragment, 1);
    }

    public FamilySetFamilyNameFragment() {
        super(R.layout.fragment_support_family_set_family_name);

        bindingDelegate = new ViewBindingDelegate(7);
    }

    @Override
    public String getClassName() {
        return "JTFamilySetFamilyNameSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = this.getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public String getTrackFrom() {
        return "";
    }

    @Override
    public boolean onBackPressedSupport() {
        // The keyboard is hidden before the loading check, so it closes even when the back press
        // does not leave the screen.
        FragmentActivity activity = this.requireActivity();
        activity.getClass();
        KeyboardUtils.hideKeyboard(activity);
        // While a submit is showing its loading state, the screen stays open.
        if (!this.getBinding().progressButton.isLoading()) {
            this.pop();
        }

        // Returning true consumes every back press, including those ignored during loading.
        return true;
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        Activity activity = this.requireActivity();
        activity.getClass();
        Window window = activity.getWindow();
        window.getClass();
        View decorView = window.getDecorView();
        // Asks the window's insets controller to show the IME, so the keyboard opens as soon as
        // the screen appears.
        WindowCompat.getInsetsController(window, decorView).show(WindowInsetsCompat.Type.ime());

        final ProgressLoadingButton button = this.getBinding().progressButton;
        // Only the first click in each 500 ms window is kept, which blocks double submits.
        // DispatchConsumer#1's target (SetFamilyNameLambda) is lost: body written from its site
        //: the button submits the typed name.
        Consumer<Object> consumer = clicked -> submitFamilyName();
        // bindUntilEvent(DESTROY_VIEW) ends the subscription when the view is torn down, so later
        // clicks cannot reach a binding that no longer exists.
        JTRxView.Companion.throttleClicks(button).doOnNext(consumer).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }
}
