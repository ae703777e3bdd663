/*
 * Looks up the four views that GroupInviteMessageHolder declares, after the base binding. Each
 * lookup is required, so a layout lacking avatar, tvGroupName, tvMemberCount or tvInviteTitle
 * throws when the holder is built. Note that avatarView maps to the id avatar.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class GroupInviteMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
  public GroupInviteMessageHolder target;

  @UiThread
  public GroupInviteMessageHolder_ViewBinding(GroupInviteMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", AvatarView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tvInviteTitle, "field 'tvInviteTitle'", TextView.class);
  }
}
