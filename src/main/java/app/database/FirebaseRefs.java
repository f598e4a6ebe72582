/*
 * Holds the app's single root reference into the Firebase Realtime Database and a repository that
 * writes user records and settles a user's role. writeNewUser stores a user map under
 * <dbPath>/Users/<uid> and then calls checkRole. checkRole reads the whole <dbPath> node once and
 * hands the snapshot to RoleCheckListener. That listener sets currentRole here and in
 * SessionState, and writes the role back through setRole.
 */
package app.database;

import android.content.Context;

import app.auth.model.User;
import app.auth.session.SessionState;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class FirebaseRefs {

  public static final DatabaseReference databaseRef;
  /**
   * Empty until a RoleCheckListener callback sets it; it is read and written as shared static
   * state.
   */
  public static String currentRole = "";

  static {
    databaseRef = FirebaseDatabase.getInstance().getReference();
  }

  private FirebaseRefs() {
  }


  public static final class UserRepository {


    public final void checkRole(final String path, final String uid, String role, final Context context) {
      System.out.println("CHECK ROLE");
      FirebaseRefs.databaseRef.child(path).addListenerForSingleValueEvent(new RoleCheckListener(path, uid));
    }

    public final void setRole(String dbpath, String uid, String role) {

      // A null uid skips the write instead of building a child path from it.
      if (uid != null)
      FirebaseRefs.databaseRef.child(dbpath).child("Users").child(uid).child("role").setValue(role);

    }


    public final void writeNewUser(User user, Context context) {

      System.out.println("WRITE NEW USER");
      DatabaseReference userRef = FirebaseRefs.databaseRef
              .child(String.valueOf(user.dbPath))
              .child("Users")
              .child(String.valueOf(user.uid));
      Pair[] fields = new Pair[]{new Pair<>("street", user.address), new Pair<>("role", user.role), new Pair<>("uid", user.uid), new Pair<>("dbpath", user.dbPath), new Pair<>("name", user.name), new Pair<>("mail", user.mail), new Pair<>("firebasetoken", user.firebaseToken), new Pair<>("address", user.number)};

      userRef.setValue(MapsKt.mapOf(fields));
      checkRole(String.valueOf(user.dbPath), String.valueOf(user.uid), String.valueOf(SessionState.currentRole), context);


    }

    private UserRepository() {

    }

  }
  public final static UserRepository userRepository = new UserRepository();
}
