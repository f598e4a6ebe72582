package solutions.simplemobile.orionunlock.ui.jedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static solutions.simplemobile.orionunlock.TestHost.value;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.cards.CardReader;

@RunWith(RobolectricTestRunner.class)
public class JediFragmentTest {

    private AppCompatActivity activity;

    /** The Jedi screen over dbpath: apartment 3 (a1) and 7 (b2, two cards). */
    private View show(String dbpath) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("dbpath", dbpath).putString("uid", "j1").commit();
        // a1 has no cards. b2 has two, so its count reads "2".
        FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of("IsHotel", false,
                "Users", Map.of("a1", Map.of("address", "3"), "b2", Map.of("address", "7",
                        "myCards", Map.of("k1", Map.of("id", "AA01"), "k2", Map.of("id", "BB02"))))));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new JediFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        // The root view, so that lookups reach every view in the window, not only the fragment's.
        return activity.findViewById(R.id.apartment_spinner).getRootView();
    }

    private static View pickSecond(View root) {
        ((Spinner) root.findViewById(R.id.apartment_spinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void secondApartmentShowsUidNumberAndCardCount() {
        View root = pickSecond(show("a10a01"));
        assertEquals("b2", text(root, R.id.text_uid));
        assertEquals("No. 7", text(root, R.id.app_no));
        assertEquals("2", text(root, R.id.cards));
    }

    @Test
    public void hotelCheckboxWritesIsHotel() {
        CheckBox box = show("a10a02").findViewById(R.id.checkBox);
        box.performClick();
        assertEquals(true, value("a10a02/IsHotel"));
        box.performClick();
        assertEquals(false, value("a10a02/IsHotel"));
    }

    @Test
    public void buildVersionSaveNeedsText() {
        View root = show("a10a03");
        // Seeded with 6 so that an empty save can be seen to change nothing.
        FirebaseDatabase.getInstance().getReference("AppInfo/android/buildVersion").setValue("6");
        EditText field = root.findViewById(R.id.jedi_build_version);
        root.findViewById(R.id.build_version_save).performClick();
        assertEquals("enter build version", String.valueOf(field.getError()));
        assertEquals("6", value("AppInfo/android/buildVersion"));

        field.setText("7");
        root.findViewById(R.id.build_version_save).performClick();
        assertEquals("7", value("AppInfo/android/buildVersion"));
    }

    @Test
    public void warrantyWritesStartTodayAndPickedYears() {
        View root = show("a10a04");
        NumberPicker picker = root.findViewById(R.id.years_picker);
        // NumberPicker.setValue does not fire the listener, so the listener is called directly,
        // with 3 years.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 3);
        root.findViewById(R.id.date_btn).performClick();
        root.findViewById(R.id.wrnt_btn).performClick();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Both values are strings: start as day-month-year of today, years as "3".
        assertEquals(Map.of("start", today, "years", "3"), value("a10a04/warranty"));
        // After one save, both buttons are disabled.
        assertFalse(root.findViewById(R.id.wrnt_btn).isEnabled());
        assertFalse(root.findViewById(R.id.date_btn).isEnabled());
    }

    @Test
    public void addCardStartsCardReaderForChosenUser() {
        View root = pickSecond(show("a10a05"));
        root.findViewById(R.id.jedi_add_card).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardReader.class.getName(), started.getComponent().getClassName());
        // The extras CardReader gets: the jedi marker, the path, and the uid and apartment number
        // of the picked user.
        assertEquals("jedi", started.getStringExtra("jedi"));
        assertEquals("a10a05", started.getStringExtra("dbPath"));
        assertEquals("b2", started.getStringExtra("uid"));
        assertEquals("7", started.getStringExtra("number"));
    }
}
