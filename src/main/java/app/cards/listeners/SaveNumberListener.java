package app.cards.listeners;

import android.content.SharedPreferences;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.o;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.ui.cards.CardReader;

/**
 * Read callback that copies the snapshot's "address" value into the "user" preferences and onto
 * the reader.
 */
public final class SaveNumberListener implements o {

    public final CardReader reader;

    public SaveNumberListener(CardReader reader) {
        this.reader = reader;
    }

    @Override
    public void a(c_2 error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void b(b_2 snapshot) {
        // Mode 0 is private; the same "user" file is read by CardsAdapter under the key "number".
        SharedPreferences prefs = reader.getApplication().getApplicationContext()
                .getSharedPreferences("user", 0);
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        preferencesEditor.putString(
                "number",
                String.valueOf(snapshot.a("address").f())
        );
        // apply() writes asynchronously, so the field assignment below is what the reader can rely
        // on immediately.
        preferencesEditor.apply();
        // A missing address becomes the string "null" here and in preferences, not a null value.
        reader.number = String.valueOf(snapshot.a("address").f());
    }

}
