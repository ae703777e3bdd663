package com.zenrimex.cyvabex.purchase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import org.cyvabex.inapppurchase.IAPProductInfo;

import java.util.Map;

/**
 * A screen that buys through the store (the vip purchase and discount pages, the second number page):
 * the activity the store's purchase flow runs in, the lifecycle its price queries are bound to,
 * where the prices go, and the progress shown while a purchase runs and while the server checks it.
 * Written from its implementers; purchase.PurchaseHelper calls through it.
 */
public interface PurchaseHost {

    /** The screen itself. */
    Fragment getFragment();

    /**
     * Kept apart from getFragment(): the store's billing flow is launched with an activity, and a
     * fragment's activity is null once it is detached.
     */
    FragmentActivity getHostActivity();

    /** The lifecycle the host's store queries are bound to (its view's). */
    LifecycleOwner getHostLifecycleOwner();

    /** The store's answer to a price query: the products found, by product id. */
    void onProductDetailsLoaded(Map<String, IAPProductInfo> products);

    /** A purchase started: the host shows its progress. */
    void onPurchaseStarted();

    /** The server checks the store's purchase: the host shows its progress. */
    void onPurchaseVerifying();

    /** The purchase flow ended: the host hides its progress. */
    void close();
}
