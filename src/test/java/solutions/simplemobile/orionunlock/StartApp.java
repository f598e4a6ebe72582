package solutions.simplemobile.orionunlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: starts the app under Robolectric as a phone would and prints what
 * the screen shows. -Ddbpath=HEX (with -Duid, -Dname, -Dmail) stores a signed-in user first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The host's part: the providers that the manifest declares, which a phone starts first.
        Context context = TestHost.start();
        // Runs the components registered through androidx startup, under the authority the
        // manifest gives it: the package name plus ".androidx-startup".
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        // Without -Ddbpath nothing is stored, and the app starts with no signed-in user.
        String dbpath = System.getProperty("dbpath");
        if (dbpath != null) {
            String uid = System.getProperty("uid", "user1");
            // The same uid goes into the stored user and into the building's Users, so the stored
            // user belongs to the building, as admin.
            context.getSharedPreferences("user", 0).edit()
                    .putString("dbpath", dbpath)
                    .putString("uid", uid)
                    .putString("name", System.getProperty("name", "Ana"))
                    .putString("mail", System.getProperty("mail", "ana@example.com"))
                    .commit();
            // The building's record, as the database's server would hold it.
            FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of(
                    "frstTimeQrScanned", "true", "IsHotel", false, "street", "Main St", "city", "Bitola",
                    "NewCardAdded", "false", "loading", "false", "OpenedFromApp", "false", "OpenedFromCard", "false",
                    "Users", Map.of(uid, Map.of("uid", uid, "name", "Ana", "address", "5", "role", "admin"))));
        }
        // The intent a launcher sends, so MainActivity gets the same action and categories as on a
        // phone.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Follows the chain of screens. While the shown screen finishes after starting another,
        // the started one replaces it, e.g. MainActivity, then App2Activity when a dbpath is
        // stored. The loop ends at a screen that stays open or starts nothing.
        while (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        // Lets posted work and database reads land before the screen is printed.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * The started component names an activity class of this app. A name that does not load ends
     * the run with IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints one line per visible view, with its children indented two more spaces: the class
     * name, "#" and the id's entry name, and for text views the quoted text. A view that is not
     * VISIBLE is skipped together with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id returns View.NO_ID (-1), so only positive ids are looked up.
        String name = view.getResources() != null && view.getId() > 0 ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + name + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Ids made at runtime have no entry name. The lookup then throws Resources.NotFoundException,
     * a RuntimeException, and the view is printed without an id.
     */
    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
