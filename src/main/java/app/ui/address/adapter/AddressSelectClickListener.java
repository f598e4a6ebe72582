/*
 * Makes the clicked address the current one: it copies that address's dbPath and role into the
 * shared SessionState, saves both to the user preferences, marks the row's icon as checked and
 * navigates to the panel destination.
 */
package app.ui.address.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.Navigation;

import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.R;

public final class AddressSelectClickListener implements View.OnClickListener {

    public final AddressAdapter addressAdapter;
    /**
     * Position captured when the row was bound; it must still index the same item in the adapter's
     * list when the click arrives.
     */
    public final int position;
    public final AddressAdapter.AddressViewHolder holder;

    /**
     * @param addressAdapter adapter holding the addresses.
     * @param position       position of the clicked address.
     * @param holder         view holder of the clicked row.
     */
    public AddressSelectClickListener(AddressAdapter addressAdapter, int position, AddressAdapter.AddressViewHolder holder) {
        this.addressAdapter = addressAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SessionState.dbPath = addressAdapter.addresses.get(position).dbPath;
        SessionState.role = addressAdapter.addresses.get(position).role;

        SharedPreferences preferences = addressAdapter.context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("dbpath", addressAdapter.addresses.get(position).dbPath);
        editor.putString("role", addressAdapter.addresses.get(position).role);
        // commit writes synchronously and returns once stored, so both values are saved before
        // navigation leaves this screen.
        editor.commit();

        holder.itemView.<ImageView>findViewById(R.id.address_icon).setImageResource(R.drawable.ic_baseline_check_circle_24);

        Navigation.findNavController(holder.itemView).navigate(R.id.nav_panel, null, null);
    }
}
