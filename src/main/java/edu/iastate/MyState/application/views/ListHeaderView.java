/*
 * Builds its whole view tree in code: a vertical stack of a 1dp divider over a 30dp horizontal
 * row. In that row the header text has weight 1, so it fills whatever width the right-hand holder
 * leaves. The right holder, with its text and icon, stays GONE until setRightTextView puts text in
 * it. The setters act directly on the child views built in init, and the aliases setText and
 * setTypeface route to setHeaderName and setTextStyle.
 */
package edu.iastate.MyState.application.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import edu.iastate.MyState.R;

/**
 * A section header row for lists: a top divider over a line holding the header name on the left
 * and an optional right-hand area (text, icon or a custom view such as a capacity bar).
 */
public class ListHeaderView extends LinearLayout {
    public TextView headerTextView;
    public View topDivider;
    public LinearLayout rightHolder;
    public TextView rightTextView;
    public ImageView rightTextViewIcon;
    public MyStateCapacityView availabilityBar;
    private LinearLayout row;
    /**
     * Kept so getTextStyle can report the style; init applies this bold default before any setter
     * runs.
     */
    private int textStyle = Typeface.BOLD;

    public ListHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        topDivider = new View(context);
        topDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
        addView(topDivider, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));

        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_large);
        // Only left and right padding are set here; setTextPadding later replaces all four sides,
        // which drops this large horizontal padding unless the caller passes it again.
        row.setPadding(padding, 0, padding, 0);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(30)));

        headerTextView = new TextView(context);
        headerTextView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
        headerTextView.setTypeface(null, textStyle);
        headerTextView.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(headerTextView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        rightHolder = new LinearLayout(context);
        rightHolder.setOrientation(HORIZONTAL);
        rightHolder.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // While the holder is gone, the header text spans the whole row.
        rightHolder.setVisibility(GONE);
        rightTextView = new TextView(context);
        rightTextViewIcon = new ImageView(context);
        rightHolder.addView(rightTextView);
        rightHolder.addView(rightTextViewIcon);
        row.addView(rightHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurface));
    }

    private int dpToPx(int dp) {
        // Converts by screen density and truncates toward zero: at density 2.625, 30dp gives 78.75
        // and so 78px, and 1dp gives 2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public String getHeaderName() {
        return headerTextView.getText().toString();
    }

    public void setRightTextView(String text) {
        rightTextView.setText(text);
        // Any text, even an empty string, makes the right area visible; nothing here hides it
        // again.
        rightHolder.setVisibility(VISIBLE);
    }

    public void setHeaderName(String name) {
        headerTextView.setText(name);
    }

    public void setText(String text) {
        setHeaderName(text);
    }

    public void setTextColor(int color) {
        headerTextView.setTextColor(color);
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int style) {
        textStyle = style;
        // A null typeface with a style makes the TextView use the default typeface in that style.
        headerTextView.setTypeface(null, style);
    }

    public void setTypeface(int style) {
        setTextStyle(style);
    }

    public void setSpTextSize(int size) {
        // Sp units follow the user's font scale as well as the screen density.
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextGravity(int gravity) {
        // Vertical centering is always ORed in: passing Gravity.START sets START|CENTER_VERTICAL.
        headerTextView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        row.setPadding(left, top, right, bottom);
    }

    /** Sets the height of the header row in dp. */
    public void setHeaderHeight(int dp) {
        // The row was added with LinearLayout.LayoutParams in init, so the cast holds; setting the
        // params back makes the new height apply on the next layout.
        LayoutParams params = (LayoutParams) row.getLayoutParams();
        params.height = dpToPx(dp);
        row.setLayoutParams(params);
    }

    public void setTopDividerVisibility(int visibility) {
        topDivider.setVisibility(visibility);
    }

    public MyStateCapacityView getAvailabilityBar() {
        return availabilityBar;
    }
}
