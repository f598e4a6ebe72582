/*
 * Stores the Firebase Installation ID delivered by a finished task under
 * <dbPath>/Users/<userId>/inAppInstalationID. dbPath and userId are read from the fragment when
 * the task completes, not when the listener is built.
 */
package app.panel.messaging;

import android.util.Log;

import app.database.FirebaseRefs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import solutions.simplemobile.orionunlock.ui.panel.PanelFragment;

public final class InstallationIdListener implements OnCompleteListener<String> {
  public final PanelFragment fragment;

  public InstallationIdListener(PanelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onComplete(final Task<String> task) {
    if (task.isSuccessful()) {
      String iid = task.getResult();
      FirebaseRefs.databaseRef
              .child(this.fragment.dbPath)
              .child("Users")
              .child(this.fragment.userId)
              .child("inAppInstalationID")
              .setValue(iid);
      Log.d("Installations", "Installation ID: " + iid);
    } else {
      // On failure nothing is written, so any ID stored earlier stays.
      Log.e("Installations", "Unable to get Installation ID");
    }

  }
}
