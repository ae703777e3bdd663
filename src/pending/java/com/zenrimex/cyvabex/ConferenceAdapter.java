/*
 * Shows the phone entries held by JoinedPhones as a sectioned list with a pinned header, and
 * tracks which entries the user has checked. A check is stored twice: by number in mCheckedPhones,
 * which decides the row colour, and by row index in mArrayListSelectedId, which gives the selected
 * count. Each notifyDataSetChanged reports selected plus disabled rows against the total to a
 * weakly held listener and refreshes the number-to-index map before redrawing. Section lookups and
 * row text come straight from JoinedPhones, so the adapter holds no copy of the list itself.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrimex.cyvabex.MainActivity.ViewHolder;
import com.zenrimex.cyvabex.invitation.JoinedPhones;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcThemeColor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ConferenceAdapter extends BaseAdapter
    implements SectionIndexer, AbsListView.OnScrollListener,
    PinnedHeaderListView.PinnedHeaderAdapter {
  private Context mContext;
  private HashSet<String> mCheckedPhones;
  /**
   * Boxed row indices of checked rows. They are flipped together with mCheckedPhones, and the list
   * size is what getSelectedCount reports.
   */
  private ArrayList<Integer> mArrayListSelectedId;
  /**
   * Maps each number to its row. It is refilled on every notifyDataSetChanged without being
   * cleared first, so numbers that have left JoinedPhones keep their last index.
   */
  private HashMap<String, Integer> mNumberMap;

  /** Weak reference to check state listener. */
  private WeakReference<InviteViaMessageAdapter.CheckStateListener> mCheckStateListener;

  /**
   * Read once at construction. configurePinnedHeader reuses their RGB values with a varying alpha.
   */
  private int mPinnedHeaderBackgroundColor;
  private int mPinnedHeaderTextColor;

  public ConferenceAdapter(Context context) {
    mContext = context;
    mArrayListSelectedId = new ArrayList<Integer>();
    mNumberMap = new HashMap<String, Integer>();
    mCheckedPhones = new HashSet<String>();

    Resources resources = context.getResources();
    mPinnedHeaderBackgroundColor = resources.getColor(R.color.background);
    mPinnedHeaderTextColor = resources.getColor(R.color.base);
  }

  private void toggleChecked(int id) {
    // Boxing is needed so that remove(Object) deletes this value and not the element at that
    // index.
    Integer objectId = id;
    if (mArrayListSelectedId.contains(objectId)) {
      mArrayListSelectedId.remove(objectId);
    } else {
      mArrayListSelectedId.add(objectId);
    }
    notifyDataSetChanged();
  }

  /**
   * Toggle checked by number.
   */
  public void toggleChecked(String number) {
    // Flips the number set first, then the matching row index, so both records change together.
    if (mCheckedPhones.contains(number)) {
      mCheckedPhones.remove(number);
    } else {
      mCheckedPhones.add(number);
    }
    int index = getNumberIndex(number);
    toggleChecked(index);
  }

  public void clearSelection() {
    mCheckedPhones.clear();
    mArrayListSelectedId.clear();
    notifyDataSetChanged();
  }

  public int getSelectedCount() {
    return mArrayListSelectedId.size();
  }

  /**
   * A row is disabled when MtcCallDelegate.isExisting accepts its number. This scans every row and
   * runs on each notifyDataSetChanged.
   */
  public int getDisabledCount() {
    int count = 0;
    for (int i = 0; i < getCount(); i++) {
      if (MtcCallDelegate.isExisting(JoinedPhones.getNumber(i))) {
        count++;
      }
    }
    return count;
  }

  /**
   * Returns the live list, so later toggles show through to the caller.
   */
  public ArrayList<Integer> getSelectedLogs() {
    return mArrayListSelectedId;
  }

  @Override
  public int getCount() {
    return JoinedPhones.getSize();
  }

  @Override
  public Object getItem(int position) {
    // The item is the position itself. getView uses it as the id for the name and content lookups.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    // A recycled view is reused only when its root has the item layout id. Otherwise a new row is
    // inflated and its subviews are looked up.
    if (convertView != null && convertView.getId() == R.id.invite_select_item) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_select_item, null);
      holder.mTvName = (TextView) convertView.findViewById(R.id.invite_select_item_name);
      holder.mTvContent = (TextView) convertView.findViewById(R.id.invite_select_item_content);
      holder.mViewHeader = (View) convertView.findViewById(R.id.header);
      holder.mViewDivider = (View) convertView.findViewById(R.id.list_divider);
    }

    holder.mLogId = (Integer) getItem(position);
    holder.mNumber = JoinedPhones.getNumber(position);

    holder.mTvName.setText(JoinedPhones.getName(holder.mLogId));
    holder.mTvContent.setText(JoinedPhones.getContent(holder.mLogId));

    bindSectionHeader(holder, position);

    // Background priority is disabled, then checked, then normal, so a disabled row stays grey
    // even if its number is checked.
    if (MtcCallDelegate.isExisting(holder.mNumber)) {
      convertView.setBackgroundColor(mContext.getResources()
          .getColor(R.color.call_conference_item_bg_disabled_color));
    } else if (mCheckedPhones.contains(holder.mNumber)) {
      convertView.setBackgroundColor(MtcThemeColor.getListItemPressedColor());
    } else {
      convertView.setBackgroundColor(MtcThemeColor.getListItemColor());
    }
    // The tag is set on every call so that a newly created holder gets attached.
    convertView.setTag(holder);
    return convertView;
  }

  private void hideSectionHeader(ViewHolder holder) {
    holder.mViewHeader.setVisibility(View.GONE);
    holder.mViewDivider.setVisibility(View.VISIBLE);
  }

  private void bindSectionHeader(final ViewHolder holder, int position) {
    int section = getSectionForPosition(position);
    // The header is shown only on the first row of its section. The divider state set here is
    // overridden just below.
    if (getPositionForSection(section) == position) {
      String title = (String) getSections()[section];
      ((TextView) holder.mViewHeader.findViewById(R.id.header_text))
          .setText(title);
      holder.mViewHeader.setVisibility(View.VISIBLE);
      holder.mViewDivider.setVisibility(View.GONE);
    } else {
      hideSectionHeader(holder);
    }

    // The divider is hidden on the last row of the list and on the row just before the next
    // section starts. For example, if section 1 starts at row 5, row 4 has no divider.
    if (position != getCount() - 1 && getPositionForSection(section + 1) - 1 != position) {
      holder.mViewDivider.setVisibility(View.VISIBLE);
    } else {
      holder.mViewDivider.setVisibility(View.GONE);
    }
  }

  @Override
  public int getPinnedHeaderState(int position) {
    // Returns 0 for no header, 2 on a section's last row so the header gets pushed up, and 1
    // otherwise. A next-section position of -1 counts as no next section.
    if (getCount() == 0 || position < 0) {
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
    String title = (String) getSections()[section];
    header.setText(title);
    // Below full opacity, the colours are rebuilt with the same RGB and the given alpha, so the
    // header fades as it is pushed out.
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
    return JoinedPhones.getSections();
  }

  @Override
  public int getPositionForSection(int section) {
    return JoinedPhones.getIndexForSect(section);
  }

  @Override
  public int getSectionForPosition(int position) {
    return JoinedPhones.getSectIndex(position);
  }

  /**
   * Sets check state listener.
   */
  public void setCheckStateListener(InviteViaMessageAdapter.CheckStateListener l) {
    // Held weakly so the adapter does not keep the listener alive. Once the listener is collected,
    // onCheck calls stop without notice.
    mCheckStateListener = new WeakReference<>(l);
  }

  @Override
  public void notifyDataSetChanged() {
    // Disabled rows count as already selected toward the total. This runs before the map refresh
    // and before the list redraw.
    if (mCheckStateListener != null && mCheckStateListener.get() != null) {
      mCheckStateListener.get().onCheck(getSelectedCount() + getDisabledCount(), getCount());
    }
    for (int i = 0; i < getCount(); i++) {
      mNumberMap.put(JoinedPhones.getNumber(i), i);
    }
    super.notifyDataSetChanged();
  }

  private int getNumberIndex(String number) {
    // Lazy fill, used only when no notifyDataSetChanged has run yet.
    if (mNumberMap.size() == 0) {
      for (int i = 0; i < getCount(); i++) {
        mNumberMap.put(JoinedPhones.getNumber(i), i);
      }
    }
    // A number missing from the map gives null here, and the unboxing then throws
    // NullPointerException.
    return mNumberMap.get(number);
  }

}
