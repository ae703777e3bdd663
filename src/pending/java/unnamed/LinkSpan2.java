/*
 * A clickable text span whose kind chooses both what a click does and how the link looks. Kind 0
 * takes a call-log item holder and a CallLog: a click posts the entry's content on the default
 * EventBus, and the link is drawn without an underline. Other kinds take a TabSupportFragment and
 * a VectorCompatTextView in the callLog field: a click asks for missing permissions, and the link
 * is underlined.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public final class LinkSpan2 extends ClickableSpan {

    public final int kind;
    public final Object host;
	public final Object callLog;

    public LinkSpan2(int kind, Object host, Object callLog) {
        super();
        this.kind = kind;
        this.host = host;
        this.callLog = callLog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
        case 0: {
            EventBus bus = EventBus.getDefault();
            String content = ((CallLog) callLog).getContent();
            CallLogContentEvent event = new CallLogContentEvent();
            event.content = content;
            bus.post(event);
            break;
        }
        default:
            TabSupportFragment.requestMissingPermissions((TabSupportFragment) host);
            break;
        }
    }

	@Override
    public void updateDrawState(TextPaint paint) {
        switch (kind) {
        case 0:
            // super runs first so that the underline and colour set next replace its defaults.
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            paint.setColor(ThemeColors.resolveColor(((CallLogItemViewHolder) host).itemView.getContext(), 2130970965));
            break;
        default:
            // Here the colour comes from the text view's context instead of the item view's; both
            // branches resolve the same theme attribute.
            paint.setColor(ThemeColors.resolveColor(((VectorCompatTextView) callLog).getContext(), 2130970965));
            paint.setUnderlineText(true);
            break;
        }
    }
}
