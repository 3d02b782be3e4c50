/*
 * Keeps the scope TextViews in a list alongside the child views, with currentPosition as the one
 * selected index. Every change to either goes through updateScopes, which restyles all scopes from
 * that index. Each scope's click handler captures its index when it is created, so scopes are only
 * ever appended.
 */
package edu.iastate.MyState.application.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import edu.iastate.MyState.R;

/**
 * A row of mutually exclusive scopes (segmented control). Tapping a scope selects it and tells the
 * OnTabChangeListener its position; setting the position from code does not call the listener.
 */
public class MyStateScopeBar extends LinearLayout {
    public interface OnTabChangeListener {
        void onTabSelected(int position);
    }

    private final List<TextView> scopes = new ArrayList<>();
    /**
     * Defaults to 0, so the first scope added shows as selected. A value set before the scopes
     * exist is applied as they are added, and a value outside the list leaves every scope
     * unselected.
     */
    private int currentPosition = 0;
    private OnTabChangeListener onTabChangeListener;

    public MyStateScopeBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MyStateScopeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a scope at the end of the bar and returns this bar, so calls can be chained. */
    public MyStateScopeBar addScope(String title) {
        final TextView scope = new TextView(getContext());
        scope.setText(title);
        scope.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_medium);
        scope.setPadding(padding, padding, padding, padding);
        // The index the new scope will have, captured for its click handler.
        final int position = scopes.size();
        scope.setOnClickListener(v -> {
            // The scope is selected before the listener is called, so the listener already sees
            // the new position through getCurrentPosition. Tapping the scope that is already
            // selected still calls the listener.
            setCurrentPosition(position);
            if (onTabChangeListener != null) {
                onTabChangeListener.onTabSelected(position);
            }
        });
        scopes.add(scope);
        // Zero width with equal weight splits the bar evenly; for example, two scopes each take
        // half.
        addView(scope, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        updateScopes();
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        updateScopes();
    }

    public OnTabChangeListener getOnTabChangeListener() {
        return onTabChangeListener;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    private void updateScopes() {
        for (int i = 0; i < scopes.size(); i++) {
            TextView scope = scopes.get(i);
            boolean selected = i == currentPosition;
            scope.setSelected(selected);
            scope.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            scope.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorSurface : R.color.textColorPrimary));
            scope.setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.myStateCardinal : R.color.colorSurface));
        }
    }
}
