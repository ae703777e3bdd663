package com.zenrimex.cyvabex.ui.account;

import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;
import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.cyvabex.databinding.FragmentNavCyvabexIdSignUpPickIdBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.os.Bundle;
import android.widget.EditText;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.concurrent.TimeUnit;

import com.zenrimex.cyvabex.base.BaseNavFragment;
import unnamed.CallbackAdapter;
import unnamed.ErrorHandler;
import unnamed.FragmentValueFactory;
import unnamed.LazyValue;
import unnamed.MainThreadScheduler;
import unnamed.PickIdAction;
import unnamed.PickIdMapper;
import unnamed.ViewBindingDelegate;
import unnamed.ViewCompatInsets;

public final class PickCyvaBexIdNavFragment extends BaseNavFragment {

    public static final KProperty[] PROPERTIES;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final LazyValue lazyCanGoBack;

    static {
        KProperty binding = new PropertyReference1Impl(PickCyvaBexIdNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdSignUpPickIdBinding;", 0);
        PROPERTIES = new KProperty[]{binding};
    }

    public PickCyvaBexIdNavFragment() {
        super(2131558554);
        FragmentValueFactory canGoBackFactory = new FragmentValueFactory(this, 28);
        lazyCanGoBack = new LazyValue(canGoBackFactory);
    }

    @Override
    public final boolean handleBackPressed() {
        KeyboardUtils.hideKeyboard(getContext());
        // Back is consumed without leaving when going back is not allowed or the next button is
        // loading; only otherwise does it navigate up.
        return !(Boolean) lazyCanGoBack.getValue() || getBinding().tvContinue.isLoading() || navigateUp();
    }

    @Override
    public final Toolbar getNavToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final String getClassName() {
        return "PickCyvaBexIdNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "pickCyvaBexId";
    }

    @Override
    public final void onViewCreatedNav(View view, Bundle savedInstanceState) {
        View root = getBinding().getRoot();
        ViewCompatInsets.applyInsetsPadding(root, true, true, true, true);

        // Set the bound flag, mark the binding dirty and rebind
        FragmentNavCyvabexIdSignUpPickIdBinding binding = getBinding();
        // The field is set directly, so the dirty bit and property notice are needed before rebind
        // picks up the new value.
        binding.phoneNumberHint = true;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(8);
        binding.rebind();

        EditText input = getBinding().etCyvaBexId;
        KeyboardUtils.showKeyboard(input);
        // When going back is not allowed, the toolbar loses its up arrow to match onBackPressed.
        if (!(Boolean) lazyCanGoBack.getValue()) {
            getBinding().toolbar.setNavigationIcon(null);
        }

        ProgressLoadingButton nextButton = getBinding().tvContinue;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Observable throttled = JTRxView.Companion.throttleClicks(nextButton);
        PickIdAction nextAction = new PickIdAction(this, 8);
        CallbackAdapter nextCallback = new CallbackAdapter(nextAction, 15);
        Observable nextStream = throttled.doOnNext(nextCallback);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        nextStream.compose(bindUntilEvent(event)).subscribe();

        EditText input1 = getBinding().etCyvaBexId;
        if (input1 != null) {
            // Text is checked 300 ms after typing stops; switchMap drops the check for older text
            // when new text arrives.
            Observable textChanges = RxTextView.textChanges(input1)
                    .debounce(300L, unit, Schedulers.computation());
            Observable observed = textChanges.observeOn(MainThreadScheduler.get());
            PickIdAction checkAction = new PickIdAction(this, 12);
            observed.switchMap(new PickIdMapper(checkAction, 19))
                    .handleErrors(ErrorHandler.INSTANCE)
                    .compose(bindUntilEvent(event))
                    .subscribe();
            return;
        }
        throw new NullPointerException("view == null");
    }

    public final FragmentNavCyvabexIdSignUpPickIdBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentNavCyvabexIdSignUpPickIdBinding) bindingDelegate.getValue(this, property);
    }

    /**
     * Surrounding whitespace is never sent; a null text becomes the string "null" before trimming.
     */
    public final String getTrimmedInput() {
        return StringsKt.trim((CharSequence) String.valueOf(getBinding().etCyvaBexId.getText())).toString();
    }
}
