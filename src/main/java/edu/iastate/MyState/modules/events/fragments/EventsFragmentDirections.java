/*
 * Builds the navigation action from the events screen to the event-description screen, carrying
 * one Event under "EventData". The action can only be created through the static factory, since
 * its constructor is private. Both the constructor and the setter reject null. getArguments puts
 * the stored Event into a Bundle under the key that EventDescriptionFragmentArgs.fromBundle
 * requires. getActionId supplies the action's resource id, which equals and hashCode also use.
 */
package edu.iastate.MyState.modules.events.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.events.model.Event;

import java.io.Serializable;
import java.util.HashMap;

public class EventsFragmentDirections {
    /**
     * Private, so the class serves only as a holder for the static factory.
     */
    private EventsFragmentDirections() {
    }

    @NonNull
    public static EventsFragmentDirections.ActionEventsFragmentToEventDescriptionFragment actionEventsFragmentToEventDescriptionFragment(@NonNull Event eventData) {
        return new EventsFragmentDirections.ActionEventsFragmentToEventDescriptionFragment(eventData);
    }

    public static class ActionEventsFragmentToEventDescriptionFragment implements NavDirections {
        /**
         * Holds the Event under "EventData" from construction onward, since the constructor either
         * stores it or throws.
         */
        private final HashMap arguments = new HashMap();

        private ActionEventsFragmentToEventDescriptionFragment(@NonNull Event eventData) {
            // The annotation does not stop a null at run time, so the value is checked here;
            // setEventData below keeps the same rule.
            if (eventData == null) {
                throw new IllegalArgumentException("Argument \"EventData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("EventData", eventData);
            }
        }

        @NonNull
        public EventsFragmentDirections.ActionEventsFragmentToEventDescriptionFragment setEventData(@NonNull Event eventData) {
            if (eventData == null) {
                throw new IllegalArgumentException("Argument \"EventData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("EventData", eventData);
                return this;
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            Event eventData;
            if (this.arguments.containsKey("EventData")) {
                eventData = (Event)this.arguments.get("EventData");
                // Parcelable is preferred; only a non-Parcelable Event that is non-null goes to
                // putSerializable.
                if (!Parcelable.class.isAssignableFrom(Event.class) && eventData != null) {
                    if (Serializable.class.isAssignableFrom(Event.class)) {
                        bundle.putSerializable("EventData", (Serializable)Serializable.class.cast(eventData));
                    } else {
                        throw new UnsupportedOperationException(Event.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    // Reached when Event is Parcelable or the value is null; Class.cast passes
                    // null through unchanged.
                    bundle.putParcelable("EventData", (Parcelable)Parcelable.class.cast(eventData));
                }
            }

            return bundle;
        }

        @NonNull
        public Event getEventData() {
            return (Event)this.arguments.get("EventData");
        }

        /**
         * Resource id of this navigation action; two actions with equal Events still differ if
         * their ids differ.
         */
        public int getActionId() {
            return R.id.action_eventsFragment_to_eventDescriptionFragment;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                EventsFragmentDirections.ActionEventsFragmentToEventDescriptionFragment that = (EventsFragmentDirections.ActionEventsFragmentToEventDescriptionFragment)object;
                if (this.arguments.containsKey("EventData") != that.arguments.containsKey("EventData")) {
                    return false;
                } else {
                    if (this.getEventData() != null) {
                        if (!this.getEventData().equals(that.getEventData())) {
                            return false;
                        }
                    } else if (that.getEventData() != null) {
                        return false;
                    }

                    // Only after the Event comparison passes are the action ids compared.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getEventData() != null ? this.getEventData().hashCode() : 0);
            // With a null Event this gives 31*(31*1+0) + id = 961 + id.
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionEventsFragmentToEventDescriptionFragment(actionId=" + this.getActionId() + "){EventData=" + this.getEventData() + "}";
        }
    }
}
