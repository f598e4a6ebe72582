/*
 * Live listener that writes a card's nickname into the bound row's text_card view each time the
 * value changes; CardsAdapter detaches it when the holder is rebound.
 */
package app.cards.adapter;

import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import solutions.simplemobile.orionunlock.R;

public final class NicknameBindListener implements ValueEventListener {

    public final CardsAdapter.CardViewHolder holder;

    public NicknameBindListener(CardsAdapter.CardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        TextView textCard = holder.rowView.findViewById(R.id.text_card);
        // A missing nickname has a null value, which shows as the text "null".
        textCard.setText(String.valueOf(snapshot.getValue()));
    }
}
