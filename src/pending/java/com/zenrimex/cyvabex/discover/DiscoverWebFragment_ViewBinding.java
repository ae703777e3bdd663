/*
 * Runs the base binding, then fills the fragment's mWebView from the source view as a
 * SuperJsWebView, using the bridgeWebView id.
 */
package com.zenrimex.cyvabex.discover;

import android.view.View;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;

public class DiscoverWebFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private DiscoverWebFragment target;

    public DiscoverWebFragment_ViewBinding(DiscoverWebFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.b(source, R.id.bridgeWebView, "field 'mWebView'", SuperJsWebView.class);
    }
}
