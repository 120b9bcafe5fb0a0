// Stands in for androidx.swiperefreshlayout (not on the class path here). Nothing is drawn: the
// refreshing state is kept and the pull gesture, which needs a touch screen, is made with
// [performPullToRefresh]. Only the members this app calls.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener { void onRefresh(); }

    public interface OnChildScrollUpCallback { boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child); }

    private boolean refreshing;
    private OnRefreshListener listener;
    private OnChildScrollUpCallback childScrollUpCallback;
    private int[] colorSchemeResources = new int[0];

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnChildScrollUpCallback(@Nullable OnChildScrollUpCallback callback) {
        this.childScrollUpCallback = callback;
    }

    public void setColorSchemeResources(int... colorResIds) {
        this.colorSchemeResources = colorResIds.clone();
    }

    public int[] getColorSchemeResources() {
        return colorSchemeResources.clone();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Whether the content can still scroll up, in which case a pull scrolls it instead. */
    public boolean canChildScrollUp() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (childScrollUpCallback != null) return childScrollUpCallback.canChildScrollUp(this, child);
        return child != null && child.canScrollVertically(-1);
    }

    /**
     * A pull down from the top, as the user makes it: ignored while the content can scroll up or a
     * refresh runs; otherwise the layout starts refreshing and tells its listener.
     */
    public void performPullToRefresh() {
        if (!isEnabled() || refreshing || canChildScrollUp()) return;
        refreshing = true;
        if (listener != null) listener.onRefresh();
    }
}
