/*
 * Builds alert dialogs whose custom view can be adjusted by a callback once the dialog exists. A
 * setView overload records a layout resource or a view plus a post-processor. create() then
 * installs an empty frame as the dialog view, builds the dialog, hands the inflated or given view
 * to the post-processor, and only afterwards adds it to the frame. Title and message overloads
 * accept format arguments and return this builder for chaining.
 */
package com.quaneria.mantra.app;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class AlertDialogBuilder extends AlertDialog.Builder {
    private final FrameLayout mCustomViewContainer;
    private IDialogViewPostProcessor mViewPostProcessor;
    private Integer mCustomLayoutResId;
    private View mCustomLayoutView;

    public interface IDialogViewPostProcessor {
        void postProcess(AlertDialog dialog, View view);
    }

    public AlertDialogBuilder(@NonNull Context context) {
        super(context);
        mCustomViewContainer = new FrameLayout(context);
    }

    public AlertDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mCustomViewContainer = new FrameLayout(context);
    }

    @Override
    public AlertDialogBuilder setTitle(@Nullable CharSequence title) {
        super.setTitle(title);
        return this;
    }

    /**
     * A zero resource id leaves the title untouched instead of failing the string lookup.
     */
    public AlertDialogBuilder setTitle(@StringRes int titleRes, Object... objs) {
        return (titleRes != 0) ? setTitle(getContext().getString(titleRes, objs)) : this;
    }

    @Override
    public AlertDialogBuilder setTitle(@StringRes int titleRes) {
        return setTitle(titleRes, new Object[0]);
    }

    @Override
    public AlertDialogBuilder setMessage(@Nullable CharSequence message) {
        super.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setMessage(@StringRes int messageRes, Object... objs) {
        return (messageRes != 0) ? setMessage(getContext().getString(messageRes, objs)) : this;
    }

    @Override
    public AlertDialogBuilder setMessage(@StringRes int messageRes) {
        return setMessage(messageRes, new Object[0]);
    }

    /**
     * Stored until create(); if the post-processor is null, create() ignores the stored layout.
     */
    public AlertDialog.Builder setView(@LayoutRes int layoutResId, IDialogViewPostProcessor viewPostProcessor) {
        mViewPostProcessor = viewPostProcessor;
        mCustomLayoutResId = layoutResId;
        return this;
    }

    public AlertDialog.Builder setView(View layout, IDialogViewPostProcessor viewPostProcessor) {
        mViewPostProcessor = viewPostProcessor;
        mCustomLayoutView = layout;
        return this;
    }

    @Override
    public AlertDialog create() {
        if (mViewPostProcessor != null) {
            // The frame must be the dialog view before super.create() so the dialog is built with
            // it already in place.
            super.setView(mCustomViewContainer);

            if (mCustomLayoutResId != null) {
                // Inflated against the frame without attaching, so the frame's layout params apply
                // while the view is still free to hand to the post-processor.
                mCustomLayoutView = LayoutInflater
                        .from(getContext())
                        .inflate(mCustomLayoutResId, mCustomViewContainer, false);
            }

            AlertDialog dialog = super.create();
            // the custom view is processed before being attached to the container
            mViewPostProcessor.postProcess(dialog, mCustomLayoutView);
            mCustomViewContainer.addView(mCustomLayoutView);
            return dialog;
        } else {
            return super.create();
        }
    }
}
