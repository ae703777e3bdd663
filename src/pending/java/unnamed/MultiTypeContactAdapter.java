package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.List;

/**
 * Binds rows for one item kind, fixed per adapter instance by viewType, not by the per-row view
 * type the base class passes.
 */
public final class MultiTypeContactAdapter extends BaseQuickAdapter {
    public final int viewType;

    public MultiTypeContactAdapter(int layoutResId, int type, List list) {
        super(layoutResId, list);
        this.viewType = type;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // Each branch casts obj to its own type, so the list must hold only items matching
        // viewType or binding throws ClassCastException.
        switch (this.viewType) {
            case 0:
                ServerFriend serverFriend = (ServerFriend) obj;
                // getClass() calls here act only as null checks: a null holder or item throws
                // before any view is touched.
                baseViewHolder.getClass();
                serverFriend.getClass();
                ((AvatarView) baseViewHolder.getView(R.id.avatar)).showFriend(serverFriend);
                JTNameTextView jTNameTextView = (JTNameTextView) baseViewHolder.getView(R.id.tv_name);
                jTNameTextView.setText(FriendNameKt.formatName(serverFriend, null));
                jTNameTextView.setStatusObject(serverFriend);
                return;
            case 1:
                ROFriendRequestInfo rOFriendRequestInfo = (ROFriendRequestInfo) obj;
                baseViewHolder.getClass();
                rOFriendRequestInfo.getClass();
                Context context = this.mContext;
                context.getClass();
                baseViewHolder.setText(R.id.tv_content, FriendRequestTexts.getDisplayName(rOFriendRequestInfo, context));
                return;
            case 2:
                ServerGroup serverGroup = (ServerGroup) obj;
                baseViewHolder.getClass();
                serverGroup.getClass();
                ((AvatarView) baseViewHolder.getView(R.id.avatar)).showGroup(serverGroup);
                baseViewHolder.setText(R.id.tv_online_status, serverGroup.getGroupName());
                return;
            // Any viewType other than 0, 1 or 2 binds ContactItem rows.
            default:
                ContactItem contactItem = (ContactItem) obj;
                baseViewHolder.getClass();
                contactItem.getClass();
                ((AvatarView) baseViewHolder.getView(R.id.avatar)).showContact(contactItem);
                baseViewHolder.setText(R.id.tv_online_status, contactItem.getDisplayName());
                return;
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 1:
                parent.getClass();
                BaseViewHolder baseViewHolderOnCreateViewHolder = super.onCreateViewHolder(parent, viewType);
                baseViewHolderOnCreateViewHolder.getClass();
                // Fixed view types (headers, footers, empty or loading views) lack tv_content, so
                // the custom background is applied only to data rows.
                if (!isFixedViewType(viewType)) {
                    View view = baseViewHolderOnCreateViewHolder.getView(R.id.tv_content);
                    ShapeBackgroundDrawable background = new ShapeBackgroundDrawable();
                    background.setFillColor(ColorStateList.valueOf(this.mContext.getColor(R.color.bg_list)));
                    CornerShape topLeftCorner = new CornerShape();
                    CornerShape topRightCorner = new CornerShape();
                    CornerShape bottomRightCorner = new CornerShape();
                    CornerShape bottomLeftCorner = new CornerShape();
                    EdgeShape topEdge = new EdgeShape(0);
                    EdgeShape rightEdge = new EdgeShape(0);
                    EdgeShape bottomEdge = new EdgeShape(0);
                    EdgeShape leftEdge = new EdgeShape(0);
                    // Rounded background: three 20dp corners and one 4dp corner
                    float f = Resources.getSystem().getDisplayMetrics().density;
                    // Sizes are in pixels from the system density, e.g. density 3.0 gives 60px for
                    // 20dp and 12px for 4dp.
                    FixedCornerSize topLeftSize = new FixedCornerSize(20.0f * f);
                    FixedCornerSize topRightSize = new FixedCornerSize(20.0f * f);
                    f = Resources.getSystem().getDisplayMetrics().density;
                    // Only the bottom-left corner is 4dp; the other three are 20dp.
                    FixedCornerSize bottomLeftSize = new FixedCornerSize(f * 4.0f);
                    f = Resources.getSystem().getDisplayMetrics().density;
                    FixedCornerSize bottomRightSize = new FixedCornerSize(20.0f * f);
                    ShapeModel shapeModel = new ShapeModel(0);
                    shapeModel.topLeftCorner = topLeftCorner;
                    shapeModel.topRightCorner = topRightCorner;
                    shapeModel.bottomRightCorner = bottomRightCorner;
                    shapeModel.bottomLeftCorner = bottomLeftCorner;
                    shapeModel.topLeftCornerSize = topLeftSize;
                    shapeModel.topRightCornerSize = topRightSize;
                    shapeModel.bottomRightCornerSize = bottomRightSize;
                    shapeModel.bottomLeftCornerSize = bottomLeftSize;
                    shapeModel.topEdge = topEdge;
                    shapeModel.rightEdge = rightEdge;
                    shapeModel.bottomEdge = bottomEdge;
                    shapeModel.leftEdge = leftEdge;
                    background.setShapeAppearanceModel(shapeModel);
                    view.setBackground(background);
                }
                return baseViewHolderOnCreateViewHolder;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
