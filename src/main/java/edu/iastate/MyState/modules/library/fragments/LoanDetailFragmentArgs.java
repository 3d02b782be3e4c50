/*
 * Carries one required Loan argument, kept under the key "loan", between a Bundle and typed code.
 * fromBundle reads it and throws if the key is missing or holds null. toBundle writes it back with
 * putParcelable or putSerializable, depending on which interface Loan implements. The nested
 * Builder is the other way in, and its constructor also refuses null, so every instance from
 * fromBundle or Builder holds a non-null loan. equals, hashCode and toString depend on that single
 * entry.
 */
package edu.iastate.MyState.modules.library.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.library.Models.Loan;

import java.io.Serializable;
import java.util.HashMap;

public class LoanDetailFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values; it holds only the "loan" key, filled by fromBundle or a Builder
   * before any instance is handed out.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private LoanDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LoanDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this instance's own map, so changing the Builder afterwards leaves a
    // built instance alone; the Loan object itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LoanDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LoanDetailFragmentArgs __result = new LoanDetailFragmentArgs();
    // Lets the Bundle load the app's Loan class when it unmarshals a stored Parcelable or
    // Serializable value.
    bundle.setClassLoader(LoanDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("loan")) {
      Object _arg;
      if (Parcelable.class.isAssignableFrom(Loan.class) || Serializable.class.isAssignableFrom(Loan.class)) {
        _arg = (Loan) bundle.get("loan");
      } else {
        throw new UnsupportedOperationException(Loan.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key present with a null value is rejected just like a missing key, keeping getLoan
      // non-null.
      if (_arg == null) {
        throw new IllegalArgumentException("Argument \"loan\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("loan", (Loan) _arg);
    } else {
      throw new IllegalArgumentException("Required argument \"loan\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Loan getLoan() {
    return (Loan) arguments.get("loan");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("loan")) {
      Loan _arg;
      _arg = (Loan) arguments.get("loan");
      // A null value would go to putParcelable, where casting null succeeds; values held here are
      // never null, so Loan's interfaces pick the branch.
      if (Parcelable.class.isAssignableFrom(Loan.class) || _arg == null) {
        __result.putParcelable("loan", Parcelable.class.cast(_arg));
      } else if (Serializable.class.isAssignableFrom(Loan.class)) {
        __result.putSerializable("loan", Serializable.class.cast(_arg));
      } else {
        throw new UnsupportedOperationException(Loan.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LoanDetailFragmentArgs that = (LoanDetailFragmentArgs) object;
    if (arguments.containsKey("loan") != that.arguments.containsKey("loan")) {
      return false;
    }
    if (getLoan() != null ? !getLoan().equals(that.getLoan()) : that.getLoan() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a loan whose hashCode is 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + (getLoan() != null ? getLoan().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoanDetailFragmentArgs{"
        + "loan=" + getLoan()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Loan loan) {
      if (loan == null) {
        throw new IllegalArgumentException("Argument \"loan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loan", loan);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LoanDetailFragmentArgs original) {
      // Copies the original's entries, so setLoan on this Builder does not change the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LoanDetailFragmentArgs build() {
      LoanDetailFragmentArgs result = new LoanDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLoan(@NonNull Loan loan) {
      if (loan == null) {
        throw new IllegalArgumentException("Argument \"loan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loan", loan);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Loan getLoan() {
      return (Loan) arguments.get("loan");
    }
  }
}
