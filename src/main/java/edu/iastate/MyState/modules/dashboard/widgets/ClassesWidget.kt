/*
 * Draws today's classes as a horizontal day timeline in a dashboard widget. The schedule is a wide
 * scrollable strip where each hour spans 150 dp, and below it a compressed context strip shows the
 * whole day at screen width, with a box marking the visible part. retrieveViews sets the scale
 * factors, keeps the stored courses that meet today, groups those whose times overlap, and passes
 * them to addViewsToScreen, which draws the grid and cards. setUpIndicatorLine then adds
 * current-time markers that move every second and links touch and scroll between the strips.
 * updateWidget repeats the filtering and drawing after starting a download.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.location.Location
import android.os.Handler
import android.text.TextUtils
import android.text.format.Time
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardClassesDao
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.modules.classes.ClassesUtil
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.SectionTime
import edu.iastate.MyState.modules.dashboard.Clock
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dashboard.OnClockTickListener
import edu.iastate.MyState.modules.dashboard.models.CustomGridLayoutManager
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * scale and scrollScale stay 0.0 until retrieveViews sets them, and the drawing methods divide by
 * them, so retrieveViews must run before addViewsToScreen, setUpIndicatorLine or setupContextBox.
 */
class ClassesWidget : DashboardWidget() {
    /**
     * Assigned in retrieveViews and read by ClassOnClickListener when a card is tapped, to load
     * the full course for the detail screen.
     */
    lateinit var classesDataProvider : ClassesDataProvider
    private var layoutManager: CustomGridLayoutManager? = null
    /**
     * Stays false until the posted initial scroll in setUpIndicatorLine has run; the scroll
     * listener ignores scroll changes before then, so the jump to the current time does not move
     * the context box, which setupContextBox has already placed.
     */
    private var setupComplete : Boolean = false
    // Total width of the schedule in dp (150 dp per hour)
    private val SCROLL_VIEW_WIDTH = 3637.5
    /**
     * Looked up in an ancestor layout only when retrieveViews finds classes; setupContextBox
     * dereferences it with !!, so it depends on that branch having run.
     */
    private var scrollbarView: FrameLayout? = null
    private var rootView: View? = null
    private var dao: DashboardClassesDao? = null
    private var mainHandler: Handler? = null
    private var clock: Clock? = null
    /**
     * Set in retrieveViews when any alert for this widget cannot be dismissed; nothing in this
     * class clears it, and while it is true a tap on a class card does nothing.
     */
    private var nonDismissableAlert = false
    /**
     * Ratio of the full schedule width to the context strip width (dpWidth); dividing a schedule
     * position by it gives the matching strip position. Example: dpWidth 344 gives 3637.5 / 344 ≈
     * 10.57, so 9:00 AM at 1350 dp lands at about 128 dp on the strip.
     */
    private var scale = 0.0
    /**
     * Same ratio as scale but for the scrollbar width dpScrollWidth, which subtracts 48 dp from
     * the screen instead of 16, so scrollScale is always a little larger than scale.
     */
    private var scrollScale = 0.0
    /**
     * Screen width in dp minus a 16 dp allowance; the context strip is treated as this wide.
     */
    private var dpWidth = 0f
    private var dpScrollWidth = 0f
    /**
     * Raised while a touch handler moves the context box or scrollbar thumb itself; the scroll
     * listener skips its own repositioning while it is set.
     */
    private var isTouch = false

