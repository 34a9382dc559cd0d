/*
 * Makes radio buttons, given by id under one root, act as one single-choice group. A per-button
 * callback can hold back a selection until it runs the confirmation Runnable it receives.
 * mRadioIsChecked records confirmed selections so the listener can tell a new check apart from the
 * group's own calls.
 */
package it.dalrivel.app.ui.util;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Util;

import java.util.HashMap;
import java.util.Map;

public class RadioButtons {

    private final Map<Integer, RadioButton> mRadios = new HashMap<>();
    private final SparseBooleanArray mRadioIsChecked = new SparseBooleanArray();
    private final SparseArray<Util.Consumer<Runnable>> mCbacks = new SparseArray<>();

    public RadioButtons(View root, int... radioRes) {
        for (final int radioRe : radioRes) {
            final RadioButton rbtn = ViewUtil.findById(root, radioRe);
            rbtn.setOnCheckedChangeListener((v, checked) -> {
                // Programmatic unchecks arrive with checked false, and a button already confirmed
                // is skipped, so only a fresh selection gets past here.
                if (checked && !mRadioIsChecked.get(radioRe)) {
                    final Util.Consumer<Runnable> cback = mCbacks.get(radioRe);
                    if (cback != null) {
                        rbtn.setChecked(false);  // stays unchecked until the callback confirms
                        cback.accept(() -> {
                            // The flag is set before setChecked(true), so the listener fired by
                            // that call sees a confirmed button and does nothing.
                            mRadioIsChecked.put(radioRe, true);
                            rbtn.setChecked(true);
                            uncheckOthers(rbtn);
                        });
                    } else {
                        mRadioIsChecked.put(radioRe, true);
                        uncheckOthers(rbtn);
                    }
                }
            });
            ((LinearLayout) rbtn.getParent()).setOnClickListener(v -> rbtn.setChecked(true));
            rbtn.setChecked(false);
            mRadios.put(radioRe, rbtn);
        }
    }

    public RadioButtons check(int radioRes) {
        // radioRes must be one of the constructor's ids, otherwise get returns null and this line
        // throws.
        mRadios.get(radioRes).setChecked(true);
        return this;
    }

    public RadioButtons onCheck(int radioRes, Util.Consumer<Runnable> cback) {
        mCbacks.put(radioRes, cback);
        return this;
    }

    /**
     * Returns the id of a button that is currently checked, or -1 while none is, for example
     * during a pending callback.
     */
    public int checked() {
        for (Map.Entry<Integer, RadioButton> e : mRadios.entrySet()) {
            if (e.getValue().isChecked()) {
                return e.getKey();
            }
        }
        return -1;
    }

    private void uncheckOthers(RadioButton originator) {
        for (Integer radioRes : mRadios.keySet()) {
            final RadioButton rbtn = mRadios.get(radioRes);
            if (rbtn != originator) {
                rbtn.setChecked(false);
                mRadioIsChecked.put(radioRes, false);
            }
        }
    }
}
