/*
 * Shows a grid of group members followed by action cells, backed by the owning fragment's
 * memberResults list. Member rows (type 2) load the member's avatar and remark name. The
 * fragment's isSelfMember and isOwner flags decide how many action cells follow the members;
 * getItemCount adds them and getItemViewType places them at the end. The total is capped at two
 * grid rows, read from the attached GridLayoutManager, so the adapter must be attached to a
 * RecyclerView with that layout manager before it is counted.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public final class MemberInfoAdapter
        extends BaseMultiItemQuickAdapter {
    public final RelationGroupDetailsFragment owner;

    public MemberInfoAdapter(RelationGroupDetailsFragment ownerRef) {
        super(ownerRef.memberResults);
        owner = ownerRef;
        // Types 3 and 4 share one layout, and onCreateViewHolder tells them apart by the icon it
        // sets.
        int itemType = 2;
        int layoutResId = R.layout.item_member_info_layout_res_id;
        addItemType(itemType, layoutResId);
        addItemType(3, R.layout.item_member_info_adapter);
        addItemType(4, R.layout.item_member_info_adapter);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        // Only type 2 rows are bound here; action rows keep the icon set when their holder was
        // made.
        ServerMember member = (ServerMember) item;
        holder.getClass();
        if (holder.getItemViewType() == 2) {
            int id = R.id.friend_avatar;
            AvatarView view = (AvatarView) holder.getView(id);
            member.getClass();
            view.load(member);
            holder.setText(R.id.member_name_text, ChatUtils.getRemark(member));
        }
    }

    @Override
    public final int getItemCount() {
        int superCount = super.getItemCount();
        // Extra cells are 2 when the user is a self member, 1 when the user is neither self member
        // nor owner, and none for the owner.
        RelationGroupDetailsFragment relationGroupDetailsFragment = owner;
        if (relationGroupDetailsFragment.isSelfMember) {
            superCount += 2;
        } else {
            if (!relationGroupDetailsFragment.isOwner()) {
                superCount++;
            }
        }
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        layoutManager.getClass();
        int lines = ((GridLayoutManager) layoutManager).getSpanCount();
        // Cap example: a span count of 5 and one header allow at most 11 cells, so 12 members plus
        // 2 extra (14) are cut to 11. Members are dropped rather than the action cells, because
        // getItemViewType places those cells by counting back from this total.
        int maxCount = lines * 2;
        if (superCount > (getHeaderLayoutCount() + maxCount)) {
            superCount = getHeaderLayoutCount() + maxCount;
        }
        return superCount;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            if (getHeaderLayoutCount() > 0) {
                int headerViewType = 273;
                return headerViewType;
            }
        }
        RelationGroupDetailsFragment relationGroupDetailsFragment = owner;
        int i = 2;
        // n2 counts the trailing action cells with the same rule as getItemCount; for the owner it
        // is 0, so every non-header position gets type 2.
        int n2 = relationGroupDetailsFragment.isSelfMember ? i : relationGroupDetailsFragment.isOwner() ? 0 : 1;
        int count = getItemCount();
        if (position >= count - n2) {
            if (relationGroupDetailsFragment.isSelfMember) {
                i = 4;
                // With a count of 11 for a self member, position 9 is type 3 and position 10 is
                // type 4; a non-owner's single action cell is type 3.
                if (position == count - 1) {
                    return i;
                }
            }
            i = 3;
            return i;
        }
        return i;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.getClass();
        // Type 3 cells get the delete icon and type 4 cells the add icon; other types are returned
        // untouched.
        if (viewType != 3) {
            if (viewType != 4) {
                return holder;
            }
            int id = R.id.member_action_icon;
            int addIcon = R.drawable.ic_add_icon;
            ((AppCompatImageView) holder.getView(id)).setImageResource(addIcon);
            return holder;
        }
        int deleteIcon = R.drawable.ic_delete_icon;
        ((AppCompatImageView) holder.getView(R.id.member_action_icon)).setImageResource(deleteIcon);
        return holder;
    }
}
