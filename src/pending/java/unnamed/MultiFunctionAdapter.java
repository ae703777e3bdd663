/*
 * Implements several functional interfaces in one class, with the constructor's kind selecting the
 * branch inside each method. An instance therefore acts as one specific consumer, combiner,
 * emitter source or predicate. accept stores session values, sets state objects or saves friends
 * as Person records. apply merges two values, mostly by returning or repacking one of them.
 * subscribeTo starts a native user call whose reply comes back through a registered notify
 * callback, while convert ignores kind.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileStore;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcNotify;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import io.reactivex.functions.Consumer;

final public class MultiFunctionAdapter implements Consumer, BinaryFunction, Converter, Handler2, EmitterSource {
	public final int kind;

	public MultiFunctionAdapter(int kind) {
		this.kind = kind;
	}

	@Override
	public StreamSource convert(SingleStream single) {
		// convert ignores kind and always applies an RxContactMapper of kind 2.
		return single.transform(new RxContactMapper(2));
	}

	@Override
	public void accept(Object value) {
		switch (this.kind) {
			case 0: {
				// Expects a Trio of a Context and two Strings, passed to store in that order.
				Trio trio = (Trio) value;
				SessionHelper.store((Context) trio.first, (String) trio.second, (String) trio.third);
				return;
			}
			case 3: {
				// Only the Trio's second element is used, as the password, before
				// Mtc_ProfSaveProvision runs.
				MtcUeDb.Mtc_UeDbSetPassword((String) ((Trio) value).second);
				MtcProf.Mtc_ProfSaveProvision();
				return;
			}
			case 4:
				SessionHelper.updateState((Context) ((Trio) value).first, 1);
				return;
			// Same as kind 0, followed by commit on the same context.
			case 7: {
				Trio trio = (Trio) value;
				SessionHelper.store((Context) trio.first, (String) trio.second, (String) trio.third);
				SessionHelper.commit((Context) trio.first);
				return;
			}
			case 11:
				// Unlike kind 4, the value here is the Context itself rather than a Trio.
				SessionHelper.updateState((Context) value, 1);
				return;
			case 14: {
				String familyId = (String) value;
				ProfileStore.getInstance().putValue(familyId, "familyId");
				return;
			}
			case 16: {
				String message = ((Throwable) value).getMessage();
				// TextUtils.isEmpty rejects both null and empty messages before contains is
				// called.
				if (!TextUtils.isEmpty(message) && message.contains("exceed-limit")) {
					Locale locale = Locale.US;
					Reporter.report("exceed-limit:groupRefresh ".concat(message), "limit", false);
				}
				return;
			}
			case 19:
				((CallStateHolder) value).state = new CallState();
				return;
			case 23: {
				ServerFriend serverFriend = (ServerFriend) value;
				// try-with-resources closes the session even if building or saving the person
				// throws; kind 24 differs only in using the username instead of the phone.
				try (DatabaseSession session = Databases.open()) {
					Person person = Person.fromServerFriend(serverFriend);
					person.identity = IdentityFormat.format("phone", serverFriend.getPhone());
					PersonStore.save(session, person, true);
				}
				return;
			}
			case 24: {
				ServerFriend serverFriend = (ServerFriend) value;
				try (DatabaseSession session = Databases.open()) {
					Person person = Person.fromServerFriend(serverFriend);
					person.identity = IdentityFormat.format("username", serverFriend.getUsername());
					PersonStore.save(session, person, true);
				}
				return;
			}
			default: {
				// Default covers every kind not listed above, so a value of another type fails the
				// cast.
				CallStatePublisher callStatePublisher = (CallStatePublisher) value;
				CallState callState = new CallState();
				callStatePublisher.state = callState;
				return;
			}
		}
	}

	@Override
	public Object apply(Object left, Object right) {
		switch (this.kind) {
			case 1: {
				// Casting left still throws ClassCastException on a wrong type, even though only
				// right is returned; kinds 6, 8, 10 and the default follow the same pattern.
				Trio trio = (Trio) left;
				return (Trio) right;
			}
			case 2: {
				Trio trio = (Trio) left;
				Context context = (Context) right;
				// Repacks as context followed by the left Trio's first two strings; its third
				// element is dropped.
				return new Trio(context, (String) trio.first, (String) trio.second);
			}
			case 5: {
				Boolean flag = (Boolean) left;
				Trio trio = (Trio) right;
				return Boolean.TRUE;
			}
			case 6: {
				Long l = (Long) left;
				return right;
			}
			case 8: {
				Trio trio = (Trio) left;
				return (String) right;
			}
			case 9: {
				String string = (String) left;
				Trio trio = (Trio) right;
				// Left "x" with right (a, b, m) gives (a, (b, "x", null), m).
				return new Trio((String) trio.first, new Trio((String) trio.second, string, null), (Map) trio.third);
			}
			case 10: {
				Boolean flag = (Boolean) left;
				return (Context) right;
			}
			case 12: {
				Boolean flag = (Boolean) left;
				Context context = (Context) right;
				return Boolean.TRUE;
			}
			case 20: {
				String uid = (String) left;
				ServerFriend serverFriend = (ServerFriend) right;
				// On a uid mismatch a fresh friend carries only the new uid and username; on a
				// match the same object is returned untouched.
				if (!uid.equals(serverFriend.getUid())) {
					ServerFriend copy = new ServerFriend();
					copy.setUid(uid);
					copy.setUsername(serverFriend.getUsername());
					serverFriend = copy;
				}
				return serverFriend;
			}
			case 21: {
				FriendStatus status = (FriendStatus) left;
				ServerFriend serverFriend = (ServerFriend) right;
				// The right-hand friend is mutated in place and returned; kinds 22 and 25 do the
				// same.
				serverFriend.setStatus(status);
				return serverFriend;
			}
			case 22: {
				FriendStatus status = (FriendStatus) left;
				ServerFriend serverFriend = (ServerFriend) right;
				serverFriend.setStatus(status);
				return serverFriend;
			}
			case 25: {
				FriendStatus status = (FriendStatus) left;
				ServerFriend serverFriend = (ServerFriend) right;
				serverFriend.setStatus(status);
				return serverFriend;
			}
			case 26: {
				String uid = (String) left;
				ServerFriend serverFriend = (ServerFriend) right;
				// Same as kind 20, except that the copy keeps the phone instead of the username.
				if (!uid.equals(serverFriend.getUid())) {
					ServerFriend copy = new ServerFriend();
					copy.setUid(uid);
					copy.setPhone(serverFriend.getPhone());
					serverFriend = copy;
				}
				return serverFriend;
			}
			case 28:
				return new Trio((Map) left, (String) right, null);
			default: {
				List list = (List) left;
				return (List) right;
			}
		}
	}

	@Override
	public void subscribeTo(ResultEmitter resultEmitter) {
		switch (this.kind) {
			case 17: {
				// The callback is registered first because its id is passed to the native call; if
				// that call doesn't return ZOK, the callback is removed and, unless the emitter is
				// disposed, error -102 is emitted.
				long callbackId = MtcNotify.addCallback(new NotifyCallback(resultEmitter, 21));
				if (MtcUe.Mtc_UeDeleteUser(callbackId, 0) != MtcConstants.ZOK) {
					MtcNotify.removeCallback(callbackId);
					if (!resultEmitter.isDisposed()) {
						ErrorDispatch.emitError(-102, null, resultEmitter);
					}
				}
				return;
			}
			default: {
				long callbackId = MtcNotify.addCallback(new NotifyCallback(resultEmitter, 22));
				if (MtcUe.Mtc_UeGetAllRelations(callbackId) != MtcConstants.ZOK) {
					MtcNotify.removeCallback(callbackId);
					if (!resultEmitter.isDisposed()) {
						ErrorDispatch.emitError(-102, null, resultEmitter);
					}
				}
				return;
			}
		}
	}

	@Override
	public boolean test(Object object) {
		switch (this.kind) {
			default: {
				LoginResult loginResult = (LoginResult)object;
				// Only valid results whose loginStatus is 16 to 18 inclusive pass: 17 passes, 19
				// fails.
				if (loginResult.isValid() && loginResult.loginStatus >= 16 && loginResult.loginStatus <= 18) {
					return true;
				}
				return false;
			}
		}
	}
}
