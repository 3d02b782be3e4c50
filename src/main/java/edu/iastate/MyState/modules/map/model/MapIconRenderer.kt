/*
 * Draws circular map marker bitmaps for location categories and keeps them in one shared cache.
 * generateIconFromLocation picks a category from a location and passes it to
 * generateIconFromCategory. That method returns a cached bitmap when one exists. Otherwise it
 * draws a colored disc, a white-tinted glyph and a ring from getBorder, then caches the result.
 * The two category lookups map the same names to a drawable and a color.
 */
package edu.iastate.MyState.modules.map.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode

import androidx.core.content.ContextCompat

import com.arlib.floatingsearchview.util.Util

import edu.iastate.MyState.R

class MapIconRenderer {
    /**
     * Keyed by category name; icons made for a null category are stored under "Buildings".
     */
    var alreadyCreatedIcons: HashMap<String, Bitmap> = HashMap()

    companion object {
        private lateinit var created: MapIconRenderer
        /** The same renderer as getInstance(), in property form. */
        @get:JvmName("sharedInstance")
        val instance: MapIconRenderer
            get() = getInstance()
        // Creates the renderer on the first call, so every later caller shares the same icon
        // cache.
        fun getInstance(): MapIconRenderer {
            if(!this::created.isInitialized) {
                created = MapIconRenderer()
            }

            return created
        }
    }

    /**
     * Any unlisted name, and null, falls back to the building drawable; "Art On Campus" and "Art"
     * share one icon.
     */
    fun getDrawableForCategory(categoryName: String?): Int {
        return when(categoryName) {
            "Art On Campus" -> R.drawable.my_art_24dp
            "Art" -> R.drawable.my_art_24dp
            "Outdoor Wireless" -> R.drawable.my_wireless_24dp
            "Rec Services" -> R.drawable.my_rec_services_24dp
            "Condom Dispensers" -> R.drawable.my_condom_dispenser_24dp
            "Microwaves" -> R.drawable.my_microwave_24dp
            "Food Trucks" -> R.drawable.my_food_trucks_24dp
            "All-Gender Restrooms" -> R.drawable.my_toilet_24dp
            "Colleges" -> R.drawable.my_college_24dp
            "Dining Centers" -> R.drawable.my_dining_24dp
            "Testing Centers" -> R.drawable.my_testing_centers_24dp
            else -> {
                /** buildings */
                R.drawable.my_building_24dp
            }
        }
    }

    /**
     * Uses the same names and the same building fallback as getDrawableForCategory, so each glyph
     * gets its matching color.
     */
    fun getColorForCategory(categoryName: String?): Int {
        return when(categoryName) {
            "Art On Campus" -> R.color.isu_palette_dark_blue
            "Art" -> R.color.isu_palette_dark_blue
            "Outdoor Wireless" -> R.color.map_wireless
            "Rec Services" -> R.color.muted_green
            "Condom Dispensers" -> R.color.dark_orange
            "Microwaves" -> R.color.muted_blue
            "Food Trucks" -> R.color.dark_orange
            "All-Gender Restrooms" -> R.color.toilet_gray
            "Colleges" -> R.color.myStateGold
            "Dining Centers" -> R.color.dark_orange
            "Testing Centers" -> R.color.dark_orange
            else -> {
                /** buildings */
                R.color.myStateCardinal
            }
        }
    }

    /**
     * Returns a ring whose outer radius is (dimen + additionalPadding) / 2 and inner radius is
     * dimen / 2. For example, dimen 96 and padding 8 give a 104 px bitmap with a ring from radius
     * 48 to 52.
     */
    fun getBorder(context: Context, dimen: Int, additionalPadding: Int) : Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(
            (dimen + additionalPadding),
            (dimen + additionalPadding),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        val paint = Paint()
        // Kept so the second circle is drawn with the default opaque black; DST_OUT erases by the
        // source alpha, so the punched hole is fully cleared.
        val defaultColor = paint.color

        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.color = ContextCompat.getColor(
            context,
            R.color.marker_border_color
        )

        canvas.drawCircle(
            (bitmap.width / 2).toFloat(),
            (bitmap.height / 2).toFloat(),
            (bitmap.width / 2).toFloat(),
            paint
        )

        paint.color = defaultColor
        // DST_OUT removes destination pixels wherever the source is drawn, cutting the inner disc
        // out of the filled circle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawCircle(
            (bitmap.width / 2).toFloat(),
            (bitmap.height / 2).toFloat(),
            (dimen / 2).toFloat(),
            paint
        )

