/*
 * Observable row model for a friend list: the server friend plus public flags and a view type;
 * assigning a field does not notify observers by itself.
 */
package unnamed;

import androidx.databinding.BaseObservable;

import com.zenrimex.cyvabex.friend.ServerFriend;

public final class FriendListItem extends BaseObservable {
    public ServerFriend friend;
    public boolean isExpanded;
    public boolean isLoading;
    public boolean isSelected;
    public boolean isEnabled;
    public int itemType;
    // ProfileCardBinding reads it to show the row's divider.
    public boolean isDividerVisible;
}
