/*
 * Builds the navigation requests that lead away from the library screen. Seven static factories
 * each return an object that names a destination action; four of them also carry one required
 * model argument. Each argument-carrying class keeps its value in a private map and rejects null
 * in both its constructor and its setter. It turns the value into a Bundle when getArguments is
 * called, and getActionId supplies the fixed resource id for the move. Equality and hashing
 * combine the stored argument with that id.
 */
package edu.iastate.MyState.modules.library;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.library.Models.Fee;
import edu.iastate.MyState.modules.library.Models.Group;
import edu.iastate.MyState.modules.library.Models.Loan;
import edu.iastate.MyState.modules.library.Models.Requests;

import java.io.Serializable;
import java.util.HashMap;

public class LibraryFragmentDirections {
  /**
   * Exposes only static factories, so no instance of the outer class is ever made.
   */
  private LibraryFragmentDirections() {
  }

  @NonNull
  public static ActionLibraryFragmentToLoanDetailFragment actionLibraryFragmentToLoanDetailFragment(
      @NonNull Loan loan) {
    // The null check lives in the constructor, so a null loan throws IllegalArgumentException
    // here; @NonNull by itself does not stop a null at run time.
    return new ActionLibraryFragmentToLoanDetailFragment(loan);
  }

  @NonNull
  public static ActionLibraryFragmentToFeeDetailFragment actionLibraryFragmentToFeeDetailFragment(
      @NonNull Fee fee) {
    return new ActionLibraryFragmentToFeeDetailFragment(fee);
  }

  @NonNull
  public static ActionLibraryFragmentToRequestDetailFragment actionLibraryFragmentToRequestDetailFragment(
      @NonNull Requests request) {
    return new ActionLibraryFragmentToRequestDetailFragment(request);
  }

  @NonNull
  public static NavDirections actionLibraryFragmentToComputersFragment() {
    // ActionOnlyNavDirections supplies an empty argument bundle, so this destination receives
    // nothing but the action id.
    return new ActionOnlyNavDirections(R.id.action_libraryFragment_to_computersFragment);
  }

  @NonNull
  public static ActionLibraryFragmentToLocationComputerDetailFragment actionLibraryFragmentToLocationComputerDetailFragment(
      @NonNull Group group) {
    return new ActionLibraryFragmentToLocationComputerDetailFragment(group);
  }

  @NonNull
  public static NavDirections actionLibraryFragmentToLibraryInfoFragment2() {
    // Differs from the next factory only in the action resource id it wraps; neither passes
    // arguments.
    return new ActionOnlyNavDirections(R.id.action_libraryFragment_to_libraryInfoFragment2);
  }

