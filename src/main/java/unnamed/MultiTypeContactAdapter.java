/*
 * Binds RecyclerView rows for one of four kinds of contact item, chosen once by the type passed to
 * the constructor: 0 for friends, 1 for friend requests, 2 for groups, and any other value for
 * contacts. The adapter library calls onCreateViewHolder to build each row and convert to fill it.
 * Only type 1 changes how rows are built: its tv_content view gets a rounded bubble background.
 * Every item in the list must match the chosen type, because convert casts each item without
 * checking it.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.material.shape.RoundedCornerTreatment;

import com.google.android.material.shape.MaterialShapeDrawable;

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

public final class MultiTypeContactAdapter extends BaseQuickAdapter {
    /**
     * Fixed for the adapter's life. It selects both the binding in convert and the row setup in
     * onCreateViewHolder, so one adapter cannot mix item kinds.
     */
    public final int viewType;

    public MultiTypeContactAdapter(int layoutResId, int type, List list) {
        super(layoutResId, list);
        this.viewType = type;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // Switches on the field, not on a per-row type, so every row is bound the same way. An
        // item of the wrong class fails with ClassCastException at the cast.
        switch (this.viewType) {
            case 0:
                ServerFriend serverFriend = (ServerFriend) obj;
                // The getClass calls work as null checks: a null holder or item throws
                // NullPointerException before any view is touched.
                baseViewHolder.getClass();
                serverFriend.getClass();
                ((AvatarView) baseViewHolder.getView(R.id.avatar)).load(serverFriend);
                JTNameTextView jTNameTextView = (JTNameTextView) baseViewHolder.getView(R.id.tv_name);
                // The name comes from FriendNameKt.getDisplayName with null as its second
                // argument, and the same friend is then given to the view as its status object.
                jTNameTextView.setText(FriendNameKt.getDisplayName(serverFriend, null));
                jTNameTextView.setStatusObject(serverFriend);
                return;
            case 1:
                ROFriendRequestInfo rOFriendRequestInfo = (ROFriendRequestInfo) obj;
                baseViewHolder.getClass();
                rOFriendRequestInfo.getClass();
                Context context = this.mContext;
                context.getClass();
                // Shows the request's message, or the display_name string when the message is null
                // or blank. The context for that string comes from the adapter's mContext.
                baseViewHolder.setText(R.id.tv_content, getRequestText(rOFriendRequestInfo, context));
                return;
            case 2:
                ServerGroup serverGroup = (ServerGroup) obj;
                baseViewHolder.getClass();
                serverGroup.getClass();
                ((AvatarView) baseViewHolder.getView(R.id.avatar)).load(serverGroup);
                baseViewHolder.setText(R.id.tv_online_status, serverGroup.getName());
                return;
            default:
                // R8's ContactItem is the app's contact.Contact, which AvatarView loads.
                com.zenrimex.cyvabex.contact.Contact contactItem = (com.zenrimex.cyvabex.contact.Contact) obj;
                baseViewHolder.getClass();
                contactItem.getClass();
                ((AvatarView) baseViewHolder.getView(R.id.avatar)).load(contactItem);
                baseViewHolder.setText(R.id.tv_online_status, contactItem.getDisplayName());
                return;
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here the viewType parameter is the library's row type, while the switch reads the field.
        // Only friend-request adapters customise their rows.
        switch (this.viewType) {
            case 1:
                parent.getClass();
                BaseViewHolder baseViewHolderOnCreateViewHolder = super.onCreateViewHolder(parent, viewType);
                baseViewHolderOnCreateViewHolder.getClass();
                // isFixedViewType excludes the library's fixed rows, so only ordinary item rows
                // get the bubble background.
                if (!isFixedViewType(viewType)) {
                    View view = baseViewHolderOnCreateViewHolder.getView(R.id.tv_content);
                    MaterialShapeDrawable background = new MaterialShapeDrawable();
                    // Each created holder gets a new drawable, filled with the bg_list color from
                    // the adapter's context.
                    background.setFillColor(ColorStateList.valueOf(this.mContext.getColor(R.color.bg_list)));
                    // Rounded background: three 20dp corners and one 4dp corner (bottom left); sizes
                    // are in pixels from the system density, e.g. density 3.0 gives 60px for 20dp and
                    // 12px for 4dp.
                    float f = Resources.getSystem().getDisplayMetrics().density;
                    ShapeAppearanceModel shapeModel = ShapeAppearanceModel.builder()
                            .setAllCorners(new RoundedCornerTreatment())
                            .setTopLeftCornerSize(20.0f * f)
                            .setTopRightCornerSize(20.0f * f)
                            .setBottomRightCornerSize(20.0f * f)
                            .setBottomLeftCornerSize(4.0f * f)
                            .build();
                    background.setShapeAppearanceModel(shapeModel);
                    // The background is applied once, when the row is created, so convert only has
                    // to update the text on recycled rows.
                    view.setBackground(background);
                }
                return baseViewHolderOnCreateViewHolder;
            default:
                // Every other adapter type uses the library's default row creation.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    // R8 merged this into AeadKeyTemplates (a crypto holder): the request's message, or the
    // default request text when it is missing or blank.
    private static String getRequestText(ROFriendRequestInfo info, Context context) {
        // Blank means empty or only whitespace, as Kotlin's isBlank defines it, so a message made
        // only of spaces also falls back to the display_name resource.
        String message = info.getMessage();
        if (message != null && !kotlin.text.StringsKt.isBlank(message)) {
            return message;
        }
        return context.getString(R.string.display_name);
    }
}
