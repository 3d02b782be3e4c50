/*
 * Carries the three optional arguments a library screen can receive through navigation: a search
 * result, a search query and a loan, all held in one untyped map under string keys. fromBundle
 * reads them from an Android Bundle, and toBundle writes them back. The Builder fills or copies
 * the same kind of map before build wraps it. Absent keys become defaults in both directions, so
 * toBundle returns a bundle holding all three keys or throws.
 */
package edu.iastate.MyState.modules.library;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.library.Models.Loan;
import edu.iastate.MyState.modules.library.Models.SearchResult;

import java.io.Serializable;
import java.util.HashMap;

public class LibraryFragmentArgs implements NavArgs {
  /**
   * Keys are "searchResult", "searchQuery" and "loan". A key can be present with a null value;
   * only the containsKey checks in equals and toBundle tell that apart from an absent key.
   */
  private final HashMap arguments = new HashMap();

  private LibraryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LibraryFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later changes to the Builder's map do not reach this instance,
    // though the value objects are shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LibraryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LibraryFragmentArgs __result = new LibraryFragmentArgs();
    // Sets the bundle's class loader to this app's loader so Parcelable or Serializable model
    // objects stored in the bundle can be read back.
    bundle.setClassLoader(LibraryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("searchResult")) {
      // The test depends only on the SearchResult type, not on the value, so it either passes on
      // every call or throws whenever the key is present.
      if (!Parcelable.class.isAssignableFrom(SearchResult.class) && !Serializable.class.isAssignableFrom(SearchResult.class)) {
        throw new UnsupportedOperationException(SearchResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns whatever object is stored, and the cast throws ClassCastException if
      // the key holds a different type.
      SearchResult searchResult = (SearchResult) bundle.get("searchResult");
      __result.arguments.put("searchResult", searchResult);
    } else {
      // A missing key still stores an explicit null, so the key counts as present in equals and
      // toBundle.
      __result.arguments.put("searchResult", null);
    }
    if (bundle.containsKey("searchQuery")) {
      String searchQuery = bundle.getString("searchQuery");
      __result.arguments.put("searchQuery", searchQuery);
    } else {
      // With no query in the bundle the literal "EMPTY_VALUE" is stored rather than null; a bundle
      // that holds the key with a null value keeps that null.
      __result.arguments.put("searchQuery", "EMPTY_VALUE");
    }
    if (bundle.containsKey("loan")) {
      if (!Parcelable.class.isAssignableFrom(Loan.class) && !Serializable.class.isAssignableFrom(Loan.class)) {
        throw new UnsupportedOperationException(Loan.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Loan loan = (Loan) bundle.get("loan");
      __result.arguments.put("loan", loan);
    } else {
      __result.arguments.put("loan", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public SearchResult getSearchResult() {
    return (SearchResult) arguments.get("searchResult");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getSearchQuery() {
    return (String) arguments.get("searchQuery");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Loan getLoan() {
    return (Loan) arguments.get("loan");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("searchResult")) {
      SearchResult searchResult = (SearchResult) arguments.get("searchResult");
      // A null value always goes through putParcelable, since Class.cast accepts null. A non-null
      // value uses Parcelable when the type allows it and otherwise Serializable.
      if (Parcelable.class.isAssignableFrom(SearchResult.class) || searchResult == null) {
        __result.putParcelable("searchResult", (Parcelable) Parcelable.class.cast(searchResult));
      } else if (Serializable.class.isAssignableFrom(SearchResult.class)) {
        __result.putSerializable("searchResult", (Serializable) Serializable.class.cast(searchResult));
      } else {
        throw new UnsupportedOperationException(SearchResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only for instances built by a Builder that never set this key; it writes a null
      // entry so the key still exists.
      __result.putSerializable("searchResult", null);
    }
    if (arguments.containsKey("searchQuery")) {
      String searchQuery = (String) arguments.get("searchQuery");
      __result.putString("searchQuery", searchQuery);
    } else {
      // Mirrors the fromBundle default, so an unset query comes back as "EMPTY_VALUE" after a
      // round trip through fromBundle.
      __result.putString("searchQuery", "EMPTY_VALUE");
    }
    if (arguments.containsKey("loan")) {
      Loan loan = (Loan) arguments.get("loan");
      if (Parcelable.class.isAssignableFrom(Loan.class) || loan == null) {
        __result.putParcelable("loan", (Parcelable) Parcelable.class.cast(loan));
      } else if (Serializable.class.isAssignableFrom(Loan.class)) {
        __result.putSerializable("loan", (Serializable) Serializable.class.cast(loan));
      } else {
        throw new UnsupportedOperationException(Loan.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("loan", null);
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
    LibraryFragmentArgs that = (LibraryFragmentArgs) object;
    // Key presence is compared before values. An instance from a Builder with no setters called
    // differs from one made by fromBundle, even though all getters return null on both.
    if (arguments.containsKey("searchResult") != that.arguments.containsKey("searchResult")) {
      return false;
    }
    if (getSearchResult() != null ? !getSearchResult().equals(that.getSearchResult()) : that.getSearchResult() != null) {
      return false;
    }
    if (arguments.containsKey("searchQuery") != that.arguments.containsKey("searchQuery")) {
      return false;
    }
    if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null) {
      return false;
    }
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
    // Folds the three values with multiplier 31. With all three null: 1 becomes 31, then 961, then
    // 29791. Key presence is not hashed, so instances that differ only in presence share a hash.
    result = 31 * result + (getSearchResult() != null ? getSearchResult().hashCode() : 0);
    result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
    result = 31 * result + (getLoan() != null ? getLoan().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LibraryFragmentArgs{"
        + "searchResult=" + getSearchResult()
        + ", searchQuery=" + getSearchQuery()
        + ", loan=" + getLoan()
        + "}";
  }

  /**
   * Collects values in its own map. build copies that map into a new args object, so the builder
   * can keep changing and be reused afterwards.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(LibraryFragmentArgs original) {
      // Starts from a shallow copy of an existing instance's entries, including explicit nulls, so
      // only setters called afterwards change anything.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts empty, and any key never set stays absent in the built object; toBundle later writes
     * null or "EMPTY_VALUE" for it.
     */
    public Builder() {
    }

    @NonNull
    public LibraryFragmentArgs build() {
      LibraryFragmentArgs result = new LibraryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSearchResult(@Nullable SearchResult searchResult) {
      this.arguments.put("searchResult", searchResult);
      return this;
    }

    @NonNull
    public Builder setSearchQuery(@Nullable String searchQuery) {
      this.arguments.put("searchQuery", searchQuery);
      return this;
    }

    @NonNull
    public Builder setLoan(@Nullable Loan loan) {
      this.arguments.put("loan", loan);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public SearchResult getSearchResult() {
      return (SearchResult) arguments.get("searchResult");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchQuery() {
      return (String) arguments.get("searchQuery");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Loan getLoan() {
      return (Loan) arguments.get("loan");
    }
  }
}
