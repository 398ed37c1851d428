/*
 * Holds network helpers for the screens: a connectivity check, an alert with a single dismiss
 * button, and a form POST that runs off the main thread. PostResponse returns at once. Its result
 * arrives later through the caller's Handler, or, on failure, only as a toast.
 */
package com.domain.jysinfotech.spinearn.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebUtils {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test has to
        // come first. A network that exists but is not yet connected also counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void AlertDailog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please check your internet connection and try again.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // Posts the params form-encoded on a background thread; the response body reaches the handler as msg.obj.
    public static void PostResponse(final Context context, final String url, final HashMap<String, String> params, final Handler handler) {
        // Created on the calling thread but bound to the main looper, so the worker can post the
        // failure toast to a looper thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Android forbids network I/O on the main thread, so each call runs its request on a new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    // Builds key=value pairs joined by &, encoding each side as UTF-8 form data;
                    // for example {mobile=98 76} becomes mobile=98+76. HashMap fixes no pair
                    // order, and a null key or value makes encode throw, which ends in the toast
                    // below.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getInputStream throws for HTTP statuses of 400 and up, so such replies also
                    // land in the catch block instead of reaching the handler.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream response = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        response.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    // The message has what set to 0 and obj set to the whole body as a String. It
                    // is handled on the handler's own looper, not on this worker.
                    handler.sendMessage(handler.obtainMessage(0, response.toString("UTF-8")));
                } catch (Exception e) {
                    Log.e("WebUtils", "Request failed: " + e);
                    // On failure the handler receives no message at all, so code waiting on it
                    // gets no reply, only this toast.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Could not reach the server, please try again later", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
}
