/*
 * Base for fragments: once the subclass's view exists, it binds the annotated fields and calls
 * initView. Loading, keyboard hiding and the tap-rate check are passed to the hosting BaseActivity
 * when there is one and skipped otherwise, so isFastClick returns false outside such an activity.
 * Toasts are skipped while the fragment has no context. It can also add a scroll listener that
 * pauses Glide image loads while a list moves.
 */
package nordavik.floor.com.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.guoquan.yunpu.util.ComTools;

import nordavik.floor.com.R;

/**
 * Binds the views that the subclass's onCreateView returned, then calls initView. Loading shows
 * the activity's dialog, or the layout's own img_loading view after setShowLoadingWithView(true).
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Created with the fragment, before any view exists.
     */
    protected ComTools comTools = new ComTools();
    /**
     * False by default, so loading uses the activity's dialog unless a subclass opts in.
     */
    private boolean showLoadingWithView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound against the view that onCreateView returned; bound fields can be used from
        // initView onward.
        ButterKnife.bind(this, view);
        initView(view);
    }

    /**
     * Empty by default; subclasses override it to fill in the bound views.
     */
    protected void initView(View view) {
    }

    public void setShowLoadingWithView(boolean showLoadingWithView) {
        this.showLoadingWithView = showLoadingWithView;
    }

    public void showLoading() {
        setLoading(true);
    }

    public void dismissLoading() {
        setLoading(false);
    }

    /** Does nothing while the fragment has no view or no activity yet. */
    private void setLoading(boolean show) {
        if (showLoadingWithView) {
            // With the view variant, a layout that lacks img_loading makes both show and dismiss
            // do nothing.
            View loading = getView() == null ? null : getView().findViewById(R.id.img_loading);
            if (loading != null) {
                loading.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } else if (getActivity() instanceof BaseActivity) {
            // Showing and dismissing go to the activity's one dialog, so a dismiss from this
            // fragment also closes a dialog that another fragment opened.
            if (show) {
                ((BaseActivity) getActivity()).showLoading();
            } else {
                ((BaseActivity) getActivity()).dismissLoading();
            }
        }
    }

    public void T(String text) {
        // Skipped when the fragment is not attached to a context.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void hideSoftKeyboard() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideSoftKeyboard();
        }
    }

    public boolean isFastClick() {
        // Returns false when the host is not a BaseActivity, so no tap is blocked there; all
        // fragments of one host share that host's timer.
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isFastClick();
    }

    /** With canRequest false, Glide pauses its requests while the list scrolls. */
    public void isGlideCanRequestWithRvScrolling(RecyclerView recyclerView, boolean canRequest) {
        // Passing true adds nothing, and it does not remove a listener that an earlier false call
        // added.
        if (canRequest) {
            return;
        }
        // Each false call adds another listener, so call it once per list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Requests resume only when scrolling stops; dragging and settling both keep
                    // them paused.
                    Glide.with(BaseLazyFragment.this).resumeRequests();
                } else {
                    Glide.with(BaseLazyFragment.this).pauseRequests();
                }
            }
        });
    }
}
