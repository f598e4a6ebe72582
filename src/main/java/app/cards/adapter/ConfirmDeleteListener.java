/*
 * Runs the deletion of one card once the user confirms. It removes the card from the user's
 * myCards list and from the number node, flags NewCardAdded and deletes the card's nickname. The
 * two removals go through asynchronous single reads, while the last two writes are sent at once
 * without waiting for those reads.
 */
package app.cards.adapter;

import android.content.DialogInterface;

import com.google.firebase.database.Query;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

import app.auth.session.SessionState;
import app.database.FirebaseRefs;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final CardsAdapter adapter;
    public final int position;

    public ConfirmDeleteListener(CardsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String cardNumberToRemove = adapter.cards.get(position);
        final Ref.ObjectRef<String> numberRef = new Ref.ObjectRef<>();
        numberRef.element = "";
        FirebaseRefs.databaseRef.child(String.valueOf(adapter.dbPath))
                .child("Users").child(String.valueOf(adapter.uid))
                .child("myCards")
                .addListenerForSingleValueEvent(new CardRemoveListener(cardNumberToRemove, adapter));

        // For the "Jedi" role the number node key is read from the user's address first; otherwise
        // the number cached from preferences is used directly.
        if (Objects.equals(SessionState.role, "Jedi")) {
            Query addressQuery = FirebaseRefs.databaseRef.getRef().child(String.valueOf(adapter.dbPath))
                    .child("Users").child(String.valueOf(adapter.uid))
                    .child("address");
            NumberLoadListener listener = new NumberLoadListener(numberRef, adapter, cardNumberToRemove);
            // registers the listener on the address query
            addressQuery.addListenerForSingleValueEvent(listener);
        } else {
            numberRef.element = String.valueOf(adapter.number);
            adapter.updateCardNumber(numberRef.element, cardNumberToRemove);
        }
        // Set to the string "true", the same flag CardAddListener writes after an add.
        FirebaseRefs.databaseRef.child(String.valueOf(adapter.dbPath))
                .child("NewCardAdded").setValue("true");
        FirebaseRefs.databaseRef.child(String.valueOf(adapter.dbPath))
                .child("nicknames").child(adapter.cards.get(position)).removeValue();

    }
}
