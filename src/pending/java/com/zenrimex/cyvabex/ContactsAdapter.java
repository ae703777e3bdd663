/*
 * Builds the contact list for one ContactsQuery query type. The flat rows are: row 0 for customer
 * service, then any new-friend rows, then contacts grouped by section, then a count row and an
 * invite row. notifyDataSetChanged rebuilds two parallel lists, section sizes and section titles,
 * and getItem, getSectionForPosition and getPositionForSection all map flat positions by walking
 * those lists. Callers change the type with onSelectContacts and then must call
 * notifyDataSetChanged. setFilterString and the pinned-header callbacks work off the same state.
 * No rows appear unless MtcContactsPrivacy authorizes the context.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrimex.cyvabex.MainActivity.ViewHolder;
import com.zenrimex.cyvabex.model.ContactsQuery;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.ui.MtcContactsPhotoManager;
import com.cyvabex.ui.MtcContactsPrivacy;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcLog;
import com.cyvabex.ui.MtcThemeColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ContactsAdapter extends BaseAdapter
    implements SectionIndexer, AbsListView.OnScrollListener,
    PinnedHeaderListView.PinnedHeaderAdapter {
  /**
   * Initial titles only. The first notifyDataSetChanged replaces them.
   */
  private static final String[] SECTIONS = new String[]{"A", "B", "C", "D", "E", "F",
      "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
      "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

  private static final String TAG = ContactsAdapter.class.getSimpleName();

  private Context mContext;
  /**
   * Parallel to mArrayListSections: entry i is the title of section i.
   */
  private ArrayList<String> mArrayListSectName;
  private ArrayList<Section> mArrayListSections;
  /**
   * Passed to every ContactsQuery call. The value 1 also selects the app-label wording of the
   * count row.
   */
  private int mCurQueryType = 1;
  private String mFilterString;
  /**
   * Contact ids of new friends, newest first. They fill section 1 when the list is non-empty.
   */
  private List<Integer> mNewFriendList = new ArrayList<Integer>();

  /**
   * View types 0 to 4. ITEM_TYPE_COUNT is also the type of the count row, so getViewTypeCount
   * returns it plus one.
   */
  private static final int ITEM_TYPE_CUSTOMER_SERVICE = 0;
  private static final int ITEM_TYPE_CONTACT = 1;
  private static final int ITEM_TYPE_FRIEND = 2;
  private static final int ITEM_TYPE_INVITE = 3;
  private static final int ITEM_TYPE_COUNT = 4;
  private int mPinnedHeaderBackgroundColor;
  private int mPinnedHeaderTextColor;

  public ContactsAdapter(Context context) {
    mContext = context;
    Resources resources = context.getResources();
    mPinnedHeaderBackgroundColor = resources.getColor(R.color.background);
    mPinnedHeaderTextColor = resources.getColor(R.color.base);
    mArrayListSectName = new ArrayList<String>(Arrays.asList(SECTIONS));
    mArrayListSections = new ArrayList<Section>();
  }

  /**
   * mSectIndex is the section's index inside ContactsQuery, and mSectSize is its number of rows.
   */
  private static class Section {
    int mSectIndex;
    int mSectSize;
  }

  /**
   * Adds the id only if it is absent and Mtc_ContactGetRcsUser accepts it. The sections are not
   * rebuilt until notifyDataSetChanged runs.
   */
  public void addNewFriend(Integer objectId) {
    if (!mNewFriendList.contains(objectId)) {
      if (MtcContact.Mtc_ContactGetRcsUser(objectId)) {
        mNewFriendList.add(0, objectId);
      }
    }
  }

  public void removeNewFriend(Integer objectId) {
    // The argument is an Integer, so remove(Object) drops that id rather than an index.
    if (mNewFriendList.contains(objectId)) {
      mNewFriendList.remove(objectId);
    }
  }

  public void setFilterString(String key) {
    // TextUtils.equals treats two nulls as equal, so an unchanged key causes no rebuild.
    if (TextUtils.equals(key, mFilterString)) {
      return;
    }
    mFilterString = key;
    notifyDataSetChanged();
  }

  public void clean() {
    // After this, every method that reads mContext gets null.
    mContext = null;
  }

  public void onSelectContacts(int queryType) {
    // Only stores the type. The sections still reflect the old type until notifyDataSetChanged.
    mCurQueryType = queryType;
  }

  @Override
  public void notifyDataSetChanged() {
    mArrayListSections.clear();
    mArrayListSectName.clear();
    int sectSize = ContactsQuery.getSectSize(mCurQueryType);
    // Walks the sections from last to first and prepends, so the final order is ascending, and
    // empty sections are skipped. For example, sizes 3, 0 and 2 give [s0(3), s2(2)].
    while (--sectSize >= 0) {
      int contactSize = ContactsQuery.sectGetContactSize(mCurQueryType, sectSize);
      if (contactSize > 0) {
        Section section = new Section();
        section.mSectIndex = sectSize;
        section.mSectSize = contactSize;
        mArrayListSections.add(0, section);

        // Uppercases with the English locale so that titles do not change with the device
        // language.
        mArrayListSectName.add(0, ContactsQuery.sectGetName(mCurQueryType, sectSize)
            .toUpperCase(Locale.ENGLISH));
      }
    }

    // Only the size of this section is used. Its rows are read from mNewFriendList, so the index 0
    // here is a placeholder.
    if (mNewFriendList.size() != 0) {
      Section section = new Section();
      section.mSectIndex = 0;
      section.mSectSize = mNewFriendList.size();
      mArrayListSections.add(0, section);
      mArrayListSectName.add(0, JApplication.instance.getString(R.string.New_friends));
    }
    // Always at index 0, sized 1 for the customer-service row. With two new friends, the example
    // above becomes [*(1), new(2), s0(3), s2(2)].
    Section section = new Section();
    section.mSectIndex = 0;
    section.mSectSize = 1;
    mArrayListSections.add(0, section);
    mArrayListSectName.add(0, "*");
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    int count = 0;
    // With 2 new friends and 5 loaded contacts the count is 3 + (5 + 1) + 1 = 10. Rows 3 to 7 are
    // contacts, row 8 is the count row and row 9 is the invite row.
    if (MtcContactsPrivacy.isAuthorized(mContext)) {
      count = mNewFriendList.size() + 1;
      // customer service button
      if (ContactsQuery.isQueryFinished(mCurQueryType)
          && ContactsQuery.getContactSize(mCurQueryType) > 0) {
        count += ContactsQuery.getContactSize(mCurQueryType) + 1;
        // invite button
        count++;
      }
    } else {
      count = 0;
    }

    return count;
  }

  @Override
  public Object getItem(int position) {
    if (position == 0) {
      // Row 0 yields contact id 0 for customer service.
      return 0;
    }

    // count holds the running end of each section, starting after the "*" row.
    int count = 1;
    int size = mArrayListSections.size();
    boolean hasNewFriend = mNewFriendList.size() > 0 ? true : false;
    for (int i = 1; i < size; i++) {
      if (mArrayListSections.get(i).mSectSize == 0) {
        continue;
      }
      count = count + mArrayListSections.get(i).mSectSize;
      // A position equal to a section's running end is the first row of the next non-empty
      // section. In the example, position 3 gives row 0 of s0.
      if (count == position) {
        int next = i + 1;
        while (next < size && mArrayListSections.get(next).mSectSize == 0) {
          next++;
        }
        return ContactsQuery.getContact(mCurQueryType,
            mArrayListSections.get(next).mSectIndex, 0);
      } else if (count > position) {
        // Inside section i, the offset is position minus the section's start. In the example,
        // position 5 gives s0 offset 3 + (5 - 6) = 2, and position 2 gives mNewFriendList.get(1).
        return (hasNewFriend && i == 1) ? mNewFriendList.get(position - 1) :
            ContactsQuery.getContact(mCurQueryType,
                mArrayListSections.get(i).mSectIndex,
                mArrayListSections.get(i).mSectSize + (position - count));
      }
    }
    // Reached when the position is past every section.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // The invite and count types apply only past the new-friend rows. With no contacts loaded, the
    // last rows are new friends: for a count of 3, row 2 is not treated as the invite row.
    if (position == 0) {
      return ITEM_TYPE_CUSTOMER_SERVICE;
    } else if (position > mNewFriendList.size() && position == getCount() - 1) {
      return ITEM_TYPE_INVITE;
    } else if (position > mNewFriendList.size() && position == getCount() - 2) {
      return ITEM_TYPE_COUNT;
    }

    // Other rows are friends when Mtc_ContactGetRcsUser accepts the id, and plain contacts
    // otherwise.
    Integer userId = (Integer) getItem(position);
    if (MtcContact.Mtc_ContactGetRcsUser(userId)) {
      return ITEM_TYPE_FRIEND;
    } else {
      return ITEM_TYPE_CONTACT;
    }
  }

  @Override
  public int getViewTypeCount() {
    return ITEM_TYPE_COUNT + 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    int type = getItemViewType(position);

    // A view is reused only when its root id is contact_item. The count and invite branches below
    // inflate fresh rows.
    if (convertView != null && convertView.getId() == R.id.contact_item) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      holder = new ViewHolder();
      if (type == ITEM_TYPE_CONTACT) {
        convertView = LayoutInflater.from(mContext)
            .inflate(R.layout.contact_item, parent, false);
      } else if (type == ITEM_TYPE_FRIEND
          || type == ITEM_TYPE_CUSTOMER_SERVICE) {
        convertView = LayoutInflater.from(mContext)
            .inflate(R.layout.contact_friend_item, parent, false);
      } else if (type == ITEM_TYPE_COUNT) {
        convertView = LayoutInflater.from(mContext)
            .inflate(R.layout.contact_item_count, parent, false);
        // Total minus row 0, the count row, the invite row and the new-friend rows is the number
        // of contacts: 10 - 3 - 2 = 5 in the example. The plural string is used when that number
        // is above 1.
        int count = getCount() - 3 - mNewFriendList.size();
        int id = count > 1
            ? (mCurQueryType == 1 ?
            R.string.n_app_label_contacts_format
            : R.string.n_contacts_format)
            : (mCurQueryType == 1 ?
            R.string.n_app_label_contact_format
            : R.string.n_contact_format);
        TextView tvText = (TextView) convertView.findViewById(R.id.contact_item_count_text);
        tvText.setText(String.format(mContext.getResources().getString(id), count,
            MtcDelegate.getApplicationLabel()));
        // Count and invite rows return early, so none of the holder binding below runs for them.
        convertView.setTag(holder);
        return convertView;
      } else if (type == ITEM_TYPE_INVITE) {
        convertView = LayoutInflater.from(mContext)
            .inflate(R.layout.contact_item_invite, parent, false);
        convertView.setBackgroundDrawable(
            MtcThemeColor.getListItemBackground());
        // The invite row is tagged with the Contacts string, not with a holder.
        convertView.setTag(mContext.getString(R.string.Contacts));
        return convertView;
      }

      if (convertView != null) {
        holder.mTvName = (TextView) convertView.findViewById(R.id.contact_item_name);
        holder.mViewHeader = (View) convertView.findViewById(R.id.header);
        holder.mViewDivider = (View) convertView.findViewById(R.id.list_divider);
        holder.mIvThumb = (ImageView) convertView.findViewById(R.id.contact_item_thumb);
      }
    }

    // Row 0 is fixed: team name, service icon, id 0, marked as a friend, and no header or divider.
    if (position == 0) {
      holder.mTvName.setText(mContext.getString(R.string.CyvaBex_team));
      holder.mContactId = 0;
      holder.mPosition = position;
      holder.mIsFriend = true;
      holder.mViewDivider.setVisibility(View.GONE);
      holder.mViewHeader.setVisibility(View.GONE);
      holder.mIvThumb.setImageResource(R.drawable.ic_customer_service);
      convertView.setTag(holder);
    } else {
      int contactId = (Integer) getItem(position);
      holder.mContactId = contactId;
      holder.mPosition = position;
      String name = MtcContact.Mtc_ContactGetValue(contactId, 0);
      holder.mTvName.setText(name);
      bindSectionHeader(holder, position);
      holder.mIsFriend = type == ITEM_TYPE_FRIEND;
      View inviteButton = convertView.findViewById(R.id.contact_item_invite);
      // A contact row whose layout lacks the invite button is logged with its id, name and
      // position.
      if (type == ITEM_TYPE_CONTACT && inviteButton == null) {
        log("getView contactId:" + contactId + " name:" + name + " position:" + position);
      }

      if (type == ITEM_TYPE_FRIEND) {
        // The thumbnail is hidden, keeping its space, until the photo manager loads it by the
        // contact's ref id.
        holder.mIvThumb.setVisibility(View.INVISIBLE);
        MtcContactsPhotoManager.getInstance(mContext).loadThumbnail(holder.mIvThumb,
            MtcContact.Mtc_ContactGetRefId(contactId), false,
            MtcContactsPhotoManager.DEFAULT_INVISIBLE);
      }
      holder.mType = 0;

      convertView.findViewById(R.id.contact_content)
          .setBackgroundDrawable(MtcThemeColor.getListItemBackground());
      convertView.setTag(holder);
      if (inviteButton != null) {
        // The button shares the holder so its handler can find the contact.
        inviteButton.setTag(holder);
      }
    }
    return convertView;
  }

  private void hideSectionHeader(ViewHolder holder) {
    holder.mViewHeader.setVisibility(View.GONE);
    holder.mViewDivider.setVisibility(View.VISIBLE);
  }

  private void bindSectionHeader(final ViewHolder holder, int position) {
    // While a filter is set, every header is hidden and every divider shown.
    if (!TextUtils.isEmpty(mFilterString)) {
      holder.mViewHeader.setVisibility(View.GONE);
      holder.mViewDivider.setVisibility(View.VISIBLE);
    } else {
      int section = getSectionForPosition(position);
      if (getPositionForSection(section) == position) {
        String title = mArrayListSectName.get(section);
        ((TextView) holder.mViewHeader.findViewById(R.id.header_text)).setText(title);
        holder.mViewHeader.setVisibility(View.VISIBLE);
        holder.mViewDivider.setVisibility(View.GONE);
      } else {
        hideSectionHeader(holder);
      }

      // A section's last row has no divider, except row getCount() - 3, which is the last contact
      // row before the count and invite rows.
      if (getPositionForSection(section + 1) - 1 == position
          && position != (getCount() - 3)) {
        holder.mViewDivider.setVisibility(View.GONE);
      } else {
        holder.mViewDivider.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getPinnedHeaderState(int position) {
    // Returns 0 for an empty list or the customer-service row, 2 on a section's last row and 1
    // otherwise.
    if (getCount() == 0) {
      return 0;
    }

    if (position <= 0) {
      return 0;
    }

    int section = getSectionForPosition(position);
    int nextSectionPosition = getPositionForSection(section + 1);
    if (nextSectionPosition != -1
        && position == nextSectionPosition - 1) {
      return 2;
    }

    return 1;
  }

  @Override
  public void configurePinnedHeader(View v, int position, int alpha) {
    final TextView header = (TextView) v.findViewById(R.id.header_text);
    final int section = getSectionForPosition(position);
    String title = mArrayListSectName.get(section);
    header.setText(title);
    // Below full opacity, the stored RGB values are reused with the given alpha.
    if (alpha == 255) {
      header.setBackgroundColor(mPinnedHeaderBackgroundColor);
      header.setTextColor(mPinnedHeaderTextColor);
    } else {
      header.setBackgroundColor(Color.argb(alpha,
          Color.red(mPinnedHeaderBackgroundColor),
          Color.green(mPinnedHeaderBackgroundColor),
          Color.blue(mPinnedHeaderBackgroundColor)));
      header.setTextColor(Color.argb(alpha, Color.red(mPinnedHeaderTextColor),
          Color.green(mPinnedHeaderTextColor), Color.blue(mPinnedHeaderTextColor)));
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    if (view instanceof PinnedHeaderListView) {
      ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
    }
  }

  @Override
  public Object[] getSections() {
    // Works on a copy of the titles. With new friends present, section 1 is shown as "*" in the
    // index instead of the localized title.
    Object[] sections = mArrayListSectName.toArray();
    if (mNewFriendList.size() > 0) {
      sections[1] = "*";
    }
    return sections;
  }

  @Override
  public int getPositionForSection(int section) {
    // Section 0 and sections past the list size both map to row 0.
    if (mArrayListSections.size() < section || section == 0) {
      return 0;
    }

    int count = 0;
    if (mNewFriendList.size() > 0) {
      // With new friends, a later section starts at 1, plus the new-friend rows, plus the sizes of
      // sections 2 to section - 1. Section 3 in the example gives 1 + 2 + 3 = 6. Sizes are re-read
      // from ContactsQuery, not taken from mSectSize.
      if (section == 1) {
        return 1;
      }
      count++;
      for (int i = 2; i < section; i++) {
        count += ContactsQuery.sectGetContactSize(mCurQueryType, mArrayListSections.get(i).mSectIndex);
      }
      count += mNewFriendList.size();
    } else {
      // Without new friends, a section starts at 1 plus the sizes of sections 1 to section - 1.
      count++;
      for (int i = 1; i < section; i++) {
        count += ContactsQuery.sectGetContactSize(mCurQueryType, mArrayListSections.get(i).mSectIndex);
      }
    }
    return count;
  }

  @Override
  public int getSectionForPosition(int position) {
    int size = mArrayListSections.size();

    // Walks the running ends, and a position on an end belongs to the next non-empty section. In
    // the example, position 3 gives section 2, and count row 8 is clamped to the last section, 3.
    int count = 0;
    for (int i = 0; i < size; i++) {
      if (mArrayListSections.get(i).mSectSize == 0) {
        continue;
      }
      count += mArrayListSections.get(i).mSectSize;
      if (count == position) {
        i++;
        while (i < size && mArrayListSections.get(i).mSectSize == 0) {
          i++;
        }
        return (i >= size) ? (size - 1) : i;
      }
      if (count > position) {
        return i;
      }
    }
    // Positions past the last section's end, such as invite row 9 in the example, fall back to
    // section 0.
    return 0;
  }

  private static void log(String log) {
    MtcLog.log(TAG, log);
  }
}
