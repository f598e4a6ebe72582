package app.cards.adapter;

import android.content.DialogInterface;

import d.e.d.t.l;
import d.e.d.t.s.r0;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

import app.auth.SessionState;
import app.database.FirebaseRefs;

/**
 * Deletes the card at position from myCards, the number's card list and nicknames.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final CardsAdapter adapter;
    public final int position;

    public ConfirmDeleteListener(CardsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CardsAdapter adapter = this.adapter;
        int position = this.position;
        // The card value is taken now; later edits to the list do not change what is removed.
        String cardNumberToRemove = adapter.cards.get(position);
        final Ref.ObjectRef<String> numberRef = new Ref.ObjectRef<>();
        numberRef.element = "";
        FirebaseRefs.databaseRef.f(String.valueOf(adapter.dbPath))
                .f("Users").f(String.valueOf(adapter.uid))
                .f("myCards")
                .b(new CardRemoveListener(cardNumberToRemove, adapter));

        // For role "Jedi" the number comes from the user's "address" field in the database;
        // otherwise the locally stored number is used.
        if (Objects.equals(SessionState.role, "Jedi")) {
            l addressQuery = FirebaseRefs.databaseRef.c().f(String.valueOf(adapter.dbPath))
                    .f("Users").f(String.valueOf(adapter.uid))
                    .f("address");
            NumberLoadListener listener = new NumberLoadListener(numberRef, adapter, cardNumberToRemove);
            // registers the listener on the address query
            addressQuery.a(new r0(addressQuery.a_4, listener, addressQuery.d()));
        } else {
            numberRef.element = String.valueOf(adapter.number);
            adapter.updateCardNumber(numberRef.element, cardNumberToRemove);
        }
        FirebaseRefs.databaseRef.f(String.valueOf(adapter.dbPath))
                .f("NewCardAdded").j("true");
        // Reads cards at position again; this needs the list unchanged since the dialog opened.
        FirebaseRefs.databaseRef.f(String.valueOf(adapter.dbPath))
                .f("nicknames").f(adapter.cards.get(position)).i();

    }
}
