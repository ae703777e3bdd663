/*
 * Hosts a subclass's layout inside a bottom sheet, in a fragment added to a container view, by
 * default android.R.id.content, in place of a Dialog window. The sheet starts hidden, slides to
 * expanded after its first layout, darkens the backdrop as it slides, and removes the fragment
 * once it reaches the hidden state. The container's back listener and clicks on the backdrop hide
 * the sheet only while cancelable. The static helpers add at most one fragment per tag and remove
 * fragments by tag.
 */
package com.zenrimex.cyvabex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import java.util.Objects;

public abstract class FixBottomDialogFragment extends BaseFragment {

    @BindView(R.id.view_dialog_root_view)
    public InterceptKeyLinearLayout childContainer;

    public BottomSheetBehavior<LinearLayout> behavior;

    public boolean cancelable = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fix_bottom_dialog;
    }

    @Override
    public final boolean realmRequest() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any open keyboard is hidden when the sheet is created.
        if (KeyboardUtils.isKeyboardShown(getActivity())) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View contentView = Objects.requireNonNull(super.onCreateView(inflater, container, savedInstanceState));
        final ViewGroup rootViewGroup = contentView.findViewById(R.id.view_dialog_root_view);
        // The child is inflated with attachToRoot false and then added, so its layout params are
        // generated for the root group.
        final View childView = inflater.inflate(getChildLayoutId(), rootViewGroup, false);
        rootViewGroup.addView(childView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.setDialogWindowWidth(requireView());
        // BottomSheetBehavior.from throws IllegalArgumentException unless childContainer's layout
        // params carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(childContainer);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The callback is added after the initial hidden state is set, so that state does not
        // reach onStateChanged and dismiss the fragment.
        behavior.addBottomSheetCallback(bottomSheetCallback);
        // Once the child is measured, slide the sheet in from the hidden state
        childContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes it run only for the first layout pass; the
                // peek height is then the full measured height of the sheet.
                childContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                behavior.setPeekHeight(childContainer.getMeasuredHeight());
                // Expands only if nothing has moved the sheet out of the hidden state in the
                // meantime.
                if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
		childContainer.setOnBackListener(this::hideCheckCancelable);
    }

    @OnClick(R.id.rootView)
    public void onTouchOutside() {
		hideCheckCancelable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without removal, a late onSlide would call requireView on a fragment with no view and
        // throw.
        behavior.removeBottomSheetCallback(bottomSheetCallback);
    }

	public void hideCheckCancelable() {
		if (!isCancelable()) {
			return;
		}
		hide();
	}

	public void hide() {
        // The null check covers calls made before onViewCreated, and the state check avoids
        // setting HIDDEN again.
        if (behavior != null && behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public abstract int getChildLayoutId();

    /**
     * Removes the fragment by its own tag from the parent manager; the callback calls this when
     * the sheet reaches the hidden state.
     */
    public void dismiss() {
        dismissFragment(getParentFragmentManager(), getTag());
    }

    /**
     * Uses behavior directly, so this must be called after onViewCreated or it throws
     * NullPointerException.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        behavior.setHideable(cancelable);
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            final float scaleAlphaRate = 0.6F;
            float alpha = scaleAlphaRate;
            // For offsets from -1 (hidden) to 0, alpha scales linearly, for example -0.5 gives 0.3
            // and -1 gives 0; positive or NaN offsets keep 0.6.
            if (!(Float.isNaN(slideOffset)) && !(slideOffset > 0)) {
                alpha = scaleAlphaRate * (slideOffset + 1);
            }
            requireView().setBackgroundColor(MtcThemeColor.getColorAlpha(
                    ContextCompat.getColor(requireContext(), android.R.color.black), alpha));
        }
    };

    public static <T extends FixBottomDialogFragment> T showDialogFragment(Context context, Class<T> clazz, FragmentManager fragmentManager, Bundle args) {
        // The tag defaults to the class name, so repeated calls for one class return the existing
        // instance.
        return showDialogFragment(context, android.R.id.content, clazz, fragmentManager, clazz.getName(), args);
    }

    public static <T extends FixBottomDialogFragment> T showDialogFragment(Context context, Class<T> clazz, FragmentManager fragmentManager, String tag, Bundle args) {
        return showDialogFragment(context, android.R.id.content, clazz, fragmentManager, tag, args);
    }

    public static <T extends FixBottomDialogFragment> T showDialogFragment(Context context, @IdRes int viewId, Class<T> clazz, FragmentManager fragmentManager, String tag, Bundle args) {
        // An existing fragment with the tag is returned as is and args are ignored; a tag held by
        // another fragment type makes this cast throw ClassCastException.
        final FixBottomDialogFragment oldFragment = (FixBottomDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (oldFragment != null) {
            return (T) oldFragment;
        }
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        // Created through the FragmentFactory by class name, so the class needs a constructor that
        // factory can use.
        final FixBottomDialogFragment fragment = (FixBottomDialogFragment) fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), clazz.getName());
        if (args != null) {
            fragment.setArguments(args);
        }
        // commitAllowingStateLoss does not throw after state is saved, and the commit runs later,
        // so the returned fragment is not yet attached.
        ft.add(viewId, fragment, tag).commitAllowingStateLoss();
        return (T) fragment;
    }

    public static void dismissFragment(FragmentManager fragmentManager, String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Unknown tags are ignored.
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
