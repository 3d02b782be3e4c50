/*
 * Holds the fairs pager screen's two arguments. The "companyId" key must be present, but its value
 * may be null; "fairId" must be present and non-null. fromBundle enforces both rules and throws
 * IllegalArgumentException otherwise, so every instance it returns holds both keys. The Builder
 * enforces the fairId rule both when constructed and in setFairId. toBundle writes back only the
 * keys the map holds, and equals, hashCode and toString read the same map through the getters.
 */
package edu.iastate.MyState.modules.fairs.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FairsPagerFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private FairsPagerFragmentArgs() {
        this.arguments = new HashMap();
    }

    private FairsPagerFragmentArgs(HashMap argumentsMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static FairsPagerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FairsPagerFragmentArgs args = new FairsPagerFragmentArgs();
        // The class loader is set before any read so the Bundle can resolve classes when unpacking
        // its stored form.
        bundle.setClassLoader(FairsPagerFragmentArgs.class.getClassLoader());
        String value;
        // Only the key's presence is required; a null value is kept. FairsFragmentDirections
        // always writes this key because its constructor stores companyId unconditionally.
        if (bundle.containsKey("companyId")) {
            value = bundle.getString("companyId");
            args.arguments.put("companyId", value);
        } else {
            // There is no default for companyId, so a Bundle without the key cannot produce an
            // instance.
            throw new IllegalArgumentException("Required argument \"companyId\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("fairId")) {
            value = bundle.getString("fairId");
            // getString returns null when the key maps to null or to a value of another type, so
            // both cases are rejected here.
            if (value == null) {
                throw new IllegalArgumentException("Argument \"fairId\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("fairId", value);
                // Returns from inside the branch; by this point both keys have been stored.
                return args;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"fairId\" is missing and does not have an android:defaultValue");
        }
    }

    @Nullable
    public String getCompanyId() {
        return (String)this.arguments.get("companyId");
    }

    @NonNull
    public String getFairId() {
        return (String)this.arguments.get("fairId");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        String value;
        // Keys absent from the map are left out of the Bundle rather than written as null.
        if (this.arguments.containsKey("companyId")) {
            value = (String)this.arguments.get("companyId");
            bundle.putString("companyId", value);
        }

        if (this.arguments.containsKey("fairId")) {
            value = (String)this.arguments.get("fairId");
            bundle.putString("fairId", value);
        }

        return bundle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            FairsPagerFragmentArgs that = (FairsPagerFragmentArgs)object;
            // Key presence is checked first, then values, with two nulls counting as equal; fairId
            // follows the same pattern.
            if (this.arguments.containsKey("companyId") != that.arguments.containsKey("companyId")) {
                return false;
            } else {
                if (this.getCompanyId() != null) {
                    if (!this.getCompanyId().equals(that.getCompanyId())) {
                        return false;
                    }
                } else if (that.getCompanyId() != null) {
                    return false;
                }

                if (this.arguments.containsKey("fairId") != that.arguments.containsKey("fairId")) {
                    return false;
                } else {
                    if (this.getFairId() != null) {
                        if (!this.getFairId().equals(that.getFairId())) {
                            return false;
                        }
                    } else if (that.getFairId() != null) {
                        return false;
                    }

                    return true;
                }
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getCompanyId() != null ? this.getCompanyId().hashCode() : 0);
        // With a null companyId and fairId "a" (hash 97): 31*(31*1+0)+97 = 1058.
        result = 31 * result + (this.getFairId() != null ? this.getFairId().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "FairsPagerFragmentArgs{companyId=" + this.getCompanyId() + ", fairId=" + this.getFairId() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder(@NonNull FairsPagerFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the original's map so builder changes do not alter the original.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@Nullable String companyId, @NonNull String fairId) {
            this.arguments = new HashMap();
            // companyId is stored even when null, so builder-made instances hold both keys, as
            // fromBundle ones do.
            this.arguments.put("companyId", companyId);
            if (fairId == null) {
                throw new IllegalArgumentException("Argument \"fairId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("fairId", fairId);
            }
        }

        @NonNull
        public FairsPagerFragmentArgs build() {
            return new FairsPagerFragmentArgs(this.arguments);
        }

        @NonNull
        public FairsPagerFragmentArgs.Builder setCompanyId(@Nullable String companyId) {
            this.arguments.put("companyId", companyId);
            return this;
        }

        @NonNull
        public FairsPagerFragmentArgs.Builder setFairId(@NonNull String fairId) {
            // The same run-time null check as the constructor, so fairId stays non-null however
            // the builder is used.
            if (fairId == null) {
                throw new IllegalArgumentException("Argument \"fairId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("fairId", fairId);
                return this;
            }
        }

        @Nullable
        public String getCompanyId() {
            return (String)this.arguments.get("companyId");
        }

        @NonNull
        public String getFairId() {
            return (String)this.arguments.get("fairId");
        }
    }
}
