/*
 * Kotlin function with two behaviours, picked by which constructor built it. Kind 0 ignores its
 * argument and returns an observable chain: a single true is flat-mapped through a
 * PodsConfigFunction, then passes a DoOnEachObservable whose onNext consumer wraps a kind-1
 * instance built from the same fields, and is finally mapped by a ResultFunction. Kind 1 takes a
 * sync type and copies the bluetooth model, name and type from the config into a new ROTalkiePods.
 * It then launches a PodsSyncTask coroutine, with a mode chosen from the network state, the skip
 * flag and the sync type, and returns Unit without waiting.
 */
package unnamed;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class TalkiePodsFunction implements Function1 {
    public final int kind;
    public final boolean skipNetworkCheck;
    public final Person person;
    public final PodsConfig podsConfig;

    public TalkiePodsFunction(PodsConfig podsConfig, boolean skipNetworkCheck, Person person) {
        this.kind = 0;
        this.podsConfig = podsConfig;
        this.skipNetworkCheck = skipNetworkCheck;
        this.person = person;
    }

    @Override
    public final Object invoke(Object obj) {
        PodsConfig podsConfig = this.podsConfig;
        boolean skipNetworkCheck = this.skipNetworkCheck;
        Person person = this.person;
        switch (this.kind) {
            case 0: {
                RxObservable source = RxObservable.just(Boolean.TRUE);
                PodsConfigFunction configFunction = new PodsConfigFunction(podsConfig, 3);
                RxObservable configured = source.flatMap(new FunctionAdapter(configFunction, 13));
                TalkiePodsFunction syncFunction = new TalkiePodsFunction(skipNetworkCheck, person, podsConfig);
                ConsumerAdapter onNext = new ConsumerAdapter(4, syncFunction);
                RxObservable synced = new DoOnEachObservable(configured, onNext, Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION);
                ResultFunction resultFunction = new ResultFunction(12);
                return synced.map(new FunctionAdapter(resultFunction, 14));
            }
            default: {
                Integer syncType = (Integer) obj;
                ROTalkiePods rOTalkiePods = new ROTalkiePods();
                rOTalkiePods.bluetoothModel = podsConfig.bluetoothModel;
                rOTalkiePods.bluetoothName = podsConfig.bluetoothName;
                rOTalkiePods.type = podsConfig.type;
                // The network check runs only when the skip flag is false. For example, skip false
                // with the network up gives mode 1 whatever the sync type, skip true with sync
                // type 1 gives mode 0, and skip true with a null or other type gives mode 2.
                if (!skipNetworkCheck && NetworkCheck.isAvailable()) {
                    BuildersKt.launch(CoroutineScope2.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PodsSyncTask(rOTalkiePods, person, null, 1));
                } else if (syncType == null || syncType.intValue() != 1) {
                    BuildersKt.launch(CoroutineScope2.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PodsSyncTask(rOTalkiePods, person, null, 2));
                } else {
                    BuildersKt.launch(CoroutineScope2.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PodsSyncTask(rOTalkiePods, person, null, 0));
                }
                return Unit.INSTANCE;
            }
        }
    }

    public TalkiePodsFunction(boolean skipNetworkCheck, Person person, PodsConfig podsConfig) {
        this.kind = 1;
        this.skipNetworkCheck = skipNetworkCheck;
        this.person = person;
        this.podsConfig = podsConfig;
    }
}
