/*
 * Replacement for RxPermissions 2 (com.tbruyelle.rxpermissions2), which is not served: runtime
 * permission requests as Observables, through a headless fragment. Only the members the app calls;
 * written from its callers.
 */
package com.tbruyelle.rxpermissions2;

/** The answer to a permission request: granted, or denied with or without a rationale to show. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
