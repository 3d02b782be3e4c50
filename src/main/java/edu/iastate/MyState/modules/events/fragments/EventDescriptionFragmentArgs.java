/*
 * Holds the event-description screen's single required argument, an Event under "EventData", in a
 * private map read by the getter, equals, hashCode and toString. fromBundle throws when the Bundle
 * lacks the key or holds null under it, so an instance made from a Bundle always has a non-null
 * Event. toBundle writes the Event back under the same key. The Builder must start from an Event
 * or an existing instance, and build() copies its map into a new instance.
 */
package edu.iastate.MyState.modules.events.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.events.model.Event;

import java.io.Serializable;
import java.util.HashMap;

public class EventDescriptionFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private EventDescriptionFragmentArgs() {
        this.arguments = new HashMap();
    }

    private EventDescriptionFragmentArgs(HashMap argumentsMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static EventDescriptionFragmentArgs fromBundle(@NonNull Bundle bundle) {
        EventDescriptionFragmentArgs args = new EventDescriptionFragmentArgs();
        // The class loader is set first so the Bundle can rebuild the Event class when reading its
        // stored form.
        bundle.setClassLoader(EventDescriptionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("EventData")) {
            // Checked on the Event class, not the value, so this throws for every Bundle or for
            // none, depending only on what Event implements.
            if (!Parcelable.class.isAssignableFrom(Event.class) && !Serializable.class.isAssignableFrom(Event.class)) {
                throw new UnsupportedOperationException(Event.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            Event eventData = (Event)bundle.get("EventData");
            // A present key holding null is rejected just as a missing key is below, keeping
            // getEventData non-null for instances made here.
            if (eventData == null) {
                throw new IllegalArgumentException("Argument \"EventData\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("EventData", eventData);
                return args;
            }
        } else {
            // The argument has no default, so a Bundle without it cannot produce an instance.
            throw new IllegalArgumentException("Required argument \"EventData\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public Event getEventData() {
        return (Event)this.arguments.get("EventData");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        Event eventData;
        if (this.arguments.containsKey("EventData")) {
            eventData = (Event)this.arguments.get("EventData");
            // A non-Parcelable Event takes the Serializable path only when non-null; otherwise
            // putParcelable is used, which also stores a null value.
            if (!Parcelable.class.isAssignableFrom(Event.class) && eventData != null) {
                if (Serializable.class.isAssignableFrom(Event.class)) {
                    bundle.putSerializable("EventData", (Serializable)Serializable.class.cast(eventData));
                } else {
                    throw new UnsupportedOperationException(Event.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("EventData", (Parcelable)Parcelable.class.cast(eventData));
            }
        }

        // An instance whose map lacks the key gives an empty Bundle, which fromBundle would
        // reject.
        return bundle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            EventDescriptionFragmentArgs that = (EventDescriptionFragmentArgs)object;
            // Equal only when both hold or both lack the key and the Events match, with two nulls
            // counting as a match.
            if (this.arguments.containsKey("EventData") != that.arguments.containsKey("EventData")) {
                return false;
            } else if (this.getEventData() != null) {
                return this.getEventData().equals(that.getEventData());
            } else {
                return that.getEventData() == null;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // A null Event gives 31*1+0 = 31.
        result = 31 * result + (this.getEventData() != null ? this.getEventData().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "EventDescriptionFragmentArgs{EventData=" + this.getEventData() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder(@NonNull EventDescriptionFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the original's map so builder edits do not reach the original.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull Event eventData) {
            this.arguments = new HashMap();
            // Checked at run time because the @NonNull annotation by itself does not stop a null
            // from being passed.
            if (eventData == null) {
                throw new IllegalArgumentException("Argument \"EventData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("EventData", eventData);
            }
        }

        @NonNull
        public EventDescriptionFragmentArgs build() {
            return new EventDescriptionFragmentArgs(this.arguments);
        }

        @NonNull
        public EventDescriptionFragmentArgs.Builder setEventData(@NonNull Event eventData) {
            if (eventData == null) {
                throw new IllegalArgumentException("Argument \"EventData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("EventData", eventData);
                return this;
            }
        }

        @NonNull
        public Event getEventData() {
            return (Event)this.arguments.get("EventData");
        }
    }
}
