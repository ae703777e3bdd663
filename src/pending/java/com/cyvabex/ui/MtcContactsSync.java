/*
 * Keeps the native contact store in step with the device's phone-number rows. start registers a
 * content observer and a local broadcast receiver, then sync opens a native query of stored
 * contacts ordered by reference id. When that query reports success, its callback launches a Task
 * that reads the provider, groups rows into Contact objects and walks both sorted lists to add,
 * update or remove entries. Large change sets go to a native bulk sync, whose end arrives through
 * the receiver, and smaller ones are applied per contact. sTaskLock guards the shared static
 * state, and stop undoes start.
 */
package com.cyvabex.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通讯录同步
 */
public class MtcContactsSync {

	/**
	 * Broadcast locally by the receiver when a native bulk sync reports either success or failure.
	 */
	public static final String SyncOkNotification = "MtcContactsSync.SyncOkNotification";
	/**
	 * Broadcast locally by onPostExecute when a pass ends without a bulk sync, or when the retries
	 * run out.
	 */
	public static final String SyncDoneNotification = "MtcContactsSync.SyncDoneNotification";
	
	/**
	 * Delay in milliseconds before a retry that is posted to MtcDelegate.sHandler.
	 */
	private static final int RETRY_INTERVAL = 2000;

	private static Context sContext;
	/**
	 * Counted down once for each pass that returns -1, and a retry is scheduled only while it
	 * stays above zero. For example, start(ctx, 3) allows two retries before SyncDoneNotification
	 * is sent.
	 */
	private static int sRetryCount;

