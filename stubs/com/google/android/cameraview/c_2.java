package com.google.android.cameraview;

/**
 * Stand-in for the shared settings of the camera library (an app-modified fork of Google's
 * cameraview sample, served by no registry), under the name the app's code gives it. It keeps
 * what JApplication sets up: storage paths, the video timings, the image setter and the log sink.
 */

import android.graphics.Bitmap;
import android.widget.ImageView;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    /** Where pictures are stored. */
    public String a;
    /** Where videos are stored. */
    public String b;
    public int c;
    public int d;
    public int e;
    public boolean f;
    public int g;
    /** Shows a taken picture in a view. */
    public ImageSetter h;
    /** Where the library logs to. */
    public b_2 i;

    /** The settings the whole process shares. */
    public static c_2 a() {
        return INSTANCE;
    }

    public interface ImageSetter {
        void set(Bitmap bitmap, ImageView view);
    }

    /** The library's log sink: info, info with a throwable, and error reports. */
    public interface b_2 {
        void a(String tag, String msg);

        void a(String tag, String msg, Throwable e);

        void a(String log);
    }
}
