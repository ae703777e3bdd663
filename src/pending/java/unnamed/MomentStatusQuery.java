/*
 * Compares a list of server moments with the local Realm copy and fills two caller-supplied lists.
 * One gets the ids of moments that are new or changed; the other gets the local ids of stored
 * moments that a second query selects. The constructor fields hold the two output lists, the
 * moments whose last entry bounds the time range, and the start time. invoke opens its own Realm,
 * runs both passes, closes the Realm on success or error, and returns Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.realm.Realm;
import kotlin.Unit;

public final class MomentStatusQuery implements Function1 {
    public final ArrayList changedIds;
    public final List moments;
    public final long startTime;
    public final ArrayList resultIds;

    public MomentStatusQuery(ArrayList changedIds, List list, long j, ArrayList resultIds) {
        this.changedIds = changedIds;
        this.moments = list;
        this.startTime = j;
        this.resultIds = resultIds;
    }

    @Override
    public final Object invoke(Object realm) {
        // Despite the parameter name, the argument is the list of MomentBean responses.
        List<MomentBean> responses = (List<MomentBean>) realm;
        Realm realm2 = CallTypeMapper.openRealm();

        try {
            ArrayList ids = new ArrayList();

            for (Object contacts : responses) {
                MomentBean moments = (MomentBean) contacts;
                ids.add(moments.getMomentId());

                RealmQuery realmQuery = realm2.l0(MomentItem.class);
                realmQuery.l("momentId", moments.getMomentId(), Case.SENSITIVE);
                MomentItem itemMoment = (MomentItem) realmQuery.o();
                // A moment counts as changed when no local row has its id, or when the stored span
                // size differs from showStatus or the sync time differs from updateTime.
                if (itemMoment == null) {
                    changedIds.add(moments.getMomentId());
                } else if (itemMoment.getSpanSize() != moments.getShowStatus() || itemMoment.getSyncTime() != moments.getUpdateTime()) {
                    changedIds.add(moments.getMomentId());
                }
            }

            // The other bound of the range is the createTime of the last element of the moments
            // field, not of the responses argument.
            long createTime = ((MomentBean) CollectionUtils.last(moments)).getCreateTime();
            RealmQuery realmQuery = realm2.l0(MomentItem.class);
            realmQuery.c();
            realmQuery.A(startTime, "serverCreateTime");
            realmQuery.q(createTime, "serverCreateTime");
            Integer status = 10;
            realmQuery.H(status, "status");
            realmQuery.x("momentId");
            realmQuery.G();
            realmQuery.u("momentId", (String[]) ids.toArray(new String[0]));
            realmQuery.g();

            // With fewer than 20 entries in the moments field, a second group bounded only by
            // createTime, status 10 and momentId is added to the same query.
            if (moments.size() < 20L) {
                realmQuery.L();
                realmQuery.c();
                realmQuery.A(createTime, "serverCreateTime");
                realmQuery.H(status, "status");
                realmQuery.x("momentId");
                realmQuery.g();
            }

            RealmResults moments2 = realmQuery.m();

            List list2 = new ArrayList(IterableSizes.collectionSizeOrDefault(moments2, 10));
            ItemIterator queryIds = new ResultsIterator(moments2);

            while (queryIds.hasNext()) {
                Object remoteIds = queryIds.next();
                MomentItem item = (MomentItem) remoteIds;
                list2.add(item.getLocalId());
            }

            resultIds.addAll(new ArrayList(list2));

        } catch (Throwable e) {
            // On any failure the Realm is closed through closeFinally before the exception is
            // rethrown; the success path closes it after the try.
            CloseableUtils.closeFinally(realm2, e);
            throw e;
        }

        realm2.close();
        return Unit.INSTANCE;
    }
}