    /**
     * Builds the widget on first bind: resolves the dao and data provider, derives the strip
     * widths and scale factors from the display, notes any non-dismissible alert, keeps today's
     * classes, then either shows the empty message or groups overlapping classes, draws them and
     * adds the time markers and context box.
     */
    override fun retrieveViews() {
        rootView = findViewById(R.id.rootView)
        dao = DashboardClassesDao(context!!)
        classesDataProvider = ClassesDataProvider.getInstance(context!!)
        val noClassesText = this.findViewById<TextView>(R.id.no_classes_text)
        val horizontalScrollView = this.findViewById<HorizontalScrollView>(R.id.classes_widget_container)
        val scheduleWrapper = this.findViewById<FrameLayout>(R.id.schedule_widget_wrapper)
        val contextView = this.findViewById<FrameLayout>(R.id.context_view)
        val validClasses = arrayListOf<SectionTime?>()
        val todayDate = Date()
        val courses = dao!!.getCourses()
        val displayMetrics = context!!.resources.displayMetrics
        // Pixel width minus the converted margin, divided by density, gives the width in dp that
        // every later scale computation uses.
        dpWidth = (displayMetrics.widthPixels - OnboardingTools.convertDpToPx(16, context)) / displayMetrics.density
        dpScrollWidth = (displayMetrics.widthPixels - OnboardingTools.convertDpToPx(48, context)) / displayMetrics.density
        // Recomputed from the current display metrics on each call, so a width change only takes
        // effect the next time retrieveViews runs.
        scale = SCROLL_VIEW_WIDTH / dpWidth
        scrollScale = SCROLL_VIEW_WIDTH / dpScrollWidth


        // Stops at the first alert that cannot be dismissed; one such alert is enough to block
        // navigation from every card.
        for (alert in getAlertsForWidget(getTitle(), realm)) {
            if (!alert.isDismissible) {
                nonDismissableAlert = true
                break
            }
        }


        // Keeps a course only when today lies within its start and stop dates, both ends
        // inclusive, and meetsToday() holds; getCourse(i)!! throws if the collection yields null
        // for an index.
        var i = 0
        val amount = courses!!.size
        while (i < amount) {
            if (((todayDate >= courses.getCourse(i)!!.startDateObj) &&
                (courses.getCourse(i)!!.meetsToday()) &&
                (todayDate <= courses.getCourse(i)!!.stopDateObj))) {
                    validClasses.add(courses.getCourse(i))

            }
            i++
        }

        //Handle no classes
        if (validClasses.isEmpty()) {
            // Loading is hidden in both branches before either the empty message or the schedule
            // is shown.
            hideLoading()

            noClassesText!!.visibility = (View.VISIBLE)

            horizontalScrollView!!.visibility = (View.GONE)
            contextView!!.visibility = (View.GONE)
        }
        else { //Handle classes
            hideLoading()

            // Climbs four parents to reach the dashboard card's LinearLayout, and the cast throws
            // if the hierarchy differs. The page indicator circles there are hidden and the widget
            // scrollbar is shown in their place, which setupContextBox later fills with its thumb.
            val parent = rootView!!.parent.parent.parent.parent as LinearLayout
            val indicator = parent.findViewById<View>(R.id.indexer_index_circles)
            indicator.visibility = (View.GONE)
            scrollbarView = parent.findViewById(R.id.widget_scrollbar)
            scrollbarView?.visibility = (View.VISIBLE)

            noClassesText!!.visibility = (View.GONE)
            contextView!!.visibility = (View.VISIBLE)
            horizontalScrollView!!.visibility = (View.VISIBLE)

            // One list per valid class, in the same order. Empty means the class overlaps nothing
            // found so far. A list that starts with its own index followed by others marks the
            // class as leader of a group. A list of -1 entries marks a member that is drawn in
            // another leader's group.
            val overlapping = ArrayList<MutableList<Int>>()
            for (i in validClasses.indices) {
                overlapping.add(arrayListOf())
            }
            // Classes are visited in index order, and a class leads only partners that start no
            // earlier than itself. Example: A 9:30–10:20 at index 0 and B 9:00–9:50 at index 1.
            // For i = 0, B starts before A and is not taken. For i = 1, A starts inside B's span,
            // giving overlapping[1] = [1, 0] and overlapping[0] = [-1].
            for (i in validClasses.indices) {
                if (overlapping[i].isEmpty()) {       // This value is already set. Don't change it.
                    for (j in validClasses.indices) {
                        if (i != j) {                       // Don't check yourself against yourself.
                            // The pattern holds only hours and minutes, so every parsed Date falls
                            // on the same day and compareTo orders them by time of day; a pair
                            // whose times fail to parse is logged and reported, and is left
                            // ungrouped.
                            val simpleDateFormat = SimpleDateFormat("hh:mm", Locale.US)
                            try {
                                var start1 = simpleDateFormat.parse(validClasses[i]!!.start)
                                var stop1 = simpleDateFormat.parse(validClasses[i]!!.stop)
                                var start2 = simpleDateFormat.parse(validClasses[j]!!.start)
                                // Class j joins i's group when j leads no group and starts at or
                                // after i's start and no later than i's stop. Touching times, where
                                // j starts exactly when i stops, also count as overlapping.
                                if (overlapping[j].all { it == -1 } && (start1.compareTo(start2) <= 0) && (stop1.compareTo(start2) >= 0)) {
                                    // The leader's own index goes first so addViewsToScreen can
                                    // treat overlap[i][0] as the group's earliest class and
                                    // measure member offsets from it.
                                    if (overlapping[i].isEmpty())
                                        overlapping[i].add(i)
                                    overlapping[i].add(j)
                                    // The -1 marker makes the member's list non-empty, so the
                                    // outer loop will not later try to make it a leader, and
                                    // addViewsToScreen skips it because its list has size 1.
                                    overlapping[j].add(-1)
                                }
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
            }
            // Both containers are cleared at the start of drawing, so the time markers and context
            // box must be added after this call, which is why setUpIndicatorLine follows it.
            addViewsToScreen(scheduleWrapper, validClasses, overlapping, contextView, horizontalScrollView)
            // Called only from retrieveViews, so the clock listener, touch handlers and scroll
            // listener are registered here and not by updateWidget.
            setUpIndicatorLine(scheduleWrapper, horizontalScrollView, contextView)

        }
    }


    /**
     * Adds the viewport box to the context strip and a matching thumb to the widget scrollbar,
     * both at the current time less a quarter hour, and links them to the schedule: touching
     * either strip scrolls the schedule, and scrolling the schedule moves both. It reads the time
     * once from its own Clock, separate from the ticking clock field.
     */
    fun setupContextBox(contextView: FrameLayout?, scrollView: HorizontalScrollView?){
        val startTime = Clock(context!!, 0).GetCurrentTime()
        // Time of day in schedule dp: 150 per hour, 2.5 per minute and 2.5/60 per second. Example:
        // 14:05:30 gives 2100 + 12.5 + about 1.25 = 2113.75 dp.
        val hours = (startTime.hour * 150) + (startTime.minute * 2.5) + (startTime.second * 0.04166667)
        val scrollbarLine: RelativeLayout = RelativeLayout(context)
        val scrollbarParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The thumb is as wide as the share of the scrollbar visible at once (dpWidth /
        // scrollScale) in pixels, plus 32 dp.
        scrollbarParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (dpWidth / scrollScale).toFloat(), context!!.resources.displayMetrics).toInt() + OnboardingTools.convertDpToPx(32,context)
        val maxScrollMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (dpWidth - scrollbarParams.width), context!!.resources.displayMetrics).toInt()
        // The start is the current time less 37.5 dp, a quarter hour at 2.5 dp per minute, divided
        // by scrollScale and capped at maxScrollMargin so the thumb cannot run past the end.
        if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((hours - 37.5) / scrollScale).toFloat(), context!!.resources.displayMetrics).toInt() > maxScrollMargin)
            scrollbarParams.setMarginStart(maxScrollMargin)
        else
            scrollbarParams.setMarginStart(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((hours - 37.5) / scrollScale).toFloat(), context!!.resources.displayMetrics).toInt())
        scrollbarLine.layoutParams = scrollbarParams
        scrollbarLine.setBackgroundResource(R.drawable.widget_scrollbar)
        scrollbarLine.id = (View.generateViewId())
        scrollbarView!!.addView(scrollbarLine)
        scrollbarView!!.requestLayout()

        // A touch at x px scrolls the schedule to x × scale − 37 px and moves the thumb to x − 37
        // / scrollScale px, capped at maxScrollMargin. The thumb is removed and re-added after its
        // margin changes so the parent lays it out again. Returning false leaves the event
        // unconsumed by this listener.
        scrollbarView!!.setOnTouchListener(object: View.OnTouchListener{
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                val xPos = event!!.x.toInt()
                when(event.action){
                    MotionEvent.ACTION_DOWN ->{
                        isTouch = true
                        scrollView!!.smoothScrollTo(((xPos*scale)-37).toInt(), 0)
                        scrollbarView!!.removeView(scrollbarView!!.findViewById(scrollbarLine.id))
                        val scrollbarParams = scrollbarLine.layoutParams as ViewGroup.MarginLayoutParams
                        if((xPos - (37/scrollScale)).toInt() > maxScrollMargin)
                            scrollbarParams.setMarginStart(maxScrollMargin)
                        else
                            scrollbarParams.setMarginStart((xPos - (37/scrollScale)).toInt())
                        scrollbarView!!.addView(scrollbarLine)
                        scrollbarView!!.requestLayout()
                        // isTouch is lowered before the handler returns, so it covers only this
                        // handler's own work; scroll changes from the smooth-scroll animation
                        // arrive on later frames and are handled by the scroll listener.
                        isTouch = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        scrollView!!.smoothScrollTo(((xPos*scale)-37).toInt(), 0)
                    }
                }
                return false
            }

        })


