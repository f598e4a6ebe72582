package solutions.simplemobile.orionunlock.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static solutions.simplemobile.orionunlock.TestHost.value;

import android.content.Intent;
import android.nfc.NfcAdapter;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {

    /** The intent the system delivers when a tag with id 0B 1C is held to the phone. */
    private static final Intent TAG = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_ID, new byte[] {0x0B, 0x1C});

    /** The signed-in user u1 of apartment 5 with the given cards and apartment 5's list, then the tag delivered. */
    private ActivityController<CardReader> readTag(String dbpath, Map<String, Object> myCards, Map<String, Object> apartmentCards) {
        // commit, not apply, so the path and uid are on disk before the activity starts and reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("dbpath", dbpath).putString("uid", "u1").commit();
        Map<String, Object> user = new HashMap<>(Map.of("address", "5"));
        user.put("myCards", myCards);
        // setValue replaces the whole building node, and each test uses its own path, so no test
        // sees another's data.
        FirebaseDatabase.getInstance().getReference(dbpath)
                .setValue(Map.of("NewCardAdded", "false", "5", apartmentCards, "Users", Map.of("u1", user)));
        // A copy, so the activity never holds or changes the shared TAG.
        ActivityController<CardReader> reader = Robolectric.buildActivity(CardReader.class, new Intent(TAG)).setup();
        // Runs the database callbacks posted to the main looper before the test reads the result.
        ShadowLooper.idleMainLooper();
        return reader;
    }

    private static Set<Object> cardIds(String dbpath) {
        Set<Object> ids = new HashSet<>();
        ((Map<?, ?>) value(dbpath + "/Users/u1/myCards")).values().forEach(card -> ids.add(((Map<?, ?>) card).get("id")));
        return ids;
    }

    @Test
    public void tagAddsCardInTheThreePlaces() {
        // id1 is taken, so the tag goes to id2. Its bytes 0x0B 0x1C are written as the hex text
        // "0B1C", with no separator.
        readTag("c8b001", Map.of("k1", Map.of("id", "AA01")), Map.of("id1", "AA01"));
        assertEquals(Set.of("AA01", "0B1C"), cardIds("c8b001"));
        assertEquals("0B1C", value("c8b001/5/id2"));
        assertEquals("true", value("c8b001/NewCardAdded"));
    }

    /** A deleted card leaves its key free; the cards after it keep theirs. */
    @Test
    public void tagAfterADeletedCardTakesTheFreedKey() {
        readTag("c8b004", Map.of("k1", Map.of("id", "AA01"), "k3", Map.of("id", "CC03")),
                Map.of("id1", "AA01", "id3", "CC03"));
        assertEquals(Map.of("id1", "AA01", "id2", "0B1C", "id3", "CC03"), value("c8b004/5"));
    }

    @Test
    public void sameTagAgainShowsAlreadyExistAndAddsNothing() {
        ActivityController<CardReader> reader = readTag("c8b002", Map.of(), Map.of());
        assertEquals("0B1C", value("c8b002/5/id1"));
        // Reset, so the last assert shows that the second read wrote nothing.
        FirebaseDatabase.getInstance().getReference("c8b002/NewCardAdded").setValue("false");

        reader.newIntent(TAG);
        ShadowLooper.idleMainLooper();
        assertEquals("Card Already exist", ShadowToast.getTextOfLatestToast());
        assertEquals(Set.of("0B1C"), cardIds("c8b002"));
        assertEquals(Map.of("id1", "0B1C"), value("c8b002/5"));
        assertEquals("false", value("c8b002/NewCardAdded"));
    }

    @Test
    public void seventeenCardsShowContactSupport() {
        Map<String, Object> cards = new HashMap<>();
        // i runs from 10 to 26, giving 17 cards with distinct two-digit ids.
        for (int i = 10; i < 27; i++) cards.put("k" + i, Map.of("id", "C" + i));
        readTag("c8b003", cards, Map.of());
        assertEquals("Contact Support", ShadowToast.getTextOfLatestToast());
        assertEquals(17, cardIds("c8b003").size());
        // Firebase keeps no empty map, so null means nothing was added to apartment 5.
        assertNull(value("c8b003/5"));
    }
}
