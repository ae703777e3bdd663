/*
 * Singleton for the random call feature. It keeps track of whether the user has joined and fetches
 * a random peer. The join state is kept under the property key "RandomCall" as "1" or "0".
 * getParticipant and setParticipant send it through PropertyHelper and get the answer back through
 * onGetDone, onGetFailed, onSetDone and onSetFailed. Successful answers are written to the
 * MtcProfDb cache and provision is saved. getRandomUser registers with MtcNotify for a cookie and
 * asks MtcRdCall; mtcNotified then parses the reply. Each result is passed to every
 * RandomCallListener.
 */
package com.zenrimex.cyvabex.randomcall;

import android.os.AsyncTask;
import android.util.Log;

import com.zenrimex.cyvabex.model.PropertyHelper;
import com.cyvabex.cloud.lemon.MtcCliDb;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcRdCall;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcNotify;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

// 管理加入随机聊天的状态，及其它相关数据。
public class RandomCallManager implements PropertyHelper.GetPropertyListener, PropertyHelper.SetPropertyListener,
		MtcNotify.Callback {

	private final static String TAG = "RandomCallManager";
	private final static boolean INTERNAL_TEST = false;

	/**
	 * Only "1" and "0" are written; any other stored value, null included, is treated as unknown.
	 */
	private final static String PROPERTY_KEY_RANDOM_CALL = "RandomCall";
	private final static String PROPERTY_KEY_RANDOM_CALL_TRUE = "1";
	private final static String PROPERTY_KEY_RANDOM_CALL_FALSE = "0";

	private static RandomCallManager sInstance = new RandomCallManager();

	public static RandomCallManager getInstance() {
		return sInstance;
	}

	/**
	 * Holds the value last passed to setParticipant, so that onSetDone can cache what was
	 * requested. The property callback itself carries no value.
	 */
	private boolean mTempParticipant;
	/**
	 * Cookie of the most recent getRandomUser request; it stays 0 until the first request is made.
	 * mtcNotified handles only events that carry this cookie.
	 */
	private int mGetRandomUserCookie = 0;
	private final ArrayList<RandomCallListener> mListeners = new ArrayList<RandomCallListener>();


	private RandomCallManager() {
	}

	/**
	 * 取本地缓存中状态数据。
	 *
	 * @return true：有主动设置加入；false：没有主动设置加入或未知状态。
	 */
	public boolean getCachedParticipant() {
		// Reads only the local cache and makes no server request. Null, "0" or any value other
		// than "1" gives false.
		String propertyValue = MtcProfDb.Mtc_ProfDbGetExtParm(PROPERTY_KEY_RANDOM_CALL);
		if (PROPERTY_KEY_RANDOM_CALL_TRUE.equals(propertyValue)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 取最新的加入状态数据
	 * 会尝试取服务器加入状态数据。
	 * 此方法为异步方式。取消息会回调到 onGetParticipant()。
	 */
	public void getParticipant() {
		// This object is passed as the listener, so the answer arrives in onGetDone or
		// onGetFailed.
		PropertyHelper.getProperty(PROPERTY_KEY_RANDOM_CALL, this);
	}

	/**
	 * 主动设置加入或退出随机。
	 * 此方法为异步方式。取消息会回调到 onSetParticipant()。
	 *
	 * @param isParticipant true：设置加入；false：设置退出。
	 */
	public void setParticipant(boolean isParticipant) {
		// Set before the asynchronous request starts, so the value is already in place when
		// onSetDone runs.
		mTempParticipant = isParticipant;
		PropertyHelper.setProperty(PROPERTY_KEY_RANDOM_CALL, isParticipant ? PROPERTY_KEY_RANDOM_CALL_TRUE
				: PROPERTY_KEY_RANDOM_CALL_FALSE, this);
	}


	// 取加入状态结果
	@Override
	public void onGetDone(String propertyValue) {
		// Three outcomes: "1" gives (true, true), "0" gives (true, false), and anything else, such
		// as null, gives (false, false).
		if (PROPERTY_KEY_RANDOM_CALL_TRUE.equals(propertyValue)) {
			// 已加入
			notifyGetParticipant(true, true);
		} else if (PROPERTY_KEY_RANDOM_CALL_FALSE.equals(propertyValue)) {
			// 未加入
			notifyGetParticipant(true, false);
		} else {
			// 未知
			notifyGetParticipant(false, false);
		}

		// 缓存加入数据
		MtcProfDb.Mtc_ProfDbSetExtParm(PROPERTY_KEY_RANDOM_CALL, propertyValue);
		// The raw server value is cached even when it is unknown; getCachedParticipant then reads
		// it as false.
		MtcProf.Mtc_ProfSaveProvision();
	}

	// 取加入状态失败
	@Override
	public void onGetFailed(int errCode) {
		// On failure the cache is left unchanged and listeners are told the state is unknown.
		notifyGetParticipant(false, false);
	}

	// 设置加入状态结果
	@Override
	public void onSetDone() {
		// 缓存加入数据
		MtcProfDb.Mtc_ProfDbSetExtParm(PROPERTY_KEY_RANDOM_CALL, mTempParticipant ? PROPERTY_KEY_RANDOM_CALL_TRUE
				: PROPERTY_KEY_RANDOM_CALL_FALSE);
		// The cache is written before listeners are notified, so a listener that calls
		// getCachedParticipant sees the new value.
		MtcProf.Mtc_ProfSaveProvision();

		notifySetParticipant(true);
	}

	// 设置加入状态失败
	@Override
	public void onSetFailed() {
		// On failure the cached value is left as it was.
		notifySetParticipant(false);
	}

	// 取随机对方
	@Override
	public void mtcNotified(String event, int cookie, String body) {
		Log.d(TAG, "mtcNotified: " + event + "," + cookie + "," + body);
		// Events that carry any other cookie are ignored here, but they still reach the
		// removeCallback call below.
		if (cookie == mGetRandomUserCookie) { // 确定是取对方
			// 成功时 body 为 {"MtcRdcallUserUriKey": 对方 URI}
			if ("MtcRdCallGetRandomUserOkNotification".equals(event)) {
				try {
					JSONObject jsonObject = new JSONObject(body);
					// getString throws JSONException when the key is missing; the catch below only
					// logs it and notifies no listener.
					String randomUser = jsonObject.getString("MtcRdcallUserUriKey");
					Log.d(TAG, "MtcRdCallGetRandomUserOkNotification: user=" + randomUser);
					if (randomUser == null || randomUser.isEmpty() == true) {
						// 取随机对方失败
						notifyGetRandomUser(null);
					} else {
						// A non-empty user is passed through Mtc_UserFormUri before it is handed
						// to listeners.
						randomUser = MtcUser.Mtc_UserFormUri(4, randomUser);
						notifyGetRandomUser(randomUser);
					}
				} catch (JSONException e) {
					Log.d(TAG, "MtcRdCallGetRandomUserOkNotification, JSONException");
				}
			} else if ("MtcRdCallGetRandomUserDidFailNotification".equals(event)) {
				Log.d(TAG, "MtcRdCallGetRandomUserDidFailNotification");
				// 取随机对方失败
				notifyGetRandomUser(null);
			}
		}

		// Runs for every notification, matched or not, and unregisters this object for the cookie
		// that was received.
		MtcNotify.removeCallback(cookie, this);

	}

	/**
	 * 异步方式。取消息会回调到 onGetRandomUser()。
	 */
	public void getRandomUser() {
		// A new cookie replaces the previous one, so a reply to an earlier, still pending request
		// no longer matches and is ignored.
		mGetRandomUserCookie = MtcNotify.addCallback(this);
		MtcRdCall.Mtc_RdCallGetRandomUser(mGetRandomUserCookie);
	}

	public void addListener(RandomCallListener listener) {
		// Null listeners and listeners already in the list are ignored.
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(RandomCallListener listener) {
		if (listener != null) {
			mListeners.remove(listener);
		}
	}

	private void notifySetParticipant(boolean succeed) {
		synchronized (mListeners) {
			// The live list is iterated here, so a listener must not add or remove listeners
			// inside these callbacks.
			for (RandomCallListener listener : mListeners) {
				listener.onSetParticipant(succeed);
			}
		}
	}

	private void notifyGetParticipant(boolean succeed, boolean participant) {
		synchronized (mListeners) {
			for (RandomCallListener listener : mListeners) {
				listener.onGetParticipant(succeed, participant);
			}
		}
	}

	private void notifyGetRandomUser(String randomUser) {
		synchronized (mListeners) {
			Log.d(TAG, "notifyGetRandomUser: " + randomUser);
			for (RandomCallListener listener : mListeners) {
				listener.onGetRandomUser(randomUser);
			}
		}
	}

	public interface RandomCallListener {
		void onSetParticipant(boolean succeed);
		void onGetParticipant(boolean succeed, boolean participant);
		void onGetRandomUser(String randomUser);
	}

	/**
	 * 取随机对方，结果为随机的用户，可能与自己相同。
	 */
	public class FakeTaskRandomUser extends AsyncTask<Void, Void, Void> {
		/**
		 * Some numbers appear twice in the list, so those are drawn twice as often as the others.
		 */
		private final String INTERNAL_TEST_USERS[] = {"+8610000000001", "+8610000000002", "+8610000000003", "+8610000000004", "+8610000000005",
				"+8610000000006", "+8610000000007", "+8610000000008", "+8610000000009", "+8610000000010",
				"+8610000000011", "+8610000000012", "+8610000000013", "+8610000000014", "+8610000000015",
				"+8610000000016", "+8610000000017", "+8610000000018", "+8610000000019", "+8610000000020",
				"+8610000000021", "+8610000000022", "+8610000000023", "+8610000000024", "+8610000000025",
				"+8610000000026", "+8610000000027", "+8610000000028", "+8610000000029", "+8610000000030",
				"+8610000000031", "+8610000000032", "+8610000000033", "+8610000000034", "+8610000000035",
				"+8610000000036", "+8610000000037", "+8610000000038", "+8610000000039", "+8610000000040",
				"+8610000000041", "+8610000000042", "+8610000000043", "+8610000000044", "+8610000000045",
				"+8610000000046", "+8610000000047", "+8610000000048", "+8610000000049", "+8610000000050",
				"+8610000000051", "+8610000000052", "+8610000000053", "+8610000000054", "+8610000000055",
				"+8610000000056", "+8610000000057", "+8610000000058", "+8610000000059", "+8610000000060",
				"+8610000000061", "+8610000000016", "+8610000000015", "+8610000000019", "+8610000000062",
				"+8610000000063", "+8610000000064", "+8610000000065", "+8610000000066", "+8610000000067",
				"+8610000000068", "+8610000000069", "+8610000000070", "+8610000000018", "+8610000000071",
				"+8610000000072", "+8610000000003", "+8610000000001", "+8610000000073", "+8610000000074",
				"+8610000000007", "+8610000000075", "+8610000000076", "+8610000000077", "+8610000000078",
				"+8610000000079", "+8610000000002", "+8610000000080", "+8610000000081", "+8610000000082",
				"+8610000000083", "+8610000000084", "+8610000000017", "+8610000000020", "+8610000000085",
				"+8610000000014", "+8610000000008", "+8610000000086", "+8610000000087"};
		@Override
		protected void onPostExecute(Void result) {
			// The client's own auth name is used to keep the client from drawing itself.
			String myUserName = MtcCliDb.Mtc_CliDbGetAuthName();
			// 随机一个不同用户名的用户。排除自己
			int i = 0;
			String randomUser = null;
			// Draws again while the pick equals the own name, with at most 100 draws. If all 100
			// draws match, the own name is returned. A null auth name never matches, so the first
			// draw is used.
			do {
				int index = new Random().nextInt(INTERNAL_TEST_USERS.length);
				randomUser = INTERNAL_TEST_USERS[index];
				i++;
			} while (randomUser.equals(myUserName) && i < 100);

			notifyGetRandomUser(randomUser);
		}

		/**
		 * Waits 1000 to 2999 ms on the worker thread before onPostExecute picks the user.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// 模拟耗时操作
			try {
				// 1秒-3秒之间
				Thread.sleep(new Random().nextInt(2000) + 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
