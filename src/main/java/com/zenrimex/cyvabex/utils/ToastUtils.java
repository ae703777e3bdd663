/*
 * Shows top-aligned custom toasts with an icon and text, choosing between two rendering paths.
 * When init has enabled the com.hjq.toast library, each call sets that library's shared style and
 * then shows the text through it. Otherwise it inflates R.layout.layout_toast_view, sizes it with
 * ViewUtils.setToastWidth and shows it through ToastCompat as a long toast. The success and fail
 * overloads only pick an icon and funnel into the two info methods, and the string-resource forms
 * resolve the text before reaching the String form.
 */
package com.zenrimex.cyvabex.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.toast.CustomToastStyle;
import com.zenrimex.cyvabex.toast.ExclusiveToastStyle;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import me.drakeet.support.toast.ToastCompat;

/**
 * 自定义Toast
 */
public class ToastUtils {

    /**
     * Set only by init and read by every show method; it stays false unless SdkUtils.hasR()
     * returned true at init time, which keeps all toasts on the inflated-view path.
     */
    public static boolean sInitialed;

    public static void init(Application app) {
        if (SdkUtils.hasR()) {
            com.hjq.toast.ToastUtils.init(app);
            sInitialed = true;
        }
    }

    @SuppressLint("ShowToast")
    public static void showExclusiveAccessInfo(Context context, String text) {
        if (sInitialed) {
            // The style is shared by the whole library, so it must be set right before each show;
            // the last style set stays in effect for later calls.
            com.hjq.toast.ToastUtils.setStyle(new ExclusiveToastStyle());
            com.hjq.toast.ToastUtils.show(text);
        } else {
            // The context may be null here; when neither it nor JApplication.instance yields one,
            // the toast is dropped without notice.
            Context ctx = getApplicationContextSafely(context);
            if (ctx == null) return;
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View toastView = inflater.inflate(R.layout.layout_toast_view, null);
            ViewUtils.setToastWidth(toastView);
            ViewCompat.setBackground((LinearLayout) toastView.findViewById(R.id.ll_content), AppCompatResources.getDrawable(ctx, R.drawable.bg_card_premium));
            VectorCompatTextView contentView = toastView.findViewById(R.id.tv_content);
            contentView.setText(text);
            // This toast uses a fixed text color and the R.drawable.bg_card_premium background
            // instead of the theme colors used by info.
            contentView.setTextColor(Color.parseColor("#7B460A"));
            contentView.setVectorDrawableStart(R.drawable.ic_custom_toast_vip);

            // The empty text is never shown, because the custom view set below replaces it;
            // Gravity.TOP with zero offsets pins the toast to the top edge.
            ToastCompat toast = ToastCompat.makeText(ctx, "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        }
    }

    @SuppressLint("ShowToast")
    public static void info(Context context, String text, @DrawableRes int icon) {
        if (sInitialed) {
            com.hjq.toast.ToastUtils.setStyle(new CustomToastStyle(icon));
            com.hjq.toast.ToastUtils.show(text);
        } else {
            // Colors below are read from this context, which may be an Activity with its own
            // theme, while inflation and the toast itself use the application context.
            if (context == null) context = JApplication.instance;
            if (context == null) return;
            LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
            View toastView = inflater.inflate(R.layout.layout_toast_view, null);
            ViewUtils.setToastWidth(toastView);
            ((CardView) toastView.findViewById(R.id.view_dialog_root_view)).setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_secondary));
            VectorCompatTextView contentView = toastView.findViewById(R.id.tv_content);
            contentView.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary));
            contentView.setText(text);
            contentView.setVectorDrawableStart(icon);

            ToastCompat toast = ToastCompat.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        }
    }

    @SuppressLint("ShowToast")
    public static void info(Context context, @StringRes int text, @DrawableRes int icon) {
        if (context == null) context = JApplication.instance;
        if (context == null) return;
        // Resolves the string id using the fallback context, then reuses the String overload,
        // which repeats the same null fallback.
        info(context, context.getString(text), icon);
    }

    public static void success(Context context, String text) {
        info(context, text, R.drawable.ic_custom_toast_success);
    }

    public static void success(Context context, @StringRes int text) {
        // Routes through the three-argument overload with the success icon, ending in the
        // string-resource form of info.
        success(context, text, R.drawable.ic_custom_toast_success);
    }

    public static void success(Context context, @StringRes int text, @DrawableRes int icon) {
        info(context, text, icon);
    }

    public static void fail(Context context, String text) {
        info(context, text, R.drawable.ic_custom_toast_error);
    }

    public static void fail(Context context, @StringRes int text) {
        // Unlike fail(Context, String), which always uses the error icon, this icon comes from
        // ProHelper and is looked up with the caller's context before info applies its null
        // fallback.
        fail(context, text, ProHelper.getInstance().getFailToastDrawable(context));
    }

    public static void fail(Context context, @StringRes int text, @DrawableRes int icon) {
        info(context, text, icon);
    }

    /**
     * Returns the application context of the given one, or JApplication.instance when the
     * argument or its application context is null; may still return null.
     */
    public static Context getApplicationContextSafely(@Nullable Context context) {
        Context ctx = context != null ? context.getApplicationContext() : null;
        return ctx == null ? JApplication.instance : ctx;
    }

}
