package com.cyvabex.cloud.zmf;

/**
 * Stand-in for the media engine (native Zmf functions): its observers, and its codec registry,
 * which holds the codec classes the app registers. The engine has no built-in codecs here, so
 * asking for "zmf.builtin.*" finds none until one is registered under that name.
 */

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Zmf {

    static final Handler handler = new Handler(Looper.getMainLooper());
    static final List<ZmfObserver> observers = new CopyOnWriteArrayList<>();
    static final Map<String, Class<?>> codecs = new HashMap<>();

    public static void addObserver(ZmfObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(ZmfObserver observer) {
        observers.remove(observer);
    }

    /** Sends an event to the observers on the main looper, as the engine's thread would. */
    static void notifyObservers(final int id, final JSONObject info) {
        handler.post(() -> {
            for (ZmfObserver observer : observers) {
                observer.handleNotification(id, info);
            }
        });
    }

    public static Class<?> codecGetClass(String name) {
        return codecs.get(name);
    }

    /** Registers a codec class under a name; a null class unregisters it. */
    public static int codecRegister(String name, Class<?> codec) {
        if (codec == null) {
            codecs.remove(name);
        } else {
            codecs.put(name, codec);
        }
        return 0;
    }
}
