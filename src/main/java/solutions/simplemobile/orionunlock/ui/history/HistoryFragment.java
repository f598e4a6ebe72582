package solutions.simplemobile.orionunlock.ui.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import kotlin.NotImplementedError;

import app.auth.model.HistoryData;
import app.auth.model.HotelHistory;
import app.data.listeners.HistorySyncListener;
import app.database.FirebaseRefs;
import app.history.list.HistoryAdapter;
import solutions.simplemobile.orionunlock.R;

/**
 * Lists the door openings logged under the saved database path, showing a card's nickname in
 * place of its id where the building has one.
 */
public final class HistoryFragment extends Fragment {
    /**
     * Nicknames matched by tagId against each log row; filled by HistorySyncListener.
     */
    public ArrayList<HotelHistory> historyItems = new ArrayList<>();
    public ArrayList<HistoryData> historyRows = new ArrayList<>();
    public DatabaseReference historyLog;
    public ValueEventListener historyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        Context context = getContext();
        // Without a context no path is read, and the null path becomes the key "null" below.
        SharedPreferences sharedPref = context != null ? context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE) : null;
        String dbpath = sharedPref != null ? sharedPref.getString("dbpath", null) : null;
        // The adapter holds historyRows itself, so rows are changed in place and the list is never
        // replaced.
        final HistoryAdapter adapter = new HistoryAdapter(historyRows, new ArrayList<String>());
        RecyclerView recyclerView = rootView.findViewById(R.id.history_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // HistorySyncListener only appends, so the nicknames are read once per view; the read is
        // asked for before the log's, so they are in place when the rows are built.
        historyItems.clear();
        DatabaseReference building = FirebaseRefs.databaseRef.child(String.valueOf(dbpath));
        building.child("nicknames").addListenerForSingleValueEvent(new HistorySyncListener(this));
        historyLog = building.child("HistoryLog");
        historyListener = historyLog.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Rebuilt on every change, so new openings show without duplicating old ones.
                historyRows.clear();
                for (DataSnapshot entry : snapshot.getChildren()) {
                    // A missing child comes out as the text "null", since String.valueOf is
                    // applied to its value.
                    HistoryData row = new HistoryData(String.valueOf(entry.child("type").getValue()),
                            String.valueOf(entry.child("tag").getValue()), String.valueOf(entry.child("time").getValue()),
                            String.valueOf(entry.child("access").getValue()));
                    // The first nickname with the same tag wins; a tag with none keeps its id.
                    for (HotelHistory nickname : historyItems) {
                        if (nickname.tagId.equals(row.tagId)) {
                            row.tagId = nickname.nickname;
                            break;
                        }
                    }
                    historyRows.add(row);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached here so log changes stop reaching the adapter of a view that is gone.
        historyLog.removeEventListener(historyListener);
    }
}
