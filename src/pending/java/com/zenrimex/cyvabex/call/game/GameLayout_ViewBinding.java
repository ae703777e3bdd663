/*
 * Binds a GameLayout's score texts, avatars, score container, both video game surfaces and the
 * quit button to views found by id in a source view, and unbinds them again. Clicks on the quit
 * button reach target.quit() through a debouncing listener. Unbinding works once: it clears the
 * target reference first, then nulls each bound field and detaches the click listener.
 */
package com.zenrimex.cyvabex.call.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class GameLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails the check there.
   */
  public GameLayout target;

  /**
   * Kept separately so unbind can detach the click listener after the target's btnQuit field is
   * nulled.
   */
  public View btnQuitView;

  @UiThread
  public GameLayout_ViewBinding(GameLayout target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent or the view has the
    // wrong type.
    target.mTextViewMyCurrentScore = Utils.findRequiredViewAsType(source, R.id.game_score_my_current, "field 'mTextViewMyCurrentScore'", TextView.class);
    target.mTextViewPeerCurrentScore = Utils.findRequiredViewAsType(source, R.id.game_score_peer_current, "field 'mTextViewPeerCurrentScore'", TextView.class);
    target.mTextViewMyMaxScore = Utils.findRequiredViewAsType(source, R.id.game_score_my_max, "field 'mTextViewMyMaxScore'", TextView.class);
    target.mTextViewPeerMaxScore = Utils.findRequiredViewAsType(source, R.id.game_score_peer_max, "field 'mTextViewPeerMaxScore'", TextView.class);
    target.mImageViewAvatarMe = Utils.findRequiredViewAsType(source, R.id.avatar_me, "field 'mImageViewAvatarMe'", ImageView.class);
    target.mImageViewAvatarPeer = Utils.findRequiredViewAsType(source, R.id.avatar_peer, "field 'mImageViewAvatarPeer'", ImageView.class);
    target.mGameScore = Utils.findRequiredViewAsType(source, R.id.layout_game_score, "field 'mGameScore'", ViewGroup.class);
    target.peerSurface = Utils.findRequiredViewAsType(source, R.id.peer_video_game_surface, "field 'peerSurface'", RelativeLayout.class);
    target.mySurface = Utils.findRequiredViewAsType(source, R.id.my_video_game_surface, "field 'mySurface'", RelativeLayout.class);
    // One lookup serves both the btnQuit field and the quit click handler; the view is found once
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.quit, "field 'btnQuit' and method 'quit'");
    target.btnQuit = Utils.castView(view, R.id.quit, "field 'btnQuit'", CircleButton.class);
    btnQuitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run quit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.mTextViewMyCurrentScore = null;
    target.mTextViewPeerCurrentScore = null;
    target.mTextViewMyMaxScore = null;
    target.mTextViewPeerMaxScore = null;
    target.mImageViewAvatarMe = null;
    target.mImageViewAvatarPeer = null;
    target.mGameScore = null;
    target.peerSurface = null;
    target.mySurface = null;
    target.btnQuit = null;

    btnQuitView.setOnClickListener(null);
    btnQuitView = null;
  }
}
