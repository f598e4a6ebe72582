/*
 * Lists pending users in a RecyclerView with name and apartment number, and gives each row approve
 * and delete buttons. Binding creates an ApproveClickListener and a DeleteClickListener that keep
 * this adapter and the row position; on click they read pendingUsers at that position to build the
 * database path they change.
 */
package app.ui.pending.adapter.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.auth.model.Pending;

import solutions.simplemobile.orionunlock.R;

public final class PendingUserAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given and shared with both click listeners, which index into it by position at
     * click time.
     */
    public final ArrayList<Pending> pendingUsers;

    /**
     * @param context              this context.
     * @param pendingUserArrayList array list.
     */
    public PendingUserAdapter(@NonNull Context context, ArrayList<Pending> pendingUserArrayList) {
        super();
        this.pendingUsers = pendingUserArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View oneRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_single_item, parent, false);
        return new PendingViewHolder(oneRow);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PendingViewHolder viewHolder = (PendingViewHolder) holder;
        viewHolder.itemView.<TextView>findViewById(R.id.pending_user_name).setText(pendingUsers.get(position).name);
        viewHolder.itemView.<TextView>findViewById(R.id.pending_user_apartment_no).setText(pendingUsers.get(position).apartmentNo);
        // Listeners are replaced on every bind, so a recycled row acts on the item it currently
        // shows.
        viewHolder.itemView.<ImageView>findViewById(R.id.admin_approve).setOnClickListener(new ApproveClickListener(this, position));
        viewHolder.itemView.<ImageView>findViewById(R.id.admin_delete).setOnClickListener(new DeleteClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return pendingUsers.size();
    }

    public static final class PendingViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;

        /**
         * @param view row view.
         */
        public PendingViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
        }
    }

}
