/*
 * A RecyclerView adapter on top of MarkNextBindingAdapter that passes fixed values 20 and 6 to its
 * superclass. It shows an inflated progress view as footer while loading and an inflated
 * no-results TextView as the empty placeholder. All public constructors, for an Activity or a
 * Fragment, funnel through the activity's layout inflater into one private constructor.
 * unlockAndUpdate turns a MarkerResults into the next mark, and the other overrides only narrow
 * the return type for chaining.
 */
package it.dalrivel.app.ui.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.mantra.widget.AbsBinding;
import com.quaneria.mantra.widget.MarkNextBindingAdapter;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;

import javax.annotation.Nullable;

public class DalrivelBindingAdapter<T> extends MarkNextBindingAdapter<T> {

    private static final int COUNT = 20;
    private static final int THRESHOLD = 6;

    private final View mProgressV;

    private DalrivelBindingAdapter(LayoutInflater inflater, RecyclerView view, int noResultResId, AbsBinding<? extends T>... bindings) {
        super(view, null, COUNT, THRESHOLD, bindings);
        mProgressV = inflater.inflate(R.layout.list__progress, null);
        TextView noResultsTv = Util.cast(inflater.inflate(R.layout.list_placeholder_noresults, null));
        // Zero, which the shorter constructors pass, keeps the layout's own text; only a positive
        // id replaces it.
        if(noResultResId > 0) {
            noResultsTv.setText(noResultResId);
        }
        setEmptyPlaceholder(noResultsTv);
    }


    public DalrivelBindingAdapter(Activity activity, RecyclerView view, int noResultResId, AbsBinding<? extends T>... bindings) {
        this(activity.getLayoutInflater(), view, noResultResId, bindings);
    }

    public DalrivelBindingAdapter(Activity activity, RecyclerView view, AbsBinding<? extends T>... bindings) {
        this(activity, view, 0, bindings);
    }

    public DalrivelBindingAdapter(Fragment fragment, RecyclerView view, int noResultResId, AbsBinding<? extends T>... bindings) {
        // getActivity() is null when the fragment isn't attached, so the fragment must be attached
        // when this runs.
        this(fragment.getActivity(), view, noResultResId, bindings);
    }

    public DalrivelBindingAdapter(Fragment fragment, RecyclerView view, AbsBinding<? extends T>... bindings) {
        this(fragment, view, 0, bindings);
    }


    @Override
    protected void onLoading(boolean loading) {
        // The progress view is the footer only while loading. When loading ends the footer is set
        // to null, which also replaces any footer set through setFooter.
        setFooter(loading ? mProgressV : null);
    }

    public DalrivelBindingAdapter<T> unlockAndUpdate(MarkerResults<?, ?> results) {
        String next = results.next();
        // A next mark equal to the current mark becomes null, so the same mark isn't handed on
        // again. For example, mark "a" with next "a" gives null, while next "b" passes "b".
        super.unlockAndUpdate(Check.equals(results.mark(), next) ? null : next);
        return this;
    }

    @Override
    public DalrivelBindingAdapter<T> trigger() {
        super.trigger();
        return this;
    }

    @Override
    public DalrivelBindingAdapter<T> setHeader(@Nullable View header) {
        super.setHeader(header);
        return this;
    }

    @Override
    public DalrivelBindingAdapter<T> setFooter(@Nullable View footer) {
        super.setFooter(footer);
        return this;
    }
}
