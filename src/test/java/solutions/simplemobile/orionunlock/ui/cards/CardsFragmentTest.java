package solutions.simplemobile.orionunlock.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.auth.session.SessionState;
import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.TestHost;

@RunWith(RobolectricTestRunner.class)
public class CardsFragmentTest {

    /** The cards screen of u1 (apartment 5, two cards) in building dbpath. */
    private RecyclerView show(String dbpath, boolean hotel, String savedNumber) {
        // The saved number is only read on some paths: the Jedi test saves 9 where the address is
        // 5.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("dbpath", dbpath).putString("uid", "u1").putString("number", savedNumber).commit();
        FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of(
                "IsHotel", hotel, "NewCardAdded", "false",
                "5", Map.of("id1", "AA01", "id2", "BB02"),
                "nicknames", Map.of("AA01", "Front", "BB02", "Garage"),
                "Users", Map.of("u1", Map.of("address", "5",
                        "myCards", Map.of("k1", Map.of("id", "AA01"), "k2", Map.of("id", "BB02"))))));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CardsFragment()).commitNow();
        // The list only shows rows after the data arrives and a layout pass runs.
        return idle(activity.findViewById(R.id.recycler_view_cards));
    }

    /**
     * Several rounds, because one database callback can post more work. Rows appear only after a
     * measure and layout; 1000 by 2000 leaves room for both.
     */
    private static RecyclerView idle(RecyclerView list) {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        return list;
    }

    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.text_card)).getText().toString();
    }

    @Test
    public void listsCardsByNumber() {
        RecyclerView list = show("c8a001", false, "5");
        assertEquals(2, list.getChildCount());
        // Outside a hotel, rows are numbered by position, from 1.
        assertEquals("Card No. 1", row(list, 0));
        assertEquals("Card No. 2", row(list, 1));
    }

    @Test
    public void hotelListsNicknamesAndLongPressSavesOne() {
        RecyclerView list = show("c8a002", true, "5");
        assertEquals("Front", row(list, 0));
        assertEquals("Garage", row(list, 1));

        // A long press on a hotel row opens the nickname dialog. The name is stored under
        // nicknames by card id.
        list.getChildAt(0).findViewById(R.id.text_card).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.textInputLayout)).getEditText().setText("Lobby");
        dialog.findViewById(R.id.yesBtn).performClick();
        idle(list);
        assertEquals("Lobby", TestHost.value("c8a002/nicknames/AA01"));
        assertEquals("Lobby", row(list, 0));
    }

    /** The first row bound again to the second card, as the list does on a scroll. */
    @Test
    public void aRowBoundAgainShowsOnlyItsNewCardsNickname() {
        RecyclerView list = show("c8a005", true, "5");
        // Row 0 now shows card 2. A later change to card 1's nickname must not reach it: the row
        // keeps "Garage".
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        ShadowLooper.idleMainLooper();
        FirebaseDatabase.getInstance().getReference("c8a005/nicknames/AA01").setValue("Lobby");
        ShadowLooper.idleMainLooper();
        assertEquals("Garage", row(list, 0));
    }

    private static RecyclerView deleteFirstWithYes(RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.remove_card).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return idle(list);
    }

    @Test
    public void deleteWithYesRemovesCardEverywhere() {
        // SessionState.role is static and outlives a test, so it is cleared first.
        SessionState.role = null;
        RecyclerView list = deleteFirstWithYes(show("c8a003", false, "5"));

        assertEquals(Map.of("k2", Map.of("id", "BB02")), TestHost.value("c8a003/Users/u1/myCards"));
        assertEquals(Map.of("id2", "BB02"), TestHost.value("c8a003/5"));
        assertNull(TestHost.value("c8a003/nicknames/AA01"));
        assertEquals("Garage", TestHost.value("c8a003/nicknames/BB02"));
        // A delete also raises NewCardAdded, as an add does.
        assertEquals("true", TestHost.value("c8a003/NewCardAdded"));
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void jediDeleteTakesNumberFromAddress() {
        SessionState.role = "Jedi";
        // The finally clears the static role even when the delete throws.
        try {
            // Saved number 9 differs from address 5. The card still leaves apartment 5, so this
            // path takes the number from the address.
            deleteFirstWithYes(show("c8a004", false, "9"));
        } finally {
            SessionState.role = null;
        }
        assertEquals(Map.of("id2", "BB02"), TestHost.value("c8a004/5"));
    }
}
