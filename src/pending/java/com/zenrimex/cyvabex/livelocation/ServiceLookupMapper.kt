/*
 * For any component event, returns ServiceLocator.store's observable of RefreshEvent; the event
 * itself is unused.
 */
package com.zenrimex.cyvabex.livelocation

import df.ServiceLocator
import pc.ComponentEvent
import sj.l_2

object ServiceLookupMapper : Function1<ComponentEvent, l_2<*>> {
    override fun invoke(componentEvent: ComponentEvent): l_2<*> {
        return ServiceLocator.store.toObservable(JTLiveLocationSupportFragment.RefreshEvent::class.java)
    }
}
