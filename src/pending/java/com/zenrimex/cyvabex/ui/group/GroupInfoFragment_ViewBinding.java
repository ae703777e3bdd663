/*
 * Binds GroupInfoFragment's views and click handlers after its layout is inflated. The constructor
 * looks up each required view in source and assigns the fragment's fields. It also attaches
 * debouncing click listeners that call the matching fragment methods, keeping each clickable view
 * in a field of its own. unbind() detaches those listeners and may be called only once.
 */
package com.zenrimex.cyvabex.ui.group;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class GroupInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private GroupInfoFragment target;

  /**
   * Each view field below holds a clickable view so that unbind can clear its listener.
   */
  private View viewMore;

  private View viewDeleteMembers;

  private View viewSettings;

  private View viewAddMembers;

  private View viewVideoCall;

  private View viewVoiceCall;

  private View viewMessage;

  private View viewCamera;

  public GroupInfoFragment_ViewBinding(final GroupInfoFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView helpers fail with the quoted description when the id is
    // missing, and the typed form also fails when the view has the wrong type.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
    target.dividerMore = Utils.findRequiredView(source, R.id.divider_more, "field 'dividerMore'");
    // tv_more is both a field and a click target, so it is looked up once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'showAllMembers'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewMore = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession after one is
    // accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllMembers();
      }
    });
    target.recyclerViewMembers = Utils.findRequiredViewAsType(source, R.id.recyclerView_members, "field 'recyclerViewMembers'", RecyclerView.class);
    target.cardViewMembers = Utils.findRequiredViewAsType(source, R.id.cardViewMembers, "field 'cardViewMembers'", CardView.class);
    // Same pattern as tv_more: a field plus the deleteMembers handler.
    view = Utils.findRequiredView(source, R.id.tvDeleteMembers, "field 'tvDeleteMembers' and method 'deleteMembers'");
    target.tvDeleteMembers = Utils.castView(view, R.id.tvDeleteMembers, "field 'tvDeleteMembers'", TextView.class);
    viewDeleteMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMembers();
      }
    });
    // The settings and add-members views are only click targets, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tvSettings, "method 'showGroupSettings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddMembers, "method 'addMembers'");
    viewAddMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMembers();
      }
    });
    // The four action icons get click handlers here and are looked up again below to fill
    // menuList.
    view = Utils.findRequiredView(source, R.id.ivVideoCall, "method 'startGroupVideoCall'");
    viewVideoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupVideoCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceCall, "method 'startGroupVoiceCall'");
    viewVoiceCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupVoiceCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "method 'startGroupChat'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'startCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCamera();
      }
    });
    // The list order of video, voice, message and camera matches the fragment's BindViews order,
    // which tintMenuIcons walks.
    target.menuList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.ivVideoCall, "field 'menuList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivVoiceCall, "field 'menuList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'menuList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'menuList'", ImageView.class));
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed view by view, so the views no longer call into the fragment.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewDeleteMembers.setOnClickListener(null);
    viewDeleteMembers = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewAddMembers.setOnClickListener(null);
    viewAddMembers = null;
    viewVideoCall.setOnClickListener(null);
    viewVideoCall = null;
    viewVoiceCall.setOnClickListener(null);
    viewVoiceCall = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
