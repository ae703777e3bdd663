/*
 * Holds one of several Kotlin lambdas over a ServerFriend, picked by kind. Kind 0 tracks a
 * kids-control request event that carries the friend's VIP type. Kind 1 maps a result code to an
 * EventStream that decides whether a family join may go on. Every other kind checks its Boolean
 * argument for null and returns the friend unchanged.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

public final class FriendActionFunction implements Function1 {
   public final int kind;
   public final ServerFriend friend;

   public FriendActionFunction(ServerFriend friend, int kind) {
      this.kind = kind;
      this.friend = friend;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      ServerFriend friend = this.friend;
      switch (kind) {
         case 0: {
            ControlResult it = (ControlResult) value;
            // The event parameters are: from, the friend-control journey label; hasParent, always
            // "true"; and parentVipType, the label of the friend's VIP type.
            String journey = KidsControlLabels.fromLabel(JTKidsParentControlManager$JTKidsParentControlFrom.FriendControl);
            String vipType = VipUtils.getFriendVipType(friend);
            journey.getClass();
            Pair fromArg = new Pair("from", journey);
            Pair parentArg = new Pair("hasParent", "true");
            String type = KidsControlLabels.vipTypeLabel(vipType);
            EventTracker.track(12, "kidsControlRequest", ParamMaps.of(fromArg, parentArg, new Pair("parentVipType", type)));
            return Unit.INSTANCE;
         }
         case 1: {
            Integer code = (Integer) value;
            DelegatedProperty[] properties = FamilyJoinFragment.delegatedProperties;
            // A null code throws a NullPointerException.
            code.getClass();
            int groupId = code;
            EventStream result;
            // Code 16 yields true at once. Code 13 yields true for a friend already in the family,
            // and otherwise a stream from the coroutine-based FamilyGroupJoinCheck on the friend
            // as a Person. Any other code, for example 0, sends a "Join Family" invite request and
            // maps its result through ResultMapper.
            if (groupId != 13) {
               if (groupId != 16) {
                  EventStream request = CallLogStore.buildInviteRequest(friend, "", "Join Family", null);
                  ResultMapper mapper = new ResultMapper(9);
                  result = request.map(new FunctionAdapter(mapper, 2));
               } else {
                  result = EventStream.just(Boolean.TRUE);
               }
            } else if (friend.isFamilyMember()) {
               result = EventStream.just(Boolean.TRUE);
            } else {
               Person from = Person.fromServerFriend(friend);
               DispatcherRef mainDispatcher = DispatcherHolder.MAIN;
               result = CoroutineBridge.toStream(BaseContext.INSTANCE, new FamilyGroupJoinCheck(from, false, "FriendStartChatting", 0, null));
            }

            return result;
         }
         case 2: {
            Boolean sent = (Boolean) value;
            int unset = SendFriendRequestActivity.UNSET;
            sent.getClass();
            return friend;
         }
         default: {
            Boolean sent = (Boolean) value;
            int unset = SendFriendRequestActivity.UNSET;
            sent.getClass();
            return friend;
         }
      }
   }
}
