/*
 * Detects a shake from accelerometer events and opens FeedbackActivity with a screenshot. An event
 * counts as accelerating when its vector magnitude exceeds ACCELERATION_THRESHOLD. SampleQueue
 * keeps a sliding window of these flags and reports a shake when enough of a long enough window is
 * accelerating. A shake more than a second after the previous one launches feedback, using the
 * bitmap from the first Callback that returns one, which dumpScreenShot can later write to a file.
 * All state is static, and init must run before setEnabled has any effect.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.zenrimex.cyvabex.FeedbackActivity;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SensorUtils {

    private static Context sContext;
    private static SensorManager sSensorManager;
    /**
     * Changed only through runnables posted to MtcDelegate.sHandler.
     */
    private static ArrayList<Callback> sCallbacks = new ArrayList<Callback>();

	/**
	 * Starts from the "settings_shake_to_feedback" preference in init. After init, the listener is
	 * registered exactly while this is true.
	 */
	private static boolean sEnabled;
	/**
	 * Wall-clock milliseconds of the last detected shake, used to space out feedback launches.
	 */
	private static long sPrevSensorTimestamp;

	/**
	 * Compared with the acceleration magnitude in m/s². Accelerometer readings include gravity,
	 * about 9.8 at rest, so stillness stays below it.
	 */
	private static final int ACCELERATION_THRESHOLD = 13;

	/**
	 * Only the first call takes effect; later calls are ignored until destroy clears sContext.
	 */
	public static void init(Context context) {
		if (sContext == null) {
			sContext = context;
			sEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("settings_shake_to_feedback", false);
			sSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			if (sEnabled) {
				// SENSOR_DELAY_FASTEST gives the densest samples for the window checks in
				// SampleQueue.
				sSensorManager.registerListener(
						sSensorEventListener,
						sSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_FASTEST);
			}
		}
	}

    /**
     * Unregisters only when enabled, matching the only state in which init or setEnabled
     * registered.
     */
    public static void destroy() {
		if (sContext != null) {
			if (sEnabled) {
				sSensorManager.unregisterListener(sSensorEventListener);
			}
			sSensorManager = null;
			sContext = null;
		}
    }

	/**
	 * Ignored before init and when the state doesn't change, so the listener is never registered
	 * twice.
	 */
	public static void setEnabled(boolean enabled) {
		if (sContext != null && sEnabled != enabled) {
			sEnabled = enabled;
			if (enabled) {
				sSensorManager.registerListener(
						sSensorEventListener,
						sSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_FASTEST);
			} else {
				sSensorManager.unregisterListener(sSensorEventListener);
			}
		}
	}

    public static void registerCallback(final Callback c) {
        // The list change runs on the handler's thread, not the caller's.
        MtcDelegate.sHandler.post(new Runnable() {
            @Override
            public void run() {
                sCallbacks.add(c);
            }
        });
    }

    public static void unregisterCallback(final Callback c) {
        MtcDelegate.sHandler.post(new Runnable() {
            @Override
            public void run() {
                sCallbacks.remove(c);
            }
        });
    }

    private static void feedback() {
        // Skipped when the app is in the background or the feedback screen is already on top.
        if (!MtcUtils.isAppOnForeground(sContext) || MtcUtils.isActivityOnTop(FeedbackActivity.class.getName()))
            return;

        UMMobclickAgent.onEvent(sContext, "shake_to_feedback", null);

        Intent intent = new Intent(sContext, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bitmap bitmap = takeScreenshot();
        if (bitmap != null) {
            // A SoftReference lets the bitmap be reclaimed under memory pressure. The reference's
            // hash code goes into the intent, so dumpScreenShot can check that its caller refers
            // to this capture.
            sScreenShotBitmap = new SoftReference<Bitmap>(bitmap);
            intent.putExtra("extra_screenshot_hashcode", sScreenShotBitmap.hashCode());
        }
        sContext.startActivity(intent);
    }

    private static Bitmap takeScreenshot() {
        Bitmap bitmap = null;
        for (Callback c : sCallbacks) {
            bitmap = c.takeScreenShot();
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    private static SoftReference<Bitmap> sScreenShotBitmap;

    /**
     * Takes the hash carried in the intent. A different hash drops the held reference. A matching
     * one writes the bitmap, if still reachable, to MtcUtils.getScreenshotFile and then drops the
     * reference; if writing throws, the reference is kept.
     */
    public static void dumpScreenShot(int hashcode) {
        if (sScreenShotBitmap != null) {
            if (sScreenShotBitmap.hashCode() != hashcode) {
                // clear old screeshot.
                sScreenShotBitmap.clear();
                sScreenShotBitmap = null;
            } else {
                Bitmap bitmap = sScreenShotBitmap.get();
                if (bitmap != null) {
                    FileOutputStream out = null;
                    try {
                        File screenShotFile = MtcUtils.getScreenshotFile();
                        out = new FileOutputStream(screenShotFile);
                        // PNG is lossless, so the quality argument 50 doesn't change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
                        sScreenShotBitmap.clear();
                        sScreenShotBitmap = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Free list of Sample nodes linked through next, so steady sensor traffic reuses nodes instead
     * of allocating. acquire pops the head, or creates a Sample when the list is empty; release
     * pushes onto the head.
     */
    static class SamplePool {
        private Sample head;

        Sample acquire() {
            Sample acquired = head;

            if (acquired == null) {
                acquired = new Sample();
            } else {
                // advance the head
                head = acquired.next;
            }
            return acquired;
        }

        void release(Sample sample) {
            sample.next = head;
            head = sample;
        }
    }

    static class Sample {
        // timestamp in nanosecond
        long timestamp;
        boolean accelerating;
        Sample next;
    }

    /**
     * Singly linked FIFO of samples from oldest to newest. sampleCount and acceleratingCount are
     * running totals that add, purge and clear keep in step with the list.
     */
    static class SampleQueue {
        private static final int MIN_QUEUE_SIZE = 4;
        /**
         * Windows are in nanoseconds: at least 250 ms between the ends for a shake, and 500 ms of
         * history kept.
         */
        private static final long MIN_WINDOW_SIZE = 250000000; // 1.0 s == 1,000,000,000
        private static final long MAX_WINDOW_SIZE = 500000000;
        private final SamplePool pool = new SamplePool();
        private Sample oldest;
        private Sample newest;
        private int sampleCount;
        private int acceleratingCount;

        /**
         * Purging against the new timestamp first keeps the queue spanning about 500 ms, apart
         * from the minimum count that purge always leaves.
         */
        void add(long timestamp, boolean accelerating) {
            // Purge samples that precede the window.
            purge(timestamp - MAX_WINDOW_SIZE);

            // Add the sample to the queue.
            Sample added = pool.acquire();
            added.timestamp = timestamp;
            added.accelerating = accelerating;
            added.next = null;
            if (newest != null) {
                newest.next = added;
            }
            newest = added;
            // The first sample in an empty queue is both ends.
            if (oldest == null) {
                oldest = added;
            }
            sampleCount++;
            if (accelerating) {
                acceleratingCount++;
            }
        }

        /**
         * Returns every node to the pool and resets both counts, so the next shake must build a
         * fresh window.
         */
        void clear() {
            while (oldest != null) {
                Sample removed = oldest;
                oldest = removed.next;
                pool.release(removed);
            }
            newest = null;
            sampleCount = 0;
            acceleratingCount = 0;
        }

        void purge(long cutoff) {
            // Drops samples older than cutoff but stops once fewer than MIN_QUEUE_SIZE remain, so
            // a slow sensor still keeps three earlier samples. The timestamps are compared by
            // their difference.
            while (sampleCount >= MIN_QUEUE_SIZE
                    && oldest != null && cutoff - oldest.timestamp > 0) {
                Sample removed = oldest;
                if (removed.accelerating) {
                    acceleratingCount--;
                }
                sampleCount--;

                oldest = removed.next;
                // Keeps newest consistent when the queue empties.
                if (oldest == null) {
                    newest = null;
                }
                pool.release(removed);
            }
        }

        /**
         * The list holds the live nodes, which the pool hands out again after they are purged or
         * cleared.
         */
        List<Sample> asList() {
            List<Sample> list = new ArrayList<Sample>();
            Sample s = oldest;
            while (s != null) {
                list.add(s);
                s = s.next;
            }
            return list;
        }

        boolean isShaking() {
            // Shifts round down: 8 samples need 4+2=6 accelerating, while 5 samples need only
            // 2+1=3.
            return newest != null
                    && oldest != null
                    && newest.timestamp - oldest.timestamp >= MIN_WINDOW_SIZE
                    && acceleratingCount >= (sampleCount >> 1) + (sampleCount >> 2); // 3/4 of the samples must be accelerating.
        }
    }

    private final static SensorEventListener sSensorEventListener = new SensorEventListener() {
        // Kept in the listener, so the window persists across events while the listener stays
        // registered.
        private final SampleQueue queue = new SampleQueue();

        @Override
        public void onSensorChanged(SensorEvent event) {
            boolean accelerating = isAccelerating(event);
            long timestamp = event.timestamp;
            queue.add(timestamp, accelerating);
            if (queue.isShaking()) {
                // Clearing makes the next detection start from a fresh window.
                queue.clear();
                long now = System.currentTimeMillis();
                /*
                 * android too sensitive, so set a timelag to ease it.
                 * 1000 ms define the minimum between two shakes.
                 */
                if (sPrevSensorTimestamp + 1000 < now) {
                    feedback();
                }
                // Updated even when feedback was suppressed, so steady shaking keeps extending the
                // quiet period. Shakes at 0, 800 and 1600 ms open feedback only for the first,
                // since each later one is within 1000 ms of the one before.
                sPrevSensorTimestamp = now;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Do nothing
        }

        private boolean isAccelerating(SensorEvent event) {
            float ax = event.values[0];
            float ay = event.values[1];
            float az = event.values[2];
            // For example, (10, 9, 0) gives sqrt(181) ≈ 13.45, which counts as accelerating, while
            // (9, 9, 0) gives about 12.73, which doesn't.
            final double magnitude = Math.sqrt(ax * ax + ay * ay + az * az);
            return magnitude > ACCELERATION_THRESHOLD;
        }
    };

    public interface Callback {

        /**
         * Returning null lets the next registered callback try.
         */
        Bitmap takeScreenShot();

    }
}
