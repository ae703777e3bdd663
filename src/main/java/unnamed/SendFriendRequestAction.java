/*
 * Drives a send-friend-request screen through one Function1 class whose kind field picks the
 * behavior on each invoke. Kind 0 handles a view click by building an Rx chain that re-enters this
 * class: kind 7 fills in the friend's name and sort key, kind 8 runs the request steps, and kind 9
 * falls to the default branch to show loading. Kinds 1 to 6 are single actions on the activity: a
 * toast with a call-log update, result codes, and finishing. Every branch returns Unit.INSTANCE
 * except kind 8, which returns an Observable.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.functions.Function1;
import com.cyvabex.R;
import kotlin.Unit;

/**
 * Each lambda in kind 0 builds a fresh instance with the same activity and a different kind, so no
 * state carries between steps.
 */
public final class SendFriendRequestAction implements Function1 {
  /**
   * Selects the branch in invoke. Values 0 to 8 have their own cases, and any other value, such as
   * 9, reaches the default branch.
   */
  public final int kind;

  public final SendFriendRequestActivity activity;

  public SendFriendRequestAction(SendFriendRequestActivity activity2, int kind2) {
    kind = kind2;
    activity = activity2;
  }

  /**
   * Casts p to the type its kind expects (View, Person, Boolean, ServerFriend or Disposable), so
   * passing the wrong type throws ClassCastException.
   */
  @Override
  public final Object invoke(Object p) {
    int kind2 = kind;
    Unit unitObject = Unit.INSTANCE;
    SendFriendRequestActivity activity2 = activity;
    switch (kind2) {
      case 0: {
        View it = (View) p;
        int unset = SendFriendRequestActivity.STABLE;
        // Emits a single value: the activity's person converted with toServerFriend.
        io.reactivex.Observable call = io.reactivex.Observable.just(activity2.getPerson().toServerFriend());
        io.reactivex.functions.Action emptyAction;
        // Passes kind 7 as the first consumer, with an empty consumer and the empty action for the
        // others; emptyAction is kept for the subscription below.
        io.reactivex.Observable named = new DeferredTaskAction(call, (Consumer) named0 -> new SendFriendRequestAction(activity2, 7).invoke(named0), Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION);
        // flatMap hands each record to kind 8. first(Boolean.FALSE) keeps only the first emitted
        // value, or emits false if the chain completes without one, and toObservable turns that
        // back into an Observable.
        io.reactivex.Observable sent = named.flatMap(friend -> (io.reactivex.ObservableSource) new SendFriendRequestAction(activity2, 8).invoke(friend)).first(Boolean.FALSE).toObservable();
        // The consumer runs kind 9, which lands in the default branch and starts the loading
        // state.
        ReactiveSourceSubscription subscription = new ReactiveSourceSubscription(sent, (Consumer) sent0 -> new SendFriendRequestAction(activity2, 9).invoke(sent0), emptyAction, 2);

        // Body lost; written from its sites (StreamOperator/RxFunctionHolder#6 after the loading start
        // of the default branch): when the send ends, the button stops loading and back works again.
        subscription.doFinally(() -> {
          ((InputBinding) activity2.getBinding()).submitButton.stopLoading();
          activity2.backPressedCallback.setEnabled(false);
        }).compose(activity2.bindUntilEvent(com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent.DESTROY)).subscribe();

        return unitObject;
      }

      case 1: {
        Person it = (Person) p;
        int unset = SendFriendRequestActivity.STABLE;
        // Records the person under the tag FriendStartChatting, then shows a toast with the
        // person's displayName and the request-sent icon.
        CallLogSender.updatePersonInfo(it, "FriendStartChatting");
        com.zenrimex.cyvabex.utils.ToastUtils.info(activity2, activity2.getString(R.string.send_friend_request_action, it.displayName), R.drawable.ic_toast_request_sent);

        return unitObject;
      }

      case 2: {
        Person it = (Person) p;
        int unset = SendFriendRequestActivity.STABLE;
        // -1 is Activity.RESULT_OK. The arg_result_code extra carries 1 here, -1 in kind 4 and -3
        // in kind 5, so the caller tells these outcomes apart by the extra, not by the result
        // code.
        activity2.setResult(-1, new Intent().putExtra("arg_result_code", 1));
        return unitObject;
      }

      case 3: {
        Person it = (Person) p;
        int unset = SendFriendRequestActivity.STABLE;
        activity2.finish();

        return unitObject;
      }

      case 4: {
        Boolean result = (Boolean) p;
        int unset = SendFriendRequestActivity.STABLE;
        activity2.setResult(-1, new Intent().putExtra("arg_result_code", -1));

        return unitObject;
      }

      case 5: {
        Boolean result = (Boolean) p;
        int unset = SendFriendRequestActivity.STABLE;
        activity2.setResult(-1, new Intent().putExtra("arg_result_code", -3));

        return unitObject;
      }

      case 6: {
        Boolean result = (Boolean) p;
        int unset = SendFriendRequestActivity.STABLE;
        activity2.finish();

        return unitObject;
      }

      case 7: {
        ServerFriend it = (ServerFriend) p;
        int unset = SendFriendRequestActivity.STABLE;
        String nameInput = String.valueOf(((InputBinding) activity2.getBinding()).nameEdit.getText());
        String name;
        // An empty field falls back to the field's hint, so with nothing typed the hint text is
        // sent as the name.
        if (!(nameInput.length() == 0)) {
          name = nameInput;
        } else {
          name = ((InputBinding) activity2.getBinding()).nameEdit.getHint().toString();
        }

        it.setName(name);
        // The sort key is derived from the name just set, so this must follow setName.
        it.setSortKey(com.zenrimex.cyvabex.utils.StringUtils.toPinyin(it.getName()));

        return unitObject;
      }

      case 8: {
        ServerFriend it = (ServerFriend) p;
        int unset = SendFriendRequestActivity.STABLE;
        // Applies the shared default timeout before the two FriendRequestStep stages run.
        io.reactivex.Observable stream = io.reactivex.Observable.just(it).compose(DisposableRegistry.createDefaultTimeout());
        io.reactivex.Observable requested = stream.flatMap(friend -> (io.reactivex.ObservableSource) new FriendRequestStep(it, activity2, 0).invoke(friend));

        // Step 0 produces a value that step 1 receives as code; both steps get the same record and
        // activity.
        return requested.flatMap(code -> (io.reactivex.ObservableSource) new FriendRequestStep(it, activity2, 1).invoke(code));
      }

      // Reached for kind 9 and any other unmatched kind. It does not use the Disposable itself; it
      // starts the submit button's loading state and enables the back-press callback that the
      // doFinally in kind 0 disables again.
      default: {
        io.reactivex.disposables.Disposable handle = (io.reactivex.disposables.Disposable) p;
        int unset = SendFriendRequestActivity.STABLE;
        ((InputBinding) activity2.getBinding()).submitButton.startLoading();
        activity2.backPressedCallback.setEnabled(true);

        return unitObject;
      }
    }
  }
}
