/*
 * Counts distinct integer codes so that subclasses run their setup on the first start and their
 * teardown on the last stop. These transitions are published as START and STOP on a behavior
 * subject. bindToLifecycle uses that subject to end bound streams at the next STOP.
 */
package com.zenrimex.cyvabex.manager;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleTransformer;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CounterManager {
    public final BehaviorSubject<ManagerEvent> lifecycleSubject = BehaviorSubject.create();
    public final List<Integer> counter = new CopyOnWriteArrayList<>();

    public boolean start(Integer code) {
        if (counter.contains(code)) {
            return false;
        }
        // For example, start(1) then start(2) returns true then false, and only the first call
        // emits START.
        boolean needStart = counter.add(code) && counter.size() == 1;
        if (needStart) {
            lifecycleSubject.onNext(ManagerEvent.START);
        }
        return needStart;
    }

    public boolean stop(Integer code) {
        // The code is an Integer, so this calls remove(Object), which removes by value rather than
        // by index.
        boolean needStop = counter.remove(code) && counter.isEmpty();
        if (needStop) {
            lifecycleSubject.onNext(ManagerEvent.STOP);
        }
        return needStop;
    }

    public boolean contains(Integer code) {
        return counter.contains(code);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ManagerEvent.STOP);
    }
}
