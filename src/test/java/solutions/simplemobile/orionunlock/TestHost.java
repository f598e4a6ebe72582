package solutions.simplemobile.orionunlock;

import android.content.Context;
import android.provider.Settings;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the phone does before the app runs and Robolectric does not: it starts the Firebase and
 * Facebook providers that the manifest declares, and the device has a name.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Can be called more than once in a test. Firebase's provider runs only while no FirebaseApp
     * exists, because it would otherwise create the default app a second time. The Facebook
     * provider and the device name are set on every call. Returns the application.
     */
    public static Context start() {
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, context.getPackageName() + ".firebaseinitprovider");
        }
        Robolectric.setupContentProvider(FacebookInitProvider.class, context.getPackageName() + ".FacebookInitProvider");
        Settings.Global.putString(context.getContentResolver(), Settings.Global.DEVICE_NAME, "Phone");
        return context;
    }

    /** The data at path, read as the app reads it. */
    public static DataSnapshot read(final String path) {
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals.
        DataSnapshot[] data = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                data[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener is called on the main looper, so idling delivers the snapshot. If the read
        // is cancelled or never delivered, the result is null.
        ShadowLooper.idleMainLooper();
        return data[0];
    }

    /**
     * Throws NullPointerException when read returns null.
     */
    public static Object value(final String path) {
        return read(path).getValue();
    }
}
