/*
 * Shows each HistoryData in items as one inflated single_item_history row. Binding fills four text
 * views from the entry's millis, tagId, type and access fields. The adapter keeps the caller's
 * list reference, so the count follows whatever that list holds at the time.
 */
package app.history.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.auth.model.HistoryData;

import solutions.simplemobile.orionunlock.R;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemViewHolder> {
    public final ArrayList<HistoryData> items;

    @Override
    public int getItemCount() {
        // The item count is read from the live list, so an entry added later is counted on the
        // next layout pass.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((TextView) holder.rowView.findViewById(R.id.time_millis)).setText(this.items.get(position).millis);
        ((TextView) holder.rowView.findViewById(R.id.id_tag)).setText(this.items.get(position).tagId);
        ((TextView) holder.rowView.findViewById(R.id.type)).setText(this.items.get(position).type);
        ((TextView) holder.rowView.findViewById(R.id.history_access)).setText(this.items.get(position).access);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve against it.
        View oneRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_history, parent, false);
        return new ItemViewHolder(oneRow);
    }

    /**
     * The holder keeps the whole row, so binding looks up its four text views by id on each call.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View rowView;

        public ItemViewHolder(View view) {
            super(view);
            this.rowView = view;
        }
    }

    public HistoryAdapter(ArrayList<HistoryData> data, ArrayList<String> nickname) {
        super();
        this.items = data;
    }
}
