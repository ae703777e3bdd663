/*
 * Fills the twelve view fields of SearchCyvabexIdActivity from the inflated layout in the
 * constructor, each looked up by its resource id, and releases them all in unbind().
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Binds every view field that SearchCyvabexIdActivity reads. A field set here must also be cleared
 * in unbind().
 */
public class SearchCyvabexIdActivity_ViewBinding implements Unbinder {
  private SearchCyvabexIdActivity target;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here at bind time rather
   * than later when the activity first uses the field.
   */
  public SearchCyvabexIdActivity_ViewBinding(SearchCyvabexIdActivity target, View source) {
    this.target = target;

    // Kept as a plain View because the activity only changes its visibility, background and click
    // listener. The other fields are cast to and checked against their declared class.
    target.mJtIdParentView = Utils.findRequiredView(source, R.id.item_common_with_action, "field 'mJtIdParentView'");
    target.mJtIdButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mJtIdButton'", TextView.class);
    target.mJtIdTextPrimary = Utils.findRequiredViewAsType(source, R.id.text_primary, "field 'mJtIdTextPrimary'", TextView.class);
    target.mJtIdTextSecondary = Utils.findRequiredViewAsType(source, R.id.text_secondary, "field 'mJtIdTextSecondary'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'tvStatus'", TextView.class);
    target.mJtIdThumb = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mJtIdThumb'", AvatarView.class);
    target.mRetryParentView = Utils.findRequiredView(source, R.id.item_search_retry_network, "field 'mRetryParentView'");
    target.mButtonRetry = Utils.findRequiredViewAsType(source, R.id.button_retry, "field 'mButtonRetry'", Button.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", EditText.class);
    target.mTvResultPrimary = Utils.findRequiredViewAsType(source, R.id.tv_result_primary, "field 'mTvResultPrimary'", TextView.class);
    target.mTvResultSecondary = Utils.findRequiredViewAsType(source, R.id.tv_result_secondary, "field 'mTvResultSecondary'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.search_loading, "field 'mPbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SearchCyvabexIdActivity target = this.target;
    // Calling unbind() twice throws. Target is cleared before the fields, so afterwards the
    // binding holds no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJtIdParentView = null;
    target.mJtIdButton = null;
    target.mJtIdTextPrimary = null;
    target.mJtIdTextSecondary = null;
    target.tvStatus = null;
    target.mJtIdThumb = null;
    target.mRetryParentView = null;
    target.mButtonRetry = null;
    target.mSearchView = null;
    target.mTvResultPrimary = null;
    target.mTvResultSecondary = null;
    target.mPbLoading = null;
  }
}
