/*
 * Getters only: the fields are never assigned here, so they remain 0 or null unless a reflective
 * parser, such as a JSON library, fills them.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

/**
 * One element of the remote config's auth/login_methods.raw. color is hex without the leading '#'.
 */
public class LoginMethod {
    private int id;
    private String name;
    private String display;
    private String color;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplay() {
        return display;
    }

    public String getColor() {
        return color;
    }
}
