/*
 * Carries one required ClassSchedule argument, keyed "schedule", between a navigation Bundle and
 * typed code. fromBundle reads and checks a Bundle, Builder assembles the value in code, and
 * toBundle writes it back under the same key, with each instance keeping its own HashMap. equals,
 * hashCode and toString all read through getSchedule, so two instances match when they hold equal
 * schedules.
 */
package edu.iastate.MyState.modules.classes.fragments.my_classes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.classes.model.ClassSchedule;

import java.io.Serializable;
import java.util.HashMap;

public class ScheduleFragmentArgs implements NavArgs {

    /**
     * Raw map from argument name to value; which keys it holds, not only their values, takes part
     * in equals.
     */
    private final HashMap arguments = new HashMap();

    private ScheduleFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so later changes to a Builder's map do not
     * reach an instance already built.
     */
    private ScheduleFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ScheduleFragmentArgs fromBundle(Bundle bundle) {
        ScheduleFragmentArgs __result = new ScheduleFragmentArgs();
        // The Bundle needs this class loader before get so it can rebuild a ClassSchedule from its
        // parcelled or serialized form.
        bundle.setClassLoader(ScheduleFragmentArgs.class.getClassLoader());
        // Both a missing key and a null value are rejected, so every instance returned here holds
        // a non-null schedule.
        if (bundle.containsKey("schedule")) {
            if (Parcelable.class.isAssignableFrom(ClassSchedule.class)
                    || Serializable.class.isAssignableFrom(ClassSchedule.class)) {
                ClassSchedule schedule = (ClassSchedule) bundle.get("schedule");
                if (schedule == null) {
                    throw new IllegalArgumentException("Argument \"schedule\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("schedule", schedule);
            } else {
                throw new UnsupportedOperationException(ClassSchedule.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"schedule\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public ClassSchedule getSchedule() {
        return (ClassSchedule) arguments.get("schedule");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("schedule")) {
            ClassSchedule schedule = (ClassSchedule) arguments.get("schedule");
            // A null schedule takes the Parcelable branch too, because casting null succeeds for
            // any type. When the map lacks the key, the returned Bundle stays empty.
            if (Parcelable.class.isAssignableFrom(ClassSchedule.class) || schedule == null) {
                __result.putParcelable("schedule", Parcelable.class.cast(schedule));
            } else if (Serializable.class.isAssignableFrom(ClassSchedule.class)) {
                __result.putSerializable("schedule", Serializable.class.cast(schedule));
            } else {
                throw new UnsupportedOperationException(ClassSchedule.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ScheduleFragmentArgs that = (ScheduleFragmentArgs) object;
        // Key presence is compared before the values, so an instance mapping "schedule" to null
        // does not equal one lacking the key, even though getSchedule returns null for both.
        if (arguments.containsKey("schedule") != that.arguments.containsKey("schedule")) {
            return false;
        }
        if (getSchedule() != null ? !getSchedule().equals(that.getSchedule()) : that.getSchedule() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and adds the schedule's hash after multiplying by 31; with no schedule the
        // result is 31.
        result = 31 * result + (getSchedule() != null ? getSchedule().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ScheduleFragmentArgs{"
                + "schedule=" + getSchedule()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(ScheduleFragmentArgs original) {
            // Copies the map entries, not the values, so the builder and the original share the
            // same ClassSchedule object.
            this.arguments.putAll(original.arguments);
        }

        /**
         * Requires a schedule at construction and setSchedule keeps the same non-null rule, so
         * build never yields an instance without one.
         */
        public Builder(ClassSchedule schedule) {
            if (schedule == null) {
                throw new IllegalArgumentException("Argument \"schedule\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("schedule", schedule);
        }

        public ScheduleFragmentArgs build() {
            ScheduleFragmentArgs result = new ScheduleFragmentArgs(arguments);
            return result;
        }

        public Builder setSchedule(ClassSchedule schedule) {
            if (schedule == null) {
                throw new IllegalArgumentException("Argument \"schedule\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("schedule", schedule);
            return this;
        }

        @SuppressWarnings("unchecked")
        public ClassSchedule getSchedule() {
            return (ClassSchedule) arguments.get("schedule");
        }
    }
}
