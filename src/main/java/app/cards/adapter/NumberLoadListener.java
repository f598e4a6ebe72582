/*
 * Single-read callback on the user's address that uses the value read as the number node key, then
 * runs updateCardNumber for the card being deleted. ConfirmDeleteListener uses it for the "Jedi"
 * role.
 */
package app.cards.adapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Ref;

public final class NumberLoadListener implements ValueEventListener {

    public final Ref.ObjectRef<String> numberRef;
    public final CardsAdapter adapter;
    public final String cardNumber;

    public NumberLoadListener(Ref.ObjectRef<String> numberRef, CardsAdapter adapter, String cardNumber) {
        this.numberRef = numberRef;
        this.adapter = adapter;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // An absent address gives the string "null", which then becomes the path segment read.
        numberRef.element = String.valueOf(snapshot.getValue());
        adapter.updateCardNumber(numberRef.element, cardNumber);
    }
}
