/*
 * Looks up the nine views of fragment_nav_password by id under one root and exposes them as final
 * fields; inflate creates that root from the layout and hands it to bind, which only runs the
 * constructor.
 */
package com.cyvabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cyvabex.R;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * View binding of fragment_nav_password, the page that sets a password (PasswordNavFragment): the
 * hidden username field for autofill, the two password fields, the rule text and the submit button.
 */
public final class FragmentNavPasswordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText usernameEdit;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final EditText confirmPasswordEdit;

  @NonNull
  public final VectorCompatTextView passwordRuleText;

  @NonNull
  public final ProgressLoadingButton submitButton;

  /**
   * Each lookup searches the whole tree under rootView, so the view passed to bind must hold every
   * listed id; the fields are set once and never reassigned.
   */
  private FragmentNavPasswordBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.contentView = rootView.findViewById(R.id.content_view);
    this.usernameEdit = rootView.findViewById(R.id.username_edit);
    this.passwordInputLayout = rootView.findViewById(R.id.password_input_layout);
    this.passwordEdit = rootView.findViewById(R.id.password_edit);
    this.confirmPasswordInputLayout = rootView.findViewById(R.id.confirm_password_input_layout);
    this.confirmPasswordEdit = rootView.findViewById(R.id.confirm_password_edit);
    this.passwordRuleText = rootView.findViewById(R.id.password_rule_text);
    this.submitButton = rootView.findViewById(R.id.submit_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflated layout itself, not the parent, becomes
    // the root; passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_nav_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavPasswordBinding bind(@NonNull View rootView) {
    // Every call builds a new binding; nothing is cached on the view.
    return new FragmentNavPasswordBinding(rootView);
  }
}