  @NonNull
  public static NavDirections actionLibraryFragmentToLibraryInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_libraryFragment_to_libraryInfoFragment);
  }

  public static class ActionLibraryFragmentToLoanDetailFragment implements NavDirections {
    /**
     * Holds only the "loan" key. The private constructor sets it and setLoan rejects null, so
     * after construction it is present and non-null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLibraryFragmentToLoanDetailFragment(@NonNull Loan loan) {
      // Rejecting null here, and again in setLoan, keeps the value non-null for getLoan, whose
      // @NonNull return depends on it.
      if (loan == null) {
        throw new IllegalArgumentException("Argument \"loan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loan", loan);
    }

    @NonNull
    public ActionLibraryFragmentToLoanDetailFragment setLoan(@NonNull Loan loan) {
      if (loan == null) {
        throw new IllegalArgumentException("Argument \"loan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loan", loan);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present on this class, so the resulting bundle always holds "loan".
      if (arguments.containsKey("loan")) {
        Loan loan = (Loan) arguments.get("loan");
        // Prefers Parcelable when Loan implements it and falls back to Serializable. A type with
        // neither fails only when getArguments runs, not when the action is created.
        if (Parcelable.class.isAssignableFrom(Loan.class) || loan == null) {
          __result.putParcelable("loan", (Parcelable) Parcelable.class.cast(loan));
        } else if (Serializable.class.isAssignableFrom(Loan.class)) {
          __result.putSerializable("loan", (Serializable) Serializable.class.cast(loan));
        } else {
          throw new UnsupportedOperationException(Loan.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public Loan getLoan() {
      return (Loan) arguments.get("loan");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionLibraryFragmentToLoanDetailFragment that = (ActionLibraryFragmentToLoanDetailFragment) object;
      if (arguments.containsKey("loan") != that.arguments.containsKey("loan")) {
        return false;
      }
      // Loans are compared with Loan.equals, so two actions carrying equal but distinct loan
      // objects are equal.
      if (getLoan() != null ? !getLoan().equals(that.getLoan()) : that.getLoan() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLoan() != null ? getLoan().hashCode() : 0);
      // For a loan whose hashCode is h the result is 31 * (31 + h) + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("GrazieInspection")
    @Override
    public String toString() {
      // Produces text of the form
      // ActionLibraryFragmentToLoanDetailFragment(actionId=<id>){loan=<loan's toString>}.
      return "ActionLibraryFragmentToLoanDetailFragment(actionId=" + getActionId() + "){"
          + "loan=" + getLoan()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Constant for this class; the destination reached is defined by this resource id, not by
      // the argument.
      return R.id.action_libraryFragment_to_loanDetailFragment;
    }
  }

  public static class ActionLibraryFragmentToFeeDetailFragment implements NavDirections {
    /**
     * Holds only the "fee" key, set non-null by the private constructor and kept non-null by
     * setFee.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLibraryFragmentToFeeDetailFragment(@NonNull Fee fee) {
      // Same guard as setFee below, so no path leaves the stored fee null.
      if (fee == null) {
        throw new IllegalArgumentException("Argument \"fee\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fee", fee);
    }

    @NonNull
    public ActionLibraryFragmentToFeeDetailFragment setFee(@NonNull Fee fee) {
      if (fee == null) {
        throw new IllegalArgumentException("Argument \"fee\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fee", fee);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true for this class, so the bundle always carries the fee under "fee".
      if (arguments.containsKey("fee")) {
        Fee fee = (Fee) arguments.get("fee");
        // Parcelable is chosen first when Fee implements it; otherwise Serializable is used, and a
        // type with neither throws UnsupportedOperationException here.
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

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public Fee getFee() {
      return (Fee) arguments.get("fee");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionLibraryFragmentToFeeDetailFragment that = (ActionLibraryFragmentToFeeDetailFragment) object;
      if (arguments.containsKey("fee") != that.arguments.containsKey("fee")) {
        return false;
      }
      // Compares fees by value through Fee.equals; the action id check after it matters only for
      // subclasses, since getClass already matched.
      if (getFee() != null ? !getFee().equals(that.getFee()) : that.getFee() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFee() != null ? getFee().hashCode() : 0);
      // With fee hash f the result is 31 * (31 + f) + actionId, so equal fees give equal hashes,
      // consistent with equals.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("GrazieInspection")
    @Override
    public String toString() {
      return "ActionLibraryFragmentToFeeDetailFragment(actionId=" + getActionId() + "){"
          + "fee=" + getFee()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed action resource id used for both navigation and equality.
      return R.id.action_libraryFragment_to_feeDetailFragment;
    }
  }

  public static class ActionLibraryFragmentToRequestDetailFragment implements NavDirections {
    /**
     * Holds only the "request" key, holding a Requests object that is never null after
     * construction.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLibraryFragmentToRequestDetailFragment(@NonNull Requests request) {
      // Rejects null before storing, matching setRequest, so getRequest never returns null.
      if (request == null) {
        throw new IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("request", request);
    }

    @NonNull
    public ActionLibraryFragmentToRequestDetailFragment setRequest(@NonNull Requests request) {
      if (request == null) {
        throw new IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("request", request);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present, so the bundle always contains "request".
      if (arguments.containsKey("request")) {
        Requests request = (Requests) arguments.get("request");
        // Chooses putParcelable when Requests implements Parcelable, otherwise putSerializable; if
        // it implements neither, the exception is raised when the arguments are read.
        if (Parcelable.class.isAssignableFrom(Requests.class) || request == null) {
          __result.putParcelable("request", (Parcelable) Parcelable.class.cast(request));
        } else if (Serializable.class.isAssignableFrom(Requests.class)) {
          __result.putSerializable("request", (Serializable) Serializable.class.cast(request));
        } else {
          throw new UnsupportedOperationException(Requests.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public Requests getRequest() {
      return (Requests) arguments.get("request");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionLibraryFragmentToRequestDetailFragment that = (ActionLibraryFragmentToRequestDetailFragment) object;
      if (arguments.containsKey("request") != that.arguments.containsKey("request")) {
        return false;
      }
      // Requests values are compared with their own equals, so the result depends on how Requests
      // defines equality.
      if (getRequest() != null ? !getRequest().equals(that.getRequest()) : that.getRequest() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getRequest() != null ? getRequest().hashCode() : 0);
      // Mixes the request hash with the action id the same way as the other actions: 31 * (31 +
      // requestHash) + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("GrazieInspection")
    @Override
    public String toString() {
      return "ActionLibraryFragmentToRequestDetailFragment(actionId=" + getActionId() + "){"
          + "request=" + getRequest()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Constant resource id naming the move to the request detail destination.
      return R.id.action_libraryFragment_to_requestDetailFragment;
    }
  }

  public static class ActionLibraryFragmentToLocationComputerDetailFragment implements NavDirections {
    /**
     * Holds only the "group" key; the private constructor and setGroup both refuse null, so the
     * value is always present.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLibraryFragmentToLocationComputerDetailFragment(@NonNull Group group) {
      // Throws IllegalArgumentException on null instead of storing it, keeping the @NonNull
      // promise of getGroup.
      if (group == null) {
        throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("group", group);
    }

    @NonNull
    public ActionLibraryFragmentToLocationComputerDetailFragment setGroup(@NonNull Group group) {
      if (group == null) {
        throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("group", group);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("group")) {
        Group group = (Group) arguments.get("group");
        // Group is written as Parcelable when it implements that interface, otherwise as
        // Serializable, and otherwise getArguments throws.
        if (Parcelable.class.isAssignableFrom(Group.class) || group == null) {
          __result.putParcelable("group", (Parcelable) Parcelable.class.cast(group));
        } else if (Serializable.class.isAssignableFrom(Group.class)) {
          __result.putSerializable("group", (Serializable) Serializable.class.cast(group));
        } else {
          throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public Group getGroup() {
      return (Group) arguments.get("group");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionLibraryFragmentToLocationComputerDetailFragment that = (ActionLibraryFragmentToLocationComputerDetailFragment) object;
      if (arguments.containsKey("group") != that.arguments.containsKey("group")) {
        return false;
      }
      // Equality rests on Group.equals plus the constant action id.
      if (getGroup() != null ? !getGroup().equals(that.getGroup()) : that.getGroup() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getGroup() != null ? getGroup().hashCode() : 0);
      // Result is 31 * (31 + groupHash) + actionId, which stays consistent with equals because
      // both use only the group and the id.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("GrazieInspection")
    @Override
    public String toString() {
      return "ActionLibraryFragmentToLocationComputerDetailFragment(actionId=" + getActionId() + "){"
          + "group=" + getGroup()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed resource id for the move from the library screen to the location computer detail
      // destination.
      return R.id.action_libraryFragment_to_locationComputerDetailFragment;
    }
  }
}
