/*
 * Looks up each view of the change-password layout once by resource id and keeps it in a final
 * field, so callers reach the widgets without searching again. Callers either use inflate, which
 * inflates the layout and then binds it, or call bind directly on a view tree already inflated
 * from this layout. getRoot hands back the same view that bind received.
 */
package com.cyvabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.cyvabex.R;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * View binding of fragment_nav_change_password (ChangePasswordNavFragment): the hidden username
 * field for autofill, the old, new and confirm password fields, the rule text, the forgot-password
 * link, the submit button and the progress shown while the change is sent.
 */
public final class FragmentNavChangePasswordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText usernameEdit;

  @NonNull
  public final TextInputLayout oldPasswordLayout;

  @NonNull
  public final EditText oldPasswordEdit;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final EditText confirmPasswordEdit;

  @NonNull
  public final VectorCompatTextView passwordRuleText;

  @NonNull
  public final ProgressLoadingButton forgotPasswordButton;

  @NonNull
  public final ProgressLoadingButton submitButton;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  /**
   * The constructor is private, so instances come only from bind, and each findViewById searches
   * beneath the given root.
   */
  private FragmentNavChangePasswordBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.usernameEdit = rootView.findViewById(R.id.username_edit);
    this.oldPasswordLayout = rootView.findViewById(R.id.old_password_layout);
    this.oldPasswordEdit = rootView.findViewById(R.id.old_password_edit);
    this.newPasswordLayout = rootView.findViewById(R.id.new_password_layout);
    this.newPasswordEdit = rootView.findViewById(R.id.new_password_edit);
    this.confirmPasswordLayout = rootView.findViewById(R.id.confirm_password_layout);
    this.confirmPasswordEdit = rootView.findViewById(R.id.confirm_password_edit);
    this.passwordRuleText = rootView.findViewById(R.id.password_rule_text);
    this.forgotPasswordButton = rootView.findViewById(R.id.forgot_password_button);
    this.submitButton = rootView.findViewById(R.id.submit_button);
    this.progressView = rootView.findViewById(R.id.progress_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attachment, so the layout root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false lets the inflater build the root's layout params
    // from parent without adding it. The addView below then attaches the root, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nav_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind and getRoot see the inflated root, not the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNavChangePasswordBinding bind(@NonNull View rootView) {
    // rootView must come from this layout, because each field takes whatever findViewById returns
    // for its id.
    return new FragmentNavChangePasswordBinding(rootView);
  }
}
