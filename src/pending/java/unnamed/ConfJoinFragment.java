/*
 * Fragment for a join screen whose views come from a binding resolved through bindingDelegate.
 * When the view is created, it prepares and focuses the input field and opens the soft keyboard.
 * It then maps join-button clicks through DialogResultMapper, passes them through M with a 500 ms
 * interval and hands them to ConfJoinAction. A text watcher on the input is added last.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.cyvabex.databinding.FragmentSupportConfJoinBinding;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.concurrent.TimeUnit;

public final class ConfJoinFragment extends BaseSupportFragmentKt {

    /**
     * Filled once in the static initializer; index 0 describes the binding property that
     * getBinding reads.
     */
    public static final vf6[] delegatedProperties;
    public boolean ready;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    public ConfJoinFragment() {
        super(2131558586);
    }

    @Override
    public String getClassName() {
        return "ConfJoinSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public Toolbar getSupportToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        // Dereferences the toolbar, so a null view fails here with a NullPointerException.
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public String getTrackFrom() {
        return "joinMeeting";
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        view.getClass();
        PermissionHelper.setup(getBinding().input);
        getBinding().input.requestFocus();
        FragmentUtils.showSoftInput(getBinding().input);

        ProgressLoadingButton button = getBinding().joinButton;
        s58 source = CameraUtils.clicks(button, button)
                .w(new DialogResultMapper(button, 23))
                .M(500L, TimeUnit.MILLISECONDS);
        ConfJoinAction wrapper = new ConfJoinAction(this, 1);
        ConsumerWrapper mapper = new ConsumerWrapper(wrapper, 29);

        // Subscribing starts click handling, and bindUntilEvent ends it at DESTROY_VIEW, so clicks
        // stop reaching a fragment whose view is gone.
        new a68(source, mapper, hhd.d, hhd.c).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        getBinding().input.addTextChangedListener(new MultiTextWatcher(this, 1));
    }

    public final FragmentSupportConfJoinBinding getBinding() {
        return (FragmentSupportConfJoinBinding)this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    static {
        kz8 property = new kz8("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportConfJoinBinding;", ConfJoinFragment.class);
        wb9.a.getClass();
        delegatedProperties = new vf6[]{property};
    }
}
