package solutions.simplemobile.orionunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Issue 4: the add-address form of an existing user. */
@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    @Before
    public void host() {
        TestHost.start();
    }

    /**
     * Opens the form with the extras MainActivity sends an existing user. The first idle lets the
     * building's record from the database reach the form before the fields are typed into. The
     * second idle, after set is pressed, lets the writes and the next screen happen.
     */
    private static SkipActivity fill(final String db, final String uid, final String street, final String apartment) {
        Intent intent = new Intent().putExtra("db", db).putExtra("qrverified", "true").putExtra("uid", uid);
        SkipActivity activity = Robolectric.buildActivity(SkipActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.skip_et_street)).setText(street);
        ((EditText) activity.findViewById(R.id.skip_et_appartment)).setText(apartment);
        activity.findViewById(R.id.skip_set_btn).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void emptyApartmentShowsErrorAndStays() {
        // A street alone is not enough: the error sits on the apartment field, and the form
        // neither finishes nor starts anything.
        SkipActivity activity = fill("4a0e11", "u4a0e11", "Elm St", "");
        EditText apartment = activity.findViewById(R.id.skip_et_appartment);
        assertEquals("Must enter Appartment No.", String.valueOf(apartment.getError()));
        assertFalse(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** A building without a street yet takes the form's street. */
    @Test
    public void apartmentAndStreetWriteUserUnderBuildingAndOpenApp2() {
        // A record whose frstTimeQrScanned is "false" and that has no street.
        FirebaseDatabase.getInstance().getReference("4a0e12").setValue(Map.of("frstTimeQrScanned", "false"));
        SkipActivity activity = fill("4a0e12", "u4a0e12", "Elm St", "7");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(App2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("4a0e12", next.getStringExtra("dbpath"));
        assertTrue(activity.isFinishing());
        // The user is stored under the building's Users by uid, with the apartment saved as
        // "address". Country, city and street are set on the building itself.
        assertEquals("7", TestHost.value("4a0e12/Users/u4a0e12/address"));
        assertEquals("Elm St", TestHost.value("4a0e12/Users/u4a0e12/street"));
        assertEquals("Macedonia", TestHost.value("4a0e12/country"));
        assertEquals("Bitola", TestHost.value("4a0e12/city"));
        assertEquals("Elm St", TestHost.value("4a0e12/street"));
    }

    /** While the form is open, the building's street is shown and locked. */
    @Test
    public void aClosedFormNoLongerFollowsTheBuildingsStreet() {
        FirebaseDatabase.getInstance().getReference("4a0e13").setValue(Map.of("frstTimeQrScanned", "true", "street", "Ash St"));
        Intent intent = new Intent().putExtra("db", "4a0e13").putExtra("qrverified", "true").putExtra("uid", "u4a0e13");
        ActivityController<SkipActivity> form = Robolectric.buildActivity(SkipActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        EditText street = form.get().findViewById(R.id.skip_et_street);
        assertEquals("Ash St", street.getText().toString());
        // The form is destroyed before the street changes. The view still showing "Ash St"
        // afterwards shows that its database listener was removed with the form.
        form.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("4a0e13/street").setValue("Yew St");
        ShadowLooper.idleMainLooper();
        assertEquals("Ash St", street.getText().toString());
    }
}
