/*
 * Holds the views of the second-phone caller-ID fragment layout: two add-number rows, a radio
 * group of numbers, the toolbar and three text views. It binds no variables; the implementing
 * subclass fills these fields through the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentNavSecondPhoneCallerIdBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llAddCyvaBexNumber;
    @NonNull
    public final android.widget.LinearLayout llAddPhoneNumber;
    @NonNull
    public final android.widget.RadioGroup rgNumbers;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvAddCyvaBexNumber;
    @NonNull
    public final android.widget.TextView tvAddPhoneNumber;
    @NonNull
    public final android.widget.TextView tvSubTitle;

    public FragmentNavSecondPhoneCallerIdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llAddCyvaBexNumber
        , android.widget.LinearLayout llAddPhoneNumber
        , android.widget.RadioGroup rgNumbers
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvAddCyvaBexNumber
        , android.widget.TextView tvAddPhoneNumber
        , android.widget.TextView tvSubTitle
    ) {
        // The superclass receives the binding component, root and local field count. The views are
        // then stored in the order the subclass passes them, so reordering these parameters needs
        // a matching change in the subclass call.
        super(_bindingComponent, _root, _localFieldCount);
        this.llAddCyvaBexNumber = llAddCyvaBexNumber;
        this.llAddPhoneNumber = llAddPhoneNumber;
        this.rgNumbers = rgNumbers;
        this.toolbar = toolbar;
        this.tvAddCyvaBexNumber = tvAddCyvaBexNumber;
        this.tvAddPhoneNumber = tvAddPhoneNumber;
        this.tvSubTitle = tvSubTitle;
    }
}
