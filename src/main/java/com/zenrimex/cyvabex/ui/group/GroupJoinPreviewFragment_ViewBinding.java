package com.zenrimex.cyvabex.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binds GroupJoinPreviewFragment's @BindView fields and @OnClick methods (what ButterKnife's
 * processor makes; written as the first commit's other _ViewBinding classes are).
 */
public class GroupJoinPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private GroupJoinPreviewFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View closeView;

  private View joinView;

  @UiThread
  public GroupJoinPreviewFragment_ViewBinding(GroupJoinPreviewFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTopMenu = Utils.findRequiredViewAsType(source, R.id.top_menu, "field 'mTopMenu'", ImageView.class);
    // Throws if the layout has no such id; the description names the field and the method in that
    // error.
    View view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'cancel'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    // A click that comes right after another is dropped, so a double tap does not call cancel
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.avPhoto = Utils.findRequiredViewAsType(source, R.id.av_photo, "field 'avPhoto'", AvatarView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'joinGroup'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", ProgressLoadingButton.class);
    joinView = view;
    // The same debounce keeps a double tap from calling joinGroup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinGroup();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy lets the field be cleared first while the views are still reached.
    GroupJoinPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTopMenu = null;
    target.mClose = null;
    target.avPhoto = null;
    target.tvGroupName = null;
    target.tvInviteTitle = null;
    target.tvMemberCount = null;
    target.tvJoin = null;

    // Removing the listeners drops the views' references to the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
