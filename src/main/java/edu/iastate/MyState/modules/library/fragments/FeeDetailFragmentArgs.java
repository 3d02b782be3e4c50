/*
 * Carries the required Fee argument into the fee detail screen. The receiving side calls
 * fromBundle, which takes the Fee out of a Bundle and rejects a missing or null value. The sending
 * side can assemble the same data with Builder and turn it back into a Bundle with toBundle. All
 * paths keep the Fee in a private map under the key "fee", so equality, hashing and getFee work
 * the same however the object was made.
 */
package edu.iastate.MyState.modules.library.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.library.Models.Fee;

import java.io.Serializable;
import java.util.HashMap;

public class FeeDetailFragmentArgs implements NavArgs {
    /**
     * Holds each argument by name. Outside this class it is filled only through fromBundle or
     * Builder.build.
     */
    private final HashMap arguments = new HashMap();

    private FeeDetailFragmentArgs() {
    }

    /**
     * Copies the map's entries, so a Builder that keeps being changed after build() does not
     * affect the args it already produced.
     */
    private FeeDetailFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static FeeDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FeeDetailFragmentArgs __result = new FeeDetailFragmentArgs();
        // Sets the class loader before reading, so the Bundle can rebuild a Fee defined in this
        // app when it unmarshals the value.
        bundle.setClassLoader(FeeDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("fee")) {
            // The check is on the Fee class, so it is the same every time. Reading is the same for
            // either interface, because Bundle.get returns the stored object and the cast restores
            // its type.
            if (Parcelable.class.isAssignableFrom(Fee.class) || Serializable.class.isAssignableFrom(Fee.class)) {
                Fee fee = (Fee) bundle.get("fee");
                // A key that is present but holds null is rejected just like a missing key, so
                // getFee on a built object never sees null from this path.
                if (fee == null) {
                    throw new IllegalArgumentException("Argument \"fee\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("fee", fee);
            } else {
                throw new UnsupportedOperationException(Fee.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // No default value exists for "fee", so a Bundle without the key always fails here.
            throw new IllegalArgumentException("Required argument \"fee\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Fee getFee() {
        return (Fee) arguments.get("fee");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("fee")) {
            Fee fee = (Fee) arguments.get("fee");
            // Writes under the same "fee" key that fromBundle reads, so toBundle followed by
            // fromBundle gives back an equal object when Fee's own equals holds for the result.
            if (Parcelable.class.isAssignableFrom(Fee.class) || fee == null) {
                __result.putParcelable("fee", (Parcelable) Parcelable.class.cast(fee));
            } else if (Serializable.class.isAssignableFrom(Fee.class)) {
                __result.putSerializable("fee", (Serializable) Serializable.class.cast(fee));
            } else {
                throw new UnsupportedOperationException(Fee.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        FeeDetailFragmentArgs that = (FeeDetailFragmentArgs) object;
        // Presence of the key is compared before the value, so one args object holding a Fee is
        // never equal to one without it.
        if (arguments.containsKey("fee") != that.arguments.containsKey("fee")) {
            return false;
        }
        if (getFee() != null ? !getFee().equals(that.getFee()) : that.getFee() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For a Fee hash of 7: 31*1 + 7 = 38.
        result = 31 * result + (getFee() != null ? getFee().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FeeDetailFragmentArgs{"
                + "fee=" + getFee()
                + "}";
    }

    /**
     * Builds args in code rather than from a Bundle. The constructor requires the Fee, so build()
     * never yields args without one.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull Fee fee) {
            if (fee == null) {
                throw new IllegalArgumentException("Argument \"fee\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("fee", fee);
        }

        /**
         * Copies the entries of the given args, not the Fee objects, so both share the same Fee
         * instance.
         */
        public Builder(@NonNull FeeDetailFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public FeeDetailFragmentArgs build() {
            // Each call makes a new args object from a snapshot of the current map, so repeated
            // builds are independent.
            FeeDetailFragmentArgs result = new FeeDetailFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setFee(@NonNull Fee fee) {
            // Null is rejected here as well, so the non-null rule holds after any chain of
            // setters.
            if (fee == null) {
                throw new IllegalArgumentException("Argument \"fee\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("fee", fee);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Fee getFee() {
            return (Fee) arguments.get("fee");
        }
    }
}
