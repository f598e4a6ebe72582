package app.cards.adapter;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.o;

import java.util.Objects;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;

/**
 * Removes every child under the number whose value matches cardNumber; several matches all go.
 */
public final class NicknameLookupListener implements o {

    public final String cardNumber;
    public final CardsAdapter adapter;
    public final String number;

    public NicknameLookupListener(String cardNumber, CardsAdapter adapter, String number) {
        this.cardNumber = cardNumber;
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void a(c_2 error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void b(b_2 snapshot) {
        for (Object nick : snapshot.c()) {
            // Uses the child's key, then reads the value back through the parent by that key.
            String nickValue = String.valueOf(((b_2) nick).e());
            System.out.println("printame");
            System.out.println(nickValue);
            System.out.println(cardNumber);
            // Both sides go through String.valueOf, so a missing value compares as "null".
            if (Objects.equals(String.valueOf(snapshot.a(nickValue).f()), cardNumber)) {
                FirebaseRefs.databaseRef.f(String.valueOf(adapter.dbPath))
                        .f(number.toString())
                        .f(nickValue).i();
            }
        }
    }
}
