package solutions.simplemobile.orionunlock.ui.pending;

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

import app.auth.model.Pending;
import app.database.FirebaseRefs;
import app.ui.pending.adapter.actions.PendingUserAdapter;
import solutions.simplemobile.orionunlock.R;

/**
 * Lists the users under the saved database path whose role is still pending, for an admin to
 * approve or delete.
 */
public final class PendingFragment extends Fragment {
    public ArrayList<Pending> pendingUsers = new ArrayList<>();
    public DatabaseReference users;
    public ValueEventListener usersListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending, container, false);
        Context context = getContext();
        SharedPreferences sharedPref = context != null ? context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE) : null;
        // A missing context or path gives the key "null"; final, as the listener below captures
        // it.
        final String dbpath = String.valueOf(sharedPref != null ? sharedPref.getString("dbpath", null) : null);
        // The adapter shares pendingUsers, so the list is only filled in place.
        final PendingUserAdapter adapter = new PendingUserAdapter(inflater.getContext(), pendingUsers);
        RecyclerView recyclerView = rootView.findViewById(R.id.pending_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Stays attached, so an approved or deleted user leaves the list on the next change.
        users = FirebaseRefs.databaseRef.child(dbpath).child("Users");
        usersListener = users.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Rebuilt from the whole Users node on each change, so no user is listed twice.
                pendingUsers.clear();
                for (DataSnapshot user : snapshot.getChildren()) {
                    // Exact match only: "Pending" or a missing role, read as "null", is left out.
                    if (String.valueOf(user.child("role").getValue()).equals("pending")) {
                        // The key and the listened path are what approve and delete write to.
                        pendingUsers.add(new Pending(String.valueOf(user.child("name").getValue()), String.valueOf(user.child("mail").getValue()),
                                String.valueOf(user.child("address").getValue()), String.valueOf(user.child("firebasetoken").getValue()),
                                String.valueOf(user.child("role").getValue()), user.getKey(), dbpath));
                    }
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
        // Detached so later changes stop reaching an adapter whose view is gone.
        users.removeEventListener(usersListener);
    }
}
