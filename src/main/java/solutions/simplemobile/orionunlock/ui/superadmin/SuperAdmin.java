/*
 * Shows a super-admin list of users. It reads a saved database path from the "user" preferences
 * and fetches that path once from Firebase Realtime Database. It turns each child under "Users"
 * into a User, leaving out the roles "pending" and "Jedi". It then hands the shared users list to
 * SuperAdminAdapter in a RecyclerView.
 */
package solutions.simplemobile.orionunlock.ui.superadmin;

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
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.panel.superadmin.SuperAdminAdapter;
import solutions.simplemobile.orionunlock.R;

public final class SuperAdmin extends Fragment {
  /**
   * Emptied in onDestroyView, so entries don't last past the fragment's view.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Refilled on each database read; this same list object is passed to the adapter.
   */
  public ArrayList<User> users = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_super_admin, container, false);
    Context context = getContext();
    // Each step falls back to null when the one before it is null. With no attached context,
    // dbpath ends up null.
    Context applicationContext = context != null ? context.getApplicationContext() : null;
    SharedPreferences sharedPreferences = applicationContext != null ? applicationContext.getSharedPreferences("user", Context.MODE_PRIVATE) : null;
    String dbpath = sharedPreferences != null ? sharedPreferences.getString("dbpath", null) : null;
    if (sharedPreferences != null) {
      sharedPreferences.getString("uid", null);
    }
    // With no saved "dbpath", String.valueOf turns null into the literal path "null". The read is a
    // one-off: the listener goes once onDataChange has run.
    FirebaseRefs.databaseRef.child(String.valueOf(dbpath)).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        // Clearing first means the list holds only users from this snapshot.
        SuperAdmin.this.users.clear();
        for (DataSnapshot child : snapshot.child("Users").getChildren()) {
          // Users still pending and Jedi users are left out of the list
          if (!String.valueOf(child.child("role").getValue()).equals("pending")
              && !String.valueOf(child.child("role").getValue()).equals("Jedi")) {
            // String.valueOf turns a missing field into the text "null", so every User argument is
            // a non-null string.
            User user = new User(String.valueOf(child.child("dbpath").getValue()), String.valueOf(child.child("uid").getValue()),
                String.valueOf(child.child("name").getValue()), String.valueOf(child.child("mail").getValue()),
                String.valueOf(child.child("firebasetoken").getValue()), String.valueOf(child.child("street").getValue()),
                String.valueOf(child.child("role").getValue()), String.valueOf(child.child("address").getValue()));
            SuperAdmin.this.users.add(user);
            System.out.println("data " + SuperAdmin.this.users.size());
          }
        }
        ((RecyclerView) rootView.findViewById(R.id.super_rv))
            .setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) rootView.findViewById(R.id.super_rv))
            .setAdapter(new SuperAdminAdapter(getContext(), users));
      }

      @Override
      public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
      }
    });
    // The view is returned before the read completes, so the list shows nothing until onDataChange
    // runs.
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.viewCache.clear();
  }
}
