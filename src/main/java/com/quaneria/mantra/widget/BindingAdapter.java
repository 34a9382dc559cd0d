/*
 * Concrete binding adapter whose fluent methods return BindingAdapter itself, with no added
 * behavior.
 */
package com.quaneria.mantra.widget;

public class BindingAdapter<T> extends AbsBindingAdapter<T, BindingAdapter<T>> {
    public BindingAdapter(AbsBinding<? extends T>... bindings) {
        super(bindings);
    }
}
