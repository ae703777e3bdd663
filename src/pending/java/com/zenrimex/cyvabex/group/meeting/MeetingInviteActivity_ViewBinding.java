/*
 * Connects the invite activity to its layout. It finds each required view by id, stores it in the
 * activity's fields and sends Join and Ignore clicks through debouncing listeners to onClickJoin
 * and onClickIgnore. unbind reverses this once by clearing the fields and the listeners; a second
 * call throws IllegalStateException.
 */
package com.zenrimex.cyvabex.group.meeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class MeetingInviteActivity_ViewBinding implements Unbinder {
  private MeetingInviteActivity target;

  /**
   * Kept only so that unbind can detach the click listener; viewIgnore serves the same purpose for
   * the Ignore button.
   */
  private View viewJoin;

  private View viewIgnore;

  public MeetingInviteActivity_ViewBinding(final MeetingInviteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.join, "field 'mCircleButtonJoin' and method 'onClickJoin'");
    target.mCircleButtonJoin = Utils.castView(view, R.id.join, "field 'mCircleButtonJoin'", CircleButton.class);
    viewJoin = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one burst of taps
    // does not start the join twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore, "field 'mCircleButtonIgnore' and method 'onClickIgnore'");
    target.mCircleButtonIgnore = Utils.castView(view, R.id.ignore, "field 'mCircleButtonIgnore'", CircleButton.class);
    viewIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIgnore(p0);
      }
    });
    target.mTvMemo = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTvMemo'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'mIvAvatar'", AvatarView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'mTvGroupName'", TextView.class);
    target.mVgRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mVgRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MeetingInviteActivity target = this.target;
    // Clearing target first makes any repeated unbind fail fast instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleButtonJoin = null;
    target.mCircleButtonIgnore = null;
    target.mTvMemo = null;
    target.mIvAvatar = null;
    target.mTvGroupName = null;
    target.mVgRoot = null;

    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewIgnore.setOnClickListener(null);
    viewIgnore = null;
  }
}
