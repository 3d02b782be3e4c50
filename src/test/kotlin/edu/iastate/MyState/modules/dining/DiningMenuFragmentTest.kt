/*
 * Tests a dining menu reached the way a user reaches it: from the list to center 1's page, then by
 * clicking that page's first menu row. openFirstMenu returns the menu fragment together with the
 * server's first menu for center 1, and each test checks the screen against that JSON. The tests
 * cover the flat row list with its category title rows and per-station sticky headers, the diet
 * and allergen legend filter whose state builds up across calls, and the nutrition label an item
 * opens.
 */
package edu.iastate.MyState.modules.dining

import android.view.ViewGroup
import android.widget.TextView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.dining.fragments.DiningCenterFragment
import edu.iastate.MyState.modules.dining.fragments.DiningMenuFragment
import edu.iastate.MyState.modules.dining.fragments.NutritionLabelFragment
import edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon
import io.realm.Realm
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A menu opened from a center's page: stations and items, the legend filter and a nutrition label. */
@RunWith(ProvidersRunner::class)
class DiningMenuFragmentTest {

    private fun openFirstMenu(): Pair<DiningMenuFragment, JSONObject> {
        DiningScreens.start(sort = "alpha_sort")
        val list = DiningScreens.openDining()
        val index = list.adapter!!.centers.indexOfFirst { it.id == "1" }
        list.adapter!!.getView(index, null, list.listView!!).performClick()
        // Waits until the center page has at least one menu row to click.
        val center = StartPath.awaitScreen<DiningCenterFragment> { f ->
            (f.requireView().findViewById<ViewGroup>(R.id.dining_events_linear)).childCount > 0
        }
        center.requireView().findViewById<ViewGroup>(R.id.dining_events_linear).getChildAt(0).performClick()
        // { true } returns as soon as a DiningMenuFragment is the current screen.
        val menu = StartPath.awaitScreen<DiningMenuFragment> { true }
        return menu to DiningScreens.menus("1").getJSONObject(0)
    }

    /**
     * Throws ClassCastException if the list's adapter isn't a DiningMenuListAdapter.
     */
    private fun adapter(f: DiningMenuFragment) =
        f.requireView().findViewById<MyStateStickyHeaderListView>(R.id.menu_listview).adapter as DiningMenuFragment.DiningMenuListAdapter

    @Test
    fun menuIsGroupedByStationWithCategoryTitlesAndEveryItem() {
        val (f, served) = openFirstMenu()
        val rows = adapter(f).menu!!
        // what the server answered, flattened station by station: a title row per category, then its items
        val expected = ArrayList<String>()
        val stations = served.getJSONArray("menuDisplays")
        for (s in 0 until stations.length()) {
            val categories = stations.getJSONObject(s).getJSONArray("categories")
            for (c in 0 until categories.length()) {
                val cat = categories.getJSONObject(c)
                expected.add(stations.getJSONObject(s).getString("station") + "/" + cat.getString("category"))
                val items = cat.getJSONArray("menuItems")
                // Rows are keyed "station/category" for a category start and "station:item" for an
                // item, so "Grill/Entrees" is followed by "Grill:Burger".
                for (i in 0 until items.length()) expected.add(stations.getJSONObject(s).getString("station") + ":" + items.getJSONObject(i).getString("name"))
            }
        }
        assertEquals(expected, rows.map { it.stationName + if (it.isCategoryStart) "/" + it.category else ":" + it.menuItemName })
        // one sticky header per station: equal ids exactly where stations are equal
        for (i in 1 until rows.size) {
            assertEquals(rows[i].stationName == rows[i - 1].stationName,
                adapter(f).getHeaderId(i) == adapter(f).getHeaderId(i - 1))
        }
    }

    @Test
    fun legendFilterNeedsDietsAndExcludesAllergens() {
        val (f, _) = openFirstMenu()
        val realm = Realm.getDefaultInstance()
        // copyFromRealm gives an unmanaged copy of the icon, which can be passed around outside
        // the Realm instance.
        fun icon(name: String) = realm.copyFromRealm(realm.where(DiningMenuItemIcon::class.java).equalTo("iconText", name).findFirst()!!)
        val all = adapter(f).menu!!.filter { !it.isCategoryStart }
        // Each call returns the filtered rows. Passing true with a diet icon keeps only items that
        // carry that icon.
        val vegetarian = f.updateDietsAndAllergens(icon("Vegetarian"), true).filter { !it.isCategoryStart }
        assertEquals(all.filter { it.iconsInfo!!.containsKey("Vegetarian") }, vegetarian)
        // turning the Milk switch off also drops what holds milk
        val noMilk = f.updateDietsAndAllergens(icon("Milk"), false).filter { !it.isCategoryStart }
        assertEquals(vegetarian.filter { !it.iconsInfo!!.containsKey("Milk") }, noMilk)
        // and turning Vegetarian back off brings back the rest without milk
        val back = f.updateDietsAndAllergens(icon("Vegetarian"), false).filter { !it.isCategoryStart }
        assertEquals(all.filter { !it.iconsInfo!!.containsKey("Milk") }, back)
        assertTrue(back.size > noMilk.size)
    }

    @Test
    fun itemOpensItsNutritionLabel() {
        val (f, _) = openFirstMenu()
        val rows = adapter(f).menu!!
        // Picks the first item row with nutrition data. If there is none, the index is -1 and
        // getView fails.
        val index = rows.indexOfFirst { !it.isCategoryStart && it.hasNutritionalInfo() }
        adapter(f).getView(index, null, f.requireView() as ViewGroup).performClick()
        val label = StartPath.awaitScreen<NutritionLabelFragment> { true }
        // Flattens every item of center 1's first menu across stations and categories, then takes
        // the first item whose name matches the clicked row.
        val item = DiningScreens.menus("1").getJSONObject(0).getJSONArray("menuDisplays").let { st ->
            (0 until st.length()).flatMap { s -> st.getJSONObject(s).getJSONArray("categories").let { c ->
                (0 until c.length()).flatMap { k -> c.getJSONObject(k).getJSONArray("menuItems").let { m ->
                    (0 until m.length()).map { m.getJSONObject(it) } } } } }
        }.first { it.getString("name") == rows[index].menuItemName }
        val v = label.requireView()
        assertEquals(item.getString("totalCal"), v.findViewById<TextView>(R.id.cal_count).text.toString())
        // Only the first nutrient is checked. Its shortName must be FAT, CHO or SUGR, or the !!
        // below throws.
        val n = item.getJSONArray("nutrients").getJSONObject(0)
        val ids = mapOf("FAT" to R.id.total_fat_value, "CHO" to R.id.total_carbs_value, "SUGR" to R.id.total_sugars_value)
        // The label joins quantity and unit with no space, so "9" and "g" show as "9g".
        assertEquals(n.getString("quantity") + n.getString("unit"), v.findViewById<TextView>(ids[n.getString("shortName")]!!).text.toString())
        assertEquals("Ingredients: " + item.getString("ingredients"), v.findViewById<TextView>(R.id.ingredients).text.toString())
    }
}
