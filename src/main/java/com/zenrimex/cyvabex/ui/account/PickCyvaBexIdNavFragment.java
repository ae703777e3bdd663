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
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ViewBindingDelegate;
import unnamed.ViewCompatInsets;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PickCyvaBexIdNavFragment extends BaseNavFragment {

    public static final KProperty[] PROPERTIES;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final Lazy lazyCanGoBack;

    static {
        KProperty binding = new PropertyReference1Impl(PickCyvaBexIdNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdSignUpPickIdBinding;", 0);
        PROPERTIES = new KProperty[]{binding};
    }

    public PickCyvaBexIdNavFragment() {
        super(R.layout.fragment_nav_cyvabex_id_sign_up_pick_id);
        // (FragmentValueFactory #28, R8-merged, as a lambda: written from its site and the app's other pages opened
        // with "arg_can_go_back", which go back unless it is false.)
        lazyCanGoBack = LazyKt.lazy(() -> getArguments() == null || requireArguments().getBoolean("arg_can_go_back", true));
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
// The binding's one variable (isNotRegister) set through its setter, which marks it dirty,
        // notifies the property and rebinds (the inlined setter's steps).
        binding.setIsNotRegister(true);

        EditText input = getBinding().etCyvaBexId;
        KeyboardUtils.showKeyboard(input);
        // When going back is not allowed, the toolbar loses its up arrow to match onBackPressed.
        if (!(Boolean) lazyCanGoBack.getValue()) {
            getBinding().toolbar.setNavigationIcon(null);
        }

        ProgressLoadingButton nextButton = getBinding().tvContinue;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Observable throttled = JTRxView.Companion.throttleClicks(nextButton);
        // (PickIdAction #8 through CallbackAdapter #15, R8-merged.)
        Observable nextStream = throttled.doOnNext(v -> saveId());
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        nextStream.compose(bindUntilEvent(event)).subscribe();

        EditText input1 = getBinding().etCyvaBexId;
        if (input1 != null) {
            // Text is checked 300 ms after typing stops; switchMap drops the check for older text
            // when new text arrives.
            Observable textChanges = RxTextView.textChanges(input1)
                    .debounce(300L, unit, Schedulers.computation());
            Observable observed = textChanges.observeOn(AndroidSchedulers.mainThread());
            // (PickIdAction #12 through PickIdMapper #19, R8-merged, as a lambda.)
            observed.switchMap(text -> checkInput())
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(event))
                    .subscribe();
            return;
        }
        throw new NullPointerException("view == null");
    }

    /**
     * Body lost; written from its site (the next button, PickIdAction #8) and the older version's ID page
     * (PickCyvabexIdActivity.onSave): an ID that passes the rule is set on the engine as the account's user
     * name; once the engine answers, the profile keeps it and the page closes, or an ID the engine refuses
     * is shown as taken.
     */
    private void saveId() {
        String id = getTrimmedInput();
        if (CyvaBexIdUtils.checkCyvaBexIdStandard(requireContext(), id, true) != 0) {
            return;
        }
        getBinding().tvContinue.startLoading();
        MtcUe.Mtc_UeResetUserName(MtcNotify.addCallback((name, cookie, info) -> {
            MtcNotify.removeCallback(cookie);
            if (getView() == null) {
                return;
            }
            getBinding().tvContinue.stopLoading();
            if ("MtcUeResetUsernameOkNotification".equals(name)) {
                ProfileManager.getInstance().update(id, "cyvabexId");
                ToastUtils.success(requireContext(), R.string.Set_successfully);
                navigateUp();
            } else {
                getBinding().tvIdState.setText(CyvaBexIdUtils.getResultString(requireContext(), 1, id));
                getBinding().tvContinue.setEnabled(false);
            }
        }), id);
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

    /**
     * Body lost; written from its site (PickIdAction #12, the check run 300 ms after typing stops) and the
     * binding's views: the trimmed input is checked by the app's rule for an own id (CyvaBexIdUtils, strict: a
     * letter first, 6 to 32 characters, no reserved or bad words); tvIdState shows the rule's answer and the
     * next button is enabled only for an id that passes.
     */
    public final Observable<Integer> checkInput() {
        String input = getTrimmedInput();
        int result = CyvaBexIdUtils.checkCyvaBexIdStandard(requireContext(), input, true);
        getBinding().tvIdState.setText(result < 0 ? null : CyvaBexIdUtils.getResultString(requireContext(), result, input));
        getBinding().tvContinue.setEnabled(result == 0);
        return Observable.just(result);
    }
}
