/*
 * Carries the person-info screen's two navigation arguments: a Person under "PersonData" and a
 * string under "netid". They live in a private map that the getters, equals, hashCode and toString
 * all read. fromBundle fills that map from a Bundle, using a null Person and the string "EMPTY"
 * when a key is absent. toBundle writes the map back with the same keys and fallbacks. The nested
 * Builder fills its own map and passes it to the copying constructor, so a built instance does not
 * share the builder's map.
 */
package edu.iastate.MyState.modules.directory.fragments.personinfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.directory.model.Person;

import java.io.Serializable;
import java.util.HashMap;

public class PersonInfoFragmentArgs implements NavArgs {
    /**
     * Keyed by the literal argument names; each getter casts the stored Object back, so a value
     * put under a key must match that getter's type.
     */
    private final HashMap arguments = new HashMap();

    private PersonInfoFragmentArgs() {
    }

    private PersonInfoFragmentArgs(HashMap argumentsMap) {
        // Entries are copied rather than the caller's map kept, so later Builder setters do not
        // change an instance already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static PersonInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PersonInfoFragmentArgs args = new PersonInfoFragmentArgs();
        // The class loader is set before any read so the Bundle can rebuild the app's Person class
        // from its stored form.
        bundle.setClassLoader(PersonInfoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("PersonData")) {
            // The test is on the class, not the value, so it gives the same result on every call;
            // reaching the throw depends only on what Person implements.
            if (Parcelable.class.isAssignableFrom(edu.iastate.MyState.modules.directory.model.Person.class) || Serializable.class.isAssignableFrom(edu.iastate.MyState.modules.directory.model.Person.class)) {
                Person personData = (edu.iastate.MyState.modules.directory.model.Person)bundle.get("PersonData");
                args.arguments.put("PersonData", personData);
            } else {
                throw new UnsupportedOperationException(edu.iastate.MyState.modules.directory.model.Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent key still gets an entry, so containsKey is true afterwards and equals
            // treats this case like an explicit null.
            args.arguments.put("PersonData", null);
        }

        if (bundle.containsKey("netid")) {
            String netid = bundle.getString("netid");
            args.arguments.put("netid", netid);
        } else {
            // A missing netid becomes the literal "EMPTY" rather than null; toBundle uses the same
            // fallback, so a round trip keeps the value.
            args.arguments.put("netid", "EMPTY");
        }

        return args;
    }

    @Nullable
    public Person getPersonData() {
        return (Person)this.arguments.get("PersonData");
    }

    @NonNull
    public String getNetid() {
        return (String)this.arguments.get("netid");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        Object value;
        if (this.arguments.containsKey("PersonData")) {
            Person personData = (Person)this.arguments.get("PersonData");
            // Only a non-Parcelable Person with a non-null value takes the Serializable branch; a
            // null value always falls to putParcelable below.
            if (!Parcelable.class.isAssignableFrom(edu.iastate.MyState.modules.directory.model.Person.class) && personData != null) {
                if (Serializable.class.isAssignableFrom(edu.iastate.MyState.modules.directory.model.Person.class)) {
                    bundle.putSerializable("PersonData", (Serializable)Serializable.class.cast(personData));
                } else {
                    throw new UnsupportedOperationException(edu.iastate.MyState.modules.directory.model.Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // Class.cast returns null for null, so a null Person is written as a null entry
                // under the key.
                bundle.putParcelable("PersonData", (Parcelable)Parcelable.class.cast(personData));
            }
        } else {
            value = null;
            // Even with no map entry, a null "PersonData" key is written, so the output Bundle
            // always holds both keys.
            bundle.putSerializable("PersonData", (Serializable)value);
        }

        if (this.arguments.containsKey("netid")) {
            value = (String)this.arguments.get("netid");
            bundle.putString("netid", (String)value);
        } else {
            bundle.putString("netid", "EMPTY");
        }

        return bundle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            PersonInfoFragmentArgs that = (PersonInfoFragmentArgs)object;
            // Key presence is compared first, then the values with null-safe equality; netid is
            // checked the same way below.
            if (this.arguments.containsKey("PersonData") != that.arguments.containsKey("PersonData")) {
                return false;
            } else if (this.getPersonData() != null) {
                if (!this.getPersonData().equals(that.getPersonData())) {
                    return false;
                }
            } else if (that.getPersonData() != null) {
                return false;
            }

            if (this.arguments.containsKey("netid") != that.arguments.containsKey("netid")) {
                return false;
            } else {
                if (this.getNetid() != null) {
                    if (!this.getNetid().equals(that.getNetid())) {
                        return false;
                    }
                } else if (that.getNetid() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // Combines field hashes with the multiplier 31, using 0 for null. With a null Person the
        // first step gives 31*1+0 = 31, and the result is 31*31 plus the netid's hash.
        result = 31 * result + (this.getPersonData() != null ? this.getPersonData().hashCode() : 0);
        return 31 * result + (this.getNetid() != null ? this.getNetid().hashCode() : 0);
    }

    public String toString() {
        return "PersonInfoFragmentArgs{PersonData=" + this.getPersonData() + ", netid=" + this.getNetid() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Starts with no entries, so getters return null until the setters run, and build() then
         * yields an instance with neither key.
         */
        public Builder() {
            this.arguments = new HashMap();
        }

        /**
         * Copies the original's map so edits through the builder leave the original unchanged.
         */
        public Builder(@NonNull PersonInfoFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public PersonInfoFragmentArgs build() {
            return new PersonInfoFragmentArgs(this.arguments);
        }

        @NonNull
        public PersonInfoFragmentArgs.Builder setPersonData(@Nullable Person personData) {
            this.arguments.put("PersonData", personData);
            return this;
        }

        @NonNull
        public PersonInfoFragmentArgs.Builder setNetid(@NonNull String netid) {
            this.arguments.put("netid", netid);
            return this;
        }

        @Nullable
        public Person getPersonData() {
            return (Person)this.arguments.get("PersonData");
        }

        @NonNull
        public String getNetid() {
            return (String)this.arguments.get("netid");
        }
    }
}
