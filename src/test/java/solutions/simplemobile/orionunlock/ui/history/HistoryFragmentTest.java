package solutions.simplemobile.orionunlock.ui.history;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.ScreenHost;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Test
    public void showsOneRowPerLogEntryWithTheCardsNicknameForItsId() {
        // e1's tag is a card id with a nickname, so its row shows "Blue key". The app entry's tag
        // has no nickname and is shown as is. The rows follow the entries in time order.
        FirebaseDatabase.getInstance().getReference("11a001").setValue(Map.of(
                "nicknames", Map.of("04A1B2C3", "Blue key"),
                "HistoryLog", Map.of(
                        "e1", Map.of("access", "Authorized", "tag", "04A1B2C3", "type", "card", "time", "1.7E12"),
                        "e2", Map.of("access", "Authorized", "tag", "Ana", "type", "app", "time", "1.8E12"))));
        List<String> tags = new ArrayList<>();
        for (View row : ScreenHost.rows(ScreenHost.show(new HistoryFragment(), "11a001", "u11hist1").findViewById(R.id.history_rv))) {
            tags.add(ScreenHost.text(row, R.id.id_tag));
        }
        assertEquals(List.of("Blue key", "Ana"), tags);
    }
}
