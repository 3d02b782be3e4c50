/*
 * Mutable holder for one login button. The colour and the background can be set in either order,
 * because each setter reapplies a 2 px stroke in the current colour to the background when one is
 * present.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A login button on the login method page: the login code as id, its label, its colour (drawn as
 * the outline of the background) and its icon resource.
 */
public class ButtonModel {
    private int id;
    private String name;
    /**
     * Stays 0, which is transparent, until setColor is called, so a background set first gets a
     * transparent outline that a later setColor replaces.
     */
    private int color;
    private GradientDrawable background;
    private int resource;

    public ButtonModel(Context context) {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(int color) {
        this.color = color;
        if (background != null)
            background.setStroke(2, color);
    }

    public GradientDrawable getBackground() {
        return background;
    }

    /**
     * The drawable is mutated so buttons sharing one drawable resource keep their own colour.
     */
    public void setBackground(GradientDrawable background) {
        // A null background clears the field, and later setColor calls then skip the stroke.
        this.background = background == null ? null : (GradientDrawable) background.mutate();
        if (this.background != null)
            this.background.setStroke(2, color);
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
