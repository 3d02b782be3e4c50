package edu.iastate.MyState.modules.map.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.arlib.floatingsearchview.util.Util

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.modules.map.view.MapsResultItem

import io.realm.RealmResults

import java.util.Locale

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class MapsHeaderAdapter(private val ctx: Context, results: RealmResults<CampusLocation>?, private val isAdapterCategories: Boolean) : BaseAdapter(), StickyListHeadersAdapter {
    private var campusLocations: RealmResults<CampusLocation>? = null

    init {
        setSections(results)
    }


    /**
     * Swaps the whole result set and redraws the list; passing null makes getCount throw.
     */
    fun setSections(campusLocations: RealmResults<CampusLocation>?) {
        this.campusLocations = campusLocations
        notifyDataSetChanged()
    }

    override fun getHeaderView(i: Int, convertView: View?, parent: ViewGroup): View {
        //set header text as first char in title, or as the category name
        val headerView: TextView = TextView(ctx)
        headerView.setTextColor(ContextCompat.getColor(ctx, R.color.textColorPrimaryHighlight))
        headerView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorHeader))
        headerView.setPadding(OnboardingTools.convertDpToPx(20, ctx), OnboardingTools.convertDpToPx(10, ctx), OnboardingTools.convertDpToPx(10, ctx), OnboardingTools.convertDpToPx(10, ctx))
        if(!isAdapterCategories) {
            // Header text is the first character of the trimmed title, upper-cased. An empty or
            // blank title throws here.
            headerView.setText("${campusLocations!![i]!!.title!!.trim().substring(0,1).uppercase(Locale.getDefault())}")
        } else {
            headerView.setText(campusLocations!![i]!!.categoryName)

        }
        return headerView
    }

    override fun getHeaderId(i: Int): Long {
        //return the whole category name or the first character of the title as ID because this is what headers are based upon
        return if(isAdapterCategories) {
            // For categories the header id comes from the whole category name. For titles it is
            // the char code of the first character, so items sharing a first letter group under
            // one header. This id is taken from the untrimmed title and is
            // case-sensitive, so it can split items that getHeaderView shows under the same
            // letter.
            campusLocations!![i]!!.categoryName!!.hashCode().toLong()
        } else {
            campusLocations!![i]!!.title!!.subSequence(0,1)[0].code.toLong()
        }
    }

    override fun getCount(): Int {
        return campusLocations!!.size
    }

    override fun getItem(position: Int): Any {
        return campusLocations!![position]!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row view is built on every call and convertView is never reused; the icon itself
        // comes from the renderer's cache.
        val item = MapsResultItem(parent.context)
        item.setText(campusLocations!![position]!!.title)

        val campusImage = item.imageView;

        if(campusImage != null) {
            campusImage.setImageBitmap(
                MapIconRenderer.getInstance().generateIconFromCategory(
                    parent.context,
                    campusLocations!![position]!!.categoryName,
                    Util.dpToPx(48)
                )
            )
        }

        return item
    }
}
