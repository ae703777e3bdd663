/*
 * Reads and removes account entries in a preferences-backed queue built by StateHolder. initStore
 * must run before loadAccount or saveAccount, because both use the store field it sets. All three
 * methods synchronize on the instance that holds that field.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

public final class CredentialStore {
  public StateHolder store;
  public final SharedPreferences preferences;
  public final ScheduledThreadPoolExecutor executor;
  public static WeakReference sharedInstance;

  public CredentialStore( SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
    this.executor = executor;
    this.preferences = preferences;
  }

  public final synchronized Account loadAccount() {
    String value = store.peekQueueHead();
    Pattern pattern = Account.PATTERN;
    Account account = null;
    // A null or empty queue head gives null.
    if (!TextUtils.isEmpty(value)) {
      // Entries are stored as two parts separated by "!"
      String[] array = value.split("!", -1);
      // With limit -1, trailing empty parts are kept, so "a!" gives two parts; any other count of
      // "!" returns null.
      if (array.length == 2) {
        account = new Account(array[0], array[1]);
      }
    }
    return account;
  }

  public final synchronized void initStore() {
    store = StateHolder.loadQueueFromPreferences(preferences, executor);
  }

  public final synchronized void saveAccount(Account account) {
    String encoded = account.secret;
    store.removeFromQueue(encoded);
  }
}
