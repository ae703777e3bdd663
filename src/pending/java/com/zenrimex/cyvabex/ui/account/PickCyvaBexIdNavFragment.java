package com.zenrimex.cyvabex.ui.account;

import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.cyvabex.databinding.FragmentNavCyvabexIdSignUpPickIdBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.concurrent.TimeUnit;

import com.zenrimex.cyvabex.base.BaseNavFragment;
import unnamed.CallbackAdapter;
import unnamed.DoOnNextStream;
import unnamed.EmptyAction;
import unnamed.EmptyConsumer;
import unnamed.ErrorHandler;
import unnamed.FragmentUtils;
import unnamed.FragmentValueFactory;
import unnamed.KeyboardUtils;
import unnamed.LazyValue;
import unnamed.MainThreadScheduler;
import unnamed.NullChecks;
import unnamed.PickIdAction;
import unnamed.PickIdMapper;
import unnamed.ReceiverlessPropertyReference;
import unnamed.SchedulerHolder;
import unnamed.SchedulerRef;
import unnamed.SimpleFactory;
import unnamed.StreamDefaults;
import unnamed.StreamSchedulers;
import unnamed.StringExtensions;
import unnamed.TextChangeStream;
import unnamed.ThrottleFirstStream;
import unnamed.ViewBindingDelegate;
import unnamed.ViewClicks;
import unnamed.ViewCompatInsets;
import unnamed.ViewPredicate;

public final class PickCyvaBexIdNavFragment extends BaseNavFragment {

    public static final KProperty[] PROPERTIES;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final LazyValue nameCheckerSupplier;
    public final LazyValue lazyCanGoBack;

    static {
        ReceiverlessPropertyReference binding = new PropertyReference1Impl(PickCyvaBexIdNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdSignUpPickIdBinding;", 0);
        PROPERTIES = new KProperty[]{binding};
    }

    public PickCyvaBexIdNavFragment() {
        super(2131558554);
        SimpleFactory factory = new SimpleFactory(26);
        nameCheckerSupplier = new LazyValue(factory);
        FragmentValueFactory canGoBackFactory = new FragmentValueFactory(this, 28);
        lazyCanGoBack = new LazyValue(canGoBackFactory);
    }

    @Override
    public final boolean handleBackPressed() {
        KeyboardUtils.hideKeyboard(getContext());
        // Back is consumed without leaving when going back is not allowed or the next button is
        // loading; only otherwise does it navigate up.
        return !(Boolean) lazyCanGoBack.getValue() || getBinding().u.isLoading() || navigateUp();
    }

    @Override
    public final Toolbar getNavToolbar() {
        Toolbar toolbar = getBinding().t;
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

        AppCompatEditText input = getBinding().r;
        FragmentUtils.showKeyboard(input);
        // When going back is not allowed, the toolbar loses its up arrow to match onBackPressed.
        if (!(Boolean) lazyCanGoBack.getValue()) {
            getBinding().t.setNavigationIcon(null);
        }

        ProgressLoadingButton nextButton = getBinding().u;
        Observable clicks = ViewClicks.clicks(nextButton, nextButton)
                .filter(new ViewPredicate(nextButton, 23));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        ThrottleFirstStream throttled = clicks.throttleFirst(500L, unit);
        PickIdAction nextAction = new PickIdAction(this, 8);
        CallbackAdapter nextCallback = new CallbackAdapter(nextAction, 15);
        EmptyConsumer onError = StreamDefaults.EMPTY_CONSUMER;
        EmptyAction onComplete = StreamDefaults.EMPTY_ACTION;
        Observable nextStream = new DoOnNextStream(throttled, nextCallback, onError, onComplete);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        nextStream.compose(bindUntilEvent(event)).subscribe();

        AppCompatEditText input1 = getBinding().r;
        if (input1 != null) {
            // Text is checked 300 ms after typing stops; switchMap drops the check for older text
            // when new text arrives.
            Observable textChanges = new TextChangeStream(input1, 1)
                    .debounce(300L, unit, StreamSchedulers.BACKGROUND);
            SchedulerRef defaultScheduler = SchedulerHolder.INSTANCE;
            Observable observed = textChanges.observeOn(MainThreadScheduler.get());
            PickIdAction checkAction = new PickIdAction(this, 12);
            observed.switchMap(new PickIdMapper(checkAction, 19))
                    .handleErrors(ErrorHandler.INSTANCE)
                    .compose(bindUntilEvent(event))
                    .subscribe();
            return;
        }
        NullChecks.fail("view == null");
    }

    public final FragmentNavCyvabexIdSignUpPickIdBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentNavCyvabexIdSignUpPickIdBinding) bindingDelegate.getValue(this, property);
    }

    /**
     * Surrounding whitespace is never sent; a null text becomes the string "null" before trimming.
     */
    public final String getTrimmedInput() {
        return StringExtensions.trim(String.valueOf(getBinding().r.getText())).toString();
    }
}
