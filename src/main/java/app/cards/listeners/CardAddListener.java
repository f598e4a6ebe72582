package app.cards.listeners;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.ui.cards.CardReader;

/**
 * Read callback for the user's card list (myCards, each child holding its card under "id"): adds
 * cardNumber unless it is already listed or the list holds 17 or more entries.
 */
public final class CardAddListener implements ValueEventListener {

    public final CardReader reader;
    public final HashMap<String, String> cards;
    public final String cardNumber;

    public CardAddListener(CardReader reader, HashMap<String, String> cards, String cardNumber) {
        this.reader = reader;
        this.cards = cards;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Child count at read time.
        final int childrenCount = (int) snapshot.getChildrenCount();

        // An empty list skips the duplicate check, since there is nothing to compare against.
        if (snapshot.getChildrenCount() == 0) {
            FirebaseRefs.databaseRef.child(reader.dbPath).child("Users").child(reader.uid).child("myCards").push()
                    .setValue(cards);
            addToNumber();
        } else{
            // cardIds is rebuilt from each child's "id" value, so stale entries from an earlier
            // read never count as duplicates.
            reader.cardIds.clear();
            for (DataSnapshot d : snapshot.getChildren()) {
                reader.cardIds.add(String.valueOf(d.child("id").getValue()));
            }
            if (reader.cardIds.contains(cardNumber)) {
                Toast.makeText(reader.getApplicationContext(), "Card Already exist", Toast.LENGTH_SHORT).show();
            } else{
                // 17 or more existing children blocks the add; 16 still allows a 17th.
                if (childrenCount < 17) {
                    FirebaseRefs.databaseRef.child(reader.dbPath).child("Users").child(reader.uid).child("myCards").push()
                            .setValue(cards);
                    addToNumber();
                } else {
                    Toast.makeText(reader, "Contact Support", Toast.LENGTH_SHORT).show();
                }
                System.out.println("VNESENO");
            }
        }
    }

    /**
     * Writes cardNumber under the number's first "idN" key that holds no card (a deleted card
     * leaves its key free), then sets "NewCardAdded" to "true", as follows every successful add.
     */
    private void addToNumber() {
        final DatabaseReference numberRef = FirebaseRefs.databaseRef.child(reader.dbPath).child(String.valueOf(reader.number));
        numberRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot numberCards) {
                int index = 1;
                while (numberCards.child("id" + index).exists()) {
                    index++;
                }
                numberRef.child("id" + index).setValue(cardNumber);
                FirebaseRefs.databaseRef.child(reader.dbPath).child("NewCardAdded").setValue("true");
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            }
        });
    }
}
