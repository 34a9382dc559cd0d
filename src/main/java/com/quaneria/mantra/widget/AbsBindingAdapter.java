/*
 * Feeds a RecyclerView from a list of items, choosing for each item the first binding that accepts
 * it. The items can be surrounded by an optional header row, an optional placeholder row shown
 * only while the list is empty, and an optional footer row. Adapter positions run header, then
 * placeholder or items, then footer, and the sizeUpTo helpers compute those offsets. Public
 * mutators convert item indexes to adapter positions before sending fine-grained notifications and
 * return the adapter cast to ADAPTER for chaining. One holder class serves all static rows, and
 * dragHelper reorders the list in place.
 */
package com.quaneria.mantra.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsBindingAdapter<T, ADAPTER> extends RecyclerView.Adapter<AbsBindHolder<T>> {
  /**
   * Negative static types cannot collide with binding view types, which are array indexes from 0
   * up.
   */
  private static final int TYPE_HEADER = -1;
  private static final int TYPE_PLACEHOLDER = -2;
  private static final int TYPE_FOOTER = -3;
  
  private static final Logger LOG = LoggerFactory.getLogger(BindingAdapter.class);
  
  private final Bindflater<T> mBindflater;
  /**
   * Order matters: when several bindings accept an item, the earliest one wins.
   */
  private final AbsBinding<? extends T>[] mBindings;
  
  private final List<T> mItems = new ArrayList<>();
  
  private final AtomicReference<View> mHeaderViewR = new AtomicReference<>();
  private final AtomicReference<View> mPlaceholderViewR = new AtomicReference<>();
  private final AtomicReference<View> mFooterViewR = new AtomicReference<>();
  
  protected AbsBindingAdapter(AbsBinding<? extends T>... bindings) {
    mBindings = bindings;
    mBindflater = new Bindflater<T>(bindings);
  }
  
  @Override
  public int getItemCount() {
    return sizeUpToFooter();
  }
  
  @Override
  public int getItemViewType(int position) {
    if (hasHeader()) {
      if (position == 0) {
        return TYPE_HEADER;
      }
      // From here, position counts from the first row after the header.
      --position;
    }
    
    if (hasPlaceholder()) {
      if (position == 0) {
        return TYPE_PLACEHOLDER;
      }
      --position;
    }
    
    // Example: with a header, three items and a footer, adapter position 4 becomes 3 here, equal
    // to the size, so it is the footer; while the placeholder shows, the list is empty and the
    // footer is at 0.
    if (hasFooter() && position == mItems.size()) {
      return TYPE_FOOTER;
    }
    
    T data = mItems.get(position);
    for (int i = 0; i < mBindings.length; ++i) {
      if (mBindings[i].supportsInternal(data)) {
        // The view type is the binding's index in the array, which onCreateViewHolder uses to pick
        // the binding back.
        return i;
      }
    }
    
    // Reached when no binding accepts the item; the reported position already has the header and
    // placeholder offsets removed.
    throw new UnsupportedOperationException("unsupported view type at position " + position);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public AbsBindHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_HEADER:
        // Static holders keep the reference, not the view, so each bind shows whichever view is
        // current.
        return new StaticBindHolder(parent, mHeaderViewR);
      
      case TYPE_PLACEHOLDER:
        return new StaticBindHolder(parent, mPlaceholderViewR);
      
      case TYPE_FOOTER:
        return new StaticBindHolder(parent, mFooterViewR);
      
      default:
        AbsBinding<? extends T> binding = mBindings[viewType];
        View itemView = LayoutInflater.from(parent.getContext())
             .inflate(binding.getLayoutId(), parent, false);
        // The holder is typed for the binding's subtype; the cast widens it to the adapter's item
        // type.
        return (AbsBindHolder<T>) binding.createBindHolderInternal(itemView);
    }
  }
  
  @Override
  public void onBindViewHolder(AbsBindHolder<T> holder, int position) {
    // adapter position to item position
    if (hasHeader()) {
      // After the header shift, position is the item index for item rows.
      --position;
    }
    
    T data = null;
    // While the placeholder shows there are no items, so only the position is shifted and data
    // stays null.
    if (hasPlaceholder()) {
      --position;
    } else
    if (0 <= position && position < mItems.size()) {
      holder.setData(data = mItems.get(position), position, mItems.size() - 1);
    }
    // Header and footer rows also reach here, with an out-of-range position and null data; the
    // static holder's bind ignores both.
    holder.bind(data, position, mItems.size() - 1);
  }
  
  public boolean isEmpty() {
    return mItems.isEmpty();
  }
  
  public int size() {
    return mItems.size();
  }
  
  public T getItem(int position) {
    return isValidItemIndex(position) ? mItems.get(position) : null;
  }
  
  public T getItemByAdapterPosition(int adapterPosition) {
    return getItem(adapterPosition - sizeUpToHeader());
  }
  
  public List<T> getItems() {
    // Returns the backing list itself, so changing it directly sends no notifications.
    return mItems;
  }
  
  public int indexOf(T data) {
    return mItems.indexOf(data);
  }
  
  public int adapterPosition(T data) {
    // For an absent item indexOf gives -1, so the result is the header offset minus one.
    return sizeUpToHeader() + indexOf(data);
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER clear() {
    // No notification is sent when the list was already empty.
    if (!mItems.isEmpty()) {
      mItems.clear();
      notifyDataSetChanged();
    }
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER set(T item) {
    mItems.clear();
    mItems.add(item);
    notifyDataSetChanged();
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER set(Collection<? extends T> items) {
    mItems.clear();
    mItems.addAll(items);
    notifyDataSetChanged();
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER put(int position, T data) {
    // Indexes outside the list are ignored without notifying.
    if (isValidItemIndex(position)) {
      mItems.set(position, data);
      notifyItemChanged(position + sizeUpToHeader());
    }
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER addBefore(T data) {
    // With the placeholder showing the list is empty, so the new item simply replaces it through a
    // full refresh.
    if (!hasPlaceholder()) {
      int thresholdPosition = sizeUpToHeader();
      int count = mItems.size();
      
      mItems.add(0, data);
      notifyItemInserted(thresholdPosition);
      // Rows after the new one shift by one and are rebound. Example: with a header and two items,
      // the insert is at 1 and rows 2 and 3 are changed.
      notifyItemRangeChanged(thresholdPosition + 1, count);
    } else {
      set(data);
    }
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER addBefore(Collection<? extends T> data) {
    if (!hasPlaceholder()) {
      int thresholdPosition = sizeUpToHeader();
      int count = data.size();
      int oldCount = mItems.size();
      
      mItems.addAll(0, data);
      notifyItemRangeInserted(thresholdPosition, count);
      // The old items now start count rows later, and all of them are rebound.
      notifyItemRangeChanged(thresholdPosition + count, oldCount);
    } else {
      set(data);
    }
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER addAfter(T data) {
    if (!hasPlaceholder()) {
      // Taken before adding. With a header and three items it is 4, which is the new row's
      // position, ahead of any footer.
      int thresholdPosition = sizeUpToItems();
      
      mItems.add(data);
      notifyItemInserted(thresholdPosition);
    } else {
      set(data);
    }
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER addAfter(Collection<? extends T> data) {
    if (!hasPlaceholder()) {
      int thresholdPosition = sizeUpToItems();
      
      mItems.addAll(data);
      notifyItemRangeInserted(thresholdPosition, data.size());
    } else {
      set(data);
    }
    
    return (ADAPTER) this;
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER rebindItem(int position) {
    if (isValidItemIndex(position)) {
      notifyItemChanged(position + sizeUpToHeader());
    }
    
    return (ADAPTER) this;
  }
  
  public ADAPTER rebindItem(T item) {
    // An absent item gives -1, which rebindItem ignores.
    return rebindItem(indexOf(item));
  }
  
  public T removeItem(int position) {
    if (isValidItemIndex(position)) {
      T item = mItems.remove(position);
      
      // A placeholder view counts only while the list is empty, so emptying the list makes its row
      // appear and needs a full refresh.
      if (hasPlaceholder()) {
        notifyDataSetChanged();
      } else {
        int adapterPosition = sizeUpToHeader() + position;
        
        notifyItemRemoved(adapterPosition);
        // The items that followed move up and are rebound. Example: removing index 1 of four items
        // leaves three, so the range covers 3 - 1 = 2 rows.
        notifyItemRangeChanged(adapterPosition, mItems.size() - position);
      }
      
      return item;
    }
    
    return null;
  }
  
  public T removeItem(T item) {
    return removeItem(indexOf(item));
  }
  
  public boolean hasHeader() {
    return mHeaderViewR.get() != null;
  }
  
  public boolean hasPlaceholder() {
    // A stored placeholder view counts as a row only while the list is empty.
    return mPlaceholderViewR.get() != null && isEmpty();
  }
  
  public boolean hasFooter() {
    return mFooterViewR.get() != null;
  }
  
  public boolean isHeaderByAdapterPosition(int adapterPosition) {
    return hasHeader() && adapterPosition == 0;
  }
  
  public boolean isPlaceholderByAdapterPosition(int adapterPosition) {
    return hasPlaceholder() && adapterPosition == sizeUpToHeader();
  }
  
  public boolean isFooterByAdapterPosition(int adapterPosition) {
    return hasFooter() && adapterPosition == sizeUpToItems();
  }
  
  public ADAPTER setHeader(@Nullable View view) {
    return setStaticView(view, mHeaderViewR, 0);
  }
  
  @SuppressWarnings("unchecked")
  public ADAPTER setPlaceholder(@Nullable View view) {
    if (!isEmpty()) {
      // No placeholder row exists while items are shown, so only the view is swapped.
      ViewUtil.detach(mPlaceholderViewR.getAndSet(view));
      ViewUtil.detach(view);
      return (ADAPTER) this;
    }
    // The placeholder row sits just after any header.
    return setStaticView(view, mPlaceholderViewR, sizeUpToHeader());
  }
  
  public ADAPTER setFooter(@Nullable View view) {
    // The footer sits after all items, or after the placeholder when the list is empty.
    return setStaticView(view, mFooterViewR, sizeUpToItems());
  }
  
  public View bindOnParent(T item, ViewGroup parentView, boolean dropChildren) {
    // The new view is built before any children are dropped, and is appended as the parent's last
    // child.
    View childView = mBindflater.bindflate(parentView.getContext(), item, parentView);
    if (dropChildren) {
      parentView.removeAllViews();
    }
    parentView.addView(childView);
    return childView;
  }
  
  public ItemTouchHelper dragHelper(int flags) {
    // Flags give only the drag directions; swipe directions are 0.
    return new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(flags, 0) {
      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            RecyclerView.ViewHolder target) {
        // Every move is accepted; the list itself is reordered in onMoved.
        return true;
      }
      
      @SuppressWarnings("unchecked")
      @Override
      public void onMoved(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, int fromPos,
                          RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        int offset = sizeUpToHeader();
        int fromIndex = fromPos - offset;
        // Adapter positions become item indexes once the header offset is removed.
        int toIndex = toPos - offset;
        if (fromIndex != toIndex &&
            isValidItemIndex(fromIndex) && isValidItemIndex(toIndex)) {
          if (fromIndex < toIndex) {
            // Rotation moves the dragged item to the target and shifts the items between by one.
            // Example: A B C D, from 0 to 2, rotates A B C by -1 to B C A, giving B C A D; from 2
            // to 0, +1 gives C A B D.
            Collections.rotate(mItems.subList(fromIndex, toIndex + 1), -1);
          } else {
            Collections.rotate(mItems.subList(toIndex, fromIndex + 1), +1);
          }
          notifyItemMoved(fromPos, toPos);
          // Every row between the two positions now shows another item.
          for (int pos = Math.min(fromPos, toPos); pos <= Math.max(fromPos, toPos); pos++) {
            // Holders off screen come back null and are skipped; they bind afresh when shown.
            AbsBindHolder holder = (AbsBindHolder) recyclerView.findViewHolderForAdapterPosition(pos);
            if (holder != null) {
              holder.rebindPosition(pos - offset);
            }
          }
        }
      }
      
      @Override
      public boolean isLongPressDragEnabled() {
        // Long presses start no drag, so drags begin only when startDrag is called on the returned
        // helper.
        return false;
      }
      
      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // no swipe support
      }
    });
  }
  
  private int sizeUpToHeader() {
    return hasHeader() ? 1 : 0;
  }
  
  private int sizeUpToItems() {
    // The placeholder takes one row in place of the items, which then number zero.
    return sizeUpToHeader() + (hasPlaceholder() ? 1 : mItems.size());
  }
  
  private int sizeUpToFooter() {
    return sizeUpToItems() + (hasFooter() ? 1 : 0);
  }
  
  private boolean isValidItemIndex(int position) {
    return -1 < position && position < mItems.size();
  }
  
  @SuppressWarnings("unchecked")
  private ADAPTER setStaticView(@Nullable View view, AtomicReference<View> reference, int position) {
    // The swap happens before notifying, so the static holder's next bind already sees the new
    // view.
    View old = reference.getAndSet(view);
    
    if (view != old) {
      // A non-null result from detaching the old view is taken to mean its row exists, so that row
      // is changed or removed; otherwise a row is inserted for the new view.
      if (ViewUtil.detach(old) != null) {
        if (view != null) {
          ViewUtil.detach(view);
          notifyItemChanged(position);
        } else {
          notifyItemRemoved(position);
        }
      } else if (view != null) {
        ViewUtil.detach(view);
        notifyItemInserted(position);
      }
    }
    
    return (ADAPTER) this;
  }
  
  private class StaticBindHolder extends AbsBindHolder<T> {
    /**
     * Field initializers run after the super call, so itemView is already the FrameLayout passed
     * to it.
     */
    private final FrameLayout mRoot = Util.cast(itemView);
    private final AtomicReference<View> mViewReference;
    
    public StaticBindHolder(ViewGroup parent, AtomicReference<View> viewReference) {
      super(new FrameLayout(parent.getContext()));
      
      itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                          ViewGroup.LayoutParams.WRAP_CONTENT));
      mViewReference = viewReference;
    }
    
    @Override
    protected void bind(T data, int position, int lastPosition) {
      // Removing first keeps the frame to one child when the holder is bound again.
      mRoot.removeAllViews();
      mRoot.addView(mViewReference.get());
    }
  }
  
}
