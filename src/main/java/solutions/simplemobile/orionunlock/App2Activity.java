package solutions.simplemobile.orionunlock;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.auth.ExitClickListener;
import app.auth.NavigateUpFallbackAdapter;
import app.auth.StorePageClickListener;
import app.auth.TopicSubscribeListener;
import app.auth.session.SessionState;
import app.data.listeners.FlagValueListener;
import app.database.FirebaseRefs;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

/**
 * Signed-in main screen: the building's screens in a navigation drawer. The admin entries show
 * for roles admin and super, the Jedi entry for role Jedi, following the user's role in the
 * current building.
 */
public final class App2Activity extends AppCompatActivity {
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    public NavigationView navView;
    public String dbpath;
    public String uid;
    public DatabaseReference hotelRef;
    public ValueEventListener hotelListener;
    public DatabaseReference roleRef;
    public ValueEventListener roleListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app2);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);

        // The push notification starts this screen without extras, so the stored user fills in.
        SharedPreferences sharedPref = getSharedPreferences("user", MODE_PRIVATE);
        // Each value falls back on its own, so uid may come from preferences while dbpath came
        // from the intent.
        dbpath = getIntent().getStringExtra("dbpath");
        if (dbpath == null) {
            dbpath = sharedPref.getString("dbpath", null);
        }
        uid = getIntent().getStringExtra("uid");
        if (uid == null) {
            uid = sharedPref.getString("uid", null);
        }
        SessionState.dbPath = dbpath;
        SessionState.uid = uid;
        // Without a role extra, SessionState.role keeps whatever it held before, possibly null.
        if (getIntent().getStringExtra("role") != null) {
            SessionState.role = getIntent().getStringExtra("role");
        }

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
        // Every drawer screen is top level, so the action bar shows the drawer toggle on each.
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_panel, R.id.nav_cards,
                R.id.nav_address, R.id.nav_history, R.id.nav_pending, R.id.nav_super_admin,
                R.id.nav_jedi, R.id.nav_about)
                .setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener(new NavigateUpFallbackAdapter(UpFallback.navigateUp))
                .build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // The entries first follow the role already known. followRole then corrects them once the
        // database answers.
        showEntriesForRole(SessionState.role);
        followRole();
        // A building chosen on the Addresses screen becomes SessionState's; the next screen
        // shows its entries and the drawer follows its role from then on.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (!Objects.equals(dbpath, SessionState.dbPath)) {
                dbpath = SessionState.dbPath;
                showEntriesForRole(SessionState.role);
                followRole();
            }
        });

        // IsHotel is watched only for the building current at creation, and switching buildings
        // does not move this listener. A null dbpath becomes the path "null".
        hotelRef = FirebaseRefs.databaseRef.child(String.valueOf(dbpath)).child("IsHotel");
        hotelListener = hotelRef.addValueEventListener(new FlagValueListener());

        // One topic for the building, one for every user of the app.
        FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(dbpath))
                .addOnCompleteListener(new TopicSubscribeListener(this));
        FirebaseMessaging.getInstance().subscribeToTopic("android")
                .addOnCompleteListener(new TopicSubscribeListener(this));

        checkBuildVersion();
    }

    /**
     * The role follows the database, so entries appear or go when it changes; once another
     * building is current, this one's role listener goes.
     */
    private void followRole() {
        // roleListener is null only on the first call. Later calls drop the previous building's
        // listener first, so only one role listener stays live.
        if (roleListener != null) {
            roleRef.removeEventListener(roleListener);
        }
        roleRef = FirebaseRefs.databaseRef.child(String.valueOf(dbpath)).child("Users").child(String.valueOf(uid))
                .child("role");
        roleListener = roleRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing role node gives a null value, which becomes the text "null" and hides
                // every role entry.
                SessionState.role = String.valueOf(snapshot.getValue());
                showEntriesForRole(SessionState.role);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                System.out.println(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The building's listeners go with the screen.
        hotelRef.removeEventListener(hotelListener);
        roleRef.removeEventListener(roleListener);
    }

    /**
     * Admin entries for admin and super, the Jedi entry for Jedi; any other role sees neither.
     */
    public final void showEntriesForRole(String role) {
        Menu menu = navView.getMenu();
        // Matches are exact and case-sensitive, so "Admin" or "jedi" shows no extra entries.
        boolean admin = "admin".equals(role) || "super".equals(role);
        menu.findItem(R.id.nav_pending).setVisible(admin);
        menu.findItem(R.id.nav_super_admin).setVisible(admin);
        menu.findItem(R.id.nav_jedi).setVisible("Jedi".equals(role));
    }

    /**
     * With the check switched on (the text "true") and a build version other than this app's
     * version code, a dialog that cannot be dismissed offers only update or exit.
     */
    public final void checkBuildVersion() {
        // This runs in every onCreate, so each new instance of the screen reads AppInfo/android
        // once.
        FirebaseRefs.databaseRef.child("AppInfo").child("android")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Missing values become the text "null", so a missing checkBuildVersion
                        // never shows the dialog.
                        String checkBuildVersion = String.valueOf(snapshot.child("checkBuildVersion").getValue());
                        String buildVersion = String.valueOf(snapshot.child("buildVersion").getValue());
                        PackageInfo packageInfo;
                        try {
                            // This looks up the app's own package, and NameNotFoundException is
                            // rethrown unchecked.
                            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                        // The versions are compared as text, for example buildVersion "42" against
                        // versionCode 42. Any difference, higher or lower, shows the dialog.
                        if (checkBuildVersion.equals("true")
                                && !buildVersion.equals(String.valueOf(packageInfo.versionCode))) {
                            new AlertDialog.Builder(App2Activity.this)
                                    .setTitle("Update")
                                    .setMessage("A new version of the app is available.")
                                    .setCancelable(false)
                                    .setPositiveButton("Update", new StorePageClickListener(App2Activity.this))
                                    .setNegativeButton("Exit", new ExitClickListener(App2Activity.this))
                                    .show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        System.out.println(error.getMessage());
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // On a top-level screen, NavigationUI.navigateUp opens the drawer. Otherwise, when it
        // cannot go up, super handles the action.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * The AppBarConfiguration's fallback up action (NavigateUpFallbackAdapter's delegate): above
     * the top-level screens there is nothing to go up to.
     */
    public static final class UpFallback {
        /**
         * This always returns false, so the fallback never claims the up action.
         */
        public static final Function0<Boolean> navigateUp = () -> false;
    }
}
