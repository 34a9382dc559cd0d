/*
 * A spinner that shows a search filter widget's values by label and reports only real changes of
 * the selected value. bind refills its own ArrayAdapter with labels and keeps the raw values list
 * parallel to it, so adapter position i maps to mValues[i]. setListener maps selections back to
 * raw values through that list. mSelectedValue is shared by both and lets the listener skip a
 * selection equal to the current value, including the one bind makes itself.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.quaneria.dalrivel.api.SearchApi;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.R;

import java.util.List;
import java.util.Map;

/**
 * A custom {@link Spinner} to select a filter value.
 */
public class FilterSpinner extends AppCompatSpinner {

    private ArrayAdapter<String> mAdapter;
    private List<String> mValues;
    private String mSelectedValue;

    /**
     * The cast picks the (Context, AttributeSet) overload over (Context, int).
     */
    public FilterSpinner(Context context) {
        this(context, (AttributeSet) null);
    }

    public FilterSpinner(Context context, int mode) {
        this(context, null, R.attr.spinnerStyle, mode);
    }

    public FilterSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.spinnerStyle);
    }

    public FilterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        // -1 is Spinner.MODE_THEME, so the popup mode comes from the theme.
        this(context, attrs, defStyleAttr, -1);
    }

    public FilterSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        this(context, attrs, defStyleAttr, mode, null);
    }

    public FilterSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
        // initialize inner adapter
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(mAdapter);
    }

    public void bind(SearchApi.SearchFilterWidget filterWidget) {
        // The adapter is cleared first, so a null widget leaves an empty, hidden spinner; mValues
        // and mSelectedValue keep their previous values then.
        mAdapter.clear();
        boolean visible = filterWidget != null;
        if(visible) {
            // apply labels to adapter
            mValues = filterWidget.values();
            Map labelsMap = filterWidget.labels();
            for(String v: mValues) {
                // The raw Map needs the cast. A value with label "Italiano" shows "Italiano", and
                // a value without a label shows itself.
                mAdapter.add(Check.ifNull((String) labelsMap.get(v), v));
            }
            mSelectedValue = filterWidget.selected();
            // mSelectedValue is set before this call. The selection callback it triggers then sees
            // an equal value and doesn't reach the listener.
            setSelection(mValues.indexOf(mSelectedValue));
        }
        ViewUtil.setVisibility(this, visible);
    }

    public void setListener(@Nullable IFilterListener listener) {
        setOnItemSelectedListener(listener != null ? new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String newValue = mValues.get(position);
                // mValues must already be filled by bind. Re-selecting the current value is
                // ignored.
                if(!Check.equals(newValue, mSelectedValue)) {
                    mSelectedValue = newValue;
                    listener.onFilterChange(newValue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        } : null);
    }

    // LISTENER INTERFACE

    public interface IFilterListener {
        public void onFilterChange(String selectedValue);
    }
}
