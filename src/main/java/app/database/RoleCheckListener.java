/*
 * Decides a user's role from a one-time read of a device node at dbPath. If the node's
 * frstTimeQrScanned value is the string "false", the scanning user is made admin and the node is
 * marked scanned with a warranty start date. Otherwise the stored role under Users/<uid> is mapped
 * to a known role or to "pending". Either way the chosen role goes into FirebaseRefs.currentRole
 * and SessionState.currentRole and is written back through setRole.
 */
package app.database;

import app.auth.session.SessionState;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class RoleCheckListener implements ValueEventListener {
  @Override
  public void onDataChange(DataSnapshot snapshot) {
    // A missing flag gives getValue() null, which String.valueOf turns into "null", so a node
    // without the flag takes the else branch and is not treated as a first scan.
    if (Objects.equals(String.valueOf(snapshot.child("frstTimeQrScanned").getValue()), "false")) {
      // First scan: the scanning user becomes admin and the warranty starts today.
      FirebaseRefs.currentRole = "admin";
      SessionState.currentRole = "admin";
      FirebaseRefs.userRepository.setRole(this.dbPath, this.uid, String.valueOf(FirebaseRefs.currentRole));
      FirebaseRefs.databaseRef.child(this.dbPath).child("frstTimeQrScanned").setValue("true");
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
      // Formats the current time as a two-digit day, a two-digit month and a four-digit year
      // joined by hyphens.
      String startTime = simpleDateFormat.format(new Date().getTime());
      FirebaseRefs.databaseRef.child(this.dbPath).child("warranty").child("start").setValue(startTime);
      FirebaseRefs.databaseRef.child(this.dbPath).child("warranty").child("years").setValue("0");
      FirebaseRefs.databaseRef.child(this.dbPath).child("IsHotel").setValue(false);

    } else {

      System.out.println("SNAPSHOT");
      System.out.println(snapshot.getChildrenCount());
      String userSnapshot = snapshot.child("Users").child(this.uid).toString();
      System.out.println(userSnapshot);
      // A user with no role gives "null", which matches no case and becomes "pending".
      String role = String.valueOf(snapshot.child("Users").child(this.uid).child("role").getValue());
      String roleLog = "old Role:  " + role;
      System.out.println(roleLog);
      switch (role) {
        case "Jedi":
          FirebaseRefs.currentRole = "Jedi";
          SessionState.currentRole = "Jedi";
          break;
        case "user":
          FirebaseRefs.currentRole = "user";
          SessionState.currentRole = "user";
          break;
        case "admin":
          FirebaseRefs.currentRole = "admin";
          SessionState.currentRole = "admin";
          String singletonLog = "Singleton " + SessionState.currentRole;
          System.out.println(singletonLog);
          break;
        case "super":
          FirebaseRefs.currentRole = "super";
          SessionState.currentRole = "super";
          break;
        default:
          FirebaseRefs.currentRole = "pending";
          SessionState.currentRole = "pending";
          break;
      }

      // Writes the role back even when it is unchanged, so an unknown stored value is replaced by
      // "pending".
      FirebaseRefs.userRepository.setRole(this.dbPath, this.uid, String.valueOf(FirebaseRefs.currentRole));
    }
  }

  @Override
  public void onCancelled(DatabaseError error) {
    System.out.println(error.getMessage());
  }

  public RoleCheckListener(String dbPath, String uid) {
    this.dbPath = dbPath;
    this.uid = uid;
  }
    public final String dbPath;
    public final String uid;
}
