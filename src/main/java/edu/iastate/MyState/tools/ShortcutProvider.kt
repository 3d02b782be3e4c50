package edu.iastate.MyState.tools

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.LaunchActivity

import kotlin.jvm.JvmStatic

/**
 * Creates quick actions icons that gets pop up shown below the app icon.
 * This feature works on [Build.VERSION_CODES.N_MR1]
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
class ShortcutProvider private constructor() {

    /**
     * Returns the singleton instance of this class
     */
    companion object {
        /**
         * Lazy singleton with no synchronization. Concurrent first calls may each build their own
         * instance.
         */
        private var INSTANCE: ShortcutProvider? = null

        /**
         * Returns the singleton instance of this class
         *
         * @return Instance, which cannot be null
         */
        @JvmStatic
        fun getInstance(): ShortcutProvider {
            if (INSTANCE == null) {
                INSTANCE = ShortcutProvider()
            }
            return INSTANCE!!
        }

        /**
         * Tints a bitmap image
         *
         * @param context: the context the image resides in
         * @param bitmap: the image
         * @param color: the color to tint
         *
         * @return a tinted bitmap
         */
        fun tintImage(context: Context, bitmap: Bitmap, color: Int): Bitmap {
            val paint = Paint()
            // SRC_ATOP keeps the source's alpha, so only the opaque pixels of the icon take the
            // color. The color argument is a resource id, not an ARGB value.
            paint.colorFilter = PorterDuffColorFilter(context.resources.getColor(color), PorterDuff.Mode.SRC_ATOP)
            // The source is drawn into a new ARGB_8888 bitmap, so the bitmap passed in is left
            // unmodified.
            val bitmapResult = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            Canvas(bitmapResult).drawBitmap(bitmap, 0f, 0f, paint)
            return bitmapResult
        }

        /**
         * Converts a [VectorDrawable] to a [Bitmap]
         *
         * @param vectorDrawable: the vectorDrawable to convert
         *
         * @return Bitmap of vectorDrawable
         */
        private fun getBitmap(vectorDrawable: VectorDrawable): Bitmap? {
            // The vector is rasterized at its intrinsic size. Its bounds must match the canvas, or
            // the drawing is clipped or scaled.
            val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            Log.e(ShortcutProvider::class.java.name, "getBitmap: 1")
            return bitmap
        }

        /**
         * Gets a [Bitmap] given a drawable resource
         *
         * @param drawableId: the resource
         *
         * @return Bitmap of drawableId
         */
        private fun getBitmap(context: Context, drawableId: Int): Bitmap? {
            Log.e(ShortcutProvider::class.java.name, "getBitmap: 2")
            var drawable = ContextCompat.getDrawable(context, drawableId)

            val bitmap: Bitmap?
            if (drawable is BitmapDrawable) {
                // Bitmap resources are decoded again from the id rather than taken from the
                // drawable.
                bitmap = BitmapFactory.decodeResource(context.resources, drawableId)
            } else if (drawable is VectorDrawable) {
                bitmap = getBitmap(drawable)
            } else {
                // Only bitmap and vector drawables are supported. Any other type throws.
                throw IllegalArgumentException("unsupported drawable type")
            }
            return bitmap
        }

        @TargetApi(Build.VERSION_CODES.N_MR1)
        private fun setInstance(provider: ShortcutProvider) {
            INSTANCE = provider
        }

    }

    /**
     * Registers the shortcuts with the user's launcher
     *
     * @param ctx: contexts
     */
    @Suppress("NAME_SHADOWING")
    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun registerShortcuts(ctx: Context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Icon rasterizing and the ShortcutManager call run on a background thread, so they
            // stay off the calling thread.
            Thread(Runnable {
                val shortcutMgr = ctx.getSystemService(ShortcutManager::class.java)
                // Setting dynamicShortcuts replaces every dynamic shortcut this app registered
                // before.
                shortcutMgr.dynamicShortcuts = listOf(
                        createShortcut(ctx, "CyRide", R.drawable.my_cyride_24dp),
                        createShortcut(ctx, "Dining", R.drawable.my_dining_24dp),
                        createShortcut(ctx, "Classes", R.drawable.my_classes_24dp)
                )
            }).start()
        }
    }

    /**
     * Returns a new shortcut with the given details
     *
     * @param ctx: context
     * @param name: the name of the action
     * @param drawable: the icon
     *
     * @return new shortcut
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcut(ctx: Context, name: String, drawable: Int): ShortcutInfo {
        var bitmap = tintImage(ctx, getBitmap(ctx, drawable)!!, R.color.red)
        // The id is derived from the name, for example "CyRide" gives "mystate-cyride". Each name
        // must be unique, or one shortcut would replace another.
        return ShortcutInfo.Builder(ctx, "mystate-" + name.lowercase(java.util.Locale.getDefault()))
                .setShortLabel(name)
                .setLongLabel(name)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setIntent(Intent(Intent.ACTION_MAIN, Uri.EMPTY, ctx, LaunchActivity::class.java).putExtra("START_FRAGMENT", name).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                .build()
    }

}
