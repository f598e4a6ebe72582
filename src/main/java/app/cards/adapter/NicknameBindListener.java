package app.cards.adapter;

import android.widget.TextView;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.o;

import solutions.simplemobile.orionunlock.R;

/**
 * Writes the loaded nickname into the row; a read error leaves the text as it was.
 */
public final class NicknameBindListener implements o {

    public final CardsAdapter.CardViewHolder holder;

    public NicknameBindListener(CardsAdapter.CardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(c_2 error) {
    }

    @Override
    public void b(b_2 snapshot) {
        TextView textCard = holder.rowView.findViewById(R.id.text_card);
        // With no nickname stored the row shows "null".
        textCard.setText(String.valueOf(snapshot.f()));
    }
}
