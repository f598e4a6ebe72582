/*
 * Turns each child of a database snapshot into a HotelHistory built from the child's key and value
 * as text, and appends it to the fragment's shared historyItems list. onDataChange only appends:
 * it never clears the list and never notifies anything that the list changed.
 */
package app.data.listeners;

import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;

import app.auth.model.HotelHistory;

import solutions.simplemobile.orionunlock.ui.history.HistoryFragment;

public final class HistorySyncListener implements ValueEventListener {
    public final HistoryFragment fragment;

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    public HistorySyncListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        // One history entry per child, built from its key and value as text
        for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
            // String.valueOf turns a null key or value into the text "null" rather than passing
            // null to HotelHistory.
            fragment.historyItems.add(new HotelHistory(String.valueOf(child.getKey()), String.valueOf(child.getValue())));
        }
    }
}
