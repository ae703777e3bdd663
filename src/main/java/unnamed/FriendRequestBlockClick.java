package unnamed;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

/**
 * The block confirmation's button of FriendRequestDetailsFragment (JTFriendRequestDetailsFragment$blockFriend$1$1,
 * a class that exists nowhere; written as its twin ui.infocard.BlockConfirmClick): the requester is blocked,
 * a failed block is an error.
 */
public final class FriendRequestBlockClick extends ConfirmDialogButtonClickFunction {
    public final FriendRequestDetailsFragment fragment;

    public FriendRequestBlockClick(FriendRequestDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<Boolean> apply(BasicConfirmDialogFragment dialog) {
        // The friend is read when the button is pressed. startLoading runs on subscribe.
        // setCancelable(false) runs only after connectTransformer lets the item through, so the
        // dialog cannot be dismissed mid-block.
        return Observable.just(Person.fromServerFriend(fragment.getFriend()))
                .compose(RxUtilsKt.connectTransformer(30000L))
                .doOnNext(person -> dialog.setCancelable(false))
                .flatMap(ServerFriendUtils::addAsBlock)
                .map(isBlockOk -> {
                    // A false from addAsBlock becomes an error, so subscribers never see a false
                    // value.
                    if (!isBlockOk) {
                        throw Exceptions.propagate(new MtcException());
                    }
                    return true;
                })
                .doOnSubscribe(d -> dialog.startLoading());
    }
}
