/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM): the adapter of
 * io.realm:android-adapters.
 * A ListAdapter over an OrderedRealmCollection that redraws when a managed
 * RealmResults / RealmList it shows changes.
 */
package io.realm;

import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {

    protected OrderedRealmCollection<T> adapterData;
    private final RealmChangeListener<Object> listener = changed -> notifyDataSetChanged();

    /**
     * Unlike the Realm adapter, which throws IllegalStateException for an unmanaged collection,
     * this stub accepts one and simply adds no listener.
     */
    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        adapterData = data;
        if (isDataValid()) addListener(data);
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
    public int getCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return isDataValid() ? adapterData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (isDataValid()) removeListener(adapterData);
        adapterData = data;
        if (isDataValid()) addListener(data);
        notifyDataSetChanged();
    }
}
