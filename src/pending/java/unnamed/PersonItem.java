/*
 * List entry for a multi-type adapter that pairs an item type with an untyped item. It converts
 * that item into a Person in a way that depends on the type.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

public final class PersonItem implements MultiItemEntity {

    public final int itemType;
    public final Object item;

    public PersonItem(int contentType, Object item) {
        this.itemType = contentType;
        this.item = item;
    }

    @Override
    public final int getItemType() {
        return itemType;
    }

    // The item type decides which class the item is.
    public final Person toPerson() {
        // Types 4 and 5 both make a Person from a group's id and name, and type 5 takes the group
        // from the member. Any other type gives null.
        switch (itemType) {
            case 2:
                // If the item does not match the class its type implies, the cast throws
                // ClassCastException.
                return Person.fromGroupMember((FriendCallEntry) item);
            case 3:
                return Person.fromServerFriend((ServerFriend) item);
            case 4:
                ServerGroup group1 = (ServerGroup) item;
                return Person.create(null, group1.getId(), group1.getName());
            case 5:
                ServerMember serverMember = (ServerMember) item;
                ServerGroup group = serverMember.group;
                return Person.create(null, group.getId(), group.getName());
        }
        return null;
    }
}
