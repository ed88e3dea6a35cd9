/*
 * Wires MainActivity's annotated fields to views found in a source view and routes clicks on the
 * two tab layouts to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as the source. Each lookup throws if the id is missing or the view has the wrong type, so
 * the layout must contain every bound id. unbind reverses the work: it clears the fields and both
 * click listeners, and it throws if called a second time.
 */
package nordavik.floor.com;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the listener from the first tab layout.
   */
  private View view7f09014d;

  private View view7f090159;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.llOneSmall = Utils.findRequiredViewAsType(source, R.id.ll_one_small, "field 'llOneSmall'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onViewClicked'");
    target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    view7f09014d = view;
    // The debouncing listener filters rapid repeat clicks before handing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.llTwoSmall = Utils.findRequiredViewAsType(source, R.id.ll_two_small, "field 'llTwoSmall'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onViewClicked'");
    // llTwo is cast to RelativeLayout to match the field's type in MainActivity; a view of another
    // class in the layout throws here.
    target.llTwo = Utils.castView(view, R.id.ll_two, "field 'llTwo'", RelativeLayout.class);
    view7f090159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared first, a second unbind fails fast instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOne = null;
    target.tvOne = null;
    target.llOneSmall = null;
    target.llOne = null;
    target.ivTwo = null;
    target.tvTwo = null;
    target.llTwoSmall = null;
    target.llTwo = null;
    target.fragment_container = null;

    // Removing the listeners drops the references to the activity that the views held through
    // them.
    view7f09014d.setOnClickListener(null);
    view7f09014d = null;
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
  }
}
