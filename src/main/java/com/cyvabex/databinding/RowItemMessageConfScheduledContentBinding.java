/*
 * Wraps an already inflated view tree in typed references to a root LinearLayout and two text
 * views, with no data-binding bookkeeping. The static bind looks up each required child by id and
 * either returns the binding or throws, naming the first view it could not find.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvabex.R;

public final class RowItemMessageConfScheduledContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvConfScheduledTitle;

  @NonNull
  public final TextView tvContent;

  public RowItemMessageConfScheduledContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfScheduledTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvConfScheduledTitle = tvConfScheduledTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemMessageConfScheduledContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // absent. For example, if the title is missing, the tv_content lookup never runs and the
    // message names the title id.
    missingId: {
      id = R.id.tv_conf_scheduled_title;
      TextView tvConfScheduledTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfScheduledTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a LinearLayout. Any other view type fails
      // here with ClassCastException.
      return new RowItemMessageConfScheduledContentBinding((LinearLayout) rootView,
          tvConfScheduledTitle, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
