/*
 * Opens a confirmation dialog for the row at position. YES hands the same adapter and position to
 * DeleteConfirmListener, and No does nothing.
 */
package app.panel.superadmin;

import android.app.AlertDialog;
import android.view.View;

public final class DeleteButtonListener implements View.OnClickListener {
  public final SuperAdminAdapter adapter;
  public final int position;

  @Override
  public final void onClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
    builder.setTitle("Delete Card");
    builder.setMessage("Are you sure about deleting this User?");
    builder.setPositiveButton("YES", new DeleteConfirmListener(this.adapter, this.position));
    builder.setNegativeButton("No", NoOpDialogListener.INSTANCE);
    // Not cancelable, so back or an outside tap cannot close it; one of the two buttons has to be
    // chosen.
    builder.setCancelable(false);
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  public DeleteButtonListener(SuperAdminAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
}