        return bitmap
    }

    /**
     * A null location, or a child whose parentType matches neither branch, gets the building icon.
     * Child testing and dining icons always use 48dp and ignore dimen.
     */
    fun generateIconFromLocation(context: Context, location: CampusLocation?, dimen: Int) : Bitmap {
        if(location != null) {
            if(!location.isChildObject) {
                // The !! throws when a non-child location has no categoryName.
                return generateIconFromCategory(context, location.categoryName!!, dimen)
            } else {
                // parent type 1: testing center, 2: dining center
                when(location.parentType) {
                    CampusLocation.LocationType.TESTING_CENTER -> {
                        return generateIconFromCategory(
                            context,
                            "Testing Centers",
                            Util.dpToPx(48))
                    }

                    CampusLocation.LocationType.DINING_CENTER -> {
                        return generateIconFromCategory(
                            context,
                            "Dining Centers",
                            Util.dpToPx(48))
                    }
                }
            }
        }

        return generateIconFromCategory(context, null, dimen)
    }

    fun generateIconFromCategory(context: Context, categoryName: String?, dimen: Int) : Bitmap {

        // The cache is keyed by category alone, so the first bitmap built for a category is
        // returned on later calls whatever dimen they pass.
        if(categoryName == null) {
            if(alreadyCreatedIcons.containsKey("Buildings")) {
                return alreadyCreatedIcons["Buildings"]!!
            }
        } else {
            if(alreadyCreatedIcons.containsKey(categoryName)) {
                return alreadyCreatedIcons[categoryName]!!
            }
        }

        // The extra 4dp around the disc leaves room for the border ring drawn by getBorder.
        val padding = Util.dpToPx(4)

        val bitmap = Bitmap.createBitmap(
            (dimen + padding),
            (dimen + padding),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        val paint = Paint()
        val defaultColor = paint.color

        paint.color = context.resources.getColor(getColorForCategory(categoryName))

        // The disc has diameter dimen and sits centered, leaving padding / 2 on each side for the
        // ring.
        canvas.drawCircle(
            (bitmap.width / 2).toFloat(),
            (bitmap.height / 2).toFloat(),
            (dimen / 2).toFloat(),
            paint
        )

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        paint.color = defaultColor

        val options = BitmapFactory.Options()
        options.inMutable = true

        val srcImg = BitmapFactory.decodeResource(
            context.resources,
            getDrawableForCategory(categoryName),
            options
        )

        // The glyph is scaled to half of dimen and drawn at a quarter of the bitmap width on both
        // axes.
        val srcScaled = Bitmap.createScaledBitmap(srcImg, dimen / 2, dimen / 2, true)

        val fillIconColor = paint.colorFilter

        // The SRC_IN filter replaces each glyph pixel's color with white and keeps its alpha, so
        // the icon shows as a white silhouette.
        paint.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(srcScaled, (bitmap.width / 4).toFloat(), (bitmap.width / 4).toFloat(), paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        paint.colorFilter = fillIconColor
        // The ring is drawn last, over the edge of the disc.
        canvas.drawBitmap(getBorder(context, dimen, padding), 0f, 0f, paint)

        if(categoryName != null) {
            alreadyCreatedIcons[categoryName] = bitmap
        }  else {
            // This matches the "Buildings" key checked at the top for a null category.
            alreadyCreatedIcons["Buildings"] = bitmap
        }

        return bitmap
    }
}
