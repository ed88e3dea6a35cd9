/*
 * Finds DriverListActivity's search field and driver list under the source view and assigns them
 * to its fields; unbind clears them and can run only once.
 */
package nordavik.floor.com.activity.orderdetail;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nordavik.floor.com.R;

public class DriverListActivity_ViewBinding implements Unbinder {
  private DriverListActivity target;

  public DriverListActivity_ViewBinding(DriverListActivity target) {
    // With no source view given, the lookup runs under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DriverListActivity_ViewBinding(DriverListActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DriverListActivity target = this.target;
    // Throws on a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.recyclerView = null;
  }
}
