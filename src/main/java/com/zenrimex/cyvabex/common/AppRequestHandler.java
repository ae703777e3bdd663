package com.zenrimex.cyvabex.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import com.zenrimex.cyvabex.JApplication;

/**
 * Picasso request handler for the app's own image URIs: "app:&lt;package name&gt;" loads the launcher
 * icon of that application.
 */
public class AppRequestHandler extends RequestHandler {

    public static final String SCHEME = "app";

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        // The request carries no activity, so the application context is used.
        Context context = JApplication.instance;
        // Example: "app:org.example.viewer" gives the package "org.example.viewer".
        String packageName = request.uri.getSchemeSpecificPart();
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
            // Some drawables report -1 as intrinsic size, and createBitmap throws for sizes below
            // 1, so each side is kept at 1 or more.
            int w = Math.max(1, icon.getIntrinsicWidth());
            int h = Math.max(1, icon.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, w, h);
            icon.draw(new Canvas(bitmap));
            return new Result(bitmap, Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed yields no result.
            return null;
        }
    }
}
