/*
 * Fetches testing center records and their seat availability from APIs defined in remote config,
 * stores the centers in Realm, and answers app search queries against the stored copy. loadData
 * chooses between cached Realm data and a fresh download, using the inherited validity check. A
 * download goes through createTestingCenterObjectsFromJSON, which rewrites the Realm table in an
 * async transaction and then applies seat info from the same JSON. The loadSeatingInfo overloads
 * refresh seat counts on objects that are already loaded, and updateSeatingInformation matches
 * JSON entries to centers by numeric id. One shared instance keeps the first Context and the
 * RemoteConfigManager used by every request.
 */
package edu.iastate.MyState.modules.testing_center.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import edu.iastate.MyState.application.model.DataProvider;
import edu.iastate.MyState.modules.dashboard.views.AppSearchView;
import edu.iastate.MyState.tools.ObjectSearcher;
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI;
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestingCenterDataProvider extends DataProvider<TestingCenter> {

    /**
     * Preferences key holding the day string of the last update; isOutOfDate reads it and
     * setUpdated writes it.
     */
    public static final String TESTING_DAILY_UPDATE = "date of last testing data update";

    public interface TestingCenterCallback {
        void onSuccess(List<TestingCenter> testingCenters);
        void onError();
    }

    private static final String DPTAG_TESTING_CENTERS = "testing centers data provider";
    /**
     * Serves as the request tag for every API call and as the key passed to isDataValid and
     * setInvalidationDate, tying cache validity to these requests.
     */
    private final String VOLLEY_TESTING_CENTERS = "testing centers request";

    private Context ctx;
    /**
     * Created on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static TestingCenterDataProvider dataProvider;

    RemoteConfigManager remoteConfigManager;

    private TestingCenterDataProvider(Context ctx) {
        super(ctx, DPTAG_TESTING_CENTERS);
        this.ctx = ctx;
        // Resolved once here, so every request below shares the same config manager.
        this.remoteConfigManager = RemoteConfigManager.Companion.getInstance(this.ctx);
    }

    public static TestingCenterDataProvider getInstance(Context ctx) {
        if (dataProvider == null)
            dataProvider = new TestingCenterDataProvider(ctx);
        return dataProvider;
    }

    @Override
    public void search(String query, SearchCallback<TestingCenter> callback, Context context) {
        // Every stored center is fed to the searcher, which ranks them against the query.
        ObjectSearcher<TestingCenter> searcher = new ObjectSearcher<>(query);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TestingCenter> centers = realm.where(TestingCenter.class).findAll();
        searcher.add(centers);

        // Keeps at most five best matches above SEARCH_THRESHOLD, copied out of Realm before close
        // because managed objects cannot be read once their Realm is closed.
        ArrayList<TestingCenter> matchedCenters = new ArrayList<>(realm.copyFromRealm(searcher.getMostSimilarObjects(5, SEARCH_THRESHOLD)));
        realm.close();
        callback.onResult(matchedCenters);
    }

    @Override
    public void loadSearchData(Context context, Realm realm, AppSearchView.DataCallback callback) {
        // The search preload passes no TestingCenterCallback, so only dataCallback is notified.
        loadData(context, realm, null, callback);
    }

    @Override
    public boolean isOutOfDate() {
        SharedPreferences shared = ctx.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE);
        String date = shared.getString(TESTING_DAILY_UPDATE, "");
        // Any stored day that differs from today counts as out of date, including the empty
        // default when nothing has been saved yet.
        return !getToday().equals(date);
    }

    @Override
    public void setUpdated() {
        SharedPreferences shared = ctx.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE);
        // commit writes synchronously, so an isOutOfDate call right after sees the new day.
        shared.edit().putString(TESTING_DAILY_UPDATE, getToday()).commit();
    }

    public void loadData(Context context, Realm realm, TestingCenterCallback callback,
                         AppSearchView.DataCallback dataCallback) {
        loadData(context, realm, callback, false, dataCallback);
    }

    public void loadData(final Context context, final Realm realm, final TestingCenterCallback callback,
                         boolean forceUpdate, final AppSearchView.DataCallback dataCallback) {
        // forceUpdate skips the cache check and always downloads.
        if (!forceUpdate && isDataValid(VOLLEY_TESTING_CENTERS, TestingCenter.class)) {
            if (callback != null) {
                // Cached centers are copied out of Realm, so the seat loader can change them
                // without a write transaction and callers can keep them after the realm closes.
                List<TestingCenter> locations = getLocations(false, realm);
                loadSeatingInfo(context, locations, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(locations);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
            }
            // In the cached path dataCallback completes at once, without waiting for the seat
            // request.
            if (dataCallback != null)
                dataCallback.onComplete();
        }
        else {
            // The config at classes/testing_centers.api supplies the API object that performs the
            // request.
            remoteConfigManager.getConfig(Arrays.asList("classes", "testing_centers.api"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object object, boolean isDownloaded) {
                        ISURemoteConfigTypeAPI api = (ISURemoteConfigTypeAPI)object;
                        api.request(new HashMap<>(), context, VOLLEY_TESTING_CENTERS, new ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // dataCallback completes here, before parsing, and null is passed
                                // on so createTestingCenterObjectsFromJSON does not complete it a
                                // second time.
                                if (dataCallback != null)
                                    dataCallback.onComplete();
                                createTestingCenterObjectsFromJSON(response, callback, realm, null);
                            }

                            @Override
                            public void onError() {
                                if (callback != null) {
                                    callback.onError();
                                }
                                if (dataCallback != null)
                                    dataCallback.onComplete();
                            }

                            @Override
                            public void onError(@NonNull String error) {
                                if (callback != null) {
                                    callback.onError();
                                }
                                if (dataCallback != null)
                                    dataCallback.onComplete();
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError();
                        }
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }
                    }
                });
            }
    }

    public void createTestingCenterObjectsFromJSON(String responseJsonStr, final TestingCenterCallback callback,
                                                   final Realm realm, final AppSearchView.DataCallback dataCallback) {
        try {
            // The whole array is parsed on the calling thread, so malformed JSON fails before any
            // Realm write and leaves the stored centers untouched.
            final JSONArray jsonData = new JSONArray(responseJsonStr);
            // A separate default instance stays open until one of the transaction callbacks closes
            // it.
            final Realm testingCenterRealm = Realm.getDefaultInstance();
            testingCenterRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Clearing the table first makes the stored set match the response
                            // exactly, so centers absent from the response are dropped.
                            realm.delete(TestingCenter.class);
                            for (int i = 0; i < jsonData.length(); ++i) {
                                try {
                                    JSONObject locationObject = jsonData.getJSONObject(i);
                                    TestingCenter center = new TestingCenter(locationObject);
                                    realm.copyToRealmOrUpdate(center);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }

                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            setInvalidationDate(VOLLEY_TESTING_CENTERS, 1);
                            // Copied unmanaged before the instance is closed, so the list stays
                            // readable afterwards.
                            List<TestingCenter> locations = testingCenterRealm.copyFromRealm(testingCenterRealm.where(TestingCenter.class).findAll());
                            testingCenterRealm.close();
                            // Seat fields are filled from the same response on the unmanaged
                            // copies, so they reach the callback but are not written back to
                            // Realm.
                            updateSeatingInformation(locations, jsonData);
                            if (callback != null)
                                callback.onSuccess(locations);
                            if (dataCallback != null)
                                dataCallback.onComplete();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                        // The instance is closed on failure as well, so both outcomes release it.
                        testingCenterRealm.close();
                        error.printStackTrace();
                            if (callback != null)
                                callback.onError();
                            if (dataCallback != null)
                                dataCallback.onComplete();
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            if (callback != null)
                callback.onError();
            if (dataCallback != null)
                dataCallback.onComplete();
        }
    }

    public void loadSeatingInfo(final Context context, final List<TestingCenter> centers, final Callback callback) {
        // Same endpoint as the list download; here the response is parsed only for seat fields on
        // the given objects and nothing is stored.
        remoteConfigManager.getConfig(Arrays.asList("classes", "testing_centers.api"), new RemoteConfigManager.RemoteConfigCallback() {
            @Override
            public void onSuccess(Object object, boolean isDownloaded) {
                ISURemoteConfigTypeAPI api = (ISURemoteConfigTypeAPI)object;
                api.request(new HashMap<>(), context, VOLLEY_TESTING_CENTERS, new ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            updateSeatingInformation(centers, new JSONArray(response));
                            if (callback != null)
                                callback.onSuccess();
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                            // A parse error goes through the same onError path, so the caller sees
                            // a single error.
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null)
                            callback.onError();
                    }

                    @Override
                    public void onError(@NonNull String error) {
                        if (callback != null)
                            callback.onError();
                    }
                });
            }

            @Override
            public void onError() {
                if (callback != null)
                    callback.onError();
            }
        });
    }

    public void loadSeatingInfo(final Context context, final TestingCenter center, final Callback callback) {
        // A per-center endpoint, which receives the center's id as the "id" request parameter.
        remoteConfigManager.getConfig(Arrays.asList("classes", "testing_centers_seats.api"), new RemoteConfigManager.RemoteConfigCallback() {
            @Override
            public void onSuccess(Object object, boolean isDownloaded) {
                ISURemoteConfigTypeAPI api = (ISURemoteConfigTypeAPI)object;
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("id", center.getId());
                api.request(parameters, context, VOLLEY_TESTING_CENTERS, new ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            updateSeatingInformation(center, new JSONObject(response));
                            if (callback != null)
                                callback.onSuccess();
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null)
                            callback.onError();
                    }

                    @Override
                    public void onError(@NonNull String error) {
                        if (callback != null)
                            callback.onError();
                    }
                });
            }

            @Override
            public void onError() {
                if (callback != null)
                    callback.onError();
            }
        });
    }

    public void updateSeatingInformation(TestingCenter center, JSONObject object) throws JSONException {
        // The response must wrap the seat info in a "data" object; a missing key throws
        // JSONException, which the caller turns into onError.
        center.updateSeatsInfo(object.getJSONObject("data"));
    }

    public void updateSeatingInformation(List<TestingCenter> centers, JSONArray array) {
        try {
            // Example: entries with ids 3 and 7, checked against centers "3" and "5", update only
            // center 3; entry 7 is ignored and center 5 keeps its earlier seat info. A
            // JSONException on any entry ends the loop, so later entries are not applied.
            for (int i = 0; i < array.length(); ++i) {
                JSONObject entry = array.getJSONObject(i);
                int id = entry.getInt("id");
                TestingCenter found = getCenterForID(centers, id);
                if (found != null) {
                    found.setSeatsInfo(entry);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private TestingCenter getCenterForID(List<TestingCenter> centers, int id) {
        // Stored ids are strings parsed on each comparison, so a non-numeric id throws
        // NumberFormatException to the caller.
        for (TestingCenter c : centers)
            if (Integer.parseInt(c.getId()) == id)
                return c;
        return null;
    }

    /**
     * Bundles loadData's arguments so they can pass through AsyncTask's single varargs parameter.
     */
    private class Params {
        public Context context;
        public Realm realm;
        public AppSearchView.DataCallback dataCallback;

        public Params(Context context, Realm realm, AppSearchView.DataCallback dataCallback) {
            this.context=context; this.realm=realm; this.dataCallback=dataCallback;
        }
    }

    private class LoadSearchDataAsync extends AsyncTask<Params, Void, Void> {
        @Override
        protected Void doInBackground(Params... params) {
            // Only the first Params is read.
            Params pms = params[0];
            loadData(pms.context, pms.realm, null, pms.dataCallback);
            return null;
        }
    }

    public List<TestingCenter> getLocations(boolean isManaged, Realm realm) {
        // Managed results stay live and valid only while the given realm is open; the other branch
        // returns a detached copy.
        if (isManaged) {
            RealmResults<TestingCenter> testingCenters = realm.where(TestingCenter.class).findAll();
            return testingCenters;
        }
        else {
            RealmResults<TestingCenter> testingCenters = realm.where(TestingCenter.class).findAll();
            List<TestingCenter> locations = realm.copyFromRealm(testingCenters);
            return locations;
        }
    }

    public TestingCenter getTestingCenterForId(String id, boolean isManaged, Realm realm) {
        if (isManaged) {
            // Matches on the string "id" field and takes the first hit; the result is null when
            // none matches.
            TestingCenter testingCenter = realm.where(TestingCenter.class).equalTo("id", id).findFirst();
            return testingCenter;
        }
        else {
            TestingCenter testingCenter = realm.where(TestingCenter.class).equalTo("id", id).findFirst();
            // findFirst returns null when no center has that id, and null is returned then.
            if (testingCenter == null)
                return null;
            TestingCenter unmanaged = realm.copyFromRealm(testingCenter);
            return unmanaged;
        }

    }
}