	public static void start(Context context, int retryCount) {
		sContext = context;
		sRetryCount = retryCount;
		// The observer and the receiver are registered only once, so a repeated start just
		// replaces the context and retry count and triggers another sync.
		if (sContentObserver == null) {
			sContentObserver = new ContentObserver(null) {
				@Override
				public void onChange(boolean selfChange) {
					sync();
				}
			};
			// notifyForDescendants is true, so changes under any URI below the phone-data URI also
			// call sync.
			sContext.getContentResolver().registerContentObserver(sUri, true, sContentObserver);
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			if (sContactSyncReceiver == null) {
				sContactSyncReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// Both the success action and the failure action clear the state the same
						// way and send SyncOkNotification.
						synchronized (sTaskLock) {
							sSyncing = false;
							sTask = null;
							syncQueryDelete();
							LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
							lbm.sendBroadcast(new Intent(SyncOkNotification));
						}
					}
				};
				IntentFilter filter = new IntentFilter("MtcContactSyncOkNotification");
				filter.addAction("MtcContactSyncDidFailNotification");
				lbm.registerReceiver(sContactSyncReceiver, filter);
			}
		}
		sync();
	}

	public static void stop() {
		// Cancels any running pass, stops a native bulk sync it started, drops the pending query
		// and unregisters both listeners. Clearing sContext makes later sync calls and queued
		// retries return early.
		synchronized (sTaskLock) {
			if (sTask != null) {
				sTask.cancel(true);
				sTask = null;
				if (sSyncing) {
					sSyncing = false;
					MtcContact.Mtc_ContactsSyncStop();
				}
			}
			syncQueryDelete();
			if (sContentObserver != null) {
				ContentResolver cr = sContext.getContentResolver();
				cr.unregisterContentObserver(sContentObserver);
				sContentObserver = null;
				LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(sContext);
				lbm.unregisterReceiver(sContactSyncReceiver);
				sContactSyncReceiver = null;
			}
			sContext = null;
		}
	}

	public static boolean isSyncing() {
		// True while a native query is pending, a Task is queued or running, or a native bulk sync
		// is in progress.
		return (sSyncQuery != -1 || sTask != null || sSyncing);
	}

	@TargetApi(11)
	public static void requestPermission(Context context) {
		// Reads only the _id column and closes the cursor at once. The query runs on the parallel
		// executor, off the calling thread, and its result is discarded.
		AsyncTask<Context, Void, Void> task = new AsyncTask<Context, Void, Void>() {
			@Override
			protected Void doInBackground(Context... params) {
				ContentResolver cr = params[0].getContentResolver();
				Cursor cursor = cr.query(sUri, new String[] { "_id" }, null, null, null);
				if (cursor != null) {
					cursor.close();
				}
				return null;
			}
		};
		AsyncTaskCompat.executeParallel(task, context);
	}

	private static ContentObserver sContentObserver;
	private static BroadcastReceiver sContactSyncReceiver;

	private static Task sTask;
	/**
	 * Handle of the pending native query; -1 means that none exists.
	 */
	private static int sSyncQuery = -1;
	/**
	 * Called for the query made in syncQuery. On success it starts a Task that reads that query's
	 * results; on failure it just deletes the query.
	 */
	private static MtcNotify.Callback sSyncQueryCallback = new MtcNotify.Callback() {
		@Override
		public void mtcNotified(String event, int result, String param) {
			if ("MtcContactQueryOkNotification".equals(event)) {
				synchronized (sTaskLock) {
					sTask = new Task();
					AsyncTaskCompat.executeParallel(sTask);
				}
			} else if ("MtcContactQueryDidFailNotification".equals(event)) {
				syncQueryDelete();
			}
		}
	};
	private static boolean sSyncing;
	/**
	 * Guards sContext, sTask, sSyncQuery and sSyncing across the observer, the callbacks, the
	 * background task and the retry runnable.
	 */
	private static final Object sTaskLock = new Object();
	private static final Uri sUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	/**
	 * Rows must arrive ordered by contact id, so that Contact.addPhone can group consecutive rows
	 * and the merge walk can compare ids in step with the native list.
	 */
	private static final String sSortOrder = "contact_id asc";
	/**
	 * Column order matters: Contact reads indices 0 to 2 and Phone reads indices 3 to 5.
	 */
	private static final String[] sProjection = new String[] { 
		"contact_id", "lookup", "display_name", "data1", 
		"data2", "data3", 
	};

	private static void sync() {
		synchronized (sTaskLock) {
			// A null context means stop has run or start never did, so observer events are
			// ignored.
			if (sContext == null) {
				return;
			}
			// If no Task exists but a query is already pending, nothing is done here, because the
			// query callback will start the Task.
			if (sTask == null) {
				if (sSyncQuery == -1) {
					syncQuery();
				}
			} else {
				// A running pass is cancelled and restarted so that it sees the latest provider
				// data. If the query was already deleted, a new one is made and its callback
				// starts the Task; otherwise the existing query results are reused.
				sTask.cancel(true);
				sTask = null;
				if (sSyncing) {
					sSyncing = false;
					MtcContact.Mtc_ContactsSyncStop();
				}
				if (sSyncQuery == -1) {
					syncQuery();
				} else {
					sTask = new Task();
					AsyncTaskCompat.executeParallel(sTask);
				}
			}
		}
	}

	private static void syncQuery() {
		sSyncQuery = MtcContact.Mtc_ContactsQryCreate(0);
		// The cookie ties the query to sSyncQueryCallback, and syncQueryDelete reads it back to
		// remove that callback.
		int cookie = MtcNotify.addCallback(sSyncQueryCallback);
		MtcContact.Mtc_ContactsQrySetCookie(sSyncQuery, cookie);
		MtcContact.Mtc_ContactsQryContactLstByRefIdAsc(sSyncQuery);
	}

	private static void syncQueryDelete() {
		// Repeated calls are harmless: after the first one sSyncQuery is -1 and nothing more
		// happens.
		if (sSyncQuery != -1) {
			int cookie = MtcContact.Mtc_ContactsQryGetCookie(sSyncQuery);
			MtcNotify.removeCallback(cookie, sSyncQueryCallback);
			MtcContact.Mtc_ContactsQryDelete(sSyncQuery);
			sSyncQuery = -1;
		}
	}

	/**
	 * Holds one provider contact with its phone rows. Phones are keyed by
	 * MtcContacts.formatNumber, so when two rows format to the same key, only the later row is
	 * kept.
	 */
	private static class Contact {
		int mID;
		String mLookupKey;
		String mName;
		Map<String, Phone> mPhones = new HashMap<String, Phone>();

		Contact(Cursor cursor) {
			mID = cursor.getInt(0);
			mLookupKey = cursor.getString(1);
			mName = cursor.getString(2);
			Phone p = new Phone(cursor);
			String key = MtcContacts.formatNumber(p.mNumber);
			mPhones.put(key, p);
		}

		boolean addPhone(Cursor cursor) {
			// Returns false for a row that belongs to another contact, which tells the read loop
			// to close this Contact and start a new one.
			if (mID != cursor.getInt(0)) {
				return false;
			}
			Phone p = new Phone(cursor);
			String key = MtcContacts.formatNumber(p.mNumber);
			mPhones.put(key, p);
			return true;
		}
	}

	private static class Phone {
		String mNumber;
		int mType;
		String mLabel;

		Phone(Cursor cursor) {
			mNumber = cursor.getString(3);
			mType = cursor.getInt(4);
			mLabel = cursor.getString(5);
		}
	}

	/**
	 * Runs one pass that reads the provider and reconciles it against the native query.
	 * onPostExecute treats a result of -1 as a reason to retry, and any other value as finished.
	 */
	private static class Task extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			synchronized (sTaskLock) {
				// Only the current task resets the flag; a superseded task leaves it alone.
				if (sTask == this) {
					sSyncing = false;
				}
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int changedSize = 0;
			synchronized (sTaskLock) {
				// Returns null without touching anything when the task is cancelled or the sync is
				// stopped.
				if (isCancelled() || sContext == null) {
					return null;
				}
				ContentResolver cr = sContext.getContentResolver();
				Cursor cursor = null;
				try {
					cursor = cr.query(sUri, sProjection, null, null, sSortOrder);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (cursor == null) {
					// An unreadable provider gives -1, so onPostExecute schedules a retry.
					return -1;
				}
				int count = cursor.getCount();
				int size = MtcContact.Mtc_ContactsQrySectGetSize(sSyncQuery, 0);
				// When there are no rows, stored entries are removed one by one only if there are
				// at most 10 of them; a larger stored list is left as it is. Either way -1 is
				// returned, so the pass is retried.
				if (count == 0) {
					if (size <= 10) {
						while (--size >= 0) {
							int id = MtcContact.Mtc_ContactsQrySectGetId(sSyncQuery, 0, size);
							remove(id);
							MtcContact.Mtc_ContactApply(id);
						}
					}
					cursor.close();
					return -1;
				}
				ArrayList<Contact> people = new ArrayList<Contact>(count);
				cursor.moveToFirst();
				Contact contact = new Contact(cursor);
				// Rows with the same contact_id are consecutive because of sSortOrder, so each
				// change of id closes the previous Contact. The last Contact is added after the
				// loop.
				while (cursor.moveToNext()) {
					if (isCancelled()) {
						cursor.close();
						return null;
					}
					if (!contact.addPhone(cursor)) {
						people.add(contact);
						contact = new Contact(cursor);
					}
				}
				cursor.close();
				people.add(contact);
				int m = 0;
				int n = people.size();
				int i = 0;
				boolean modified = false;
				Set<Integer> modifiedSet = null;
				// modifiedSet exists only when the native list already had entries. With an empty
				// list every contact is new, and a bulk sync follows.
				if (size > 0) {
					modifiedSet = new HashSet<Integer>();
				}
				// Both lists are ordered by contact id; walk them side by side
				while (m < n) {
					if (isCancelled()) {
						// A cancelled pass calls Mtc_ContactsRevoke and returns 0, and
						// onPostExecute does not run for a cancelled task.
						MtcContact.Mtc_ContactsRevoke();
						return 0;
					}
					Contact p = people.get(m);
					// The stored list is exhausted, so every remaining provider contact is added.
					if (i >= size) {
						int id = add(p);
						m++;
						if (id != -1) {
							modified = true;
							if (modifiedSet != null) {
								modifiedSet.add(id);
							}
						}
						continue;
					}
					int id = MtcContact.Mtc_ContactsQrySectGetId(sSyncQuery, 0, i);
					int refId = MtcContact.Mtc_ContactGetRefId(id);
					if (refId > p.mID) {
						int k = add(p);
						m++;
						if (k != -1) {
							modified = true;
							if (modifiedSet != null) {
								modifiedSet.add(k);
							}
						}
					} else if (refId == p.mID) {
						boolean isModified = update(id, p);
						if (isModified) {
							modified = true;
							if (modifiedSet != null) {
								modifiedSet.add(id);
							}
						}
						i++;
						m++;
					} else {
						remove(id);
						modified = true;
						if (modifiedSet != null) {
							modifiedSet.add(id);
						}
						i++;
					}
				}
				// Removes the stored entries from index i onward that no provider contact matched,
				// walking from the last index down.
				while (--size >= i) {
					if (isCancelled()) {
						MtcContact.Mtc_ContactsRevoke();
						return 0;
					}
					int id = MtcContact.Mtc_ContactsQrySectGetId(sSyncQuery, 0, size);
					remove(id);
					modified = true;
					if (modifiedSet != null) {
						modifiedSet.add(id);
					}
				}
				syncQueryDelete();
				if (modified) {
					if (modifiedSet != null) {
						changedSize = modifiedSet.size();
					}
					// Ten or more changed ids, or a native list that started empty, go to a native
					// bulk sync. sSyncing then makes onPostExecute keep sTask until the receiver
					// clears it. For example, 3 changes are applied id by id with
					// Mtc_ContactApply, while 12 start the bulk sync.
					if (modifiedSet == null || modifiedSet.size() >= 10) {
						MtcContact.Mtc_ContactsSyncStart();
						sSyncing = true;
						MtcContacts.clearCachePhotos();
					} else {
						for (Integer id : modifiedSet) {
							MtcContact.Mtc_ContactApply(id);
						}
					}
				}
			}
			// changedSize is 0 when nothing changed or when the native list started empty.
			return changedSize;
		}

		@Override
		protected void onCancelled(Integer result) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			synchronized (sTaskLock) {
				// A superseded task, or one that started a bulk sync, leaves the state to the
				// current task or to the receiver.
				if (sTask != this) {
					return;
				}
				if (sSyncing) {
					return;
				}
				sTask = null;
				// Any result other than -1 finishes the pass, so the query is dropped and
				// listeners are told the sync is done.
				if (result != -1) {
					syncQueryDelete();
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(sContext);
					lbm.sendBroadcast(new Intent(SyncDoneNotification));
					return;
				}
				sRetryCount--;
				if (sRetryCount > 0) {
					MtcDelegate.sHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							synchronized (sTaskLock) {
								// stop may have run during the delay, in which case the retry does
								// nothing.
								if (sContext == null) {
									return;
								}
								// If the query is gone, a new one is made and its callback starts
								// the Task; otherwise a Task is started directly, unless one
								// already exists.
								if (sSyncQuery == -1) {
									syncQuery();
								} else if (sTask == null) {
									sTask = new Task();
									AsyncTaskCompat.executeParallel(sTask);
								}
							}
						}
					}, RETRY_INTERVAL);
				} else {
					syncQueryDelete();
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(sContext);
					lbm.sendBroadcast(new Intent(SyncDoneNotification));
				}
			}
		}

		/**
		 * Creates a native entry linked to the provider contact id. Field 8 holds the lookup key
		 * and field 0 the name. Each phone becomes an item in multi-value 9, with its key in slot
		 * 0, number in slot 1, label in slot 2 and type in slot 3, matching what update reads
		 * back.
		 */
		private int add(Contact contact) {
			int id = MtcContact.Mtc_ContactsAddContact();
			MtcContact.Mtc_ContactSetRefId(id, contact.mID);
			MtcContact.Mtc_ContactSetValue(id, 8, contact.mLookupKey);
			MtcContact.Mtc_ContactSetValue(id, 0, contact.mName);
			Set<Map.Entry<String, Phone>> phones = contact.mPhones.entrySet();
			for (Map.Entry<String, Phone> entry : phones) {
				int item = MtcContact.Mtc_ContactMultiValAddVal(id, 9);
				MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 0, entry.getKey());
				Phone phone = entry.getValue();
				MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 1, phone.mNumber);
				MtcContact.Mtc_ContactMultiValSetValInt(id, 9, item, 3, phone.mType);
				MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 2, phone.mLabel);
			}
			return id;
		}

		/**
		 * Opens the entry with Mtc_ContactsUpdContact and returns whether anything differed; an
		 * unchanged entry is released with Mtc_ContactRevoke. It consumes contact.mPhones, because
		 * matched keys are removed from the map.
		 */
		private boolean update(int id, Contact contact) {
			boolean modified = false;
			MtcContact.Mtc_ContactsUpdContact(id);
			if (contact.mPhones.size() > 0) {
				int j = MtcContact.Mtc_ContactMultiValGetValSize(id, 9);
				while (--j >= 0) {
					int item = MtcContact.Mtc_ContactMultiValGetValId(id, 9, j);
					String key = MtcContact.Mtc_ContactMultiValGetValStr(id, 9, item, 0);
					// A stored item whose key is no longer among the contact's phones is removed.
					// A matched item has its label, type and number compared, and each one that
					// differs is rewritten.
					Phone phone = contact.mPhones.get(key);
					if (phone != null) {
						contact.mPhones.remove(key);
						String label = MtcContact.Mtc_ContactMultiValGetValStr(id, 9, item, 2);
						if (!equals(label, phone.mLabel)) {
							MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 2, phone.mLabel);
							modified = true;
						}
						int type = MtcContact.Mtc_ContactMultiValGetValInt(id, 9, item, 3);
						if (type != phone.mType) {
							MtcContact.Mtc_ContactMultiValSetValInt(id, 9, item, 3, phone.mType);
							modified = true;
						}
						String number = MtcContact.Mtc_ContactMultiValGetValStr(id, 9, item, 1);
						if (!equals(number, phone.mNumber)) {
							MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 1, phone.mNumber);
							modified = true;
						}
					} else {
						MtcContact.Mtc_ContactMultiValRmvVal(id, 9, item);
						modified = true;
					}
				}
				// Any phone still left in the map had no stored item, so it is added as new.
				Set<Map.Entry<String, Phone>> phones = contact.mPhones.entrySet();
				for (Map.Entry<String, Phone> entry : phones) {
					int item = MtcContact.Mtc_ContactMultiValAddVal(id, 9);
					MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 0, entry.getKey());
					Phone phone = entry.getValue();
					MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 1, phone.mNumber);
					MtcContact.Mtc_ContactMultiValSetValInt(id, 9, item, 3, phone.mType);
					MtcContact.Mtc_ContactMultiValSetValStr(id, 9, item, 2, phone.mLabel);
					modified = true;
				}
			} else {
				int j = MtcContact.Mtc_ContactMultiValGetValSize(id, 9);
				while (--j >= 0) {
					int item = MtcContact.Mtc_ContactMultiValGetValId(id, 9, j);
					MtcContact.Mtc_ContactMultiValRmvVal(id, 9, item);
					modified = true;
				}
			}
			String lookupKey = MtcContact.Mtc_ContactGetValue(id, 8);
			if (!equals(lookupKey, contact.mLookupKey)) {
				MtcContact.Mtc_ContactSetValue(id, 8, contact.mLookupKey);
				modified = true;
			}
			String name = MtcContact.Mtc_ContactGetValue(id, 0);
			if (!equals(name, contact.mName)) {
				MtcContact.Mtc_ContactSetValue(id, 0, contact.mName);
				modified = true;
			}
			if (!modified) {
				MtcContact.Mtc_ContactRevoke(id);
			}
			return modified;
		}

		private void remove(int id) {
			MtcContact.Mtc_ContactsRmvContact(id);
		}

		/**
		 * Treats null and empty strings as equal: equals(null, "") is true and equals("a", null)
		 * is false; otherwise it falls back to String.equals.
		 */
		private static boolean equals(String s1, String s2) {
			boolean isEmpty1 = TextUtils.isEmpty(s1);
			boolean isEmpty2 = TextUtils.isEmpty(s2);
			if (isEmpty1) {
				return isEmpty2;
			}
			if (isEmpty2) {
				return false;
			}
			return s1.equals(s2);
		}
	}
}
