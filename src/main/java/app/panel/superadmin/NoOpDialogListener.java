/*
 * A shared do-nothing dialog button listener; the dialog still closes because AlertDialog buttons
 * dismiss it.
 */
package app.panel.superadmin;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
  public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }

  public NoOpDialogListener() {
  }
}
