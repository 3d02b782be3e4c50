/*
 * Sends one-off Volley requests and routes the outcome to a FirebaseKeyCallback: makeRequest POSTs
 * a form-encoded email field, and testingDining GETs a URL. Both give each attempt a 10-second
 * timeout with Volley's default retry count and backoff, and both queue through the shared
 * VolleyUtil queue under the same tag. On failure, the server's response body is preferred over
 * Volley's own message. Both request methods are static, so they need no instance from
 * getInstance.
 */
package edu.iastate.MyState.application.activities.Onboarding.tools;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import edu.iastate.MyState.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class TestVolley {

    public static TestVolley instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TestVolley getInstance() {
        if (instance == null)
            instance = new TestVolley();
        return instance;
    }

    /**
     * The callback gets the raw response body as a string on success, or an error message on
     * failure.
     */
    public static void makeRequest(Context context, String url, String email, OnboardingTools.FirebaseKeyCallback callback) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        VolleyError finalError = error;
                        // When the server answered with an error status, its body bytes are
                        // decoded with the platform default charset and wrapped, so the callback
                        // receives the server's own text. Without a response, as on a timeout,
                        // Volley's message is passed on and may be null.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            finalError = new VolleyError(new String(error.networkResponse.data));
                        }
                        callback.onError(finalError.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley encodes these params into the POST body, so the server receives
                // email=<value> as a form field.
                Map<String, String>  params = new HashMap<>();
                params.put("email", email);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Declares the body type that matches how the params are encoded.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // 10000 ms for the first attempt; DefaultRetryPolicy increases the timeout by the backoff
        // multiplier on each retry.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        postRequest.setRetryPolicy(policy);
        // Adding the request to the shared queue starts it asynchronously; the listeners above run
        // when it completes.
        VolleyUtil.getInstance().addToRequestQueue(postRequest , "Test volley tag", context);
    }

    public static void testingDining(Context context, String url,  OnboardingTools.FirebaseKeyCallback callback) {

        StringRequest diningRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                callback.onSuccess(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                VolleyError finalError = error;
                                // Same error handling as makeRequest: the server's body text, when
                                // present, replaces Volley's message.
                                if (error.networkResponse != null && error.networkResponse.data != null) {
                                    finalError = new VolleyError(new String(error.networkResponse.data));
                                }
                                callback.onError(finalError.getMessage());
                            }
                        }
                ) {};

        // Same 10-second, default-retry policy as makeRequest.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        diningRequest.setRetryPolicy(policy);
        VolleyUtil.getInstance().addToRequestQueue(diningRequest , "Test volley tag", context);
    }
}
