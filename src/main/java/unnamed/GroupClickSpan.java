/*
 * Turns a person's name inside call-log text into a tappable link in the theme's accent colour.
 * The constructor keeps the listener, the target and the display name. onClick builds a Person
 * from them at tap time and hands it to whichever of the two person-click listener types the text
 * was given. updateDrawState restyles the text each time it is drawn.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.R;

/**
 * A person's name in a call log's text (group and relation events, @mentions). Its R8 kinds'
 * bodies are lost; written from its callers: a tap opens that person through the text's person
 * listener, and the name shows in the theme's accent colour without underline, as the chat's
 * other name spans (FriendClickableSpan) do. The kind the callers pass is not read.
 */
public final class GroupClickSpan extends ClickableSpan {
    private final Object listener;
    private final Object target;
    private final Object name;
    private final Context context;

    public GroupClickSpan(Object listener, Object target, Object name, Context context, int kind) {
        this.listener = listener;
        this.target = target;
        this.name = name;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Person person;
        // A mention target carries its own uid and name, so the separate name field is ignored.
        // Any other non-null target must be the uid string, or the cast below throws
        // ClassCastException.
        if (target instanceof AtSpanData) {
            AtSpanData mention = (AtSpanData) target;
            person = Person.create(null, mention.uid, mention.name);
        } else {
            person = Person.create(null, (String) target, (String) name);
        }
        // Two unrelated listener interfaces are accepted. A listener of neither type, or a null
        // one, makes the tap do nothing.
        if (listener instanceof CallLogUtils.OnPersonClickListener) {
            ((CallLogUtils.OnPersonClickListener) listener).onPersonClick(person);
        } else if (listener instanceof JTChatsListAdapter.OnPersonClickListener) {
            ((JTChatsListAdapter.OnPersonClickListener) listener).onPersonClick(person);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The super call first applies the default link colour and underline, and the two lines
        // below then override both.
        super.updateDrawState(textPaint);
        textPaint.setColor(ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state));
        textPaint.setUnderlineText(false);
    }
}
