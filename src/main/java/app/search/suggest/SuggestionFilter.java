/*
 * Runs search-suggestion queries for SuggestionsAdapter on the Filter's worker thread, then
 * installs the resulting cursor. performFiltering asks for up to 50 suggestions, only while the
 * search view and its window are visible. publishResults passes a new, different cursor to the
 * adapter's b. owner must be both a SuggestionsAdapter and a CursorAdapterBase, or the casts throw
 * ClassCastException.
 */
package app.search.suggest;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

import java.util.Objects;

public class SuggestionFilter extends Filter {
    public CursorSource owner;

    public interface CursorSource {
    }

    public SuggestionFilter(CursorSource originator) {
        owner = originator;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionsAdapter) owner).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        SuggestionsAdapter adapter = ((SuggestionsAdapter) owner);
        Objects.requireNonNull(adapter);
        // A null constraint is queried as an empty string.
        if (constraint == null) {
            constraint = "";
        }
        // Query only while the search view is shown
        if (adapter.p.getVisibility() != 0 || adapter.p.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                cursor = adapter.getSearchManagerSuggestions(adapter.q, constraint.toString(), 50);
                if (cursor == null) {
                    cursor = null;
                } else {
                    // Calling getCount here makes a lazily filled cursor do its work now, on the
                    // filtering thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        CursorSource cursorSource = owner;
        Cursor oldCursor = ((CursorAdapterBase) cursorSource).cursor;
        Object tempCursor = results.values;
        // A null result keeps the old cursor shown, and the same cursor is never swapped in again.
        if (tempCursor != null && tempCursor != oldCursor) {
            ((SuggestionsAdapter) cursorSource).b((Cursor) tempCursor);
        }
    }
}
