/*
 * On each click, marks the node at dbPath as opened from the app by storing the string "true", and
 * appends logData under HistoryLog.
 */
package app.panel.messaging;

import android.view.View;

import app.database.FirebaseRefs;

import java.util.HashMap;

public final class OpenedFromAppListener implements View.OnClickListener {
  public final String dbPath;
  public final HashMap logData;

  @Override
  public final void onClick(View v) {
    FirebaseRefs.databaseRef.child(String.valueOf(this.dbPath)).child("OpenedFromApp").setValue("true");
    // push() makes a new child key on each click, so entries add up instead of replacing each
    // other.
    FirebaseRefs.databaseRef.child(String.valueOf(this.dbPath)).child("HistoryLog").push().setValue(this.logData);
  }

  public OpenedFromAppListener(String dbPath, HashMap logData) {
    this.dbPath = dbPath;
    this.logData = logData;
  }
}
