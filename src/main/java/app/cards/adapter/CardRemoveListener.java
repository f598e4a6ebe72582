/*
 * Single-read callback on the user's myCards node that deletes every entry whose "id" child equals
 * cardId. The path is built from the adapter's dbPath and uid. ConfirmDeleteListener registers it
 * when a delete is confirmed.
 */
package app.cards.adapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;

public final class CardRemoveListener implements ValueEventListener {

    public final String cardId;
    public final CardsAdapter adapter;

    public CardRemoveListener(String cardId, CardsAdapter adapter) {
        this.cardId = cardId;
        this.adapter = adapter;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Each child is checked, so duplicate entries holding the same id are all removed. For
        // example, with {-Na: {id: "1234"}, -Nb: {id: "5678"}} and cardId "5678", only -Nb goes.
        for (DataSnapshot d : snapshot.getChildren()) {
            String dValue = String.valueOf(d.getKey());
            if (Objects.equals(String.valueOf(snapshot.child(dValue).child("id").getValue()), cardId)) {
                FirebaseRefs.databaseRef.child(String.valueOf(adapter.dbPath))
                        .child("Users")
                        .child(String.valueOf(adapter.uid))
                        .child("myCards")
                        .child(dValue)
                        .removeValue();
            }
        }
    }
}
