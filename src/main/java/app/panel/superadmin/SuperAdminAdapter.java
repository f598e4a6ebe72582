/*
 * Lists users for a super admin in a RecyclerView. Each bound row shows the user's fields and the
 * first eight characters of the uid. It also listens live to that user's database node through a
 * RoleValueListener, which sets the row's switch. Each row gets click listeners that write the
 * role: SuperSwitchClickListener for the switch and DeleteButtonListener for the delete icon. A
 * recycled row drops the listener of its earlier user before taking the new one.
 */
package app.panel.superadmin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.Query;

import app.auth.model.User;
import app.database.FirebaseRefs;

import java.util.ArrayList;

import solutions.simplemobile.orionunlock.R;

public final class SuperAdminAdapter extends RecyclerView.Adapter {
  public final Context context;
  /**
   * Held by reference, not copied, so the caller's later edits to the list appear on the next
   * bind.
   */
  public final ArrayList<User> users;

  @Override
  public int getItemCount() {
    return this.users.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    // attachToRoot false leaves adding the row to the RecyclerView itself.
    View oneRow = LayoutInflater.from(this.context).inflate(R.layout.single_super_admin, parent, false);
    SuperAdminViewHolder viewHolder = new SuperAdminViewHolder(oneRow);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SuperAdminViewHolder rowHolder = (SuperAdminViewHolder)holder;
    ((TextView)rowHolder.view.findViewById(R.id.super_name)).setText(this.users.get(position).name);
    ((TextView)rowHolder.view.findViewById(R.id.super_address)).setText(this.users.get(position).address);
    ((TextView)rowHolder.view.findViewById(R.id.super_mail)).setText(this.users.get(position).mail);
    ((TextView)rowHolder.view.findViewById(R.id.super_number)).setText(this.users.get(position).number);
    ((TextView)rowHolder.view.findViewById(R.id.super_status)).setText(this.users.get(position).role);
    CharSequence uid = this.users.get(position).uid;
    // For example, a uid of abcdefghijkl shows as abcdefgh; a uid shorter than eight characters
    // makes subSequence throw.
    CharSequence shortUid = uid != null ? uid.subSequence(0, 8) : null;
    ((TextView)rowHolder.view.findViewById(R.id.super_uid)).setText(shortUid);
    Query userQuery = FirebaseRefs.databaseRef
            .child(String.valueOf(this.users.get(position).dbPath))
            .child("Users")
            .child(String.valueOf(this.users.get(position).uid));

    RoleValueListener roleListener = new RoleValueListener(rowHolder);
    // The row follows one user: the listener of its earlier bind goes.
    if (rowHolder.userQuery != null) {
      rowHolder.userQuery.removeEventListener(rowHolder.roleListener);
    }
    rowHolder.userQuery = userQuery;
    rowHolder.roleListener = roleListener;
    userQuery.addValueEventListener(roleListener);
    ((SwitchMaterial)rowHolder.view.findViewById(R.id.super_switch)).setOnClickListener(new SuperSwitchClickListener(rowHolder, this, position));
    ((ImageView)rowHolder.view.findViewById(R.id.super_delete)).setOnClickListener(new DeleteButtonListener(this, position));
  }

  public SuperAdminAdapter(Context context, ArrayList<User> data) {
    super();
    this.context = context;
    this.users = data;
  }

  public static final class SuperAdminViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    /**
     * Query and listener from the latest bind, kept together so the next bind can remove that
     * exact listener.
     */
    public Query userQuery;
    public RoleValueListener roleListener;

    public SuperAdminViewHolder(View view) {
      super(view);
      this.view = view;
    }
  }
}
