/*
 * Binds InfoFragment's avatar, text, card and call-menu views by id for Butter Knife and routes
 * their clicks to the fragment's handlers. The constructor fills the target's view fields, wires
 * nine debounced click listeners and keeps each clicked view in a private field. unbind nulls the
 * target's fields and then removes those listeners through the kept references. Several views
 * serve more than one role: the phone, share and settings views also make up funcItems, and the
 * four call-menu icons make up menuList. The constructor throws if any id is missing or a view has
 * the wrong type.
 */
package com.zenrimex.cyvabex;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View viewIvPhoto;

  private View viewTvPhone;

  private View viewTvAddFriend;

  private View viewTvShare;

  private View viewTvSettings;

  private View viewIvVoiceCall;

  private View viewIvVideoCall;

  private View viewIvMessage;

  private View viewIvCamera;

  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivPhoto field and the avatar click handler; castView then checks
    // that the view is an AvatarView.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onAvatarClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", AvatarView.class);
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tvCyvaBexId takes the view with id tv_phone_number, so a layout change to that id affects
    // this field, not tvPhone.
    target.tvCyvaBexId = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvCyvaBexId'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'showPhoneDetails'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoneDetails();
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'addFriendClicked'");
    target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    viewTvAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriendClicked();
      }
    });
    target.cardViewFunction = Utils.findRequiredViewAsType(source, R.id.cardView_function, "field 'cardViewFunction'", CardView.class);
    target.cardViewMenu = Utils.findRequiredViewAsType(source, R.id.cardViewMenu, "field 'cardViewMenu'", CardView.class);
    // tvShare has no single field on the target; the view is kept only in viewTvShare so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'shareNameCard'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareNameCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettings, "method 'onFuncItemClicked'");
    viewTvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncItemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceCall, "method 'startVoiceCall'");
    viewIvVoiceCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four call-menu handlers receive the clicked view p0, unlike the avatar, phone,
        // add-friend, share and settings handlers, which take no arguments.
        target.startVoiceCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVideoCall, "method 'startVideoCall'");
    viewIvVideoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVideoCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "method 'startChat'");
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'startCamera'");
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCamera(p0);
      }
    });
    // The phone, share and settings views are looked up a second time and passed in that order to
    // a.c_2.a, whose result is stored as funcItems; these ids must match the single bindings
    // above.
    target.funcItems = butterknife.a.c_2.a(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'funcItems'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'funcItems'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tvSettings, "field 'funcItems'", TextView.class)});
    // menuList's array order is video, voice, message, camera, which differs from the
    // voice-then-video order in which the listeners were wired above; any code that indexes
    // menuList depends on this order.
    target.menuList = butterknife.a.c_2.a(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.ivVideoCall, "field 'menuList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivVoiceCall, "field 'menuList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'menuList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'menuList'", ImageView.class)});
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvName = null;
    target.tvCyvaBexId = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.tvState = null;
    target.tvAddFriend = null;
    target.cardViewFunction = null;
    target.cardViewMenu = null;
    target.funcItems = null;
    target.menuList = null;

    // Listeners are cleared through the kept references rather than through the target's fields,
    // because the share, settings and call-menu views have no single field and the fields were
    // nulled just above.
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvAddFriend.setOnClickListener(null);
    viewTvAddFriend = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvSettings.setOnClickListener(null);
    viewTvSettings = null;
    viewIvVoiceCall.setOnClickListener(null);
    viewIvVoiceCall = null;
    viewIvVideoCall.setOnClickListener(null);
    viewIvVideoCall = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
  }
}
