/*
 * Title bar for the campaign screen. The constructor inflates a day or night action bar layout
 * based on the campaign night-mode flag, applies the configured title text size, and wires the
 * back button. A back press steps back in the attached web view's history when it can; otherwise
 * it finishes the hosting activity. setWebView must run before any back press, or the press throws
 * for the uninitialized webview.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.R;
import ai.velvatro.sdk.VelvaTro;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ClickAction;
import kotlin.jvm.internal.Intrinsics;

public final class VelvaTroCampaignLayout extends FrameLayout {
   private WebView webview;
   private Button titleBack;
   private TextView tvTitle;

   /**
    * The webview is checked twice: once before canGoBack and again before goBack. If there is no
    * history, the context is cast to Activity, so this layout must sit in an Activity context.
    */
   private static final void handleBackPress(VelvaTroCampaignLayout layout, View view) {
      WebView webview = layout.webview;
      if (webview == null) {
         Intrinsics.throwUninitializedProperty("webview");
         throw null;
      }

      if (webview.canGoBack()) {
         webview = layout.webview;
         if (webview == null) {
            Intrinsics.throwUninitializedProperty("webview");
            throw null;
         }

         webview.goBack();
      } else {
         Context context = layout.getContext();
         Activity activity = (Activity)context;
         activity.finish();
      }

   }

   public static void onBackButtonClick(VelvaTroCampaignLayout layout, View view) {
      handleBackPress(layout, view);
   }

   public final void setWebView(WebView webview) {
      this.webview = webview;
   }

   /**
    * 8 is View.GONE and 0 is View.VISIBLE, so a hidden back button takes no space in the bar.
    */
   public final void setBack(boolean visible) {
      Button back = this.titleBack;
      if (!visible) {
         back.setVisibility(8);
      } else {
         back.setVisibility(0);
      }

   }

   public final void setTitle(String title) {
      this.tvTitle.setText(title);
   }

   public VelvaTroCampaignLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      VelvaTro.Campaign campaign = VelvaTro.Campaign.INSTANCE;
      boolean nightMode = campaign.getNightMode();
      // Both layouts must contain the titleBack and tvTitle ids, because the views are looked up
      // the same way whichever layout is inflated.
      int viewId = R.id.titleBack;
      if (nightMode) {
         LayoutInflater.from(context).inflate(R.layout.actionbar_night_velvatro, this);
      } else {
         LayoutInflater.from(context).inflate(R.layout.actionbar_velvatro, this);
      }

      View view = findViewById(viewId);
      this.titleBack = (Button)view;
      viewId = R.id.tvTitle;
      view = this.findViewById(viewId);
      this.tvTitle = (TextView)view;
      TextView title = this.tvTitle;
      title.setTextSize(campaign.getTitleSize());
      Button back = this.titleBack;
      back.setOnClickListener(new ClickAction(this, 28));
   }
}
