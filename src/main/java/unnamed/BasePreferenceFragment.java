package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.zenrimex.cyvabex.rx.lifecycle.RxPreferenceFragment;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A preference page on the app's fragment stack (the per-conversation ringtone page, the account
 * page): a preference fragment that the stack starts like BaseSupportFragment's pages, with the
 * page's hooks: onCreatePreferences() builds the list, onViewCreatedSupport2(view) dresses the list's
 * root (a toolbar above it), onViewCreatedSupport(view, state) binds, onFragmentResult takes a result.
 */
public abstract class BasePreferenceFragment extends RxPreferenceFragment implements ISupportFragment {
    /**
     * Holds the stack library's per-page state; every ISupportFragment call below is handed to it.
     */
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    public abstract void onCreatePreferences();

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // savedInstanceState and rootKey are dropped, so the whole list is always built from
        // scratch.
        onCreatePreferences();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is dressed before binding, so onViewCreatedSupport finds the toolbar in place.
        onViewCreatedSupport2(view);
        onViewCreatedSupport(view, savedInstanceState);
    }

    public void onViewCreatedSupport2(View view) {
    }

    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Called after super, so the delegate sees an attached fragment.
        mDelegate.onAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate restores its saved state here, before any view is made.
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate picks the page animation, so this page moves like the stack's other pages.
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // The delegate goes first, while the view still exists, and super tears down after it.
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The delegate is again told first, before the fragment is destroyed.
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // These stack hooks go straight to the delegate; a page overrides them to react.
        mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        mDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        mDelegate.onSupportInvisible();
    }

    @Override
    public boolean isSupportVisible() {
        return mDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle args) {
        mDelegate.onNewBundle(args);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        mDelegate.putNewBundle(newBundle);
    }

    /** The back key closes the page. */
    @Override
    public boolean onBackPressedSupport() {
        // Always true: while this page is on top, back never reaches the activity, and pop closes
        // this page only.
        mDelegate.pop();
        return true;
    }
}
