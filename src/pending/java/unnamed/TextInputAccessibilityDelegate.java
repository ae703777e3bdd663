/*
 * Builds the accessibility data for a Material TextInputLayout. It merges the hint and any visible
 * helper text into a label, and picks node text from the entered text, that label or the
 * placeholder. It also sets hint text, max length and error, and orders traversal after the prefix
 * or the start icon. The end icon handler adds to both the event and the node info after these
 * defaults.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {

    public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        this.inputLayout.c.getEndIconHandler().onPopulateEvent(event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        AccessibilityNodeInfo accessibilityNodeInfo = info.nodeInfo;
        // The wrapped delegate fills in its defaults first, so every setter below overrides them.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.inputLayout;
        InputIndicators indicatorViewController = textInputLayout.k;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence helperText = textInputLayout.getHelperText();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean isEmpty = TextUtils.isEmpty(text);
        boolean isEmpty2 = TextUtils.isEmpty(hint);
        boolean isHintEnabled = textInputLayout.v0;
        boolean isEmpty3 = TextUtils.isEmpty(error);
        // An error is reported when there is error text or a counter overflow description.
        boolean hasErrorText = (isEmpty3 && TextUtils.isEmpty(counterOverflowDescription)) ? false : true;
        String labelText = isEmpty2 ? "" : hint.toString();
        if (!TextUtils.isEmpty(helperText)) {
            // Helper text joins the label only while it is the caption being shown
            if (indicatorViewController.captionState != 2 || indicatorViewController.helperTextView == null || TextUtils.isEmpty(indicatorViewController.helperText)) {
            } else {
                if (TextUtils.isEmpty(labelText)) {
                    labelText = helperText.toString();
                } else {
                    labelText = labelText + ", " + ((Object) helperText);
                }
            }
        }
        StartSection startLayout = textInputLayout.b;
        // 0 is View.VISIBLE. A visible prefix is read before the field and labelled by it.
        // Otherwise the field is read after the start icon.
        if (startLayout.prefixView.getVisibility() == 0) {
            accessibilityNodeInfo.setLabelFor(startLayout.prefixView);
            accessibilityNodeInfo.setTraversalAfter(startLayout.prefixView);
        } else {
            accessibilityNodeInfo.setTraversalAfter(startLayout.iconView);
        }
        // Entered text wins. Otherwise the label is used, with the placeholder appended only when
        // the hint is disabled, so label "Name" and placeholder "First last" give "Name, First
        // last". With neither, the placeholder alone is used.
        if (!isEmpty) {
            info.setText(text);
        } else if (!TextUtils.isEmpty(labelText)) {
            info.setText(labelText);
            if (!isHintEnabled && placeholderText != null) {
                info.setText(labelText + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(labelText)) {
            // On API 26 and later the label goes into the hint field. Older versions merge it into
            // the text instead, so text "abc" and label "Name" give "abc, Name".
            if (Build.VERSION.SDK_INT >= 26) {
                info.setHintText(labelText);
            } else {
                if (!isEmpty) {
                    labelText = ((Object) text) + ", " + labelText;
                }
                info.setText(labelText);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                accessibilityNodeInfo.setShowingHintText(isEmpty);
            } else {
                // Before API 26 the showing-hint flag is recorded through the wrapper's boolean
                // property.
                info.setBooleanProperty(4, isEmpty);
            }
        }
        // The max length is exposed only when the text is exactly at the counter maximum. With a
        // maximum of 10, ten characters report 10 and nine report -1.
        accessibilityNodeInfo.setMaxTextLength((text == null || text.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (hasErrorText) {
            if (isEmpty3) {
                // When only the counter has overflowed, its description is used as the error.
                error = counterOverflowDescription;
            }
            accessibilityNodeInfo.setError(error);
        }
        // The end icon handler runs last, so its changes to the node win over the ones above.
        textInputLayout.c.getEndIconHandler().onInitializeNodeInfo(info);
    }
}
