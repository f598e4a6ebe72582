/*
 * Carries out a confirmed delete by writing "pending" to the role of the user at position in the
 * adapter's list.
 */
package app.panel.superadmin;

import android.content.DialogInterface;

import app.database.FirebaseRefs;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  public final SuperAdminAdapter adapter;
  public final int position;

  // Deleting a user only resets its role to "pending".
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // position was fixed at bind time, so the list must still hold the same user at that index
    // when YES is pressed.
    FirebaseRefs.databaseRef
            .child(String.valueOf(this.adapter.users.get(this.position).dbPath))
            .child("Users")
            .child(String.valueOf(this.adapter.users.get(this.position).uid)).child("role")
            .setValue("pending");
  }

  public DeleteConfirmListener(SuperAdminAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
}
