/*
 * Base for the app's dialog fragments; a subclass supplies a layout id and may override three
 * hooks to turn the dialog into a bottom sheet. The base builds the matching dialog, inflates the
 * layout, binds ButterKnife views after view creation and sets the window width once the activity
 * exists. In onCreate it reads a tracking path from the fragment arguments and later adds it as
 * "arg_from_path" to every Intent started through startActivity or startActivityForResult. The
 * receiving screen can then see where it was opened from.
 */
package com.zenrimex.cyvabex.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.fix.FixDialogFragment;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.zenrimex.cyvabex.utils.ViewUtils;

/**
 * Dialog形式的Fragment父类
 * 主要做了三件事
 * 1 改变了Window大小至设计规范。设置合适的背景
 * 2 在onViewCreate中对ButterKnife进行了Bind
 * 3 可以设置是否作为BottomDialog还是普通的dialog，默认是普通dialog
 * <p>
 */
@SuppressWarnings("unused")
public abstract class BaseDialogFragment extends FixDialogFragment implements PagePathTracker {

    /**
     * Null until onCreate runs, so an Intent started before then carries a null "arg_from_path".
     */
    public String trackFromPath;

    @Override
    public String getTrackFromPath() {
        return trackFromPath;
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackFromPath = TrackerUtilsKt.getTrackFromPath(getArguments(), this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The hooks choose the dialog type: a bottom sheet that is not collapsable skips the
        // collapsed state and opens expanded. A collapsable one with peek height 300 peeks at 300,
        // and with the default -1 it keeps the behaviour's own peek height.
        AppCompatDialog dialog;
        if (isBottomSheetDialog()) {
            BottomSheetDialog bottomSheetDialogTmp = new BottomSheetDialog(requireContext(), getTheme());
            dialog = bottomSheetDialogTmp;
            final BottomSheetBehavior<FrameLayout> bottomSheetBehavior = bottomSheetDialogTmp.getBehavior();
            if (!isBottomSheetDialogCollapsable()) {
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                int peekHeight = bottomSheetPeekHeight();
                if (peekHeight > 0) {
                    bottomSheetBehavior.setPeekHeight(peekHeight);
                }
            }
        } else {
            dialog = new AppCompatDialog(requireContext(), getTheme());
        }
        // Called for both dialog types, but it only changes the window background of
        // non-bottom-sheet dialogs.
        drawBackground(dialog);
        return dialog;
    }

    /**
     * Bottom sheet is collapsable or expandable.
     * If true, bottom sheet behavior uses the peek height from {@code bottomSheetPeekHeight()} when it is positive.
     */
    public boolean isBottomSheetDialogCollapsable() {
        return false;
    }

    /**
     * Only read when both isBottomSheetDialog and isBottomSheetDialogCollapsable return true; zero
     * or negative leaves the default peek height.
     */
    public int bottomSheetPeekHeight() {
        return -1;
    }

    public boolean isBottomSheetDialog() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds @BindView fields and @OnClick methods here, so a subclass override must call super
        // before it touches any bound view.
        ButterKnife.bind(this, view);
    }

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.setDialogWindowWidth(requireView());
        if (getDialog() instanceof BottomSheetDialog) {
            // The material design_bottom_sheet container is made transparent, so only the inflated
            // layout's own background is drawn.
            View view = requireDialog().findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(requireContext(), com.cyvabex.R.color.background_transparent));
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // putExtra changes the caller's Intent object as well as the one passed on.
        super.startActivity(intent.putExtra("arg_from_path", getTrackFromPath()));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent.putExtra("arg_from_path", getTrackFromPath()), requestCode);
    }

    /**
     * Static, so it can be applied to any Dialog; when there is no window nothing happens, and a
     * BottomSheetDialog keeps its theme background.
     */
    public static void drawBackground(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (!(dialog instanceof BottomSheetDialog)) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
