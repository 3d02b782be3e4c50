package edu.iastate.MyState.util.RemoteConfigUtils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.iastate.MyState.util.VolleyUtil;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ISURemoteConfigTypeAPI extends ISURemoteConfigTypeValue {

    public JSONObject parameters;
    public String url;
    int remoteConfigTypeAPIMethod; // 0: GET; 1: POST; 3: DELETE
    String remoteConfigTypeAPIParameterEncoding;
    public JSONObject headers;
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int DELETE = 3;
    public static final String JSON = "JSON";
    public static final String URL = "URL";



    /**
     * If any field is missing, the fields after it stay unset, and a null parameters, headers or
     * url later throws in getRequiredParameters or in the API constructor.
     */
    public ISURemoteConfigTypeAPI(JSONObject obj) {
        super(obj);
        try {
            this.url = obj.getString("url");
            this.parameters = obj.getJSONObject("parameters");
            this.headers = obj.getJSONObject("headers");
            this.remoteConfigTypeAPIMethod = getRemoteConfigTypeAPIMethod(obj.getString("method"));
            this.remoteConfigTypeAPIParameterEncoding = getRemoteConfigTypeAPIParameterEncoding(obj.getString("parameterEncoding"));
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setHeaders(HashMap<String, String> headerObj) throws JSONException {
        Gson gson = new Gson();
        String json = gson.toJson(headerObj);
        JSONObject obj = new JSONObject(json);
        this.headers = obj;
    }

    /**
     * Method strings are matched case-insensitively. Unknown methods give -1, which Volley treats
     * as its deprecated GET-or-POST mode.
     */
    public int getRemoteConfigTypeAPIMethod(String method){
        if(method.toLowerCase().equals("get")){
            return ISURemoteConfigTypeAPI.GET;
        }else if (method.toLowerCase().equals("post")){
            return ISURemoteConfigTypeAPI.POST;
        }else if (method.toLowerCase().equals("delete")){
            return ISURemoteConfigTypeAPI.DELETE;
        }
        else{
            return -1;
        }
    }

    /**
     * Matching is case-sensitive and only "JSON" or "URL" are accepted; anything else gives null.
     */
    public String getRemoteConfigTypeAPIParameterEncoding(String encoding){
        if(encoding.equals(ISURemoteConfigTypeAPI.JSON)){
            return ISURemoteConfigTypeAPI.JSON;
        }else if (encoding.equals(ISURemoteConfigTypeAPI.URL)){
            return ISURemoteConfigTypeAPI.URL;
        }
        else{
            return null;
        }
    }

    /**
     * Drops parameters whose value is an empty string so they are not sent as "k=". Keys are
     * collected first and removed afterwards, because removing while iterating keys() would break
     * the iterator.
     */
    private void validateParamas(API api){
        try {
            ArrayList<String> keys = new ArrayList<>();
            Iterator<String> iter = api.apiParameters.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (api.apiParameters.get(key) instanceof String && ((String) api.apiParameters.get(key)).length() == 0) {
                    keys.add(key);
                }
            }

            for (String key : keys) {
                api.apiParameters.remove(key);
            }
        }catch(JSONException e){
            e.getMessage();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the configured request, appending the parameters to the URL for GET, POST and DELETE
     *
     * @param params   The input parameters for the request
     * @param context  The context to support this request
     * @param tag      The tag to identify the base method calling this function
     * @param callback The callback to call when a http request finishes
     */
    public void renewLoanRequest(Map<String, Object> params, final Context context, String tag, final RemoteConfigAPIRequestCallback callback) {
        JSONObject inputParams = new JSONObject(params);

        // Do Request only if all required parameters are supplied
        ArrayList<String> requiredParameters = getRequiredParameters();
        if (requiredParameters == null) {
            Log.e("Remote Config", "Required parameters should not be null; volley tag: " + tag);
            return;
        }
        // This compares counts only. Extra input keys can make up for a missing required one; the
        // check below does the per-key test.
        if (requiredParameters.size() > params.size()) {
            Log.e("Remote Config", "Provided parameters count does not match required parameter count; volley tag: " + tag);
            return;
        }
        final API api = new API(this);

        try {
            // Verify all required parameters exist in input and are not null
            for (String key : requiredParameters) {
                // Required names come back with their braces, so the braces are stripped before
                // the lookup: "{lid}" becomes "lid". A missing key gives null, and no request is sent.
                if (inputParams.opt(key.replaceAll("[{}]", "")) == null) {
                    return;
                }
            }

            Iterator<String> iter = inputParams.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = inputParams.get(key);
                api.setParameter(key, value);
            }
            validateParamas(api);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        encodeLibraryURLWithParams(api);
        final String volleyTag = tag == null ? "RemoteConfig" : tag;
        StringRequest stringRequest = new StringRequest(api.remoteConfigTypeAPIMethod, api.url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if(error.networkResponse != null && error.networkResponse.data != null) {
                        // The server's error body, decoded with the platform default charset,
                        // replaces the Volley message so that the callback receives it.
                        error = new VolleyError(new String(error.networkResponse.data));
                    }
                    if(error.getMessage() != null){
                        callback.onError(error.getMessage());
                    }else{
                        callback.onError();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Convert the JSONObject into a hashmap
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // The header values must all be JSON strings, or Gson cannot map them into
                // Map<String,String>.
                Map<String, String> myMap = gson.fromJson(api.apiHeaders.toString(), type);
                return myMap;
            }


            @Override
            protected Map<String, String> getParams() {

                // Convert the JSONObject into a hashmap
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();

                Map<String, String> myMap = gson.fromJson(api.apiParameters.toString(), type);
                Log.d("parameters", myMap.toString());
                return myMap;
            }


            @Override
            public String getBodyContentType() {
                if (api.remoteConfigTypeAPIMethod == POST) {
                    // The encoding is "JSON" or "URL", which gives "application/JSON" or
                    // "application/URL". If the config held another value, the type becomes
                    // "application/null".
                    return "application/" + api.remoteConfigTypeAPIParameterEncoding + "; charset=utf-8";
                }
                return super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // If this is a POST request, the body is the parameter values concatenated as bytes
                if (api.remoteConfigTypeAPIMethod == POST) {
                    try {
                        byte[] byteArray = new byte[]{};
                        for (int idx = 0; idx < api.apiParameters.length(); idx++) {
                            // access key by index
                            String key = (String) api.apiParameters.names().get(idx);
                            byte[] newArray = api.apiParameters.get(key).toString().getBytes(StandardCharsets.UTF_8);
                            byte[] holder = Arrays.copyOf(byteArray, byteArray.length + newArray.length);
                            System.arraycopy(newArray, 0, holder, byteArray.length, newArray.length);
                            byteArray = holder;
                        }
                        return byteArray;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return super.getBody();
            }

            @Override
            public String getUrl() {
                String url = super.getUrl();
                if (System.getProperty("mystate.server") != null) return url; // the setting names the scheme as well as the host
                // Replace http endpoint for event requests only
                switch (volleyTag) {
                    case "events volley":
                    case "events categories volley":
                        if (!url.contains("https://")) {
                            url = url.replace("http://", "https://");
                        }
                        break;
                    default:
                        return url;
                }

                if (!url.contains("https://")) {
                    url = url.replace("http://", "https://");
                }

                return url;
            }

        };


        // No timeout and no retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));

        // Add the request to the volley queue
        VolleyUtil.getInstance().addToRequestQueue(stringRequest,
                tag == null ? "RemoteConfig" : tag, context);
    }

    /**
     * Sends the configured request, appending the parameters to the URL for GET and DELETE
     *
     * @param params   The input parameters for the request
     * @param context  The context to support this request
     * @param tag      The tag to identify the base method calling this function
     * @param callback The callback to call when a http request finishes
     */
    public void request(Map<String, Object> params, final Context context, String tag, final RemoteConfigAPIRequestCallback callback) {
        JSONObject inputParams = new JSONObject(params);

        // Do Request only if all required parameters are supplied
        ArrayList<String> requiredParameters = getRequiredParameters();
        if (requiredParameters == null) {
            Log.e("Remote Config", "Required parameters should not be null; volley tag: " + tag);
            return;
        }
        if (requiredParameters.size() > params.size()) {
            Log.e("Remote Config", "Provided parameters count does not match required parameter count; volley tag: " + tag);
            return;
        }
        final API api = new API(this);

        try {
            // Verify all required parameters exist in input and are not null
            for (String key : requiredParameters) {
                // Same lookup as in renewLoanRequest: the braces are stripped before matching,
                // and a missing key gives null, so no request goes out.
                if (inputParams.opt(key.replaceAll("[{}]", "")) == null) {
                    return;
                }
            }

            Iterator<String> iter = inputParams.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = inputParams.get(key);
                api.setParameter(key, value);
            }
            validateParamas(api);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        encodeURLWithParams(api);
        final String volleyTag = tag == null ? "RemoteConfig" : tag;
        StringRequest stringRequest = new StringRequest(api.remoteConfigTypeAPIMethod, api.url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Volley decodes the body with the response's charset, which falls back to
                // ISO-8859-1 when none is given. Re-encoding to those bytes and decoding as UTF-8
                // recovers UTF-8 text, but it garbles responses that really were Latin-1.
                String utf8EncodedResponse = new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                callback.onSuccess(utf8EncodedResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if(error.networkResponse != null && error.networkResponse.data != null) {
                        error = new VolleyError(new String(error.networkResponse.data));
                    }
                    if(error.getMessage() != null){
                        callback.onError(error.getMessage());
                    }else{
                        callback.onError();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Convert the JSONObject into a hashmap
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> myMap = gson.fromJson(api.apiHeaders.toString(), type);
                return myMap;
            }


            @Override
            protected Map<String, String> getParams() {

                // Convert the JSONObject into a hashmap
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();

                Map<String, String> myMap = gson.fromJson(api.apiParameters.toString(), type);
                Log.d("parameters", myMap.toString());
                return myMap;
            }


            @Override
            public String getBodyContentType() {
                if (api.remoteConfigTypeAPIMethod == POST) {
                    return "application/" + api.remoteConfigTypeAPIParameterEncoding + "; charset=utf-8";
                }
                return super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // If this is a POST request, the body is the parameter values concatenated as bytes
                if (api.remoteConfigTypeAPIMethod == POST) {
                    try {
                        byte[] byteArray = new byte[]{};
                        for (int idx = 0; idx < api.apiParameters.length(); idx++) {
                            // access key by index
                            String key = (String) api.apiParameters.names().get(idx);
                            byte[] newArray = api.apiParameters.get(key).toString().getBytes(StandardCharsets.UTF_8);
                            byte[] holder = Arrays.copyOf(byteArray, byteArray.length + newArray.length);
                            System.arraycopy(newArray, 0, holder, byteArray.length, newArray.length);
                            byteArray = holder;
                        }
                        return byteArray;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return super.getBody();
            }

            @Override
            public String getUrl() {
                String url = super.getUrl();
                if (System.getProperty("mystate.server") != null) return url; // the setting names the scheme as well as the host
                // Replace http endpoint for event requests only
                switch (volleyTag) {
                    case "events volley":
                    case "events categories volley":
                        if (!url.contains("https://")) {
                            url = url.replace("http://", "https://");
                        }
                        break;
                    default:
                        return url;
                }

                if (!url.contains("https://")) {
                    url = url.replace("http://", "https://");
                }

                return url;
            }

        };


        // No timeout and no retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));

        // Add the request to the volley queue
        VolleyUtil.getInstance().addToRequestQueue(stringRequest,
                tag == null ? "RemoteConfig" : tag, context);
    }

    public interface RemoteConfigAPIRequestCallback {
        void onSuccess(String message);
        void onError();
        void onError(String errorMessage);
    }

    /**
     * Collects every "{name}" placeholder, braces included, from the parameter values, the header
     * values and the URL, in that order. A placeholder that appears twice is listed once, as the
     * caller gives its value once. Returns null if a parameter or header value cannot be read as a
     * string.
     */
    private ArrayList<String> getRequiredParameters(){
        try {
            ArrayList<String> requiredParameters = new ArrayList<String>();
            Iterator<String> iter = parameters.keys();
            while (iter.hasNext()){
                String key = iter.next();
                String value = parameters.getString(key);

                // Example URL: "/space/{lid}/{date}" has JSON object {"lid": "{lid}, "date": {date}}
                // Check value for parameters
                Pattern p = Pattern.compile("\\{(.*?)\\}");
                Matcher m = p.matcher(value);
                while(m.find()){
                    requiredParameters.add(m.group());
                }
            }
            iter = headers.keys();
            while (iter.hasNext()){
                String key = iter.next();
                String value = headers.getString(key);

                // Example URL: "/space/{lid}/{date}" has JSON object {"lid": "{lid}, "date": {date}}
                // Check value for parameters
                Pattern p = Pattern.compile("\\{(.*?)\\}");
                Matcher m = p.matcher(value);
                while(m.find()){
                    requiredParameters.add(m.group());
                }

            }
            Pattern p = Pattern.compile("\\{(.*?)\\}");
            Matcher m = p.matcher(url);
            while (m.find()){
                requiredParameters.add(m.group());
            }
            return new ArrayList<String>(new LinkedHashSet<String>(requiredParameters));
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Wraps every key in braces: {"lid":5} becomes {"{lid}":5}.
     */
    private JSONObject removeBrackets(JSONObject obj){
        JSONObject newJsonObj = new JSONObject();
        try{
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()){
                Object key = iter.next();
                if(key == null || !(key instanceof String)){
                    continue;
                }
                newJsonObj.put("{"+key +"}", obj.get(String.valueOf(key)));
            }
        }catch (JSONException e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return newJsonObj;
    }


    class API {
        String url;
        int remoteConfigTypeAPIMethod; // 0: GET; 1: POST; 3: DELETE
        String remoteConfigTypeAPIParameterEncoding;
        JSONObject apiParameters;
        JSONObject apiHeaders;
        boolean encodedUrl;


        public API(ISURemoteConfigTypeAPI api){
            this.url = api.url;
            this.remoteConfigTypeAPIMethod = api.remoteConfigTypeAPIMethod;
            this.remoteConfigTypeAPIParameterEncoding = api.remoteConfigTypeAPIParameterEncoding;
            // Copies, so that filling in one request leaves the config's own parameters and
            // headers as they are for the next.
            try {
                this.apiParameters = new JSONObject(api.parameters.toString());
                this.apiHeaders = new JSONObject(api.headers.toString());
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            this.encodedUrl = false;
        }

        /**
         * Fills placeholders for one input key. A non-string value fills them as its text would,
         * then a parameter of the same key gets the value itself. A string value is tried in this
         * order, and the first match returns: the exact parameter key (which also fills a "{key}"
         * placeholder in the URL), then a parameter whose whole value is "{key}", then the exact
         * header key, then a header whose whole value is "{key}". Parameter values that only
         * contain "{key}" are substituted in place, and the search then continues.
         */
        public void setParameter(String key, Object value) {

            try {
                if (!(value instanceof String)) {
                    setParameter(key, String.valueOf(value));
                    if (this.apiParameters.has(key)) {
                        this.apiParameters.put(key, value);
                    }
                    return;
                }
                String strValue = (String) value;
                if (this.apiParameters != null) {
                    if (this.apiParameters.has(key)) {
                        this.apiParameters.put(key, strValue);
                        if (this.url != null) this.url = this.url.replace("{" + key + "}", strValue);
                        return;
                    } else {
                        for (int idx = 0; idx < this.apiParameters.length(); idx++) {
                            // access key by index
                            String k = (String) this.apiParameters.names().get(idx);
                            if (this.apiParameters.get(k).equals("{" + key + "}")) {
                                this.apiParameters.put(k, strValue);
                                return;
                            }
                        }
                        for (int idx = 0; idx < this.apiParameters.length(); idx++) {
                            // access key by index
                            String k = (String) this.apiParameters.names().get(idx);
                            if (this.apiParameters.getString(k).contains("{" + key + "}")) {
                                String newP = this.apiParameters.getString(k).replace("{" + key + "}", (String) value);
                                this.apiParameters.put(k, newP);
                            }
                        }
                    }

                }
                if (this.apiHeaders != null) {
                    if (this.apiHeaders.has(key)) {
                        this.apiHeaders.put(key, strValue);
                        return;
                    } else {
                        for (int idx = 0; idx < this.apiHeaders.length(); idx++) {
                            // access key by index
                            String k = (String) this.apiHeaders.names().get(idx);
                            if (this.apiHeaders.get(k).equals("{" + key + "}")) {
                                this.apiHeaders.put(k, strValue);
                                return;
                            }
                        }
                    }
                }
                if(this.url != null) {
                    if (this.url.contains("{" + key + "}")) {
                        // key is used inside a regex; strValue is quoted, so '$' or '\' in the
                        // value is taken as it is. Only the first occurrence is filled.
                        this.url = this.url.replaceFirst("\\{" + key + "\\}", Matcher.quoteReplacement(strValue));
                    } else if (this.url.contains(key)) {
                        this.url = this.url.replaceAll(key, Matcher.quoteReplacement(strValue));
                    }
                }
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Appends all remaining parameters as a query string for GET and DELETE only. Values are
     * URL-encoded, commas kept, so a search for "C++" or "a&b" arrives whole. For example,
     * {"a":"x y","b":"1"} gives "url?a=x%20y&b=1". encodedUrl guards against appending the query
     * twice on the same API object.
     */
    private void encodeURLWithParams(API api){
        if(api.remoteConfigTypeAPIMethod == ISURemoteConfigTypeAPI.GET
                || api.remoteConfigTypeAPIMethod == ISURemoteConfigTypeAPI.DELETE){
            try {
                if(api.apiParameters.length() != 0 && !api.encodedUrl){
                    Iterator iter = api.apiParameters.keys();
                    String k = (String) iter.next();
                    api.url = api.url + "?" + k + "=" + Uri.encode(String.valueOf(api.apiParameters.get(k)), ",");
                    while (iter.hasNext()){
                        k = (String) iter.next();
                        api.url = api.url + "&" + k + "=" + Uri.encode(String.valueOf(api.apiParameters.get(k)), ",");
                    }
                    api.encodedUrl = true;
                }
                // Replace spaces with %20
                api.url = api.url.replaceAll(" ","%20");
                Log.d("remoteURL", api.url);
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Same as encodeURLWithParams, but POST also puts the parameters in the query string, so POST
     * sends them in both the URL and the body.
     */
    private void encodeLibraryURLWithParams(API api){
        if(api.remoteConfigTypeAPIMethod == ISURemoteConfigTypeAPI.GET
                || api.remoteConfigTypeAPIMethod == ISURemoteConfigTypeAPI.DELETE
                || api.remoteConfigTypeAPIMethod == ISURemoteConfigTypeAPI.POST){
            try {
                if(api.apiParameters.length() != 0 && !api.encodedUrl){
                    Iterator iter = api.apiParameters.keys();
                    String k = (String) iter.next();
                    api.url = api.url + "?" + k + "=" + Uri.encode(String.valueOf(api.apiParameters.get(k)), ",");
                    while (iter.hasNext()){
                        k = (String) iter.next();
                        api.url = api.url + "&" + k + "=" + Uri.encode(String.valueOf(api.apiParameters.get(k)), ",");
                    }
                    api.encodedUrl = true;
                }
                // Replace spaces with %20
                api.url = api.url.replaceAll(" ","%20");
                Log.d("remoteURL", api.url);
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the config URL unchanged if the placeholders cannot be read, and returns "" when too
     * few parameters are given.
     */
    public String getUrl(Map<String, Object> params) {
        JSONObject inputParams = new JSONObject(params);

        // Build the URL only if all required parameters are supplied
        ArrayList<String> requiredParameters = getRequiredParameters();
        if (requiredParameters == null) {
            return this.url;
        }
        if (requiredParameters.size() > params.size()) {
            return "";
        }
        final API api = new API(this);

        try {
            // Verify all required parameters exist in input and are not null
            for (String key : requiredParameters) {
                if (inputParams.opt(key.replaceAll("[{}]", "")) == null) {
                    return "";
                }
            }

            Iterator<String> iter = inputParams.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = inputParams.get(key);
                api.setParameter(key, value);
            }
            validateParamas(api);
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        encodeURLWithParams(api);
        return api.url;
    }

}
