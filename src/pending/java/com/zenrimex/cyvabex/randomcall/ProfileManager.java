/*
 * Singleton that imitates loading and saving a profile. Each call starts an AsyncTask that sleeps
 * for one to three seconds on a worker thread and then, in onPostExecute, passes the result to
 * every registered ProfileListener. getProfile delivers a newly built ProfileBean. setProfile
 * delivers the flag given to FakeTaskSet, which here is true.
 */
package com.zenrimex.cyvabex.randomcall;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Random;

// 管理 Profile 数据。
public class ProfileManager {

	/**
	 * Built eagerly when the class loads; the private constructor keeps this as the only instance.
	 */
	private static ProfileManager sInstance = new ProfileManager();

	public static ProfileManager getInstance() {
		return sInstance;
	}

	/**
	 * addListener and removeListener do not lock this list while the notify methods do, so a
	 * listener that adds or removes itself during an onSetProfile callback throws
	 * ConcurrentModificationException.
	 */
	private final ArrayList<ProfileListener> mListeners = new ArrayList<ProfileListener>();

	private ProfileManager() {
	}

	public void getProfile() {
		new FakeTask().execute();
	}

	public void setProfile(ProfileBean bean) {
		new FakeTaskSet(true).execute();
	}

	public void addListener(ProfileListener listener) {
		// Null listeners are ignored, and a listener already in the list is not added a second
		// time.
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(ProfileListener listener) {
		if (listener != null) {
			mListeners.remove(listener);
		}
	}

	private void notifyGetProfile(ProfileBean bean) {
		synchronized (mListeners) {
			// This loop runs over a copy, so a listener may add or remove itself inside
			// onGetProfile without breaking the iteration.
			for (ProfileListener listener : new ArrayList<ProfileListener>(mListeners)) {
				listener.onGetProfile(bean);
			}
		}
	}

	private void notifySetProfile(boolean succeed) {
		synchronized (mListeners) {
			for (ProfileListener listener : mListeners) {
				listener.onSetProfile(succeed);
			}
		}
	}

	public interface ProfileListener {
		void onGetProfile(ProfileBean bean);
		void onSetProfile(boolean succeed);
	}

	public class FakeTask extends AsyncTask<Void, Void, Void> {
		private final ProfileBean mFakeBean = new ProfileBean();
		/**
		 * Runs after doInBackground finishes, on the thread that AsyncTask uses for results, so
		 * listeners receive the fixed bean there.
		 */
		@Override
		protected void onPostExecute(Void result) {
			notifyGetProfile(mFakeBean);
		}

		/**
		 * nextInt(2000) returns 0 to 1999, so the wait is 1000 to 2999 ms. An interrupt ends the
		 * wait early and is only logged.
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

	public class FakeTaskSet extends AsyncTask<Void, Void, Void> {
		private final ProfileBean mFakeBean = new ProfileBean();
		private boolean succeed = false;
		/**
		 * The flag stored here is the value later passed to onSetProfile.
		 */
		public FakeTaskSet(boolean success) {
			succeed = success;
		}
		@Override
		protected void onPostExecute(Void result) {
			notifySetProfile(succeed);
		}

		/**
		 * Same 1000 to 2999 ms wait as FakeTask.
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
