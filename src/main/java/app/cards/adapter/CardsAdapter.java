/*
 * Shows the list of card numbers as RecyclerView rows and starts card deletion from each row. Each
 * row shows either a nickname, kept live by a listener on nicknames/<card>, or a "Card No. N"
 * label. Its remove button opens the delete confirmation. The Firebase path parts (dbPath, uid,
 * number) are read once from the "user" preferences at construction, and the listener classes read
 * them through the public fields.
 */
package app.cards.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.Query;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.R;

public final class CardsAdapter extends RecyclerView.Adapter {

    /**
     * Card numbers in display order; a row's position indexes this list, and its value is the key
     * under nicknames.
     */
    public final ArrayList<String> cards;

    public final Context context;
    public final SharedPreferences prefs;

    public final String dbPath;
    public final String uid;
    public String number;
    public final boolean useNicknames;

    public CardsAdapter(ArrayList<String> list, Context context, boolean useNicknames) {
        super();
        this.context = context;
        this.cards = list;

        this.useNicknames = useNicknames;

        // With a null context, prefs and every value read from it stay null, as does any key
        // absent from the file; String.valueOf then turns such a path part into the segment
        // "null".
        this.prefs = context != null ? context.getSharedPreferences(
                "user",
                Context.MODE_PRIVATE
        ) : null;
        this.dbPath = prefs != null ? prefs.getString("dbpath", null) : null;
        this.uid = prefs != null ? prefs.getString("uid", null) : null;
        String name = prefs != null ? prefs.getString("name", null) : null;
        this.number = prefs != null ? prefs.getString("number", null) : null;
        String token = prefs != null ? prefs.getString("firebasetoken", null) : null;
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final View rowView;
        /**
         * Remembered so the next bind of this holder can detach the earlier listener.
         */
        public Query nicknameQuery;
        public NicknameBindListener nicknameListener;

        public CardViewHolder(View view) {
            super(view);
            rowView = view;
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.mycard_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder.
        CardViewHolder holder = (CardViewHolder) viewHolder;
        final Ref.ObjectRef<String> number = new Ref.ObjectRef<>();
        number.element = "";
        if (useNicknames) {
            TextView textCard = holder.rowView.findViewById(R.id.text_card);
            textCard.setOnLongClickListener(new LongClickDialogListener(this, number, position));
            // Each bind adds a new listener for this row's nickname, and the listener writes to
            // the holder it was given; the one of the row's earlier bind goes.
            if (holder.nicknameQuery != null) {
                holder.nicknameQuery.removeEventListener(holder.nicknameListener);
            }
            // The path is <dbPath>/nicknames/<card number at this position>.
            Query nicknameQuery = FirebaseRefs.databaseRef.getRef()
                    .child(String.valueOf(dbPath))
                    .child("nicknames").child(
                            cards.get(position));
            NicknameBindListener listener = new NicknameBindListener(holder);
            // registers the listener on the nickname query
            holder.nicknameQuery = nicknameQuery;
            holder.nicknameListener = listener;
            nicknameQuery.addValueEventListener(listener);
        } else {
            TextView textCard = holder.rowView.findViewById(R.id.text_card);
            // Position is zero-based, so the first row reads "Card No. 1".
            textCard.setText("Card No. " + (position + 1));
        }
        View removeCard = holder.rowView.findViewById(R.id.remove_card);
        // The position is captured at bind time and used later to index cards when the delete is
        // confirmed.
        removeCard.setOnClickListener(new DeleteCardClickListener(this, position));
    }

    /**
     * Starts an asynchronous read of <dbPath>/<number>; NicknameLookupListener then deletes each
     * child there whose value is cardNumber.
     */
    public final void updateCardNumber(String number, String cardNumber) {
        FirebaseRefs.databaseRef.child(String.valueOf(this.dbPath)).child(number).addListenerForSingleValueEvent(new NicknameLookupListener(cardNumber, this, number));
    }

}
