/*
 * Lists the addresses that the signed-in user belongs to. onCreateView reads the uid stored under
 * "uid" in the "user" preferences, replaces SharedData's static map and list with fresh ones, and
 * listens on the whole database. On each change the callback rebuilds both collections. The map
 * holds each top-level record whose Users children include that uid. The list gets one AddressUser
 * per map entry, built from the record's street and the member's dbpath, name and role. The
 * recycler view then gets a layout manager and an adapter over that list, and the add button is
 * handed to AddAddressClickListener.
 */
package solutions.simplemobile.orionunlock.ui.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.auth.SharedData;
import app.database.FirebaseRefs;
import app.auth.model.AddressUser;
import app.ui.address.links.AddAddressClickListener;
import app.ui.address.adapter.AddressAdapter;
import kotlin.NotImplementedError;
import solutions.simplemobile.orionunlock.R;

public final class AddressFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ValueEventListener addressesListener;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_address, container, false);
        // These static collections are replaced each time the view is created, so any holder of
        // the old map or list no longer sees updates.
        SharedData.map = new LinkedHashMap<String, String>();
        SharedData.dataList = new ArrayList<AddressUser>();
        Context context = getContext();
        Context applicationContext;
        SharedPreferences sharedPref;
        // Without an attached context no preferences are read, and the uid below falls back to
        // null.
        if (context != null && (applicationContext = context.getApplicationContext()) != null) {
            sharedPref = applicationContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        } else {
            sharedPref = null;
        }
        // With a null uid, no member key matches in the callback, so the list stays empty.
        final String currentUid = sharedPref != null ? sharedPref.getString("uid", null) : null;
        addressesListener = FirebaseRefs.databaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("children count " + snapshot.getChildrenCount());
                // Both collections are cleared first because the callback runs again on every
                // change and must rebuild from scratch.
                SharedData.getMap().clear();
                SharedData.getDataList().clear();
                for (DataSnapshot record : snapshot.getChildren()) {
                    for (DataSnapshot member : record.child("Users").getChildren()) {
                        if (Objects.equals(member.getKey(), currentUid)) {
                            // The map is keyed by record key, so a record gives at most one entry.
                            // Its value is always currentUid, and LinkedHashMap keeps the
                            // snapshot's record order for the list.
                            SharedData.getMap().put(record.getKey(), member.getKey());
                        }
                    }
                }
                int sz = SharedData.getMap().size();
                System.out.println(sz);
                for (Map.Entry<String, String> entry : SharedData.getMap().entrySet()) {
                    // String.valueOf turns any missing field into the text "null" rather than null
                    // before it reaches AddressUser.
                    String dbpath = String.valueOf(snapshot.child(entry.getKey()).child("Users").child(entry.getValue()).child("dbpath").getValue());
                    String street = String.valueOf(snapshot.child(entry.getKey()).child("street").getValue());
                    String name = String.valueOf(snapshot.child(entry.getKey()).child("Users").child(entry.getValue()).child("name").getValue());
                    String role = String.valueOf(snapshot.child(entry.getKey()).child("Users").child(entry.getValue()).child("role").getValue());
                    AddressUser addressUser = new AddressUser(dbpath, street, name, role);
                    SharedData.getDataList().add(addressUser);
                }

                // The layout manager and the adapter are set again on every change, so the list is
                // redrawn from the freshly rebuilt data.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                        AddressFragment.this.getContext()
                );
                ((RecyclerView) rootView.findViewById(R.id.address_recycler))
                        .setLayoutManager(layoutManager);
                // If the fragment has no context when the callback runs, the adapter is set to
                // null and the list shows nothing.
                Context adapterContext = AddressFragment.this.getContext();
                ((RecyclerView) rootView.findViewById(R.id.address_recycler))
                        .setAdapter(adapterContext != null ? new AddressAdapter(adapterContext, SharedData.getDataList()) : null);
            }
        });
        FloatingActionButton addAddress = rootView.findViewById(R.id.add_address);
        addAddress.setOnClickListener(new AddAddressClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must be the same reference used when attaching; removal pairs with the listener
        // added in onCreateView so callbacks stop once the view is gone.
        FirebaseRefs.databaseRef.removeEventListener(addressesListener);
        viewCache.clear();
    }
}
