package edu.iastate.MyState.application.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.Log
import android.view.MenuItem
import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
import edu.iastate.MyState.application.activities.main.DrawerActivity

/**
 * Material navigation view that lets several selection listeners run at once and keeps the last
 * selected item bolded.
 */
class NavigationView : com.google.android.material.navigation.NavigationView {

    var selectedItem: MenuItem? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun addNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener) {
        listeners.add(listener)
    }

    /**
     * Sets the item at [index] in the menu to the style specified by [bold]:
     * If [bold], then the item is bolded. If [!bold], then the item is made thin.
     */
    fun setItemStyle(index: Int, bold: Boolean) {
        // An index past the end of the menu is ignored rather than throwing.
        if (menu.size() > index) {
            val it = menu.getItem(index)
            if (it != null) setItemStyle(it, bold)
        }
    }

    /**
     * Sets the the [item] to the style specified by [bold]:
     * If [bold], then the item is bolded. If [!bold], then the item is made thin.
     */
    fun setItemStyle(item: MenuItem, bold: Boolean) {
        val s = SpannableStringBuilder(item.title)
        if (bold) {
            selectedItem = item
            s.setSpan(TypefaceSpan("sans-serif-bold"), 0, item.title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else s.setSpan(TypefaceSpan("sans-serif-thin"), 0, item.title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        item.title = s
    }

    /**
     * Does not replace earlier listeners: this one is appended and the platform only ever sees the
     * fan-out listener.
     */
    override fun setNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        listeners.add(listener)
        super.setNavigationItemSelectedListener(extendableListener)
    }

    private var listeners: MutableList<OnNavigationItemSelectedListener?> = mutableListOf()
    private var extendableListener = ExtendableNavListener()

    inner class ExtendableNavListener : OnNavigationItemSelectedListener {
        // Every registered listener is called even if an earlier one returns true; the result is
        // always false, so the platform does not mark the item checked itself.
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            listeners.forEach {
                it?.onNavigationItemSelected(item)
            }
            return false
        }
    }

    init {
        // Registered first in the list, so the bold/thin restyling runs before any listener added
        // later.
        listeners.add(object: OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(it: MenuItem): Boolean {
                //Set the previous selected item to thin
                selectedItem?.run {
                    // The previous item is thinned before the new one is bolded; selecting the
                    // same item twice ends with it bold.
                    setItemStyle(selectedItem!!, false)
                }

                //Set [it] to bold
                selectedItem = it
                selectedItem?.run {
                    setItemStyle(selectedItem!!, true)
                }
                Log.d(DrawerActivity::class.java.name, "NavDrawer item selected: ${it.title}")
                return false
            }
        })
    }

}
