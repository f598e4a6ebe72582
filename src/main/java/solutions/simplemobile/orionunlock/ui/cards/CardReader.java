package solutions.simplemobile.orionunlock.ui.cards;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.cards.listeners.CardAddListener;
import app.cards.listeners.SaveNumberListener;
import app.database.FirebaseRefs;
import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.R;

/**
 * Waits for an NFC card and adds its id (upper-case hex of the tag's id bytes) to the user's
 * cards. From the Jedi screen the user comes in the extras; otherwise it is the signed-in user
 * from the "user" preferences, with the apartment number read from the user's address.
 */
public final class CardReader extends AppCompatActivity {
    public String dbPath;
    public String uid;
    public String number;
    public ArrayList<String> cardIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_reader);
        Intent intent = getIntent();
        // Only whether the "jedi" extra is present matters; its value is never read.
        if (intent.getStringExtra("jedi") != null) {
            dbPath = intent.getStringExtra("dbPath");
            uid = intent.getStringExtra("uid");
            number = intent.getStringExtra("number");
        } else {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
            dbPath = prefs.getString("dbpath", null);
            uid = prefs.getString("uid", null);
            // String.valueOf turns a missing path or uid into the key "null" rather than throwing.
            FirebaseRefs.databaseRef.child(String.valueOf(dbPath)).child("Users").child(String.valueOf(uid))
                    .addListenerForSingleValueEvent(new SaveNumberListener(this));
        }
        // The starting intent may itself carry a tag; one with no tag is ignored by readCard.
        readCard(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readCard(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this screen is in front, tags come to it through onNewIntent.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            // SINGLE_TOP hands each later tag to this instance through onNewIntent instead of
            // stacking another reader.
            Intent intent = new Intent(this, CardReader.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Mutable, as the system fills the tag extras into this intent; null filters and tech
            // lists take every tag.
            nfcAdapter.enableForegroundDispatch(this,
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            // Dispatch must be released before the screen leaves the foreground, matching the
            // enable in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    private void readCard(Intent intent) {
        // The id extra is tried first, then the Tag; with neither there is nothing to add.
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                return;
            }
            id = tag.getId();
        }
        StringBuilder cardNumber = new StringBuilder();
        for (byte b : id) {
            // Two upper-case hex digits per byte, sign ignored: bytes 0x04 and (byte) 0xA1 give
            // "04A1". An empty id gives "".
            cardNumber.append(String.format("%02X", b));
        }
        HashMap<String, String> cards = new HashMap<>();
        cards.put("id", cardNumber.toString());
        // The current card list is read once, and CardAddListener gets the new id both in the map
        // and on its own.
        FirebaseRefs.databaseRef.child(String.valueOf(dbPath)).child("Users").child(String.valueOf(uid)).child("myCards")
                .addListenerForSingleValueEvent(new CardAddListener(this, cards, cardNumber.toString()));
    }

    @Override
    public void onBackPressed() {
        // The screen that opened the reader finished itself, so back goes to the main screen.
        startActivity(new Intent(this, App2Activity.class));
        finish();
    }
}
