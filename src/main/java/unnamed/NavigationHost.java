/*
 * Declares what a hosted screen can ask of its host: its activity, a string-keyed product map to
 * push back, closing, resetting and a lifecycle owner to observe.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import org.cyvabex.inapppurchase.IAPProductInfo;

import java.util.Map;

public interface NavigationHost {
    FragmentActivity getFragment();

    void updateParams(Map<String, IAPProductInfo> products);

    void close();

    void reset();

    // The host fragment's view lifecycle (VipDiscountPlanBFragment returns getViewLifecycleOwner()).
    LifecycleOwner getViewModel();
}
