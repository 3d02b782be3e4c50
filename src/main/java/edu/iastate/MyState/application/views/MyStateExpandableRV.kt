/*
 * Wraps a RecyclerView around an expandable adapter and builds that adapter's groups from name
 * lists. A caller builds an ExpandableAdapter subclass, whose init turns group names and (group,
 * child) pairs into ListItem headers, then passes it to setUpWithAdapter, which sets accordion
 * mode and a vertical LinearLayoutManager. The child click listener can only be set after that
 * call, since it goes through the stored adapter. realmify can tie the adapter to a Realm
 * collection so each change redraws the whole list.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.OrderedRealmCollection
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmResults

class MyStateExpandableRV : RecyclerView{
    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        sharedConstructor(context)
    }

    private var adapter: MyStateExpandableAdapter<*, *>? = null

    private fun sharedConstructor(context: Context) {

    }

    /**
     * Sets the mode before handing the adapter to RecyclerView, and keeps its own reference so
     * setOnChildClickListener can reach it later.
     */
    fun setUpWithAdapter(adapter: MyStateExpandableAdapter<*, *>) {
        this.adapter = adapter
        adapter.mode = MyStateExpandableAdapter.MODE_ACCORDION
        super.setAdapter(adapter)
        layoutManager = LinearLayoutManager(context)
    }

    fun setOnChildClickListener(onChildClickListener: MyStateExpandableAdapter.OnChildClickListener<*>?) {
        // Throws NullPointerException if setUpWithAdapter has not been called yet.
        adapter!!.setOnChildClickListener(onChildClickListener)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
    }

    abstract class ExpandableAdapter<D>(context: Context?, groupNames: ArrayList<String>, groupToItemRelations: ArrayList<Pair<String, D>>): MyStateExpandableAdapter<D, MyStateExpandableRV.ListItem<*>>(context) {
        companion object{
            const val TYPE_ITEM = 1001
        }

        init {
            // Runs during construction, so the grouped items exist before the adapter can be
            // attached to a view.
            setItems(generateItems(groupNames, groupToItemRelations))
        }

        fun realmify(realmData:OrderedRealmCollection<D>){
            setUpWithRealm(realmData)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
            // Every view type gets a header holder inflated from layoutResHeader; viewType is not
            // consulted.
            return HeaderViewHolder(inflate(layoutResHeader, parent))
        }



        override fun onBindGroupViewHolder(holder: CustomViewHolder?, position: Int) {
            (holder as HeaderViewHolder).bind(position)
        }

        override fun setOnChildClickListener(childClickListener: OnChildClickListener<*>?) {
            this.childClickListener = childClickListener
        }

        /**
         * Keeps the order of groupNames and, inside a group, the order of the pairs; a pair whose
         * key matches no group is dropped. For groups [A, B] and pairs (A,x), (C,y), (A,z), the
         * result is A with [x, z] and B with no children.
         */
        private fun generateItems(groupNames: ArrayList<String>, groupRelations: ArrayList<Pair<String, D>>): List<MyStateExpandableRV.ListItem<*>>{
            val newItems = ArrayList<MyStateExpandableRV.ListItem<*>>()
            for(group in groupNames){
                val newGroup = MyStateExpandableRV.ListItem<D>(group)
                for(relation in groupRelations) if(relation.first == group) newGroup.addChild(relation.second)
                newItems.add(newGroup)
            }

            return newItems
        }

        private fun setUpWithRealm(realmData: OrderedRealmCollection<D>){
            // Throws IllegalArgumentException for an invalid collection before any listener is
            // added.
            require(realmData.isValid) { "Realm data was not valid for: " + realmData.javaClass }

            // Only RealmResults and RealmList are accepted; any change, however small, triggers a
            // full notifyDataSetChanged.
            if(realmData is RealmResults) {
                realmData.addChangeListener {
                    notifyDataSetChanged()
                }
            } else if(realmData is RealmList){
                realmData.addChangeListener {
                    notifyDataSetChanged()
                }
            } else throw IllegalArgumentException("RealmCollection not supported: " + realmData.javaClass)
        }

        inner class HeaderViewHolder(view: View) : CustomViewHolder(view){
            fun bind(position: Int) {
                // Unchecked cast: assumes each entry in allItems is a ListItem of this adapter's
                // child type.
                val item = allItems[position] as MyStateExpandableRV.ListItem<D>
                val children = item.getChildren()
                bindJavaArrayList(position, item.group, children)
            }
        }
    }

    /**
     * The id comes from the group name's hash, so two groups with the same name share an id.
     */
    class ListItem<D> internal constructor(group: String) : MyStateExpandableAdapter.ListItem(MyStateExpandableAdapter.TYPE_HEADER, group.hashCode()){
        var group: String = group
        private var children = ArrayList<D>()
        fun getChildren(): ArrayList<D> {
            return children
        }

        fun setChildren(children: ArrayList<D>) {
            this.children = children
        }

        fun addChild(child: D) {
            children.add(child)
        }
    }
}
