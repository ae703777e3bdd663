/*
 * Realm transaction with two independent parts, each run only when its input is non-null. For a
 * contact, it resets every call log found for that person, collects the non-null results into the
 * caller's list, deletes the matching FriendEntryModel rows and the contact itself, and raises the
 * caller's flag. For a group, it sets sticky to 0, copies or updates the group into the realm and
 * hands the result back through the caller's holder. Results leave only through these shared
 * objects, since execute returns nothing.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;

import io.realm.RealmQuery;

import java.util.ArrayList;
import io.realm.Case;
import io.realm.Realm;

public final class CallLogMigration implements RealmTransaction {

  public final ContactInfo2 contact;

  public final ServerGroup group;

  public final Realm realm;

  public final ProgressFlag flag;

  public final ArrayList logs;

  public final ValueHolder11 holder;

  public CallLogMigration(@android.annotation.SuppressLint({"UnknownNullness"}) ContactInfo2 contactInfo2, @android.annotation.SuppressLint({"UnknownNullness"}) ServerGroup serverGroup, @android.annotation.SuppressLint({"UnknownNullness"}) Realm realm, @android.annotation.SuppressLint({"UnknownNullness"}) ProgressFlag progressFlag, @android.annotation.SuppressLint({"UnknownNullness"}) ArrayList arrayList, @android.annotation.SuppressLint({"UnknownNullness"}) ValueHolder11 valueHolder11) {
    this.contact = contactInfo2;
    this.group = serverGroup;
    this.realm = realm;
    this.flag = progressFlag;
    this.logs = arrayList;
    this.holder = valueHolder11;
  }

  @Override
  public final void execute(Realm realm) {
    ContactInfo2 contactInfo2 = this.contact;
    // All reads and writes go to the realm given at construction, not the one passed to execute.
    Realm realm2 = this.realm;
    if (contactInfo2 != null) {
      Person person = Person.fromGroupMember(contactInfo2);
      CallLogResults queryCallLogs = CallFriendSync.queryCallLogs(realm2, person, false);
      RealmIterator it = new RealmIteratorImpl(queryCallLogs);
      while (it.hasNext()) {
        CallLog log = (CallLog) it.next();
        CallLog a2;
        boolean imRefreshing = ChatMessageHelper.imRefreshing;

        a2 = ChatMessageHelper.resetCallLog(log);

        java.lang.Object obj2 = a2;
        // Logs that reset to null are dropped rather than added to the list.
        if (obj2 != null) {
          this.logs.add(obj2);
        }
      }

      RealmQuery where = realm2.where(FriendEntryModel.class);
      where.equalTo("uid", contactInfo2.getUid(), Case.SENSITIVE);
      where.findAll().deleteAllFromRealm();

      contactInfo2.deleteFromRealm();
      // Set only after both deletions have run without throwing.
      flag.value = true;
    }

    ServerGroup serverGroup = this.group;
    if (serverGroup != null) {
      serverGroup.setSticky(0);
      OptionalRow row = realm2.copyOrUpdate(serverGroup);
      this.holder.value = row;
      return;
    }
  }
}
