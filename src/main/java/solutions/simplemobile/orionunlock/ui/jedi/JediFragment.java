package solutions.simplemobile.orionunlock.ui.jedi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.database.FirebaseRefs;
import app.jedi.listeners.ApartmentSelectListener;
import app.jedi.listeners.BuildVersionCheckListener;
import app.jedi.listeners.BuildVersionSaveListener;
import app.jedi.listeners.CardReaderLaunchListener;
import app.jedi.listeners.DatePickerListener;
import app.jedi.listeners.HotelCheckListener;
import app.jedi.listeners.HotelToggleListener;
import app.jedi.listeners.UpdateDeviceInfoListener;
import app.jedi.listeners.WarrantyDateListener;
import app.jedi.listeners.WarrantyEnableListener;
import kotlin.NotImplementedError;
import solutions.simplemobile.orionunlock.R;

/**
 * Tools screen for role Jedi over the current building (the saved "dbpath"): its users by
 * apartment, adding a card for one of them, the hotel flag, the app's build version settings and
 * the warranty.
 */
public final class JediFragment extends Fragment {
    /**
     * Views found under the current root; they belong to that view, so the cache is cleared in
     * onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String uid = "";
    public String pendingText = "";
    private String hexaPath = "";
    private String appartmentNo = "";
    private final ArrayList<String> appartments = new ArrayList<>();
    private final ArrayList<String> listUids = new ArrayList<>();
    private ValueEventListener hotelListener;

    public String getHexaPath() {
        return hexaPath;
    }

    public String getUid() {
        return uid;
    }

    public ArrayList<String> getAppartments() {
        return appartments;
    }

    public ArrayList<String> getListUids() {
        return listUids;
    }

    public String getAppartmentNo() {
        return appartmentNo;
    }

    public void setAppartmentNo(String appartmentNo) {
        this.appartmentNo = appartmentNo;
    }

    /**
     * Day, month and year, zero-padded and joined by dashes, in the default locale and time zone.
     */
    public String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /**
     * Returns null before the view exists and caches nothing then; an id not found is looked up
     * again on the next call.
     */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_jedi, container, false);
        // The saved path is already in the hex form that the database keys use.
        hexaPath = String.valueOf(requireContext().getApplicationContext()
                .getSharedPreferences("user", Context.MODE_PRIVATE).getString("dbpath", null));

        final Spinner spinner = root.findViewById(R.id.apartment_spinner);
        // Set before the spinner has an adapter; the items arrive with the users read below.
        spinner.setOnItemSelectedListener(new ApartmentSelectListener(this, root));
        // One read of the building's users: apartment numbers and uids kept in the same order.
        FirebaseRefs.databaseRef.child(hexaPath).child("Users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Cleared first so the two lists stay the same length and index i in both is the
                // same user.
                appartments.clear();
                listUids.clear();
                for (DataSnapshot user : snapshot.getChildren()) {
                    // A user with no address is listed as "null".
                    appartments.add(String.valueOf(user.child("address").getValue()));
                    listUids.add(user.getKey());
                }
                // The adapter wraps the appartments list itself, not a copy.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(root.getContext(),
                        android.R.layout.simple_spinner_item, appartments);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            }
        });

        root.findViewById(R.id.jedi_add_card).setOnClickListener(new CardReaderLaunchListener(this, root));

        root.findViewById(R.id.checkBox).setOnClickListener(new HotelToggleListener(this));
        // Kept so onDestroyView can detach it; the other reads here are single events that end on
        // their own.
        hotelListener = FirebaseRefs.databaseRef.child(hexaPath).child("IsHotel").addValueEventListener(new HotelCheckListener(root));

        root.findViewById(R.id.build_version_save).setOnClickListener(new BuildVersionSaveListener(root));
        ((CompoundButton) root.findViewById(R.id.check_build_version))
                .setOnCheckedChangeListener(BuildVersionCheckListener.INSTANCE);
        ((RadioGroup) root.findViewById(R.id.device_info_group))
                .setOnCheckedChangeListener(new UpdateDeviceInfoListener(root));

        // The picker's values are indexed from 0, as DatePickerListener reads them.
        String[] years = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        NumberPicker picker = root.findViewById(R.id.years_picker);
        picker.setMinValue(0);
        // Eleven entries, so the picker runs 0 to 10 and each value is also the index into years.
        picker.setMaxValue(years.length - 1);
        picker.setDisplayedValues(years);
        picker.setOnValueChangedListener(new DatePickerListener(this, years, root));
        root.findViewById(R.id.date_btn).setOnClickListener(new WarrantyEnableListener(root, this));
        root.findViewById(R.id.wrnt_btn).setOnClickListener(new WarrantyDateListener(root, this));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fresh reference to the same path is enough to remove the listener added in
        // onCreateView.
        FirebaseRefs.databaseRef.child(hexaPath).child("IsHotel").removeEventListener(hotelListener);
        viewCache.clear();
    }
}
