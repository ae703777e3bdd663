/*
 * Backs a searchable contact list: a non-empty filter string starts an asynchronous contact query,
 * and that query's success notification promotes it to the query whose results are shown. mQryId
 * holds the query in flight and mQryIdDisp the displayed one; each has a notify callback
 * registered under its cookie, which is removed before the query is deleted. notifyDataSetChanged
 * caches per-section sizes from the displayed query, and getCount, getItem and
 * getSectionForPosition map flat list positions onto those sections. clean releases both queries
 * and drops the context and list view, so the adapter should not be used afterwards.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.ui.MtcContactsPhotoManager;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.MtcThemeColor;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchContactsAdapter extends BaseAdapter
		implements MtcNotify.Callback, PinnedHeaderListView.PinnedHeaderAdapter{
	/**
	 * Section labels in index order; mSections keeps one cached size per label, so 27 slots.
	 */
	private final static String[] SECTIONS = {"A","B","C","D","E",
		"F","G","H","I","J","K","L","M",
		"N","O","P","Q","R","S","T",
		"U","V","W","X","Y","Z","#"};

	private final static int ITEM_TYPE_CONTACT = 0;
	private final static int ITEM_TYPE_FRIEND = 1;

	private Context mContext;
	private ListView mListView;
	
	private String mFilterString;
	/**
	 * Both ids use -1 to mean no query.
	 */
	private int mQryId = -1;
	private int mQryIdDisp = -1;
	private boolean mRcsOnly;
	
	private int mSections[] = new int[SECTIONS.length];
	int mCount = 0; // 显示的总数

	public SearchContactsAdapter(Context context, ListView listView, boolean rcsOnly) {
		this.mContext = context;
		this.mListView = listView;
		mRcsOnly = rcsOnly;
	}

	/**
	 * Cancels any in-flight query first, so only the newest filter's results can be promoted; with
	 * an empty filter no new query starts and the displayed query is left as is.
	 */
	private void requery() {
		if (mQryId != -1) {
			MtcNotify.removeCallback(MtcContact.Mtc_ContactsQryGetCookie(mQryId), this);
			MtcContact.Mtc_ContactsQryDelete(mQryId);
			mQryId = -1;
		}
		if (isFilterMode()) {
			// The list stays disabled until mtcNotified sees the query succeed or fail.
			querying(true);
			mQryId = MtcContact.Mtc_ContactsQryCreate(0);
			// The cookie routes this query's notifications back to this adapter's mtcNotified.
			int pCookie = MtcNotify.addCallback(this);
			MtcContact.Mtc_ContactsQrySetCookie(mQryId, pCookie);
			if (mRcsOnly) {
				MtcContact.Mtc_ContactsQryContactLstByRcsAndKey(mQryId, mFilterString);
			} else {
				MtcContact.Mtc_ContactsQryContactLstByKey(mQryId, mFilterString);
			}
		}
	}

	public void clean() {
		if (mQryId != -1) {
			MtcNotify.removeCallback(MtcContact.Mtc_ContactsQryGetCookie(mQryId), this);
			MtcContact.Mtc_ContactsQryDelete(mQryId);
			mQryId = -1;
		}
		if (mQryIdDisp != -1) {
			MtcNotify.removeCallback(MtcContact.Mtc_ContactsQryGetCookie(mQryIdDisp), this);
			MtcContact.Mtc_ContactsQryDelete(mQryIdDisp);
			mQryIdDisp = -1;
		}
		mContext = null;
		mListView = null;
	}

	public void setFilterString(String s) {
		// TextUtils.equals treats two nulls as equal, so repeating the same string does not
		// restart the query.
		if (!TextUtils.equals(s, mFilterString)) {
			mFilterString = s;
			requery();
		}
	}

	private boolean isFilterMode() {
		return !TextUtils.isEmpty(mFilterString);
	}

	public void querying(boolean querying) {
		mListView.setEnabled(!querying);
	}

	@Override
	public void notifyDataSetChanged() {
		mCount = 0;
		// With no displayed query every section size becomes zero, giving a count of 0.
		for (int i = mSections.length; --i >= 0;) {
			int size;
			if (mQryIdDisp == -1) {
				size = 0;
			} else {
				size = MtcContact.Mtc_ContactsQrySectGetSize(mQryIdDisp, i);
			}
			mSections[i] = size;
			mCount += size;
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// In filter mode only section 0 of the displayed query is read, indexed directly by
		// position.
		if (isFilterMode()) {
			int id = MtcContact.Mtc_ContactsQrySectGetId(mQryIdDisp, 0, position);
			item = Integer.valueOf(id);
		} else {
			// Walks the cached sizes to find the section holding position; for sizes A=2, B=0,
			// C=3: position 1 gives p=2>1, so A index 1; position 2 hits p==2 and takes index 0 of
			// the next non-empty section, C; position 4 gives C index 4-(5-3)=2.
			int p = 0;
			for (int i = 0, length = mSections.length; i < length; ++i) {
				if (mSections[i] == 0) {
					continue;
				}
				p += mSections[i];
				if (p == position) {
					// first item of the next non-empty section
					int k = i + 1;
					while (k < length && mSections[k] == 0) {
						++k;
					}
					item =  MtcContact.Mtc_ContactsQrySectGetId(mQryIdDisp, k, 0);
					break;
				} else if (p > position) {
					item =  MtcContact.Mtc_ContactsQrySectGetId(mQryIdDisp, i, position - (p - mSections[i]));
					break;
				}
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// Without a displayed query every row uses the plain contact layout; rcs-only queries mark
		// every row as a friend, otherwise each contact is checked.
		if (mQryIdDisp == -1) {
			type = ITEM_TYPE_CONTACT;
		} else if (mRcsOnly) {
			type = ITEM_TYPE_FRIEND;
		} else {
			int contactId = (Integer) getItem(position);
			if (MtcContact.Mtc_ContactGetRcsUser(contactId)) {
				type = ITEM_TYPE_FRIEND;
			}
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MainActivity.ViewHolder holder;
		// A recycled view is reused only when its root id is contact_item; otherwise a holder and
		// the layout for the item type are created.
		if (convertView != null && convertView.getId() == com.cyvabex.R.id.contact_item) {
			holder = (MainActivity.ViewHolder)convertView.getTag();
		} else {
			holder = new MainActivity.ViewHolder();
			if (getItemViewType(position) == ITEM_TYPE_CONTACT) {
				convertView = LayoutInflater.from(mContext).inflate(com.cyvabex.R.layout.contact_item, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(com.cyvabex.R.layout.contact_friend_item, null);
			}
			holder.mTvName = (TextView)convertView.findViewById(com.cyvabex.R.id.contact_item_name);
			holder.mViewHeader = convertView.findViewById(com.cyvabex.R.id.header);
			holder.mViewDivider = convertView.findViewById(com.cyvabex.R.id.list_divider);
			holder.mIvThumb = (ImageView)convertView.findViewById(com.cyvabex.R.id.contact_item_thumb);
			holder.mViewHeader.setVisibility(View.GONE);
			holder.mViewDivider.setVisibility(View.VISIBLE);
		}
		int contactIdSDK = (Integer) getItem(position);
		holder.mContactId = contactIdSDK;
		holder.mPosition = position;

		// number
		int mvalId = MtcContact.Mtc_ContactMultiValGetValId(holder.mContactId, 9, 0);
		holder.mNumber = MtcContact.Mtc_ContactMultiValGetValStr(holder.mContactId, 9, mvalId, 1);

		String name = MtcContact.Mtc_ContactGetValue(contactIdSDK, 0);
		holder.mTvName.setText(name);

		// type
		int type = getItemViewType(position);
		holder.mIsFriend = type == ITEM_TYPE_FRIEND;
		if (type == ITEM_TYPE_CONTACT) {
			holder.mIvThumb.setVisibility(View.INVISIBLE);
			// The invite control carries the holder so its click handler can read this row's
			// contact.
			convertView.findViewById(com.cyvabex.R.id.contact_item_invite).setTag(holder);
		} else if (type == ITEM_TYPE_FRIEND) {
			holder.mIvThumb.setVisibility(View.INVISIBLE);
			MtcContactsPhotoManager.getInstance(mContext).loadThumbnail(holder.mIvThumb,
					MtcContact.Mtc_ContactGetRefId(contactIdSDK), false,
					MtcContactsPhotoManager.DEFAULT_INVISIBLE);
		}
		holder.mType = 0;

		Drawable res = MtcThemeColor.getListItemBackground();
		convertView.setBackgroundDrawable(res);
		
		convertView.setTag(holder);
		
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		return 0;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
	}

	/**
	 * Same walk as getItem; a position exactly at a boundary belongs to the next non-empty
	 * section, clamped to the last label when none follows, and positions beyond all sections give
	 * 0.
	 */
	public int getSectionForPosition(int position) {
		int p = 0;
		for (int i = 0, length = mSections.length; i < length; ++i) {
			if (mSections[i] == 0) {
				continue;
			}
			p += mSections[i];
			if (p == position) {
				int k = i + 1;
				while (k < length && mSections[k] == 0) {
					++k;
				}
				if (k >= length) {
					k = length - 1;
				}
				return k;
			} else if (p > position) {
				return i; 
			}
		}
		return 0;
	}

	@Override
	public void mtcNotified(String event, int cookie, String info) {
		if ("MtcContactQueryOkNotification".equals(event)) {
			JSONObject json;
			try {
				// Malformed payloads are logged and ignored, leaving the list disabled.
				json = (JSONObject) new JSONTokener(info).nextValue();
            } catch (Exception e) {
	            e.printStackTrace();
	            return;
            }
			
			final int dwQueryId = json.optInt("MtcContactQueryIdKey", -1);
			// Drops success notices for any query other than the one in flight, such as one
			// already replaced by requery.
			if (dwQueryId != mQryId) {
				return;
			}
			// The previously displayed query is released before the new one takes its place.
			if (mQryIdDisp != -1) {
				MtcNotify.removeCallback(MtcContact.Mtc_ContactsQryGetCookie(mQryIdDisp), this);
				MtcContact.Mtc_ContactsQryDelete(mQryIdDisp);
			}
			mQryIdDisp = mQryId;
			mQryId = -1;
			
			querying(false);
			notifyDataSetChanged();
			// Jumps back to the top so new results start at the first item.
			mListView.setSelectionAfterHeaderView();
		} else if ("MtcContactQueryDidFailNotification".equals(event)) {
			querying(false);
		} else if ("MtcContactQueryObjectAddedNotification".equals(event)
				|| "MtcContactQueryObjectRemovedNotification".equals(event)
				|| "MtcContactQueryObjectChangedNotification".equals(event)
				|| "MtcContactQueryObjectMovedNotification".equals(event)) {
			// Changes to query objects only recount sections; the query id in the payload is not
			// checked here.
			notifyDataSetChanged();
		}
	}
}
