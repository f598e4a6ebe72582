package app.cards.adapter;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.o;

import java.util.Objects;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;

/**
 * Removes the myCards children whose "id" value equals cardId; each match is deleted separately.
 */
public final class CardRemoveListener implements o {

    public final String cardId;
    public final CardsAdapter adapter;

    public CardRemoveListener(String cardId, CardsAdapter adapter) {
        this.cardId = cardId;
        this.adapter = adapter;
    }

    @Override
    public void a(c_2 error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void b(b_2 snapshot) {
        for (Object d : snapshot.c()) {
            String dValue = String.valueOf(((b_2) d).e());
            // The comparison is by string form, so a numeric id matches its decimal text.
            if (Objects.equals(String.valueOf(snapshot.a(dValue).a("id").f()), cardId)) {
                FirebaseRefs.databaseRef.f(String.valueOf(adapter.dbPath))
                        .f("Users")
                        .f(String.valueOf(adapter.uid))
                        .f("myCards")
                        .f(dValue)
                        .i();
            }
        }
    }
}
