package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Data binding of the layout fragment_relation_group_details, the group page inside the relation
 * details: the header (avatar, name, member count, dot), the member list, the talkie entry and the
 * settings rows, as the data-binding compiler writes the base class. Written from
 * RelationGroupDetailsFragment's reads.
 */
public abstract class FragmentRelationGroupDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AvatarView groupView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView memberCountText;

  @NonNull
  public final View dotView;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final View talkieEntry;

  @NonNull
  public final View talkieActive;

  @NonNull
  public final LottieAnimationView talkieAnim;

  @NonNull
  public final ConstraintLayout moveRow;

  @NonNull
  public final ConstraintLayout clearRow;

  @NonNull
  public final VectorCompatTextView pinText;

  @NonNull
  public final VectorCompatTextView muteText;

  @NonNull
  public final VectorCompatTextView renameText;

  @NonNull
  public final VectorCompatTextView exitText;

  @NonNull
  public final VectorCompatTextView addMemberText;

  /**
   * The sixteen views arrive in the Impl's slot order, 1 to 16. The list mixes plain Views,
   * ConstraintLayouts and VectorCompatTextViews, so a parameter moved here must also be moved in
   * the Impl's casts.
   */
  public FragmentRelationGroupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, AvatarView groupView, TextView nameText, TextView memberCountText, View dotView,
      RecyclerView memberList, View talkieEntry, View talkieActive, LottieAnimationView talkieAnim,
      ConstraintLayout moveRow, ConstraintLayout clearRow, VectorCompatTextView pinText,
      VectorCompatTextView muteText, VectorCompatTextView renameText, VectorCompatTextView exitText,
      VectorCompatTextView addMemberText) {
    // The Impl passes 0 local fields, so no observable object is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.groupView = groupView;
    this.nameText = nameText;
    this.memberCountText = memberCountText;
    this.dotView = dotView;
    this.memberList = memberList;
    this.talkieEntry = talkieEntry;
    this.talkieActive = talkieActive;
    this.talkieAnim = talkieAnim;
    this.moveRow = moveRow;
    this.clearRow = clearRow;
    this.pinText = pinText;
    this.muteText = muteText;
    this.renameText = renameText;
    this.exitText = exitText;
    this.addMemberText = addMemberText;
  }
}
