/*
 * Holds the fairs screen's two optional string arguments, "fairId" and "companyId", both of which
 * may be null. They live in a private map used by the getters, equals, hashCode and toString.
 * fromBundle never throws: each absent key is stored as an explicit null. toBundle writes both
 * keys back, with null where the map lacks them, so its output always has both keys. The Builder
 * starts empty or from a copy of an instance, and build() copies its map into a new instance.
 */
package edu.iastate.MyState.modules.fairs.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FairsFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private FairsFragmentArgs() {
    }

    private FairsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static FairsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FairsFragmentArgs args = new FairsFragmentArgs();
        // The class loader is set before reading so the Bundle can resolve classes when unpacking
        // its stored form.
        bundle.setClassLoader(FairsFragmentArgs.class.getClassLoader());
        String value;
        if (bundle.containsKey("fairId")) {
            value = bundle.getString("fairId");
            args.arguments.put("fairId", value);
        } else {
            value = null;
            // An absent key is stored as an explicit null, so every instance from fromBundle holds
            // both keys, and equals compares such instances by value alone.
            args.arguments.put("fairId", value);
        }

        if (bundle.containsKey("companyId")) {
            value = bundle.getString("companyId");
            args.arguments.put("companyId", value);
        } else {
            value = null;
            // Same fallback as fairId: a missing companyId becomes a present key with a null
            // value.
            args.arguments.put("companyId", value);
        }

        return args;
    }

    @Nullable
    public String getFairId() {
        return (String)this.arguments.get("fairId");
    }

    @Nullable
    public String getCompanyId() {
        return (String)this.arguments.get("companyId");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        String value;
        if (this.arguments.containsKey("fairId")) {
            value = (String)this.arguments.get("fairId");
            bundle.putString("fairId", value);
        } else {
            // Writing null still creates the key, so a reader sees the key as present with no
            // value rather than missing.
            bundle.putString("fairId", (String)null);
        }

        if (this.arguments.containsKey("companyId")) {
            value = (String)this.arguments.get("companyId");
            bundle.putString("companyId", value);
        } else {
            bundle.putString("companyId", (String)null);
        }

        return bundle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            FairsFragmentArgs that = (FairsFragmentArgs)object;
            // Key presence must match before values are compared; an instance lacking a key
            // differs from one holding that key as null.
            if (this.arguments.containsKey("fairId") != that.arguments.containsKey("fairId")) {
                return false;
            } else if (this.getFairId() != null) {
                if (!this.getFairId().equals(that.getFairId())) {
                    return false;
                }
            } else if (that.getFairId() != null) {
                return false;
            }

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

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // With fairId "a" (hash 97) and a null companyId: 31*1+97 = 128, then 31*128+0 = 3968.
        result = 31 * result + (this.getFairId() != null ? this.getFairId().hashCode() : 0);
        return 31 * result + (this.getCompanyId() != null ? this.getCompanyId().hashCode() : 0);
    }

    public String toString() {
        return "FairsFragmentArgs{fairId=" + this.getFairId() + ", companyId=" + this.getCompanyId() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder() {
            // Starts empty, so build() without setters gives an instance lacking both keys, which
            // equals does not match against one read by fromBundle from an empty Bundle.
            this.arguments = new HashMap();
        }

        public Builder(@NonNull FairsFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the original's map so builder changes leave the original untouched.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public FairsFragmentArgs build() {
            return new FairsFragmentArgs(this.arguments);
        }

        @NonNull
        public FairsFragmentArgs.Builder setFairId(@Nullable String fairId) {
            // Null is accepted and stored, which makes the key present with a null value.
            this.arguments.put("fairId", fairId);
            return this;
        }

        @NonNull
        public FairsFragmentArgs.Builder setCompanyId(@Nullable String companyId) {
            this.arguments.put("companyId", companyId);
            return this;
        }

        @Nullable
        public String getFairId() {
            return (String)this.arguments.get("fairId");
        }

        @Nullable
        public String getCompanyId() {
            return (String)this.arguments.get("companyId");
        }
    }
}
