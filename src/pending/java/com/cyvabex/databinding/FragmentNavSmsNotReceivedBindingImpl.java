/*
 * Binds the SMS-not-received form: three text fields for carrier, city and email, plus a toolbar,
 * a title and a send button. The form is driven by one Boolean variable and by the fields' own
 * text. Each source of change sets a bit in mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later snapshots and clears those bits and recomputes only the outputs
 * they affect. isSecondaryPage picks the title and the backgrounds, while the text watchers make
 * each edit re-check whether send is enabled. The constructor's invalidateAll makes the first pass
 * install the watchers.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.BR;
import com.cyvabex.R;

import kotlin.text.StringsKt__StringsJVMKt;

public class FragmentNavSmsNotReceivedBindingImpl extends FragmentNavSmsNotReceivedBinding  {

    /**
     * Both are null because the layout has no included layouts and no views found only by id, so
     * mapBindings locates all seven views through their binding tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root FrameLayout, taken from bindings[0]. Its background changes with the page style.
     */
    @NonNull
    public final FrameLayout mboundView0;

    // Inverse binding listeners: mark the matching text field dirty and rebind
    public InverseBindingListener etCarrierandroidTextAttrChanged = new InverseBindingListener() {
        // Bit 0x8 marks the carrier text. It is set under the lock before requestRebind, so the
        // next executeBindings sees it.
        @Override
        public void onChange() {
            synchronized(FragmentNavSmsNotReceivedBindingImpl.this) {
                mDirtyFlags |= 0x8L;
            }
            requestRebind();
        }
    };
    /**
     * Bit 0x2 marks the city text.
     */
    public InverseBindingListener etCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(FragmentNavSmsNotReceivedBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };
    /**
     * Bit 0x4 marks the email text.
     */
    public InverseBindingListener etEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(FragmentNavSmsNotReceivedBindingImpl.this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };

    /**
     * The 7 is the number of bound views, which fill slots 0 to 6 of the array that the other
     * constructor unpacks.
     */
    public FragmentNavSmsNotReceivedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order is 0 root, 1 toolbar, 2 title, 3 carrier, 4 city, 5 email, 6 send. Passing 0 to
     * super means no observable fields are tracked, which matches the empty onFieldChange.
     */
    public FragmentNavSmsNotReceivedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (Toolbar) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, then ties this binding to the
        // root and schedules the first full pass.
        this.etCarrier.setTag(null);
        this.etCity.setTag(null);
        this.etEmail.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvSend.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x10 is part of both the 0x11 and the 0x1e masks,
                // so this single bit makes executeBindings redo every output and reinstall the
                // watchers, which makes any earlier bits redundant.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than isSecondaryPage. The value must be a non-null
        // Boolean, because unboxing null throws NullPointerException.
        if (BR.isSecondaryPage == variableId) {
            setIsSecondaryPage((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSecondaryPage(boolean IsSecondaryPage) {
        this.mIsSecondaryPage = IsSecondaryPage;
        synchronized(this) {
            // Bit 0x1 is read only through the 0x11 masks, so the title and backgrounds are redone
            // but the send-button check is not.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSecondaryPage);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this method never reports a change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means bits set during this pass start a
        // new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSecondaryPage = mIsSecondaryPage;
        int tvTitleVisibility = 0;
        String toolbarTitle = null;
        boolean etCarrierTextNotBlank = false;
        int bgEditTextPrimaryAttr = 0;
        int rootBackgroundRes = 0;
        boolean etCityTextNotBlank = false;
        int bgEditTextSecondaryAttr = 0;
        int editTextBackgroundRes = 0;
        boolean carrierAndCityNotBlank = false;
        boolean etEmailTextNotBlank = false;
        boolean tvSendEnabled = false;

        // Sets branch bits for the later blocks: 0x100 and 0x1000 for the secondary style, 0x800
        // for the primary style. Example: when true, tvTitle gets visibility 8 (GONE) and the
        // toolbar gets its title from the string resource. When false, tvTitle shows (0) and the
        // toolbar title is null.
        if ((dirtyFlags & 0x11L) != 0) {

                if (isSecondaryPage) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }

            // read isSecondaryPage ? 8 : 0
            tvTitleVisibility = ((isSecondaryPage) ? (8) : (0));
            // read isSecondaryPage ? @string/Did_not_receive_code : null
            toolbarTitle = ((isSecondaryPage) ? (toolbar.getResources().getString(R.string.Did_not_receive_code)) : (null));
        }
        // The carrier text is read on any text change or full pass. The result sets 0x400 if it is
        // non-blank, or 0x200 if not, and 0x400 gates the city read.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read !etCarrier.getText().isBlank()
                etCarrierTextNotBlank = !StringsKt__StringsJVMKt.isBlank(etCarrier.getText());
                if (etCarrierTextNotBlank) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
        }
        // Only one of 0x800 and 0x1000 is set in each pass, so the other attribute stays 0 and the
        // ternary below picks the set one.
        if ((dirtyFlags & 0x800L) != 0) {
                bgEditTextPrimaryAttr = R.attr.bgEditTextPrimary;
        }
        // Resolved from the root's context, and only for the secondary style.
        if ((dirtyFlags & 0x100L) != 0) {
                rootBackgroundRes = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundColorSecondary);
        }
        if ((dirtyFlags & 0x400L) != 0) {

                // read !etCity.getText().isBlank()
                etCityTextNotBlank = !StringsKt__StringsJVMKt.isBlank(etCity.getText());
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                bgEditTextSecondaryAttr = R.attr.bgEditTextSecondary;
        }
        // rootBackgroundRes ends up non-zero only for the secondary page.
        if ((dirtyFlags & 0x11L) != 0) {
                if (!isSecondaryPage) {
                        rootBackgroundRes = 0;
                }
                // read isSecondaryPage ? bgEditTextSecondary : bgEditTextPrimary
                editTextBackgroundRes = ExtendContextKt.getAttrResId(getRoot().getContext(), ((isSecondaryPage) ? (bgEditTextSecondaryAttr) : (bgEditTextPrimaryAttr)));
        }
        else {
                rootBackgroundRes = 0;
        }
        if ((dirtyFlags & 0x1eL) != 0) {

                // Example: a non-blank carrier with a city of only spaces gives false and sets
                // 0x20. That skips the email read and leaves etEmailTextNotBlank false, so send
                // stays disabled.
                carrierAndCityNotBlank = etCarrierTextNotBlank && etCityTextNotBlank;
                if (carrierAndCityNotBlank) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                // read !etEmail.getText().isBlank()
                etEmailTextNotBlank = !StringsKt__StringsJVMKt.isBlank(etEmail.getText());
        }
        if ((dirtyFlags & 0x1eL) != 0) {
                // Send is enabled only when all three fields are non-blank. isBlank treats text
                // made only of whitespace as blank.
                tvSendEnabled = carrierAndCityNotBlank && etEmailTextNotBlank;
        }

        // Applied only on a style change or a full pass. A text edit alone leaves the backgrounds,
        // the title and the visibility untouched.
        if ((dirtyFlags & 0x11L) != 0) {

            BindingAdapters.setBackgroundResource(this.etCarrier, editTextBackgroundRes);
            BindingAdapters.setBackgroundResource(this.etCity, editTextBackgroundRes);
            BindingAdapters.setBackgroundResource(this.etEmail, editTextBackgroundRes);
            BindingAdapters.setBackgroundResource(this.mboundView0, rootBackgroundRes);
            this.toolbar.setTitle(toolbarTitle);
            this.tvTitle.setVisibility(tvTitleVisibility);
        }
        // Runs only on a full invalidation, so these handlers are attached once per invalidateAll
        // rather than on each edit they report.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etCarrier, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCarrierandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCity, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCityandroidTextAttrChanged);
            BindingAdapters.performActionClick(this.etEmail, android.view.inputmethod.EditorInfo.IME_ACTION_SEND, this.tvSend);
            TextViewBindingAdapter.setTextWatcher(this.etEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            BindingAdapters.drawFillRoundView(this.tvSend, getRoot().getContext());
        }
        // Runs after any text change, so the button follows the latest contents of the three
        // fields.
        if ((dirtyFlags & 0x1eL) != 0) {

            this.tvSend.setEnabled(tvSendEnabled);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x10.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
