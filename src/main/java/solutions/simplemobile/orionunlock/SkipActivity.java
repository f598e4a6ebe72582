/*
 * Shows a form for picking a country and city from fixed lists and entering a street and
 * apartment. The uid, database path and QR flag come from the launching intent. onCreate copies
 * the uid and path into SessionState and stores each spinner choice in selectedCountry or
 * selectedCity. Only when the QR flag is the text "true" does it listen on the database node at
 * dbpath and hand the continue button to SkipContinueClickListener with that path. While that node
 * reports frstTimeQrScanned as true, the street field is filled from the node and locked.
 * onDestroy removes the same listener from the same path, so dbpath must stay unchanged in
 * between.
 */
package solutions.simplemobile.orionunlock;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.LinkedHashMap;
import java.util.Map;

import app.auth.SkipContinueClickListener;
import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;
import kotlin.NotImplementedError;

public final class SkipActivity extends AppCompatActivity {
    public static final int NO_VALUE = 0;
    public String dbpath;
    public String qrIdent;
    public String intentUid;
    public User userModel;
    /**
     * Filled only by findViewCached and keyed by view id; entries live as long as the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String selectedCountry = "";
    public String selectedCity = "";
    public ValueEventListener streetListener;

    /*! \fun findViewCached
        \brief custom View lookup by R.id for findViewById
        \param id: - View id not layout id
        \return \a : the cached or newly found View, or null if there is none
    */
    public View findViewCached(int id) {
        // Only successful lookups are stored, so an id missing from the layout is searched again
        // on each call and returns null each time.
        View view = viewCache.get(id);
        if (view == null) {
            view = getDelegate().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        // getStringExtra gives null for a missing extra, and String.valueOf turns that into the
        // text "null", so these values are never null.
        this.intentUid = String.valueOf(getIntent().getStringExtra("uid"));
        String dbPathExtra = String.valueOf(getIntent().getStringExtra("db"));
        String qrVerifiedExtra = String.valueOf(getIntent().getStringExtra("qrverified"));
        // SessionState fields are static, so these values are shared across the process and
        // overwritten each time this screen is created.
        SessionState.uid  = intentUid;
        SessionState.dbPath = dbPathExtra;
        Spinner countrySpinner  =  findViewById(R.id.skip_country_list);
        Spinner citySpinner     =  findViewById(R.id.skip_city_list);
        Button continueButton   =  findViewById(R.id.skip_set_btn);
        EditText addressLine    =  findViewById(R.id.skip_et_appartment);
        EditText streetLine     =  findViewById(R.id.skip_et_street);
        dbpath       = dbPathExtra;
        qrIdent      = qrVerifiedExtra;
        String[] countries = {"Macedonia", "Albania", "Bulgaria", "Greece", "Serbia"};
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array the adapter was built from, so the array and the
                // adapter must keep the same order.
                selectedCountry = countries[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String[] cities = {"Bitola", "Skopje", "Prilep", "Gostivar", "Ohrid"};
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCity = cities[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Without the exact text "true", no database listener is attached here and the continue
        // button gets no click listener here.
        if ("true".equals(qrIdent)) {
            // The listener is kept in a field so onDestroy can remove it from the same
            // child(dbpath) reference. It is called with the current data and again on each change
            // under that node.
            streetListener = FirebaseRefs.databaseRef.getRef().child(dbpath).addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    throw new NotImplementedError("An operation is not implemented: Not yet implemented");
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // String.valueOf makes a stored Boolean true and a stored string "true"
                    // compare alike. A missing child becomes "null", which leaves the street field
                    // editable.
                    String firstTimeScanned = String.valueOf(snapshot.child("frstTimeQrScanned").getValue());
                    if ("true".equals(firstTimeScanned)) {
                        // A missing street child is written into the field as the text "null".
                        // Disabling the field and setting TYPE_NULL together stop the user from
                        // editing the value taken from the database.
                        String street = String.valueOf(snapshot.child("street").getValue());
                        ((EditText) findViewCached(R.id.skip_et_street)).setText(
                                Editable.Factory.getInstance().newEditable(street)
                        );
                        ((EditText) findViewCached(R.id.skip_et_street)).setEnabled(false);
                        ((EditText) findViewCached(R.id.skip_et_street)).setInputType(InputType.TYPE_NULL);
                    }
                }
            });
            continueButton.setOnClickListener(new SkipContinueClickListener(dbPathExtra, this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The street listener that onCreate attached goes with the screen.
        if (streetListener != null) {
            FirebaseRefs.databaseRef.getRef().child(dbpath).removeEventListener(streetListener);
        }
    }
}
