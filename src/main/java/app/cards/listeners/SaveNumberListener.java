/*
 * Single-read callback that takes the "address" child of the snapshot it gets and stores it in two
 * places: the "user" preferences under "number" and the reader's number field.
 */
package app.cards.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.ui.cards.CardReader;

public final class SaveNumberListener implements ValueEventListener {

    public final CardReader reader;

    public SaveNumberListener(CardReader reader) {
        this.reader = reader;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Private mode; the same "user" file is read by CardsAdapter under the key "number".
        SharedPreferences prefs = reader.getApplication().getApplicationContext()
                .getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        // A missing address is stored as the string "null".
        preferencesEditor.putString(
                "number",
                String.valueOf(snapshot.child("address").getValue())
        );
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferencesEditor.apply();
        // CardAddListener's addToNumber reads this field as the node key for new cards.
        reader.number = String.valueOf(snapshot.child("address").getValue());
    }

}
