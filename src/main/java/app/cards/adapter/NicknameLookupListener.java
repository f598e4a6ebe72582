/*
 * Single-read callback on <dbPath>/<number> that deletes each child whose value equals cardNumber;
 * CardsAdapter.updateCardNumber registers it during a card delete.
 */
package app.cards.adapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;

public final class NicknameLookupListener implements ValueEventListener {

    public final String cardNumber;
    public final CardsAdapter adapter;
    public final String number;

    public NicknameLookupListener(String cardNumber, CardsAdapter adapter, String number) {
        this.cardNumber = cardNumber;
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Children here are the "idN" slots CardAddListener fills. For example, with {id1: "1234",
        // id2: "5678"} and cardNumber "5678", id2 is removed and becomes the first free slot for
        // the next add. Every matching slot is removed, not only the first.
        for (DataSnapshot child : snapshot.getChildren()) {
            String childKey = String.valueOf(child.getKey());
            System.out.println("printame");
            System.out.println(childKey);
            System.out.println(cardNumber);
            if (Objects.equals(String.valueOf(snapshot.child(childKey).getValue()), cardNumber)) {
                FirebaseRefs.databaseRef.child(String.valueOf(adapter.dbPath))
                        .child(number)
                        .child(childKey).removeValue();
            }
        }
    }
}
