/*
 * Token field whose tokens are Person objects, each drawn as a TextView inflated from
 * item_span_view with the theme's span background and the person's display name. defaultObject
 * returns null for any typed completion text.
 */
package com.zenrimex.cyvabex.view.spantextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

public class SpanTextView extends NoFocusTokenCompleteTextView<Person> {
    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Person defaultObject(String completionText) {
        return null;
    }

    @Override
    public View getViewForObject(Person object) {
        // The parent is passed only for layout parameters; attachToRoot is false, so the returned
        // view is not added to it.
        TextView view = (TextView) ServiceUtilKt.getLayoutInflater(getContext())
                .inflate(R.layout.item_span_view, (ViewGroup) getParent(), false);

        ViewCompat.setBackground(view, MtcThemeColor.getSpanTextViewBackgroundDrawable(getContext()));

        view.setText(object.getDisplayName());

        return view;
    }

}
