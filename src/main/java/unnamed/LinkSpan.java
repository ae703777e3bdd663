package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.cyvabex.R;

public final class LinkSpan extends ClickableSpan
{
	/**
	 * 0 and other values pick different dialog texts on click; drawing is identical for both.
	 */
	public final int kind;
	public final int color;
	public final boolean underlined;
	
	public LinkSpan(int color, boolean underlined, int kind)
	{
		this.kind = kind;
		this.color = color;
		this.underlined = underlined;
	}
	
	@Override
	public final void onClick(View view)
	{
		switch(this.kind)
		{
			case 0:
			{
				Context context = view.getContext();
				// Each kind opens an info dialog with its own fixed title and message strings.
				String title = view.getContext().getString(R.string.terms);
				// Body lost; written from its sites (here, AboutNavClickAction's terms/privacy pairs, the same
				// (context, url, title, $default mask 120) shape as SettingNavAction's WebPageLauncher.open):
				// DialogHelper.showInfoDialog exists nowhere, the link opens the web page screen.
				com.zenrimex.cyvabex.webview.WebViewActivity.start(context, title, view.getContext().getString(R.string.colored_clickable_span));
				break;
			}
			default:
			{
				Context context = view.getContext();
				String title = view.getContext().getString(R.string.privacy_policy_about_nav_click_action);
				com.zenrimex.cyvabex.webview.WebViewActivity.start(context, title, view.getContext().getString(R.string.view_created_support_about_nav_click_action));
			}
		}
	}
	
	@Override
	public final void updateDrawState(TextPaint textPaint)
	{
		switch(this.kind)
		{
			case 0:
				// Overrides the default link colour and underline with the given values.
				textPaint.setColor(this.color);
				textPaint.setUnderlineText(this.underlined);
				break;
			default:
				textPaint.setColor(this.color);
				textPaint.setUnderlineText(this.underlined);
		}
	}
}