        // The viewport box is as wide as the strip's share visible at once, dpWidth / scale. With
        // dpWidth 344 and scale ≈ 10.57 that is about 32.5 dp, the visible schedule width scaled
        // down.
        val contextBox: RelativeLayout = RelativeLayout(context)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (dpWidth/scale).toFloat(), context!!.resources.displayMetrics).toInt()
        // The cap is the strip width minus the box width, which keeps the box's right edge inside
        // the strip.
        val maxMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (dpWidth - dpWidth/scale).toFloat(), context!!.resources.displayMetrics).toInt()
        if(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((hours - 37.5) / scale).toFloat(), context!!.resources.displayMetrics).toInt() > maxMargin)
            params.setMarginStart(maxMargin)
        else
            params.setMarginStart(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((hours - 37.5) / scale).toFloat(), context!!.resources.displayMetrics).toInt())
        contextBox.layoutParams = params
        contextBox.setBackgroundResource(R.drawable.context_box)
        contextBox.id = (View.generateViewId())
        contextView!!.addView(contextBox)
        contextView.requestLayout()

        // Same mapping as the scrollbar handler but with scale, the factor between the strip and
        // the schedule; only ACTION_DOWN is handled here.
        contextView.setOnTouchListener(object: View.OnTouchListener{
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                val xPos = event!!.x.toInt()
                when(event.action){
                    MotionEvent.ACTION_DOWN ->{
                        isTouch = true
                        scrollView!!.smoothScrollTo(((xPos*scale)-37).toInt(), 0)
                        contextView.removeView(contextView.findViewById(contextBox.id))
                        val contextParams = contextBox.layoutParams as ViewGroup.MarginLayoutParams
                        if((xPos - (37/scale)).toInt() > maxMargin)
                            contextParams.setMarginStart(maxMargin)
                        else
                            contextParams.setMarginStart((xPos - (37/scale)).toInt())
                        contextView.addView(contextBox)
                        contextView.requestLayout()
                        isTouch = false
                    }

                }
                return false
            }

        })


        // Keeps the box and thumb in step with the schedule: each margin is scrollX divided by its
        // own scale factor. Example: scrollX 5000 px with scale 10.57 puts the box at 473 px. Both
        // views are removed and re-added so their new margins take effect.
        scrollView!!.viewTreeObserver.addOnScrollChangedListener(object: ViewTreeObserver.OnScrollChangedListener{
            override fun onScrollChanged()
            {
                val scrollX = scrollView.scrollX
                // Ignored until the initial posted scroll has set setupComplete, and while a touch
                // handler is moving the views itself.
                if(setupComplete && !isTouch) {
                    contextView.removeView(contextView.findViewById(contextBox.id))
                    scrollbarView!!.removeView(scrollbarView!!.findViewById(scrollbarLine.id))
                    val contextParams = contextBox.layoutParams as ViewGroup.MarginLayoutParams
                    val scrollbarParams = scrollbarLine.layoutParams as ViewGroup.MarginLayoutParams
                    // Past 11200 px of scroll, both margins get a further 2 dp.
                    if(scrollX > 11200){
                        contextParams.setMarginStart((scrollX / scale).toInt() + OnboardingTools.convertDpToPx(2,context))
                        scrollbarParams.setMarginStart((scrollX / scrollScale).toInt() + OnboardingTools.convertDpToPx(2,context))
                    }
                    else {
                        contextParams.setMarginStart((scrollX / scale).toInt())
                        scrollbarParams.setMarginStart((scrollX / scrollScale).toInt())
                    }
                    scrollbarView!!.addView(scrollbarLine)
                    scrollbarView!!.requestLayout()
                    contextView.addView(contextBox)
                    contextView.requestLayout()
                }
            }

        })

    }

    /**
     * Draws the current-time markers and keeps them moving. On the schedule there is a 1 dp line
     * at the current time, a faint shaded box from midnight up to it, and a time label 4 dp to its
     * right. On the context strip there are the same line and shading divided by scale. It then
     * calls setupContextBox, registers a per-second update and posts the initial scroll.
     */
    fun setUpIndicatorLine(scheduleWrapper: FrameLayout?, scrollView: HorizontalScrollView?, contextView: FrameLayout?){
        val timeBarLayoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        timeBarLayoutParam.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context!!.resources.displayMetrics
        ).toInt()

        val shadedBoxLayoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        val timeBar: View = View(context)
        timeBar.setBackgroundResource(R.color.myStateCardinal)

        val shadedBox: View = View(context)
        shadedBox.setBackgroundResource(R.color.textColorPrimary)
        shadedBox.alpha = 0.1f

        val verticalLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        verticalLayoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context!!.resources.displayMetrics
        ).toInt()

        val timeTextParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT)

        val verticalLayoutParams2 = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        timeTextParams.gravity = (Gravity.TOP)

        val verticalTimeBar: View = View(context)
        verticalTimeBar.setBackgroundResource(R.color.myStateCardinal)

        val verticalShadedBox: View = View(context)
        verticalShadedBox.setBackgroundResource(R.color.textColorPrimary)
        verticalShadedBox.alpha = 0.1f

        val timeText: TextView = TextView(context)
        timeText.setTextColor(context!!.resources.getColor(R.color.textColorPrimary))

        // Keeps the Clock in the field, creating it on first use, so destroy can later remove the
        // listener added below.
        val clock = this.clock ?: Clock(context!!, 0).also { this.clock = it }
        var time = clock.GetCurrentTime()
        var hour = 0
        var ampm = "AM"
        // Converts the 24-hour value to a 12-hour one: 0 becomes 12 AM, 12 stays 12 PM, and 13–23
        // become 1–11 PM. Example: 14:05 gives "2:05 PM", with minutes below 10 padded to two
        // digits.
        if(time.hour >= 12) {
            hour = if (time.hour == 12) 12 else time.hour % 12
            ampm = "PM"
        }
        else if(time.hour == 0) hour = 12
        else hour = time.hour
        val currentTimeText = hour.toString() + ":" + (if(time.minute < 10) "0"+time.minute else time.minute.toString()) + " " + ampm

        // Same dp formula as setupContextBox. On the schedule the shading is hours dp wide and the
        // line sits at that offset; on the strip both values are divided by scale.
        val hours = (time.hour * 150) + (time.minute * 2.5) + (time.second * 0.04166667)
        verticalLayoutParams2.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hours.toFloat(), context!!.resources.displayMetrics).toInt()
        shadedBoxLayoutParam.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours/scale).toFloat(), context!!.resources.displayMetrics).toInt()
        timeBarLayoutParam.setMarginStart(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours/scale).toFloat(), context!!.resources.displayMetrics).toInt())

        verticalLayoutParams.setMargins(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours).toFloat(), context!!.resources.displayMetrics).toInt(),
            0,
            0,
            0
        )

        timeTextParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours+4).toFloat(), context!!.resources.displayMetrics).toInt(),
            0,
            0,
            0)

        timeText.text = currentTimeText
        timeText.setTextSize(12f)
        timeText.setTypeface(null, Typeface.BOLD)

        verticalTimeBar.layoutParams = verticalLayoutParams
        verticalShadedBox.layoutParams = verticalLayoutParams2
        timeText.layoutParams = timeTextParams
        shadedBox.layoutParams = shadedBoxLayoutParam
        timeBar.layoutParams = timeBarLayoutParam
        // Shading is added before its line in each container, so the line is drawn over it.
        contextView!!.addView(shadedBox)
        contextView.addView(timeBar)
        scheduleWrapper!!.addView(verticalShadedBox)
        scheduleWrapper.addView(verticalTimeBar)
        scheduleWrapper.addView(timeText)
        contextView.requestLayout()
        scheduleWrapper.requestLayout()

        // Called after the markers are added, so the context box is drawn above the strip's
        // shading and line.
        setupContextBox(contextView, scrollView)

        // Every second this recomputes the label and positions and writes them into the same
        // LayoutParams objects. It then removes and re-adds each marker so it is laid out again
        // and drawn above anything added since. That also restores the markers after
        // addViewsToScreen has cleared both containers, because removeView does nothing for a view
        // that is no longer a child.
        clock.AddClockTickListner(object: OnClockTickListener{
            override fun OnSecondTick(currentTime: Time?) {

                var hour = 0
                var ampm = "AM"
                if(currentTime!!.hour >= 12) {
                    hour = if (currentTime.hour == 12) 12 else currentTime.hour % 12
                    ampm = "PM"
                }
                else if(currentTime.hour == 0) hour = 12
                else hour = currentTime.hour
                val currentTimeText = hour.toString() + ":" + (if(currentTime.minute<10) "0"+currentTime.minute else currentTime.minute.toString()) + " " + ampm


                val hours = (currentTime.hour * 150) + (currentTime.minute * 2.5) + (currentTime.second * 0.04166667)



                verticalLayoutParams2.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hours.toFloat(), context!!.resources.displayMetrics).toInt()
                shadedBoxLayoutParam.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours/scale).toFloat(), context!!.resources.displayMetrics).toInt()
                timeBarLayoutParam.setMarginStart(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours/scale).toFloat(), context!!.resources.displayMetrics).toInt())

                verticalLayoutParams.setMargins(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hours.toFloat(), context!!.resources.displayMetrics).toInt(),
                    0,
                    0,
                    0
                )

                timeTextParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours+4).toFloat(), context!!.resources.displayMetrics).toInt(),
                    0,
                    0,
                    0)

                timeText.text = currentTimeText
                timeText.setTextSize(12f)
                timeText.setTypeface(null, Typeface.BOLD)


                verticalTimeBar.layoutParams = verticalLayoutParams
                verticalShadedBox.layoutParams = verticalLayoutParams2
                timeText.layoutParams = timeTextParams
                shadedBox.layoutParams = shadedBoxLayoutParam
                timeBar.layoutParams = timeBarLayoutParam
                contextView.removeView(shadedBox)
                contextView.removeView(timeBar)
                contextView.addView(shadedBox)
                contextView.addView(timeBar)
                contextView.requestLayout()
                scheduleWrapper.removeView(verticalShadedBox)
                scheduleWrapper.removeView(verticalTimeBar)
                scheduleWrapper.removeView(timeText)
                scheduleWrapper.addView(verticalShadedBox)
                scheduleWrapper.addView(verticalTimeBar)
                scheduleWrapper.addView(timeText)
                scheduleWrapper.requestLayout()
            }

            // Minute ticks are not used; the second tick already covers each change.
            override fun OnMinuteTick(currentTime: Time?) {

            }

        })
        // Runs later on the UI thread, after this setup returns. setupComplete is set only after
        // the scroll, so the scroll listener starts tracking from that position.
        scrollView!!.post(object: Runnable{
            override fun run() {
                // Scrolls to a quarter hour (37.5 dp) before now, converted to pixels. Example:
                // 14:05 is 2112.5 dp, so the target is 2075 dp.
                scrollView.scrollTo(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (hours - 37.5).toFloat(),context!!.resources.displayMetrics).toInt(),0)
                setupComplete = true
            }

        })


    }



    /**
     * Draws the background grid across the 3637.5 dp schedule. A 1 dp vertical line marks each
     * quarter hour, every 37.5 dp, and lines on the hour are brighter. An hour label sits 4 dp
     * right of each hour line along the bottom. The loop runs i = 0, 37.5, …, 3600, 97 steps in
     * all.
     */
    fun createTimeLayout(
        scheduleWrapper: FrameLayout?
    ) {
        val scrollViewWidth = SCROLL_VIEW_WIDTH
        // Only the hour and AM/PM are formatted, so the calendar's minutes, left at their current
        // value, never show. Starting at hour 0 and adding one per label gives 12 AM, 1 AM, …, 11
        // PM.
        val sdf = SimpleDateFormat("h a", Locale.US)
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        var i = 0.0
        // set initial time layout and line layout
        while (i < scrollViewWidth) {
            // Zero only at multiples of 150 dp, that is, on the hour; 37.5 is exact in binary, so
            // the doubles land on those values exactly.
            val distanceFromNearestEdge = i % 150
            // i = 3600 is also an hour line but gets no label, so the 24 labels end with 11 PM at
            // 3450 dp.
            if (distanceFromNearestEdge == 0.0 && i != scrollViewWidth - 37.5) {
                val hourLayoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                hourLayoutParams.setMargins(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        i.toFloat() + 4,
                        context!!.resources.displayMetrics
                    ).toInt(),
                    0,
                    0,
                    0
                )
                hourLayoutParams.gravity = Gravity.BOTTOM
                val hourTextView = TextView(context)
                hourTextView.setTextColor(context!!.resources.getColor(R.color.textColorPrimary))
                hourTextView.alpha = 0.5f
                hourTextView.setTextSize(10f)
                hourTextView.setTypeface(null, Typeface.BOLD)
                hourTextView.text = sdf.format(cal.time)
                cal.add(Calendar.HOUR_OF_DAY, 1)
                hourTextView.layoutParams = hourLayoutParams
                // Inserted at index 0, so grid items sit beneath every child the container already
                // holds and beneath all children appended later.
                scheduleWrapper!!.addView(hourTextView, 0)
            }
            val lineLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            lineLayoutParams.width =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context!!.resources.displayMetrics)
                    .toInt()
            lineLayoutParams.setMargins(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i.toFloat(), context!!.resources.displayMetrics)
                    .toInt(), 0, 0, 0
            )
            val line = View(context)
            line.setBackgroundResource(R.color.textColorPrimary)
            if (distanceFromNearestEdge == 0.0) line.alpha =
                0.1f else line.alpha = 0.05f
            line.layoutParams = lineLayoutParams
            scheduleWrapper!!.addView(line, 0)
            i += 37.5
        }
        scheduleWrapper!!.requestLayout()
    }


    /**
     * Draws a class that overlaps no other. A 15 dp bar goes on the context strip at its start
     * time divided by scale, and a 155 dp card goes on the schedule at its full-size start. The
     * card shows title, days and time, room and type, tinted with the course's color. i is the
     * class's index in the valid list and picks a fallback color when no stored Course matches.
     */
    fun createNonOverlappingView(course: SectionTime?, scheduleWrapper: FrameLayout?, i: Int, contextView: FrameLayout?){

        val contextClassBox = RelativeLayout(context)
        val contextParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Width uses 2.5 dp per unit of length, the same per-minute rate as start times. Example:
        // a length of 50 gives 125 dp on the schedule and about 11.8 dp on the strip at scale
        // 10.57.
        contextParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (course!!.length * 2.5 / scale).toFloat(), context!!.resources.displayMetrics).toInt()
        contextParams.height = (OnboardingTools.convertDpToPx(15, context))
        // Start offset is startHour × 150 + startMinute × 2.5 dp, so 9:30 is 1425 dp, divided by
        // scale for the strip.
        contextParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (((course.startHour*150) + (course.startMinute * 2.5)) / scale).toFloat(),context!!.resources.displayMetrics).toInt(),
            OnboardingTools.convertDpToPx(2, context),
            0,
            OnboardingTools.convertDpToPx(2,context))

        contextClassBox.layoutParams = contextParams

        val shape = ShapeDrawable()
        val radius = floatArrayOf(OnboardingTools.convertDpToPx(2, context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(),
            OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat())
        shape.shape = RoundRectShape(radius, null, null)

        // Color comes from the stored Course with the same courseKey when one is found, otherwise
        // from the index-based palette; the same choice is repeated for the card below.
        val realm = this.realm
        val c: Course? = realm.where(Course::class.java).equalTo("courseKey", course.courseKey).findFirst()
        if (c != null)
            shape.paint.color = ClassesUtil.getColorTransparent(c)
        else
            shape.paint.color = ClassesUtil.getACourseColorResource(i)

        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")

        contextClassBox.background = shape
        contextView!!.addView(contextClassBox)
        contextView.requestLayout()

        val lectureParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The card uses the unscaled values behind the strip bar above. Example: 50 minutes at
        // 9:30 gives a 125 dp card starting 1425 dp from the left.
        lectureParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (course.length * 2.5).toFloat(), context!!.resources.displayMetrics).toInt()
        lectureParams.height = (OnboardingTools.convertDpToPx(155, context))
        lectureParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((course.startHour*150) + (course.startMinute * 2.5)).toFloat(),context!!.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,context!!.resources.displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,context!!.resources.displayMetrics).toInt()
        )

        val shape2 = ShapeDrawable()
        val radius2 = floatArrayOf(OnboardingTools.convertDpToPx(8, context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(),
            OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat())
        shape2.shape = RoundRectShape(radius2, null, null)



        if (c != null)
            shape2.paint.color = ClassesUtil.getColorTransparent(c)
        else
            shape2.paint.color = ClassesUtil.getACourseColorResource(i)

        val classBox = RelativeLayout(context)
        classBox.layoutParams = lectureParams
        classBox.background = shape2

        val classTitleTextView = TextView(context)
        val classTitleTextViewParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        classTitleTextView.layoutParams = classTitleTextViewParams
        classTitleTextView.text = course.title
        classTitleTextView.setPadding(OnboardingTools.convertDpToPx(8, context), OnboardingTools.convertDpToPx(4, context), OnboardingTools.convertDpToPx(8, context), OnboardingTools.convertDpToPx(0, context))
        classTitleTextView.ellipsize = TextUtils.TruncateAt.END
        classTitleTextView.setTextColor(Color.WHITE)
        classTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        classTitleTextView.setTypeface(null, Typeface.BOLD)
        classTitleTextView.id = (View.generateViewId())
        classBox.addView(classTitleTextView)

        //Create the CLock layout
        val clockLayout = LinearLayout(context)
        val clockLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The rows stack through BELOW rules: clock under the title, location under clock, type
        // under location. Each rule needs the id generated for the row above, so every id is set
        // before the next row's rule is added.
        clockLayoutParams.addRule(RelativeLayout.BELOW, classTitleTextView.id)
        clockLayoutParams.setMargins(
            OnboardingTools.convertDpToPx(8, context),
            0,
            OnboardingTools.convertDpToPx(8, context),
            OnboardingTools.convertDpToPx(2, context)
        )
        clockLayout.layoutParams = clockLayoutParams
        clockLayout.orientation = LinearLayout.HORIZONTAL
        clockLayout.id = (View.generateViewId())

        val clockImageView = ImageView(context)
        val clockImageLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        clockImageLayoutParams.gravity = (Gravity.TOP)
        clockImageView.layoutParams = clockImageLayoutParams
        clockImageView.scaleX = 0.75f
        clockImageView.scaleY = 0.75f
        clockImageView.setBackgroundResource(R.drawable.my_time_24dp)
        clockImageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white))
        clockLayout.addView(clockImageView)

        val timeTextView = TextView(context)
        val timeTextParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        timeTextParams.gravity = (Gravity.TOP)
        timeTextView.layoutParams = timeTextParams
        timeTextView.text = (course.meetDaysShort + " " + course.meetTimeDisplay)
        timeTextView.setTextColor(Color.WHITE)
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        timeTextView.setPadding(OnboardingTools.convertDpToPx(8, context), 0, 0, 0)
        clockLayout.addView(timeTextView)

        classBox.addView(clockLayout)

        //Location Layout
        val locationLayout = LinearLayout(context)
        val locationLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        locationLayoutParams.addRule(RelativeLayout.BELOW, clockLayout.id)
        locationLayoutParams.setMargins(
            OnboardingTools.convertDpToPx(8, context),
            0,
            OnboardingTools.convertDpToPx(8, context),
            OnboardingTools.convertDpToPx(2, context)
        )
        locationLayout.layoutParams = locationLayoutParams
        locationLayout.orientation = LinearLayout.HORIZONTAL
        locationLayout.id = (View.generateViewId())

        val locationImageView = ImageView(context)
        val locationImageViewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        locationImageViewParams.gravity = (Gravity.TOP)
        locationImageView.layoutParams = locationImageViewParams
        locationImageView.scaleX = 0.75f
        locationImageView.scaleY = 0.75f
        locationImageView.setBackgroundResource(R.drawable.my_pin_24dp)
        locationImageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white))
        locationLayout.addView(locationImageView)

        val locationTextView = TextView(context)
        val locationTextParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        locationTextParams.gravity = (Gravity.TOP)
        locationTextView.layoutParams = locationTextParams
        locationTextView.text = (course.building + " " + course.roomNum)
        locationTextView.setTextColor(Color.WHITE)
        locationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        locationTextView.setPadding(OnboardingTools.convertDpToPx(8, context), 0, 0, 0)
        locationLayout.addView(locationTextView)

        classBox.addView(locationLayout)

        //Type layout
        val typeLayout = LinearLayout(context)
        val typeLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        typeLayoutParams.addRule(RelativeLayout.BELOW, locationLayout.id)
        typeLayoutParams.setMargins(
            OnboardingTools.convertDpToPx(8, context),
            0,
            OnboardingTools.convertDpToPx(8, context),
            OnboardingTools.convertDpToPx(4, context)
        )
        typeLayout.layoutParams = typeLayoutParams
        typeLayout.orientation = LinearLayout.HORIZONTAL
        typeLayout.id = (View.generateViewId())

        val typeImageView = ImageView(context)
        val typeImageViewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        typeImageViewParams.gravity = (Gravity.TOP)
        typeImageView.layoutParams = typeImageViewParams
        typeImageView.scaleX = 0.75f
        typeImageView.scaleY = 0.75f
        typeImageView.setBackgroundResource(R.drawable.my_lecture_24dp)
        typeImageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white))
        typeLayout.addView(typeImageView)

        val typeTextView = TextView(context)
        val typeTextParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        typeTextParams.gravity = (Gravity.TOP)
        typeTextView.layoutParams = typeTextParams

        // type!! throws if the section has no type. LEC, REC and DIS are spelled out; any other
        // code is shown as it is.
        val type: String = course.type!!
        var str = type
        when (type) {
            "LEC" -> str = "Lecture"
            "REC" -> str = "Recitation"
            "DIS" -> str = "Discussion"
        }
        typeTextView.text = str
        typeTextView.setTextColor(Color.WHITE)
        typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeTextView.setPadding(OnboardingTools.convertDpToPx(8, context), 0, 0, 0)
        typeLayout.addView(typeTextView)

        classBox.addView(typeLayout)

        // The listener attaches itself to classBox in its init block. The reference is not kept,
        // so constructing it is what makes the card tappable.
        val classOnClickListener = ClassOnClickListener(course, classBox)

        scheduleWrapper!!.addView(classBox)
        scheduleWrapper.requestLayout()


    }

    /**
     * Rebuilds both containers from scratch for the given classes. overlap must be the per-class
     * list built by retrieveViews or updateWidget, with the same size and order as courseList,
     * since entries are read by index.
     */
    fun addViewsToScreen(
        scheduleWrapper: FrameLayout?, courseList: ArrayList<SectionTime?>,
        overlap: List<List<Int>>, contextView: FrameLayout?, scrollView: HorizontalScrollView?) {

        // Clearing also removes the time markers and context box from setUpIndicatorLine. The
        // clock's per-second update brings the markers back, and the scroll listener brings back
        // the box.
        scheduleWrapper!!.removeAllViews()
        contextView!!.removeAllViews()

        // Create line at top of schedule view
        val lineLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lineLayoutParams.height = OnboardingTools.convertDpToPx(1, context)
        lineLayoutParams.gravity = (Gravity.TOP)
        val line = View(context)
        line.layoutParams = lineLayoutParams
        line.setBackgroundColor(Color.BLACK)
        line.alpha = 0.1f
        // A faint 1 dp divider along the strip's top edge, added first so later strip views draw
        // over it.
        contextView.addView(line)

        // Drawn before any class, and placed at index 0 in any case, so the grid stays behind the
        // cards.
        createTimeLayout(scheduleWrapper)

        var layout: RelativeLayout?
        if (overlap.any{ it.isNotEmpty() }) { // At least two of the classes overlap in time so make seperate view for overlapping classes
            // Leaders (lists longer than one) get a grouped layout and classes with empty lists
            // get a normal card. Members, whose list is a single -1, get nothing here because
            // their leader's group already includes them.
            for (i in courseList.indices) {
                if (overlap[i].size > 1) { // Then make the viewTopComponent (schedule view) and the viewBottomComponent (context view)
                    val contextClassIndicator = LinearLayout(context)
                    val contextParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    // The strip group starts at the leader's time divided by scale, and its 7 dp
                    // bars stack vertically, one per class in the group.
                    contextParams.setMargins(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            ((courseList.get(overlap[i][0])!!.startHour * 150 + courseList.get(
                                overlap[i][0]
                            )!!.startMinute * 2.5)/scale).toFloat(),
                            context!!.resources.displayMetrics
                        ).toInt(),
                        OnboardingTools.convertDpToPx(1, context),
                        0,
                        OnboardingTools.convertDpToPx(2, context)
                    )

                    contextClassIndicator.layoutParams = contextParams
                    contextClassIndicator.orientation = LinearLayout.VERTICAL

                    val contextLine = LinearLayout(context)
                    val contextLineParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // On the schedule, the group column starts at the leader's full-size time and
                    // each card is offset from that start. The leader, which starts first, sits at
                    // 0. Example: leader 9:00 (1350 dp) and member 9:30 (1425 dp) give the member
                    // a 75 dp offset.
                    contextLineParams.setMargins(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            (courseList.get(overlap[i][0])!!.startHour * 150 + courseList.get(
                                overlap[i][0]
                            )!!.startMinute * 2.5).toFloat(),
                            context!!.resources.displayMetrics
                        ).toInt(),
                        OnboardingTools.convertDpToPx(14, context),
                        OnboardingTools.convertDpToPx(0, context),
                        OnboardingTools.convertDpToPx(16, context)
                    )
                    contextLine.layoutParams = contextLineParams
                    contextLine.orientation = LinearLayout.VERTICAL

                    for (j in overlap[i].indices) {
                        val course = courseList[overlap[i][j]]
                        layout = RelativeLayout(context)
                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Bar width is length at 2.5 dp per minute divided by scale, as for a lone
                        // class.
                        params.width =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                (course!!.length * 2.5 / scale).toFloat(),
                                context!!.resources.displayMetrics
                            ).toInt()
                        params.height = (OnboardingTools.convertDpToPx(7, context))
                        // The bar offset is (start in px − group start in px) / scale, the card
                        // offset scaled down. Example: 75 dp at scale 10.57 is about 7 dp.
                        params.setMargins(
                            // px representation of time * (partials) + min * (partials) - lines
                            ((TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                ((course.startHour * 150) + (course.startMinute * 2.5)).toFloat(),
                                context!!.resources.displayMetrics
                            ) - contextLineParams.leftMargin) / scale).toInt(),
                            OnboardingTools.convertDpToPx(1, context),
                            0,
                            OnboardingTools.convertDpToPx(0, context)
                        )
                        layout.layoutParams = params

                        val shape = ShapeDrawable()
                        val radius = floatArrayOf(OnboardingTools.convertDpToPx(2, context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(),
                            OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat(), OnboardingTools.convertDpToPx(2,context).toFloat())
                        shape.shape = RoundRectShape(radius, null, null)

                        val realm = this.realm
                        // Same color rule as for a lone class; the fallback index is the class's
                        // position in courseList, not its position in the group.
                        val c: Course? = realm.where(Course::class.java).equalTo("courseKey", course.courseKey).findFirst()
                        if (c != null)
                            shape.paint.color = ClassesUtil.getColorTransparent(c)
                        else
                            shape.paint.color = ClassesUtil.getACourseColorResource(overlap[i][j])

                        realm.close()
                        FirebaseCrashlytics.getInstance().log("Closed Realm instance")

                        layout.background = shape
                        contextClassIndicator.addView(layout)

                        layout = RelativeLayout(context)
                        val context_layout_params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Card width is unscaled, 2.5 dp per minute. Each card is 75 dp high with
                        // a 5 dp gap above, and the vertical LinearLayout stacks the group's cards
                        // top to bottom.
                        context_layout_params.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            (course.length * 2.5).toFloat(),
                            context!!.resources.displayMetrics
                        ).toInt()
                        context_layout_params.height = OnboardingTools.convertDpToPx(75, context)
                        context_layout_params.setMargins(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                ((course.startHour * 150) + (course.startMinute * 2.5)).toFloat(),
                                context!!.resources.displayMetrics
                            ).toInt() - contextLineParams.leftMargin,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                5f,
                                context!!.resources.displayMetrics
                            ).toInt(),
                            0,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                0f,
                                context!!.resources.displayMetrics
                            ).toInt()
                        )

                        layout.layoutParams = context_layout_params


                        val context_shape = ShapeDrawable()
                        val context_radius = floatArrayOf(OnboardingTools.convertDpToPx(8, context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(),
                            OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat(), OnboardingTools.convertDpToPx(8,context).toFloat())
                        context_shape.shape = RoundRectShape(context_radius, null, null)
                        if (c != null)
                            context_shape.paint.color = ClassesUtil.getColorTransparent(c)
                        else
                            context_shape.paint.color = ClassesUtil.getACourseColorResource(overlap[i][j])
                        layout.background = context_shape

                        //create layout for context view
                        val classTitleTextView = TextView(context)
                        val classTitleTextViewParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        classTitleTextView.layoutParams = classTitleTextViewParams
                        classTitleTextView.text = course.title
                        classTitleTextView.setPadding(OnboardingTools.convertDpToPx(8, context),
                            OnboardingTools.convertDpToPx(2, context),
                            OnboardingTools.convertDpToPx(8, context),
                            OnboardingTools.convertDpToPx(0, context))
                        classTitleTextView.ellipsize = TextUtils.TruncateAt.END
                        classTitleTextView.setTextColor(Color.WHITE)
                        classTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        classTitleTextView.setTypeface(null, Typeface.BOLD)
                        classTitleTextView.id = (View.generateViewId())
                        layout.addView(classTitleTextView)

                        //Context Clock Layout
                        val contextClockLayout = LinearLayout(context)
                        val contextClockLayoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        contextClockLayoutParams.addRule(RelativeLayout.BELOW, classTitleTextView.id)
                        contextClockLayoutParams.setMargins(
                            OnboardingTools.convertDpToPx(8, context),
                            OnboardingTools.convertDpToPx(-2, context),
                            OnboardingTools.convertDpToPx(8, context),
                            OnboardingTools.convertDpToPx(4, context)
                        )
                        contextClockLayout.layoutParams = contextClockLayoutParams
                        contextClockLayout.orientation = LinearLayout.HORIZONTAL
                        contextClockLayout.id = (View.generateViewId())

                        val contextClockImageView = ImageView(context)
                        val contextClockImageViewParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        contextClockImageViewParams.gravity = (Gravity.TOP)
                        contextClockImageView.layoutParams = contextClockImageViewParams
                        contextClockImageView.scaleX = (0.75f)
                        contextClockImageView.scaleY = (0.75f)
                        contextClockImageView.setBackgroundResource(R.drawable.my_time_24dp)
                        contextClockImageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white))
                        contextClockLayout.addView(contextClockImageView)

                        val contextTimeTextView = TextView(context)
                        val contextTimeTextParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        contextTimeTextParams.gravity = (Gravity.TOP)
                        contextTimeTextView.layoutParams = contextTimeTextParams
                        contextTimeTextView.text = (course.meetDaysShort + " " + course.meetTimeDisplay)
                        contextTimeTextView.setTextColor(Color.WHITE)
                        contextTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        contextTimeTextView.setPadding(OnboardingTools.convertDpToPx(8, context), 0, 0, 0)
                        contextClockLayout.addView(contextTimeTextView)

                        layout.addView(contextClockLayout)

                        // Attaches itself to this card in its init block, as for lone cards.
                        val onContextClassOnClickListener = ClassOnClickListener(course, layout)

                        contextLine.addView(layout)
                    }
                    // The strip group and schedule column are added only after all member views
                    // have been built into them.
                    contextView.addView(contextClassIndicator)
                    scheduleWrapper.addView(contextLine)
                    contextView.requestLayout()
                    scheduleWrapper.requestLayout()
                }
                else if (overlap[i].isEmpty()) { // Since this course is not overlapping with anything else we can display it normally
                    createNonOverlappingView(courseList[i], scheduleWrapper, i, contextView)
                }
            }
        }
        else { // there are no overlapping classes so no extra viewTopComponent (schedule view) or viewBottomComponent (context view) are created
            for (i in courseList.indices) {
                createNonOverlappingView(courseList[i], scheduleWrapper, i, contextView)
            }
        }
    }

    /**
     * Unbinding is reported through onUpdateFailed with no error.
     */
    override fun unbindData() = onUpdateFailed(null)

    /**
     * Removes the per-second listener added in setUpIndicatorLine so it stops updating this
     * widget's views; clock is null if that method never ran.
     */
    override fun destroy() {
        super.destroy()
        clock?.RemoveClockTickListners()
    }

    /**
     * Starts an async download through the dao, then redraws today's classes from whatever
     * getCourses returns at this point, repeating retrieveViews' filtering and grouping. It does
     * nothing without a context, and dao!! requires retrieveViews to have run. It does not re-add
     * the context box, which returns on the next schedule scroll, and it leaves the page indicator
     * and scrollbar as they are.
     */
    override fun updateWidget(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        if (context == null)
            return

        dao!!.downloadAsync(callback)

        val noClassesText = this.findViewById<TextView>(R.id.no_classes_text)
        val horizontalScrollView = this.findViewById<HorizontalScrollView>(R.id.classes_widget_container)
        val scheduleWrapper = this.findViewById<FrameLayout>(R.id.schedule_widget_wrapper)
        val contextView = this.findViewById<FrameLayout>(R.id.context_view)
        val validClasses = arrayListOf<SectionTime?>()
        val todayDate = Date()
        val courses = dao!!.getCourses()
        var i = 0
        val amount = courses!!.size
        while (i < amount) {
            if (((todayDate >= courses.getCourse(i)!!.startDateObj) &&
                (courses.getCourse(i)!!.meetsToday()) &&
                (todayDate <= courses.getCourse(i)!!.stopDateObj))) {
                    validClasses.add(courses.getCourse(i))
            }
            i++
        }

        // Handle no classes
        if (validClasses.isEmpty()) {
            hideLoading()

            noClassesText!!.visibility = (View.VISIBLE)
            horizontalScrollView!!.visibility = (View.GONE)
            contextView!!.visibility = (View.GONE)

        } else { // Handle classes
            hideLoading()

            noClassesText!!.visibility = (View.GONE)
            contextView!!.visibility = (View.VISIBLE)
            horizontalScrollView!!.visibility = (View.VISIBLE)

            // Determine which classes overlap in time; overlapping classes are drawn
            // with a separate layout from the non-overlapping ones
            val overlapping: ArrayList<MutableList<Int>> = ArrayList()
            // Grouping matches retrieveViews, and addViewsToScreen reads the same encoding from
            // both, so a change to one needs the same change in the other.
            for (j in validClasses.indices) {
                overlapping.add(arrayListOf())
            }
            for (j in validClasses.indices) {
                if (overlapping[j].isEmpty())
                {       // This value is already set. Don't change it.
                    for (j1 in validClasses.indices) {
                        if (j != j1)
                        {                       // Don't check yourself against yourself.
                            val simpleDateFormat = SimpleDateFormat("hh:mm", Locale.US)
                            try {
                                val start1: Date = simpleDateFormat.parse(validClasses[j]!!.start)
                                val stop1: Date = simpleDateFormat.parse(validClasses[j]!!.stop)
                                val start2: Date = simpleDateFormat.parse(validClasses[j1]!!.start)
                                if (overlapping[j1].all { it == -1 } && start1.compareTo(start2) <= 0 && stop1.compareTo(start2) >= 0) {
                                    if (overlapping[j].isEmpty())
                                        overlapping[j].add(j)
                                    overlapping[j].add(j1)
                                    overlapping[j1].add(-1)
                                }
                            }
                            catch (e: ParseException) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
            }
            addViewsToScreen(scheduleWrapper, validClasses, overlapping, contextView, horizontalScrollView)
        }
    }

    override fun bindData() {
    }

    /**
     * Passed as the content name to analytics when a card is tapped.
     */
    override fun getAssociatedFragment(): String {
        return "Classes"
    }

    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_classes
    }

    /**
     * Binds one class card to navigation: a tap opens the section detail screen for the course
     * found by courseKey through classesDataProvider.
     */
    private inner class ClassOnClickListener(var course: SectionTime?, classView: RelativeLayout?) : View.OnClickListener {

        init {
            classView?.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // A tap does nothing while a non-dismissible alert exists, when no course was given,
            // or when course.isValid is false.
            if (!nonDismissableAlert && course != null && course!!.isValid) {
                // Analytics is reported only when both the delegate and its analytics object are
                // present.
                if (fragmentDelegate != null && fragmentDelegate!!.analytics != null) {
                    fragmentDelegate!!.analytics?.reportSelectContent("widget", associatedFragment)
                }
                // The card's SectionTime supplies only courseKey; the course passed to the detail
                // screen comes from classesDataProvider using the delegate's realm.
                fragmentDelegate!!.navigate(DashboardFragmentDirections.actionDashboardFragmentToSectionDetailFragment().setCourse(classesDataProvider.getCourse(course!!.courseKey, fragmentDelegate!!.getRealm(), false)))
            }
        }
    }

    companion object {
        const val WIDGET_TITLE = "WIDGET_CLASSES"
    }
}
