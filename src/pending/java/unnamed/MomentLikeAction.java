/*
 * Applies a like or unlike of a moment to the local Realm store in two stages selected by kind.
 * Kind 0 checks that the ids are non-null and returns a result built from an observable of TRUE.
 * That observable's mapper wraps a kind-1 copy of this action with the same timestamp, ids and
 * liked flag. Any other kind opens Realm and finds the moment by id. Unless the stored copy is
 * newer or already matches, it then rewrites the current user's like inside one transaction. Realm
 * is closed on every exit path.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.moment.MomentLikeBean;
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean;
import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;

public final class MomentLikeAction implements Function1 {
   public final boolean liked;
   public final String likeId;
   public final String momentId;
   /**
    * Time of this like action; a stored moment whose sync time is later than this is left
    * untouched.
    */
   public final long timestamp;
   /**
    * 0 schedules the update through an observable, and any other value performs it directly.
    */
   public final int kind;

   public MomentLikeAction(long timestamp, String momentId, String likeId, int kind, boolean liked) {
      this.kind = kind;
      this.momentId = momentId;
      this.timestamp = timestamp;
      this.liked = liked;
      this.likeId = likeId;
   }

   @Override
   public final Object invoke(Object value) {
      try {
         switch (this.kind) {
            case 0: {
               String momentId = this.momentId;
               // getClass throws NullPointerException here if the id is null, before anything is
               // scheduled.
               momentId.getClass();
               LinkedHashSet pendingLikes = MomentRealmHelper.pendingLikeKeys;
               String likeId = this.likeId;
               likeId.getClass();
               Observable4 source = ObservableSupport.just(Boolean.TRUE);
               MomentLikeAction next = new MomentLikeAction(this.timestamp, momentId, likeId, 1, this.liked);
               LikeActionFunction mapper = new LikeActionFunction(next, 22);
               ChainedObservable chained = new ChainedObservable(source, mapper, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
               LinkedHashMap routes = RouterState.routes;
               return FragmentWebViewRouter2.toResult(chained);
            }
            default: {
               String momentId = this.momentId;
               Boolean enabled = (Boolean)value;
               Realm realm = RealmProvider.open();
               // Labelled blocks route each exit. Leaving done means no moment was found, leaving
               // failed means an exception must be rethrown after closing Realm, and leaving
               // unchanged means no write was needed.
               done: {
                  Throwable failure;
                  failed: {
                     Moment moment;
                     long syncTime;
                     try {
                        moment = MomentRealmHelper.findMomentById(realm, momentId);
                        if (moment == null) {
                           break done;
                        }

                        syncTime = moment.getSyncTime();
                     } catch (Throwable t) {
                        failure = t;
                        break failed;
                     }

                     unchanged: {
                        // Example: timestamp 1000 with sync time 900 goes on to compare the like
                        // state, while sync time 1100 skips the write and returns Unit.
                        if (syncTime <= this.timestamp) {
                           boolean wasLiked;
                           try {
                              wasLiked = moment.isLiked();
                           } catch (Throwable t) {
                              failure = t;
                              break failed;
                           }

                           boolean liked = this.liked;
                           String likeId = this.likeId;
                           // Nothing is written when the liked state already matches and, if
                           // liked, the id from FragmentStateErrors.extractText equals likeId.
                           if (wasLiked == liked) {
                              try {
                                 if (!liked || Intrinsics.areEqual(FragmentStateErrors.extractText(moment), likeId)) {
                                    break unchanged;
                                 }
                              } catch (Throwable t) {
                                 failure = t;
                                 break failed;
                              }
                           }

                           try {
                              realm.beginTransaction();
                              try {
                                 String uid = ProfileManager.getInstance().me;
                                 RealmQuery query = moment.getLikes().where();
                                 // The current user's first matching like is removed before any
                                 // new one is added, so liking again replaces that entry instead
                                 // of adding beside it.
                                 query.equalTo("uid", uid, RealmCaseSensitivity.SENSITIVE);
                                 LikeEntity existing = (LikeEntity)query.findFirst();
                                 if (existing != null) {
                                    moment.getLikes().remove(existing);
                                 }

                                 if (liked) {
                                    LikeEntity added = MomentRealmHelper.upsertLike(realm,
                                          new MomentLikeBean(likeId,
                                          new MomentPersonBean(Objects.requireNonNull(uid),
                                          Objects.requireNonNull(ProfileManager.getInstance().more()),
                                          null, 0L, 12, null)));
                                    moment.getLikes().add(added);
                                 }

                                 moment.setLiked(liked);
                                 realm.commitTransaction();
                              } catch (Throwable t) {
                                 if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                 }

                                 Logger8.errorWithThrowable("JTMoment", "onMomentLikeOkObservable fail", t);
                              }
                           } catch (Throwable t) {
                              failure = t;
                              break failed;
                           }

                           realm.close();
                           return Unit.INSTANCE;
                        }
                     }

                     realm.close();
                     return Unit.INSTANCE;
                  }

                  // Rethrows the captured failure while closeFinally closes Realm, with the
                  // failure passed along to it.
                  try {
                     throw failure;
                  } finally {
                     ExceptionsKt.closeFinally(realm, failure);
                  }
               }

               realm.close();
               return Unit.INSTANCE;
            }
         }
      } catch (Throwable thrown) {
         // Any throwable, checked or not, leaves invoke unchanged through sneakyThrow.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
