/*
 * List adapter for Facebook friends in two modes. In normal mode, rows come straight from
 * FacebookUtils.getFriends(), followed by a summary row with the friend count and then an invite
 * row. In search mode, it shows only mSearchList, which setFilterString rebuilds. getCount and
 * getItemViewType work together: the last two positions become the extra rows, and getView builds
 * and returns those rows early so that getItem is never asked for them.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.FacebookUtils;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcThemeColor;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdapter extends BaseAdapter {

    /**
     * View type ids must stay in the range 0 to getViewTypeCount()-1, which is why the invite
     * type, the highest of the three, sets that count.
     */
    private static final int ITEM_TYPE_FRIEND = 0;
    private static final int ITEM_TYPE_COUNT = 1;
    private static final int ITEM_TYPE_INVITE = 2;

    private Context mContext;

    private boolean mSearchMode = false;
    private List<FacebookUtils.Friend> mSearchList = new ArrayList<FacebookUtils.Friend>();

    public FacebookAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * With 3 friends this returns 5: positions 0 to 2 are friends, 3 is the count row and 4 is the
     * invite row. With no friends it returns 0, so the extra rows are not shown either.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (mSearchMode) {
            count = mSearchList.size();
        } else {
            count = FacebookUtils.getFriends().size();
            if (count > 0) {
                count += 2;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (mSearchMode) {
            obj = mSearchList.get(position);
        } else {
            obj = FacebookUtils.getFriends().get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * In search mode every row is a friend row; the extra rows exist only in the normal list.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_TYPE_FRIEND;
        if (!mSearchMode) {
            int count = getCount();
            if (position == count - 1) {
                viewType = ITEM_TYPE_INVITE;
            } else if (position == count - 2) {
                viewType = ITEM_TYPE_COUNT;
            }
        }
        return viewType;
    }

    /**
     * Rows read FacebookUtils.getFriends() on every call, so this only asks the list to redraw.
     */
    public void setFriendsList(List<FacebookUtils.Friend> friends) {
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_INVITE + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainActivity.ViewHolder holder;
        // A recycled view is reused only when its id matches R.id.contact_item; any other view is
        // replaced by a new row inflated for this position's type.
        if (convertView != null && convertView.getId() == R.id.contact_item) {
            holder = (MainActivity.ViewHolder) convertView.getTag();
        } else {
            holder = new MainActivity.ViewHolder();

            int type = getItemViewType(position);
            if (type == ITEM_TYPE_FRIEND) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_friend_item, null);
            } else if (type == ITEM_TYPE_COUNT) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_item_count, null);
                // Removes the two extra rows to get the number of friends; the plural format is
                // used only when there is more than one.
                int count = getCount() - 2;
                String countString = count > 1 ? mContext.getResources().getString(R.string.n_app_label_contacts_format) :
                        mContext.getResources().getString(R.string.n_app_label_contact_format);
                TextView countText = (TextView) convertView.findViewById(R.id.contact_item_count_text);
                countText.setText(String.format(countString, count, mContext.getString(R.string.Facebook)));
                convertView.setTag(holder);
                return convertView;
            } else if (type == ITEM_TYPE_INVITE) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_item_invite, null);
                int pandding = (int) mContext.getResources().getDisplayMetrics().density * 16;
                convertView.setPadding(pandding, 0, pandding, 0);
                convertView.setBackgroundDrawable(MtcThemeColor.getListItemBackground());
                // The invite row is tagged with the Facebook label string, not a ViewHolder.
                convertView.setTag(mContext.getString(R.string.Facebook));
                return convertView;
            }
            holder.mTvName = (TextView) convertView.findViewById(R.id.contact_item_name);
            holder.mViewHeader = convertView.findViewById(R.id.header);
            holder.mViewDivider = convertView.findViewById(R.id.list_divider);
            holder.mIvThumb = (ImageView) convertView.findViewById(R.id.contact_item_thumb);
        }
        hideSectionHeader(holder);

        // This point is reached only for friend rows, so the cast holds in both modes.
        FacebookUtils.Friend f = (FacebookUtils.Friend) getItem(position);
        holder.mPosition = position;
        holder.mNumber = MtcUser.Mtc_UserFormUri(5, f.mId);
        holder.mName = f.mName;
        holder.mFacebookId = f.mId;
        holder.mTvName.setText(f.mName);
        holder.mIsFriend = true;
        // The thumbnail stays hidden until FacebookUtils.getPhoto, which is given the holder,
        // fills it in.
        holder.mIvThumb.setVisibility(View.INVISIBLE);
        FacebookUtils.getPhoto(mContext, f.mId, holder);

        holder.mType = 2;
        int pandding = (int) mContext.getResources().getDisplayMetrics().density * 16;
        convertView.setPadding(pandding, 0, pandding, 0);
        convertView.setBackgroundDrawable(MtcThemeColor.getListItemBackground());
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * An empty or null key turns search mode off. Otherwise the key and each name are upper-cased
     * and stripped of spaces before a substring match, so "jo hn" matches "John Smith" ("JOHN" is
     * in "JOHNSMITH").
     */
    public void setFilterString(String key) {
        mSearchMode = !TextUtils.isEmpty(key);
        mSearchList.clear();
        if ((key != null)) {
            key = key.toUpperCase().replace(" ","");
        }
        for (FacebookUtils.Friend f : FacebookUtils.getFriends()) {
            String name = f.mName.toUpperCase().replace(" ","");
            if (key != null && name.contains(key)) {
                mSearchList.add(f);
            }
        }
        notifyDataSetChanged();
    }

    private void hideSectionHeader(MainActivity.ViewHolder holder) {
        holder.mViewHeader.setVisibility(View.GONE);
        holder.mViewDivider.setVisibility(View.VISIBLE);
    }
}
