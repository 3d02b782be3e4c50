// Stand-in for com.arlib.floatingsearchview.suggestions.model.SearchSuggestion of
// floatingsearchview, whose served build needs the old android.support library: a parcelable
// suggestion with the text it shows.
package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

public interface SearchSuggestion extends Parcelable {
    String getBody();
}
