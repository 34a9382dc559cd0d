/*
 * Wires press-and-hold behaviour onto a view by installing a touch listener and a long-click
 * listener from the constructor. A press calls onClick, and its result decides whether the
 * matching release is consumed. A long press sets a flag shared by both listeners and calls
 * onHold. onRelease then runs on release only if that flag was set during the same press.
 */
package com.quaneria.mantra.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ClickAndHoldListener {
  public ClickAndHoldListener(final View view) {
    final AtomicBoolean isHolding = new AtomicBoolean(false);
    
    view.setOnTouchListener(new View.OnTouchListener() {
      private boolean mGrabbingClick = false;
      
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN: {
            isHolding.set(false);
            mGrabbingClick = onClick(view);
            break;
          }
          case MotionEvent.ACTION_UP: {
            if (mGrabbingClick) {
              // compareAndSet both checks and clears the flag, so onRelease fires at most once per
              // hold.
              if (isHolding.compareAndSet(true, false)) {
                onRelease(view);
              }
              view.setPressed(false);
              // Returning true keeps the view's own up handling and its click from running, which
              // is why the pressed state is cleared by hand.
              return true;
            }
          }
        }
        return false;
      }
    });
    
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        isHolding.set(true);
        onHold(view);
        return false;
      }
    });
  }
  
  @SuppressWarnings("unused")
  protected void onHold(View view) {
    // optional
  }
  
  protected abstract boolean onClick(View view);
  protected abstract void onRelease(View view);
  
}
