/*
 * Runs a two-step phone number verification over HTTP and reports the outcome to registered
 * Callback listeners. callInform asks the server at the call_inform_url resource for an inform
 * number and a cmc_ssid and stores both in static fields. startCountDown then schedules
 * callCheckReceive 30 seconds later, and that request sends the stored ssid to check_receive_url
 * and judges the result by HTTP status alone. Both requests run in parallel AsyncTasks whose
 * onPostExecute turns the result into a notify call that loops over the callback list.
 * callCheckReceive depends on callInform having succeeded first, since sCmc_ssid stays null until
 * then.
 */
package com.zenrimex.cyvabex.model;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcLog;
import com.cyvabex.ui.MtcUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class VerifyCallUtils {

    private static final String TAG = VerifyCallUtils.class.getSimpleName();

    /**
     * Negative codes mark requests that produced no usable HTTP result, so callbacks can tell them
     * apart from server status codes such as 420 to 433.
     */
    public static final int VERIFYCALL_CALLBACK_FAIL_CALL_INFORM = -1;
    public static final int VERIFYCALL_CALLBACK_FAIL_CALL_CHECK_RECEIVE = -2;

    public static final int VERIFYCALL_RESP_WRONG_NUMBER = 420;
    public static final int VERIFYCALL_RESP_CONFLICT_USE = 422;
    public static final int VERIFYCALL_RESP_NO_SERVICE_PROVIDER = 421;
    public static final int VERIFYCALL_RESP_EXPIRED = 431;
    public static final int VERIFYCALL_RESP_NO_CALL = 430;
    public static final int VERIFYCALL_RESP_N0_SESSION = 433;
    public static final int VERIFYCALL_RESP_WRONG_SSID = 432;

    private static final int TIME_COUNTER = 12;

    /**
     * Set only when a callInform response has status 200; it holds the number field from the
     * server's JSON, or "" when that field is missing.
     */
    public static String sInformNumber = null;

    /**
     * Sent with each inform request, counting up from 1 because it is pre-incremented, and reset
     * to 0 whenever a response is parsed, whatever its status.
     */
    public static int sRequestCallInformCnt = 0;

    private static ArrayList<Callback> sCallbacks = new ArrayList<>();

    private static String sCmc_ssid = null;

    private static final String KEY_RESPONSE = "response";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_CMCSSID = "cmc_ssid";

    /**
     * Start time of the latest callInform in milliseconds; 0 means no inform has been sent, which
     * needToRetryCallInform treats as never retry.
     */
    private static long sCallInformDate = 0;

    /**
     * Created with no Looper, so it binds to the looper of the thread that loads this class. Any
     * message it receives starts callCheckReceive, whatever its content.
     */
    private static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callCheckReceive();
        }
    };

    public static boolean verifyCallAvailable() {
        return MtcUtils.isPhoneAvailable(JApplication.instance);
    }

    public static String getInformNumber() {
        return sInformNumber;
    }

    /**
     * Removing queued TIME_COUNTER messages before sending restarts the 30-second timer, so
     * repeated calls lead to one check rather than several.
     */
    public static void startCountDown() {
        Message msg = Message.obtain(sHandler, TIME_COUNTER);
        sHandler.removeMessages(TIME_COUNTER);
        sHandler.sendMessageDelayed(msg, 30000);
    }

    /**
     * Shows the network message when getNet() reports -2 or an error that has no specific text.
     * Otherwise 420 maps to the invalid-number text and any other code to the generic text with
     * the code appended, e.g. -1 gives "... (code:-1)".
     */
    public static String getCallInformFailedText(int statCode) {
        String failedText = JApplication.instance.getString(R.string.Please_check_the_network_then_retry);
        // -2: no network
        if (MtcDelegate.getNet() != -2) {
            if (statCode == VERIFYCALL_RESP_WRONG_NUMBER) {
                failedText = JApplication.instance.getString(R.string.Phone_number_is_invalid);
            } else {
                failedText = JApplication.instance.getString(R.string.Verify_number_failed) + " (code:" + statCode + ")";
            }
        }
        return failedText;
    }

    /**
     * With a network, 430 gives the no-call text formatted with phone, 431 gives the expired text,
     * and any other code, including -2, gets the generic text plus the code.
     */
    public static String getCallCheckReceiveFailedText(int statCode, String phone) {
        String failedText = JApplication.instance.getString(R.string.Please_check_the_network_then_retry);
        // -2: no network
        if (MtcDelegate.getNet() != -2) {
            switch (statCode) {
                case VERIFYCALL_RESP_NO_CALL:
                    failedText = JApplication.instance.getString(R.string.No_call_description_format, phone);
                    break;
                case VERIFYCALL_RESP_EXPIRED:
                    failedText = JApplication.instance.getString(R.string.Verification_code_expired_description);
                    break;
                default:
                    failedText = JApplication.instance.getString(R.string.Verify_number_failed) + " (code:" + statCode + ")";
                    break;
            }
        }
        return failedText;
    }

    /**
     * True only if an inform was sent and more than 60000 ms have passed since it started. For
     * example, 61 s after callInform the result is true, and at exactly 60 s it is false.
     */
    public static boolean needToRetryCallInform() {
        boolean result = false;
        if (sCallInformDate != 0) {
            long curDate = System.currentTimeMillis();
            if (curDate - sCallInformDate > 60000) {
                result = true;
            }
        }
        return result;
    }

    public static void callInform() {
        log("callInform");
        // The time is stamped before the task is launched, so the retry window counts from when
        // the request starts, not from when it finishes.
        sCallInformDate = System.currentTimeMillis();
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection conn = null;
                try {
                    // A null or empty phone throws inside this try when substring(1) runs; the
                    // general catch turns that into a null result, which reports -1.
                    String phone = MtcUeDb.Mtc_UeDbGetPhone();
                    String url = JApplication.instance.getString(R.string.call_inform_url,
                            phone.substring(1),
                            MtcDelegate.getDeviceId(),
                            String.valueOf(++sRequestCallInformCnt));
                    URL myUrl = new URL(url);
                    conn = (HttpURLConnection) myUrl.openConnection();
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestProperty("Content-type", "application/json");
                    conn.setRequestMethod("GET");
                    conn.connect();

                    int resp = conn.getResponseCode();

                    // The result carries the HTTP status even when it is not 200, so
                    // onCallInformOk can pass the server's code to callbacks instead of -1.
                    JSONObject json = new JSONObject();
                    json.put(KEY_RESPONSE, resp);

                    if (resp == HttpURLConnection.HTTP_OK) {
                        String response = MtcUtils.stream2String(conn.getInputStream());
                        // A 200 response with an empty body returns null and is reported as
                        // VERIFYCALL_CALLBACK_FAIL_CALL_INFORM.
                        if (TextUtils.isEmpty(response)) {
                            return null;
                        }
                        // A body that is not a JSON object fails this cast, and the catch below
                        // turns it into a null result.
                        JSONObject resJson = (JSONObject) new JSONTokener(response).nextValue();
                        String number = resJson.optString(KEY_NUMBER);
                        String cmc_ssid = resJson.optString(KEY_CMCSSID);
                        json.put(KEY_NUMBER, number);
                        json.put(KEY_CMCSSID, cmc_ssid);
                    }

                    return json.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String json) {
                super.onPostExecute(json);
                log(json);
                // onPostExecute runs on the thread that owns the AsyncTask's handler, so the
                // notify loops and static updates happen there rather than on the worker thread.
                if (!TextUtils.isEmpty(json)) {
                    onCallInformOk(json);
                } else {
                    onCallInformFailed();
                }
            }
        };
        AsyncTaskCompat.executeParallel(task);
    }

    private static void onCallInformFailed() {
        log("onCallInformFailed");
        notifyCallInformDidFail(VERIFYCALL_CALLBACK_FAIL_CALL_INFORM);
    }

    private static void onCallInformOk(String jsonString) {
        log("onCallInformOk jsonString: " + jsonString);
        JSONObject json = null;
        sRequestCallInformCnt = 0;
        try {
            // The string was built by doInBackground with JSONObject.toString. If parsing still
            // fails, json stays null and no callback is notified.
            json = (JSONObject) new JSONTokener(jsonString).nextValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null) {
            int resp = json.optInt(KEY_RESPONSE);
            if (resp == HttpURLConnection.HTTP_OK) {
                sInformNumber = json.optString(KEY_NUMBER);
                sCmc_ssid = json.optString(KEY_CMCSSID);
                notifyCallInformOk();
            } else {
                notifyCallInformDidFail(resp);
            }
        }
    }

    public static void callCheckReceive() {
        log("callCheckReceive");
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection conn = null;
                try {
                    String phone = MtcUeDb.Mtc_UeDbGetPhone();
                    // Uses the ssid saved by the latest successful callInform; before that it is
                    // formatted as null.
                    String url = JApplication.instance.getString(R.string.check_receive_url,
                            phone.substring(1),
                            sCmc_ssid);
                    URL myUrl = new URL(url);
                    conn = (HttpURLConnection) myUrl.openConnection();
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestProperty("Content-type", "application/json");
                    conn.setRequestMethod("GET");
                    conn.connect();

                    int resp = conn.getResponseCode();
                    // Any status, including errors such as 430 or 431, returns a string; only an
                    // IOException gives null.
                    return String.valueOf(resp);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String responseString) {
                super.onPostExecute(responseString);
                if (!TextUtils.isEmpty(responseString)) {
                    onCallReceiveOk(responseString);
                } else {
                    onCallReceiveFailed();
                }
            }
        };
        AsyncTaskCompat.executeParallel(task);
    }

    private static void onCallReceiveFailed() {
        log("onCallReceiveFailed");
        notifyCallCheckReceiveDidFail(VERIFYCALL_CALLBACK_FAIL_CALL_CHECK_RECEIVE);
    }

    private static void onCallReceiveOk(String responseString) {
        log("onCallReceiveOk response: " + responseString);
        // The string always comes from String.valueOf on an int in doInBackground, so parsing it
        // cannot fail here.
        int resp = Integer.parseInt(responseString);
        if (resp == HttpURLConnection.HTTP_OK) {
            notifyCallCheckReceiveOk();
        } else {
            notifyCallCheckReceiveDidFail(resp);
        }
    }

    public interface Callback {

        void onCallInformOk();

        void onCallInformDidFail(int statCode);

        void onCallCheckReceiveOk();

        void onCallCheckReceiveDidFail(int statCode);
    }

    /**
     * The list changes only when MtcDelegate.sHandler runs the posted task, not when this method
     * returns. Registering the same callback twice leaves a single entry.
     */
    public static void registerCallback(final Callback c) {
        MtcDelegate.sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!sCallbacks.contains(c)) {
                    sCallbacks.add(c);
                }
            }
        });
    }

    public static void unregisterCallback(final Callback c) {
        MtcDelegate.sHandler.post(new Runnable() {
            @Override
            public void run() {
                // Since registerCallback prevents duplicates, removing the first match removes the
                // callback completely.
                if (sCallbacks.contains(c)) {
                    sCallbacks.remove(c);
                }
            }
        });
    }

    /**
     * Each notify method calls listeners in registration order on the thread that runs
     * onPostExecute.
     */
    private static void notifyCallInformOk() {
        for (Callback c : sCallbacks) {
            c.onCallInformOk();
        }
    }

    private static void notifyCallInformDidFail(int statCode) {
        for (Callback c : sCallbacks) {
            c.onCallInformDidFail(statCode);
        }
    }

    private static void notifyCallCheckReceiveOk() {
        for (Callback c : sCallbacks) {
            c.onCallCheckReceiveOk();
        }
    }

    private static void notifyCallCheckReceiveDidFail(int statCode) {
        for (Callback c : sCallbacks) {
            c.onCallCheckReceiveDidFail(statCode);
        }
    }

    private static void log(String m) {
        MtcLog.log(TAG, m);
    }
}
