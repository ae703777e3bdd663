/*
 * Styles a run of text as a colored, underlined link. On click, it opens an in-app web page
 * through WebViewActivity.launch, passing a URL string and a title string that are read from
 * resources. actionType picks which pair of strings is used. The color and action type are fixed
 * at construction, and the context always comes from the clicked view.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.cyvabex.R;

public final class ColoredClickableSpan extends ClickableSpan {
    /**
     * Selects the page: 0 and 2 open the page titled with the terms string, while 1 and any other
     * value open the page titled with the privacy-policy string.
     */
    public final int actionType;
    /**
     * Color integer passed to TextPaint.setColor for the link text.
     */
    public final int color;

    public ColoredClickableSpan(int color, int actionType) {
        super();
        this.actionType = actionType;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        switch(this.actionType) {
            case 0: {
                // Both the launch context and the resource lookups come from the clicked widget,
                // so no context is held by the span itself.
                Context context = widget.getContext();
                String title = widget.getContext().getString(R.string.terms);
                // The lost info-page launcher (its defaults 120) written from its site: the titled web page.
                com.zenrimex.cyvabex.WebViewActivity.launch(context, widget.getContext().getString(R.string.colored_clickable_span), title);
                break;
            }
            case 1: {
                Context context = widget.getContext();
                String title = widget.getContext().getString(R.string.privacy_policy_about_nav_click_action);
                com.zenrimex.cyvabex.WebViewActivity.launch(context, widget.getContext().getString(R.string.view_created_support_about_nav_click_action), title);
                break;
            }
            case 2: {
                Context context = widget.getContext();
                String title = widget.getContext().getString(R.string.terms);
                com.zenrimex.cyvabex.WebViewActivity.launch(context, widget.getContext().getString(R.string.colored_clickable_span), title);
                break;
            }
            default: {
                Context context = widget.getContext();
                String title = widget.getContext().getString(R.string.privacy_policy_about_nav_click_action);
                com.zenrimex.cyvabex.WebViewActivity.launch(context, widget.getContext().getString(R.string.view_created_support_about_nav_click_action), title);
            }
        }

    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // All four branches do the same thing, so actionType never changes how the link looks.
        switch(this.actionType) {
            case 0:
                super.updateDrawState(textPaint);
                // setColor runs after super.updateDrawState, so this color replaces the link color
                // that ClickableSpan applies by default.
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
                break;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
                break;
            case 2:
                super.updateDrawState(textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
                break;
            default:
                super.updateDrawState(textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
        }

    }
}
