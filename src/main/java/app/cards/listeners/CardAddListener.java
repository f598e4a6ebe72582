package app.cards.listeners;

import android.widget.Toast;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.o;

import java.util.HashMap;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.ui.cards.CardReader;

/**
 * Read callback for the number's card list: adds cardNumber unless it is already listed or the
 * list holds 17 or more entries.
 */
public final class CardAddListener implements o {

    public final CardReader reader;
    public final HashMap<String, String> cards;
    public final String cardNumber;

    public CardAddListener(CardReader reader, HashMap<String, String> cards, String cardNumber) {
        this.reader = reader;
        this.cards = cards;
        this.cardNumber = cardNumber;
    }

    @Override
    public void a(c_2 error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void b(b_2 snapshot) {
        // Child count at read time; the new key is "id" plus count plus one, so three children
        // give "id4".
        final int childrenCount = (int) snapshot.d();

        // An empty list skips the duplicate check, since there is nothing to compare against.
        if ((int) snapshot.d() == 0) {
            FirebaseRefs.databaseRef.f(reader.dbPath).f("Users").f(reader.uid).f("myCards").h()
                    .j(cards);
            FirebaseRefs.databaseRef.f(reader.dbPath).f(reader.number).f("id" + ((int) snapshot.d()+1)).j(cardNumber);
            FirebaseRefs.databaseRef.f(reader.dbPath).f("NewCardAdded").j("true");
        } else{
            // cardIds is rebuilt from each child's "id" value, so stale entries from an earlier
            // read never count as duplicates.
            reader.cardIds.clear();
            for (b_2 d : snapshot.c()) {
                reader.cardIds.add(String.valueOf(d.a("id").f()));
            }
            if (reader.cardIds.contains(cardNumber)) {
                Toast.makeText(reader.getApplicationContext(), "Card Already exist", Toast.LENGTH_SHORT).show();
            } else{
                // 17 or more existing children blocks the add; 16 still allows "id17".
                if (childrenCount < 17) {
                    FirebaseRefs.databaseRef.f(reader.dbPath).f("Users").f(reader.uid).f("myCards").h()
                            .j(cards);
                    FirebaseRefs.databaseRef.f(reader.dbPath).f(String.valueOf(reader.number)).f("id" + ((int) snapshot.d()+1)).j(cardNumber);
                    // Setting "NewCardAdded" to "true" follows every successful add.
                    FirebaseRefs.databaseRef.f(reader.dbPath).f("NewCardAdded").j("true");
                } else {
                    Toast.makeText(reader, "Contact Support", Toast.LENGTH_SHORT).show();
                }
                System.out.println("VNESENO");
            }
        }
    }
}
