/*
 * Shows the user's addresses in a RecyclerView and lets the user pick one as current. Each row
 * shows the street and the name with its role, and its icon is a filled check when the row's
 * dbPath equals SessionState.dbPath. Binding attaches an AddressSelectClickListener to the icon,
 * which reads this adapter's addresses list and context fields when clicked.
 */
package app.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.auth.model.AddressUser;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.R;

public final class AddressAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The caller's list is stored as given, so the adapter and its click listeners all read the
     * same list.
     */
    public final ArrayList<AddressUser> addresses;

    /**
     * @param context  context.
     * @param data     array list of current items.
     */
    public AddressAdapter(@NonNull Context context, ArrayList<AddressUser> data) {
        this.context = context;
        this.addresses = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View oneRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_address, parent, false);
        return new AddressViewHolder(oneRow);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        System.out.println("ADRESA " + addresses.get(position).street);
        viewHolder.itemView.<TextView>findViewById(R.id.address_address).setText(addresses.get(position).street);
        // Example: an address with name Home and role admin shows the text "Home with role admin".
        viewHolder.itemView.<TextView>findViewById(R.id.address_name).setText(addresses.get(position).name + " with role " + addresses.get(position).role);

        // Objects.equals treats two nulls as equal, so a row without a dbPath is shown as selected
        // while no session path is set.
        if (Objects.equals(addresses.get(position).dbPath, SessionState.dbPath)) {
            viewHolder.itemView.<ImageView>findViewById(R.id.address_icon).setImageResource(R.drawable.ic_baseline_check_circle_24);
        } else {
            viewHolder.itemView.<ImageView>findViewById(R.id.address_icon).setImageResource(R.drawable.ic_baseline_ucheck_circle_24);
        }


        // A new listener is created on each bind, capturing this position and holder, so a
        // recycled row carries the listener for the item it currently shows.
        viewHolder.itemView.<ImageView>findViewById(R.id.address_icon).setOnClickListener(new AddressSelectClickListener(this, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public static final class AddressViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;

        /**
         * @param view row view.
         */
        public AddressViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
        }
    }

}
