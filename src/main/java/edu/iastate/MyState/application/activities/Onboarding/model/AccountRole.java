/*
 * Read-only holder: nothing here sets the fields, so they stay 0 and null unless something fills
 * them by reflection, such as a JSON parser.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import java.util.List;

/**
 * One element of the remote config's auth/account_roles.raw: a role id (-1 is guest), its name and
 * the names of the login methods offered to it.
 */
public class AccountRole {
    private int id;
    private String name;
    private List<String> methods;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getMethods() {
        return methods;
    }
}
