/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM): the adapter of
 * io.realm:android-adapters.
 * A RecyclerView adapter over an OrderedRealmCollection; with autoUpdate it redraws, while
 * attached to a RecyclerView, when a managed RealmResults / RealmList it shows changes.
 */
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean hasAutoUpdates;
    private OrderedRealmCollection<T> adapterData;
    /**
     * Any change redraws every row here, whereas the Realm adapter, after its first notification,
     * reports only the inserted, removed and changed ranges.
     */
    private final RealmChangeListener<Object> listener = changed -> notifyDataSetChanged();

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        adapterData = data;
        hasAutoUpdates = autoUpdate;
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    private void addListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) ((RealmResults<T>) data).addChangeListener((RealmChangeListener) listener);
        else if (data instanceof RealmList && data.isManaged()) ((RealmList<T>) data).addChangeListener((RealmChangeListener) listener);
    }

    private void removeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) ((RealmResults<T>) data).removeChangeListener((RealmChangeListener) listener);
        else if (data instanceof RealmList && data.isManaged()) ((RealmList<T>) data).removeChangeListener((RealmChangeListener) listener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) addListener(adapterData);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) removeListener(adapterData);
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

}
