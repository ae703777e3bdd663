/*
 * Finds each of SearchPhoneActivity's view fields in the layout by id and assigns it, casting to
 * the field's type where needed; unbind clears them all again.
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class SearchPhoneActivity_ViewBinding implements Unbinder {
  private SearchPhoneActivity target;

  public SearchPhoneActivity_ViewBinding(SearchPhoneActivity target, View source) {
    this.target = target;

    // Each lookup is required, and its description string names the field, so a missing or wrongly
    // typed view fails here instead of leaving a null field.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", EditText.class);
    target.mETCountryCode = Utils.findRequiredViewAsType(source, R.id.edit_country_code, "field 'mETCountryCode'", EditText.class);
    target.mTextInvalidCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_invalid_country_code, "field 'mTextInvalidCountryCode'", TextView.class);
    // Bound as a TextView though its id is button; onClick compares against R.id.button.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", TextView.class);
    target.mTextPrimary = Utils.findRequiredViewAsType(source, R.id.text_primary, "field 'mTextPrimary'", TextView.class);
    target.mTextSecondary = Utils.findRequiredViewAsType(source, R.id.text_secondary, "field 'mTextSecondary'", TextView.class);
    target.mSearchResult = Utils.findRequiredView(source, R.id.search_result, "field 'mSearchResult'");
    // mNumberView and mInviteView carry the ids that onClick compares against to choose its
    // action.
    target.mNumberView = Utils.findRequiredView(source, R.id.item_common_with_action, "field 'mNumberView'");
    target.mInviteView = Utils.findRequiredView(source, R.id.item_invite_friend, "field 'mInviteView'");
    target.mRetryView = Utils.findRequiredView(source, R.id.item_search_retry_network, "field 'mRetryView'");
    target.mSearchClear = Utils.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'tvStatus'", TextView.class);
    target.mThumb = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mThumb'", AvatarView.class);
    target.mButtonRetry = Utils.findRequiredViewAsType(source, R.id.button_retry, "field 'mButtonRetry'", Button.class);
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.search_loading, "field 'mProgressBarLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SearchPhoneActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the activity stops referring to the views after unbinding.
    target.mSearchView = null;
    target.mETCountryCode = null;
    target.mTextInvalidCountryCode = null;
    target.mButton = null;
    target.mTextPrimary = null;
    target.mTextSecondary = null;
    target.mSearchResult = null;
    target.mNumberView = null;
    target.mInviteView = null;
    target.mRetryView = null;
    target.mSearchClear = null;
    target.tvStatus = null;
    target.mThumb = null;
    target.mButtonRetry = null;
    target.mProgressBarLoading = null;
  }
}
