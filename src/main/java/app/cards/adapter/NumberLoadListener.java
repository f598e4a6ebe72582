package app.cards.adapter;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.o;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Ref;

/**
 * Receives the user's address value, stores it in the shared holder and starts the number-list
 * cleanup for cardNumber.
 */
public final class NumberLoadListener implements o {

    public final Ref.ObjectRef<String> numberRef;
    public final CardsAdapter adapter;
    public final String cardNumber;

    public NumberLoadListener(Ref.ObjectRef<String> numberRef, CardsAdapter adapter, String cardNumber) {
        this.numberRef = numberRef;
        this.adapter = adapter;
        this.cardNumber = cardNumber;
    }

    @Override
    public void a(c_2 error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void b(b_2 snapshot) {
        // A missing address gives the string "null", so the cleanup then reads the path "null".
        numberRef.element = String.valueOf(snapshot.f());
        adapter.updateCardNumber(numberRef.element, cardNumber);
    }
}
