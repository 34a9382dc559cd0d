/*
 * Static helpers that fill and adjust Android views: text, HTML and marker-delimited styled spans
 * on TextViews, Glide bitmap loads into listeners or ImageViews, rounded bitmaps, RenderScript
 * blurs, frame animations, and visibility, padding, click and size tweaks. Most operations come as
 * a family of overloads. Variants find the view by id in a View or Activity, or pick a Glide
 * RequestManager from a Context, Activity, Fragment or ViewHolder, then funnel into one core
 * method. View tags carry state between calls: the placeholder drawable, the loaded image size and
 * the drawable an animation replaced. The blur helpers share a lazily created static RenderScript
 * and blur script.
 */
package com.quaneria.mantra.util;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;
import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
import static com.nominanuda.zen.common.Util.cast;
import static com.nominanuda.zen.common.Util.notBlank;
import static com.nominanuda.zen.common.Util.notEmpty;
import static com.nominanuda.zen.common.Util.notEmptyElse;
import static com.nominanuda.zen.common.Util.notNulls;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.quaneria.mantra.R;
import com.quaneria.mantra.image.MantraImage;
import com.nominanuda.zen.common.Util.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewUtil {
  
  /**
   * Used only by blur, to log a failure before it returns null.
   */
  private static final Logger LOG = LoggerFactory.getLogger(ViewUtil.class)
  ;
  /**
   * Ids of zero or below yield null without touching resources. setDrawables relies on this so
   * that an id of 0 clears a side.
   */
  static public Drawable drawable(Context ctx, int id) {
    return id > 0 ? ctx.getResources().getDrawable(id) : null;
  }
  
  /**
   * Same rule as the Context overload, resolved through the view's own resources.
   */
  static public Drawable drawable(View ctx, int id) {
    return id > 0 ? ctx.getResources().getDrawable(id) : null;
  }
  
  /**
   * The loaded drawable is cast, so an id pointing at anything other than an animation drawable
   * throws ClassCastException. An id of zero or below gives null.
   */
  static public AnimationDrawable aDrawable(Context ctx, int id) {
    return (AnimationDrawable) drawable(ctx, id);
  }
  
  static public AnimationDrawable aDrawable(View ctx, int id) {
    return (AnimationDrawable) drawable(ctx, id);
  }
  
  /**
   * Each side code chooses an action: any negative value keeps the drawable currently on that
   * side, 0 clears it because drawable returns null, and a positive id loads a new one. For
   * example setDrawables(v, 0, -1, someId, -1) clears the left, keeps top and bottom and puts
   * someId on the right. The compound drawable array is ordered left, top, right, bottom, matching
   * the setter's argument order. A null view is returned with nothing done.
   */
  static public TextView setDrawables(TextView v, int l, int t, int r, int b) {
    if (v != null) {
      Context ctx = v.getContext();
      Drawable[] drawables = v.getCompoundDrawables();
      v.setCompoundDrawablesWithIntrinsicBounds(
          l > -1 ? drawable(ctx, l) : drawables[0], 
          t > -1 ? drawable(ctx, t) : drawables[1],
          r > -1 ? drawable(ctx, r) : drawables[2],
          b > -1 ? drawable(ctx, b) : drawables[3])
      ;
    }
    return v;
  }
  
  /**
   * Passing -1 for the other three sides keeps whatever they already show.
   */
  static public TextView setLeftDrawable(TextView v, int l) {
    return setDrawables(v, l, /*t*/-1, /*r*/-1, /*b*/-1);
  }
  
  /**
   * Replaces only the left drawable with the given instance, a null clearing it. The other three
   * are carried over from getCompoundDrawables so they are not lost. Intrinsic bounds size the new
   * drawable to its own natural dimensions.
   */
  static public TextView setLeftDrawable(TextView v, Drawable l) {
    if (v != null) {
      Drawable[] drawables = v.getCompoundDrawables();
      v.setCompoundDrawablesWithIntrinsicBounds(
          l,
          drawables[1], 
          drawables[2],
          drawables[3])
      ;
    }
    return v;
  }
  
  static public TextView setTopDrawable(TextView v, int t) {
    return setDrawables(v, /*l*/-1, t, /*r*/-1, /*b*/-1);
  }
  
  /**
   * Same pattern for the top slot: left, right and bottom are copied from the current array.
   */
  static public TextView setTopDrawable(TextView v, Drawable t) {
    if (v != null) {
      Drawable[] drawables = v.getCompoundDrawables();
      v.setCompoundDrawablesWithIntrinsicBounds(
          drawables[0],
          t, 
          drawables[2],
          drawables[3])
      ;
    }
    return v;
  }
  
  static public TextView setRightDrawable(TextView v, int r) {
    return setDrawables(v, /*l*/-1, /*t*/-1, r, /*b*/-1);
  }
  
  /**
   * Same pattern for the right slot.
   */
  static public TextView setRightDrawable(TextView v, Drawable r) {
    if (v != null) {
      Drawable[] drawables = v.getCompoundDrawables();
      v.setCompoundDrawablesWithIntrinsicBounds(
          drawables[0],
          drawables[1], 
          r,
          drawables[3])
      ;
    }
    return v;
  }
  
  public static TextView setBottomDrawable(TextView v, int b) {
    return setDrawables(v, /*l*/-1, /*t*/-1, /*r*/-1, b);
  }
  
  /**
   * Same pattern for the bottom slot.
   */
  static public TextView setBottomDrawable(TextView v, Drawable b) {
    if (v != null) {
      Drawable[] drawables = v.getCompoundDrawables();
      v.setCompoundDrawablesWithIntrinsicBounds(
          drawables[0],
          drawables[1], 
          drawables[2],
          b)
      ;
    }
    return v;
  }
  
  /**
   * When the container is itself a TextView it is used directly and the id is ignored, so the same
   * call works whether the caller holds the text view or its parent. A null container returns
   * null. A missing id gives a null view, which setDrawables passes straight through.
   */
  static public TextView setDrawables(int id, View ctx, int l, int t, int r, int b) {
    return ctx != null ?
        setDrawables((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(id)), l, t, r, b) 
        : null
    ;
  }
  
  /**
   * The activity must be non-null; a null lookup result is tolerated by the core method.
   */
  static public TextView setDrawables(int id, Activity a, int l, int t, int r, int b) {
    return setDrawables((TextView)a.findViewById(id), l, t, r, b);
  }
  
  /**
   * Does nothing when notBlank rejects the text: the view is neither hidden nor cleared, so
   * earlier content stays visible. Otherwise the view is made visible first. String.format runs
   * only when vars are supplied, so setText(v, "100%") shows the percent sign literally, while
   * setText(v, "%d items", 3) shows "3 items".
   */
  static public TextView setText(TextView v, String txt, Object... vars) {
    if (v != null && notBlank(txt)) {
      v.setVisibility(View.VISIBLE);
      v.setText(vars.length > 0 ? String.format(txt, vars) : txt);
    }
    return v;
  }
  
  /**
   * The id is ignored when the container is itself a TextView; a null container yields null.
   */
  static public TextView setText(int id, View ctx, String txt, Object... vars) {
    return ctx != null ?
        setText((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(id)), txt, vars) 
        : null
    ;
  }
  
  static public TextView setText(int id, Activity a, String txt, Object... vars) {
    return setText((TextView)a.findViewById(id), txt, vars);
  }
  
  /**
   * Resolves the resource and lets the String overload decide on formatting, so a resource used
   * without vars is shown raw, percent escapes included.
   */
  static public TextView setText(TextView v, int txtId, Object... vars) {
    return  v != null ? 
        setText(v, v.getContext().getString(txtId), vars) 
        : null;
  }
  
  /**
   * The string is resolved through the container's context before the view lookup happens.
   */
  static public TextView setText(int id, View ctx, int txtResId, Object... vars) {
    return ctx != null ?
        setText(id, ctx, ctx.getContext().getString(txtResId), vars)
        : null;
  }
  
  static public TextView setText(int id, Activity a, int txtResId, Object... vars) {
    return setText(id, a, a.getString(txtResId), vars);
  }
  
  /**
   * Same visibility and blank rule as setText. The suppression covers the single-argument
   * Html.fromHtml, which newer SDKs deprecate.
   */
  @SuppressWarnings("deprecation")
  static public TextView setHtml(TextView v, String html) {
    if (v != null && notBlank(html)) {
      v.setVisibility(View.VISIBLE);
      v.setText(Html.fromHtml(html));
    }
    return v;
  }
  
  static public TextView setHtml(int id, View ctx, String html) {
    return ctx != null ?
        setHtml((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(id)), html)
        : null;
  }
  
  static public TextView setHtml(int id, Activity a, String html) {
    return setHtml((TextView)a.findViewById(id), html);
  }
  
  /**
   * Unlike setText, the resource always goes through getString with the vars, so format specifiers
   * are processed even when no vars are given.
   */
  static public TextView setHtml(TextView v, int htmlId, Object... vars) {
    return v != null ? setHtml(v, v.getContext().getString(htmlId, vars)) : null;
  }
  
  static public TextView setHtml(int id, View ctx, int htmlId, Object... vars) {
    return ctx != null ? setHtml(id, ctx, ctx.getContext().getString(htmlId, vars)) : null;
  }
  
  static public TextView setHtml(int id, Activity a, int htmlId, Object... vars) {
    return setHtml(id, a, a.getString(htmlId, vars));
  }
  
  /**
   * Builds the displayed text by removing separator pairs and handing each enclosed segment to
   * spanCreator. For "a *b* c" with '*', the result is "a b c" and accept is called once for "b"
   * with index 0. The ITextSpan passed to accept attaches whatever span object the caller gives
   * over that segment. accept may call apply several times or not at all, and can use index() to
   * style the nth segment differently. Calls happen synchronously while the builder is assembled,
   * before it is set on the view.
   */
  static public TextView setSpannedText(
      TextView view, 
      Consumer<ITextSpan> spanCreator, 
      char separator, 
      String txt
  ) {
    if (view != null && notBlank(txt)) {
      view.setVisibility(View.VISIBLE);
      // startAt is the first position in txt not yet copied; i counts the segments found so far
      // and becomes each segment's index.
      int end = txt.length(); int startAt = 0;
      SpannableStringBuilder ssb = new SpannableStringBuilder(); int i = 0;
      while (startAt < end) { 
        // Locate the opening separator at or after startAt, then the next separator after it,
        // which closes the segment.
        int start = txt.indexOf(separator, startAt); int spanStart = start + 1;
        int spanEnd1 = txt.indexOf(separator, spanStart);
        // When no closing separator exists, spanEnd is negative, so the test below fails and the
        // rest of the text is copied literally, opening marker included: "a *b" stays "a *b".
        int spanEnd = Math.min(spanEnd1, end - 1);
        // A closing marker right after the opening one, as in "**", still counts: it yields an
        // empty segment that gets a callback and consumes an index.
        if (start > -1 && spanEnd > start) {
          ssb.append(txt.substring(startAt, start));
          // Positions come from the builder, not from txt, because the removed markers shift
          // everything after them. In "a *b* c" the segment covers 2..3 in the output but 3..4 in
          // the input.
          int spanStart_ = ssb.length(); 
          ssb.append(txt.substring(spanStart, spanEnd));
          int spanEnd_ = ssb.length();
          final int index = i;
          spanCreator.accept(new ITextSpan() {
            @Override
            public void apply(Object span) {
              // Exclusive-exclusive means text later inserted at either edge does not take on the
              // span.
              ssb.setSpan(span, spanStart_, spanEnd_, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              // Clickable spans only react to touches when the view uses LinkMovementMethod, so it
              // is switched on as soon as one is applied.
              if (span instanceof ClickableSpan) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
              }
            }
            
            @Override
            public int index() {
              return index;
            }
          });
          // Resume just after the closing separator so it is dropped from the output.
          start = spanEnd + 1;
          ++i;
        } else {
          // No further pair: copy the remainder verbatim and end the loop by jumping to the end.
          ssb.append(txt.substring(startAt));
          start = end;
        }
        startAt = start;
      }
      view.setText(ssb);
    }
    return view;
  }
  
  /**
   * Id-based variant; a container that is already a TextView is used as is, and a null container
   * gives null.
   */
  static public TextView setSpannedText(
      int viewId, 
      View ctx, 
      Consumer<ITextSpan> spanCreator, 
      char separator,
      String txt
  ) {
    return ctx != null ?
        setSpannedText((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(viewId)), spanCreator, separator, txt) : null;
  }
  
  /**
   * The activity must be non-null; a missing view is passed on as null and returned as null.
   */
  static public TextView setSpannedText(
      int viewId, 
      Activity a, 
      Consumer<ITextSpan> spanCreator, 
      char separator,
      String txt
  ) {
    return setSpannedText((TextView)a.findViewById(viewId), spanCreator, separator, txt);
  }
  
  /**
   * The resource is formatted with vars by getString before scanning for separators, so a
   * separator produced by a substituted value is also treated as a marker.
   */
  static public TextView setSpannedText(
      TextView view, 
      Consumer<ITextSpan> spanCreator, 
      char separator,
      int txtResId,
      Object... vars
  ) {
    return view != null ?
        setSpannedText(view, spanCreator, separator, view.getContext().getString(txtResId, vars))
        : null;
  }
  
  static public TextView setSpannedText(
      int viewId, 
      View ctx, 
      Consumer<ITextSpan> spanCreator, 
      char separator,
      int txtResId,
      Object... vars
  ) {
    return ctx != null ?
        setSpannedText(
            (TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(viewId)), 
            spanCreator, 
            separator, 
            txtResId, 
            vars)
        : null;
  }
  
  static public TextView setSpannedText(
      int viewId, 
      Activity a, 
      Consumer<ITextSpan> spanCreator, 
      char separator,
      int txtResId,
      Object... vars
  ) {
    return setSpannedText(
        (TextView)a.findViewById(viewId), 
        spanCreator, 
        separator, 
        txtResId, vars);
  }
  
  /**
   * Asterisk pairs become bold: "Hello *World*" shows "Hello World" with World in bold. A fresh
   * StyleSpan is made per segment, because setting one span instance again on a Spannable moves it
   * rather than adding a second range.
   */
  static public TextView setStarredBoldText(TextView view, String txt) {
    return setSpannedText(view, new Consumer<ITextSpan>() {
      @Override
      public void accept(final ITextSpan span) {
        span.apply(new StyleSpan(BOLD));
      }
    }, /*separator*/'*', txt);
  }
  
  static public TextView setStarredBoldText(int viewId, View ctx, String txt) {
    return ctx != null ?
        setStarredBoldText((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(viewId)), txt) : null;
  }
  
  static public TextView setStarredBoldText(int viewId, Activity a, String txt) {
    return setStarredBoldText((TextView)a.findViewById(viewId), txt);
  }
  
  /**
   * Formats the resource with vars first, then parses the asterisks in the result.
   */
  static public TextView setStarredBoldText(TextView view, int txtResId, Object... vars) {
    return view != null ? setStarredBoldText(view, view.getContext().getString(txtResId, vars)) : null;
  }
  
  static public TextView setStarredBoldText(int viewId, View ctx, int txtResId, Object... vars) {
    return ctx != null ?
        setStarredBoldText((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(viewId)), txtResId, vars)
        : null;
  }
  
  static public TextView setStarredBoldText(int viewId, Activity a, int txtResId, Object... vars) {
    return setStarredBoldText((TextView)a.findViewById(viewId), txtResId, vars);
  }
  
  /**
   * Slash pairs become italic. Every slash counts as a marker, so text such as "a/b/c" is shown as
   * "abc" with b italic.
   */
  static public TextView setSlashedItalicText(TextView view, String txt) {
    return setSpannedText(view, new Consumer<ITextSpan>() {
      @Override
      public void accept(final ITextSpan span) {
        span.apply(new StyleSpan(ITALIC));
      }
    }, /*separator*/'/', txt);
  }
  
  static public TextView setSlashedItalicText(int viewId, View ctx, String txt) {
    return ctx != null ?
        setSlashedItalicText((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(viewId)), txt) : null;
  }
  
  static public TextView setSlashedItalicText(int viewId, Activity a, String txt) {
    return setSlashedItalicText((TextView)a.findViewById(viewId), txt);
  }
  
  /**
   * Formats the resource with vars first, then parses the slashes in the result.
   */
  static public TextView setSlashedItalicText(TextView view, int txtResId, Object... vars) {
    return view != null ? 
        setSlashedItalicText(view, view.getContext().getString(txtResId, vars)) : null;
  }
  
  static public TextView setSlashedItalicText(int viewId, View ctx, int txtResId, Object... vars) {
    return ctx != null ? 
        setSlashedItalicText((TextView)cast(ctx instanceof TextView ? ctx : ctx.findViewById(viewId)), txtResId, vars) 
        : null;
  }
  
  static public TextView setSlashedItalicText(int viewId, Activity a, int txtResId, Object... vars) {
    return setSlashedItalicText((TextView)a.findViewById(viewId), txtResId, vars);
  }
  
  /**
   * A blank title leaves the item unchanged, neither hidden nor retitled; a usable title also
   * forces the item visible.
   */
  static public MenuItem setText(MenuItem m, String title) {
    if (m != null && notBlank(title)) {
      m.setVisible(true);
      m.setTitle(title);
    }
    return m;
  }
  
  /**
   * A null menu gives null, and an id not in the menu reaches the core method as null and is
   * returned as null.
   */
  static public MenuItem setText(int itemId, Menu m, String title) {
    return m != null ? setText(m.findItem(itemId), title) : null;
  }
  
  /**
   * Inflates the indicator layout with the tab widget as parent only for layout params; the host
   * attaches it once the spec is added. tabId is written into its android.R.id.title child, so the
   * tag also serves as the visible label. The tab's content is the view with id dTabId. The
   * indicator is returned so the caller can style it further.
   */
  public static View addTab(
      TabHost host, 
      String tabId, 
      int dTabLayoutId, 
      int dTabId, 
      LayoutInflater inflater
  ) {
    TabHost.TabSpec spec = host.newTabSpec(tabId);
    View tabView = inflater.inflate(dTabLayoutId, host.getTabWidget(), false);
    setText(android.R.id.title, tabView, tabId);
    spec.setContent(dTabId);
    spec.setIndicator(tabView);
    host.addTab(spec);
    return tabView;
  }
  
  /**
   * Receives the bitmap from the asynchronous Glide loads below; it is called only on success.
   */
  public interface OnGetBmpListener {
    void onGetBitmap(Bitmap bmp);
  }
  
  /**
   * Starts an asynchronous load of any Glide model into a target bound to no view and returns true
   * at once. When the model is null it returns false and issues no request. A null width or height
   * becomes SIZE_ORIGINAL, asking for the source's own pixel size on that axis. Only
   * onResourceReady is overridden, so on failure the listener is never called; the boolean only
   * says a request was issued.
   */
  private static <MODEL>boolean getGlideBmp(
      final RequestManager glide,
      final MODEL mdl,
      @Nullable final Integer width,
      @Nullable final Integer height,
      final OnGetBmpListener l
  ) {
    if (mdl != null) {
      glide.load(mdl)
      .asBitmap()
      .into(new SimpleTarget<Bitmap>(
          width != null ? width : SIZE_ORIGINAL, 
          height != null ? height : SIZE_ORIGINAL
      ) {
        
        @Override
        public void onResourceReady(
            Bitmap resource,
            GlideAnimation<? super Bitmap> glideAnimation
        ) {
          l.onGetBitmap(resource);
        }
      });
      return true;
    }
    return false;
  }
  
  /**
   * The first argument picks the RequestManager, and with it the lifecycle Glide ties the request
   * to. The Activity, FragmentActivity and both Fragment variants below differ only in that.
   */
  public static <MODEL> boolean getGlideBmp(
      Context ctx,
      MODEL mdl,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(ctx), mdl, width, height, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      Activity a,
      MODEL mdl,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(a), mdl, width, height, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      FragmentActivity a,
      MODEL mdl,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(a), mdl, width, height, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      Fragment f,
      MODEL mdl,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(f), mdl, width, height, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      android.support.v4.app.Fragment f,
      MODEL mdl,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(f), mdl, width, height, l);
  }
  
  /**
   * Uses the item view's context, since a holder has no lifecycle of its own.
   */
  public static <MODEL> boolean getGlideBmp(
      RecyclerView.ViewHolder h,
      MODEL mdl,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getGlideBmp(h.itemView.getContext(), mdl, width, height, l);
  }
  
  /**
   * Two nulls request the original size on both axes.
   */
  private static<MODEL>boolean getGlideBmp(
      final RequestManager glide,
      final MODEL mdl,
      final OnGetBmpListener l
  ) {
    return getGlideBmp(glide, mdl, null, null, l);
  }
  
  /**
   * The size-less variants load at original size and otherwise mirror the sized ones argument for
   * argument.
   */
  public static <MODEL> boolean getGlideBmp(
      Context ctx,
      MODEL mdl,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(ctx), mdl, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      Activity a,
      MODEL mdl,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(a), mdl, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      FragmentActivity a,
      MODEL mdl,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(a), mdl, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      Fragment f,
      MODEL mdl,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(f), mdl, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      android.support.v4.app.Fragment f,
      MODEL mdl,
      OnGetBmpListener l
  ) { 
    return getGlideBmp(Glide.with(f), mdl, l);
  }
  
  public static <MODEL> boolean getGlideBmp(
      RecyclerView.ViewHolder h,
      MODEL mdl,
      OnGetBmpListener l
  ) {
    return getGlideBmp(h.itemView.getContext(), mdl, l);
  }
  
  /**
   * Same as getGlideBmp but for URL strings. A url rejected by notEmpty issues nothing and returns
   * false.
   */
  static private boolean getBmp(
      final RequestManager glide,
      final String url,
      @Nullable final Integer width,
      @Nullable final Integer height,
      final OnGetBmpListener l
  ) {
    if (notEmpty(url)) {
      glide.load(url)
      .asBitmap()
      .into(new SimpleTarget<Bitmap>(
          width != null ? width : SIZE_ORIGINAL,
          height != null ? height : SIZE_ORIGINAL
      ) {
        
        @Override
        public void onResourceReady(
            Bitmap resource,
            GlideAnimation<? super Bitmap> glideAnimation
        ) {
          l.onGetBitmap(resource);
        }
      });
      return true;
    }
    return false;
  }
  
  /**
   * The other String variants differ only in how the RequestManager is obtained.
   */
  public static boolean getBmp(
      Context ctx, 
      String url,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(ctx), url, width, height, l);
  }
  
  public static boolean getBmp(
      Activity a, 
      String url,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(a), url, width, height, l);
  }
  
  public static boolean getBmp(
      FragmentActivity a, 
      String url,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(a), url, width, height, l);
  }
  
  public static boolean getBmp(
      Fragment f, 
      String url,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(f), url, width, height, l);
  }
  
  public static boolean getBmp(
      android.support.v4.app.Fragment f, 
      String url,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(f), url, width, height, l);
  }
  
  public static boolean getBmp(
      RecyclerView.ViewHolder h, 
      String url,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(h.itemView.getContext(), url, width, height, l);
  }
  
  /**
   * A null Uri maps to a null string, which the String overload rejects by returning false.
   */
  static private boolean getBmp(
      final RequestManager glide,
      Uri uri,
      @Nullable final Integer width,
      @Nullable final Integer height,
      final OnGetBmpListener l
  ) {
    return getBmp(glide, uri != null ? uri.toString() : null, width, height, l);
  }
  
  public static boolean getBmp(
      Context ctx, 
      Uri uri,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(ctx), uri, width, height, l);
  }
  
  public static boolean getBmp(
      Activity a, 
      Uri uri,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(a), uri, width, height, l);
  }
  
  public static boolean getBmp(
      FragmentActivity a, 
      Uri uri,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(a), uri, width, height, l);
  }
  
  public static boolean getBmp(
      Fragment f, 
      Uri uri,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(f), uri, width, height, l);
  }
  
  public static boolean getBmp(
      android.support.v4.app.Fragment f, 
      Uri uri,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(f), uri, width, height, l);
  }
  
  public static boolean getBmp(
      RecyclerView.ViewHolder h, 
      Uri uri,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(h.itemView.getContext(), uri, width, height, l);
  }
  
  /**
   * Resource loads have no guard: every call issues a request and returns true, whatever the id.
   */
  static private boolean getBmp(
      final RequestManager glide,
      final int resId,
      @Nullable final Integer width,
      @Nullable final Integer height,
      final OnGetBmpListener l
  ) {
    glide.load(resId)
    .asBitmap()
    .into(new SimpleTarget<Bitmap>(
        width != null ? width : SIZE_ORIGINAL,
        height != null ? height : SIZE_ORIGINAL
    ) {
      
      @Override
      public void onResourceReady(
          Bitmap resource,
          GlideAnimation<? super Bitmap> glideAnimation
      ) {
        l.onGetBitmap(resource);
      }
    });
    return true;
  }
  
  public static boolean getBmp(
      Context ctx, 
      int resId,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(ctx), resId, width, height, l);
  }
  
  public static boolean getBmp(
      Activity a, 
      int resId,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(a), resId, width, height, l);
  }
  
  public static boolean getBmp(
      FragmentActivity a, 
      int resId,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(a), resId, width, height, l);
  }
  
  public static boolean getBmp(
      Fragment f, 
      int resId,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(f), resId, width, height, l);
  }
  
  public static boolean getBmp(
      android.support.v4.app.Fragment f, 
      int resId,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(Glide.with(f), resId, width, height, l);
  }
  
  public static boolean getBmp(
      RecyclerView.ViewHolder h, 
      int resId,
      @Nullable Integer width,
      @Nullable Integer height,
      OnGetBmpListener l
  ) {
    return getBmp(h.itemView.getContext(), resId, width, height, l);
  }
  
  /**
   * Shows the view and sets the bitmap. A null bitmap clears the image but still leaves the view
   * visible.
   */
  public static ImageView setBmp(@Nullable ImageView img, Bitmap bmp) {
    if (img != null) {
      img.setVisibility(View.VISIBLE);
      img.setImageBitmap(bmp);
    }
    return img;
  }
  
  /**
   * The looked-up view is cast to ImageView, so an id pointing at another view type throws.
   */
  static public ImageView setBmp(int viewId, View ctx, Bitmap bmp) {
    return ctx != null ?
        setBmp((ImageView)ctx.findViewById(viewId), bmp) 
        : null;
  }
  
  /**
   * Resource form of the same: the view is made visible first, then setImageResource loads the
   * drawable on the calling thread.
   */
  public static ImageView setBmp(@Nullable ImageView img, int resId) {
    if (img != null) {
      img.setVisibility(View.VISIBLE);
      img.setImageResource(resId);
    }
    return img;
  }
  
  static public ImageView setBmp(int viewId, View ctx, int resId) {
    return ctx != null ?
        setBmp((ImageView)ctx.findViewById(viewId), resId)
        : null;
  }
  
  /**
   * The placeholder is resolved before anything else, so on first use it is captured from the
   * view's original drawable. A blank url shows that placeholder when one exists and otherwise
   * leaves the view as it is. A usable url shows the view and lets Glide display the placeholder
   * until the bitmap arrives. getSize fires once the view target knows its size, usually after
   * layout, and stores the width and height in tags for later readers.
   */
  static private ImageView setBmp(
      RequestManager glide,
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    if (img != null) {
      Drawable placeholder = placeholder(img);
      if (notBlank(url)) {
        img.setVisibility(View.VISIBLE);
        glide.load(url)
        .asBitmap()
        .placeholder(placeholder)
        .into(img)
        .getSize(new SizeReadyCallback() {
          
          @Override
          public void onSizeReady(int w, int h) {
            img.setTag(R.integer.mantra_tag__mantra_image__width, w);
            img.setTag(R.integer.mantra_tag__mantra_image__height, h);
          }
        })
        ;
      } else if (placeholder != null) {
        img.setVisibility(View.VISIBLE);
        img.setImageDrawable(placeholder);
      }
    }
    return img;
  }
  
  /**
   * The Context, Activity and Fragment variants below differ only in the RequestManager they
   * obtain.
   */
  public static ImageView setBmp(
      Context ctx,
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    return setBmp(Glide.with(ctx), img, url);
  }
  
  public static ImageView setBmp(
      Activity a,
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    return setBmp(Glide.with(a), img, url);
  }
  
  public static ImageView setBmp(
      FragmentActivity a,
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    return setBmp(Glide.with(a), img, url);
  }
  
  public static ImageView setBmp(
      Fragment f,
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    return setBmp(Glide.with(f), img, url);
  }
  
  public static ImageView setBmp(
      android.support.v4.app.Fragment f,
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    return setBmp(Glide.with(f), img, url);
  }
  
  /**
   * Goes through the item view's context.
   */
  public static ImageView setBmp(
      RecyclerView.ViewHolder h,
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    return setBmp(h.itemView.getContext(), img,  url);
  }
  
  /**
   * Uses the image view's own context. A null view gives null without creating a RequestManager.
   */
  public static ImageView setBmp(
      @Nullable final ImageView img, 
      @Nullable String url
  ) {
    return img != null ? setBmp(Glide.with(img.getContext()), img, url) : null;
  }

  /**
   * A null container gives null; a missing id reaches the core method as null and comes back as
   * null.
   */
  static private ImageView setBmp(
      RequestManager glide,
      int viewId, 
      View ctx, 
      String url
  ) {
    return ctx != null ?
        setBmp(glide, (ImageView)ctx.findViewById(viewId), url)
        : null;
  }
  
  /**
   * Container variants: the lookup happens inside, after the RequestManager is chosen.
   */
  static public ImageView setBmp(
      Context ctx,
      int viewId, 
      View container,
      String url
  ) {
    return setBmp(Glide.with(ctx), viewId, container, url);
  }
  
  static public ImageView setBmp(
      Activity a,
      int viewId, 
      View container,
      String url
  ) {
    return setBmp(Glide.with(a), viewId, container, url);
  }
  
  static public ImageView setBmp(
      FragmentActivity a,
      int viewId, 
      View container,
      String url
  ) {
    return setBmp(Glide.with(a), viewId, container, url);
  }
  
  static public ImageView setBmp(
      Fragment f,
      int viewId, 
      View container,
      String url
  ) {
    return setBmp(Glide.with(f), viewId, container, url);
  }
  
  static public ImageView setBmp(
      android.support.v4.app.Fragment f,
      int viewId, 
      View container,
      String url
  ) {
    return setBmp(Glide.with(f), viewId, container, url);
  }
  
  /**
   * No RequestManager argument: the found view's own context is used.
   */
  static public ImageView setBmp(
      int viewId, 
      View ctx, 
      String url
  ) {
    return ctx != null ?
        setBmp((ImageView)ctx.findViewById(viewId), url) 
        : null;
  }
  
  /**
   * A null Uri becomes a null url and so takes the placeholder branch.
   */
  static private ImageView setBmp(
      RequestManager glide,
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return setBmp(glide, img, uri != null ? uri.toString() : null);
  }
  
  public static ImageView setBmp(
      Context ctx,
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(ctx), img, uri);
  }
  
  public static ImageView setBmp(
      Activity a,
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(a), img, uri);
  }
  
  public static ImageView setBmp(
      FragmentActivity a,
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(a), img, uri);
  }
  
  public static ImageView setBmp(
      Fragment f,
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(f), img, uri);
  }
  
  public static ImageView setBmp(
      android.support.v4.app.Fragment f,
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(f), img, uri);
  }
  
  public static ImageView setBmp(
      RecyclerView.ViewHolder h,
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return setBmp(h.itemView.getContext(), img, uri);
  }
  
  /**
   * Goes through the view's context, reaching the Context overload.
   */
  public static ImageView setBmp(
      @Nullable ImageView img, 
      @Nullable Uri uri
  ) {
    return img != null ? setBmp(img.getContext(), img, uri) : null;
  }

  /**
   * Converts the Uri and reuses the String lookup path.
   */
  static private ImageView setBmp(
      RequestManager glide,
      int viewId, 
      View ctx, 
      @Nullable Uri uri
  ) {
    return setBmp(glide, viewId, ctx, uri != null ? uri.toString() : null);
  }
  
  static public ImageView setBmp(
      Context ctx,
      int viewId, 
      View container,
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(ctx), viewId, container, uri);
  }
  
  static public ImageView setBmp(
      Activity a,
      int viewId, 
      View container,
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(a), viewId, container, uri);
  }
  
  static public ImageView setBmp(
      FragmentActivity a,
      int viewId, 
      View container,
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(a), viewId, container, uri);
  }
  
  static public ImageView setBmp(
      Fragment f,
      int viewId, 
      View container,
      @Nullable Uri uri
  ) {
    return setBmp(Glide.with(f), viewId, container, uri);
  }
  
  static public ImageView setBmp(
      android.support.v4.app.Fragment f,
      int viewId, 
      View container,
      @Nullable  Uri uri
  ) {
    return setBmp(Glide.with(f), viewId, container, uri);
  }
  
  static public ImageView setBmp(
      int viewId, 
      View ctx, 
      @Nullable  Uri uri
  ) {
    return ctx != null ?
        setBmp((ImageView)ctx.findViewById(viewId), uri) 
        : null;
  }

  /**
   * The MantraImage is turned into a url for the requested size by its toUrl. A null image takes
   * the placeholder branch like a blank url.
   */
  static private ImageView setBmp(
      RequestManager glide,
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return setBmp(glide, img, mmg != null ? mmg.toUrl(width, height) : null); 
  }
  
  /**
   * Width and height may be null and are forwarded unchanged to toUrl.
   */
  public static ImageView setBmp(
      Context ctx,
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return setBmp(Glide.with(ctx), img, mmg, width, height);
  }
  
  public static ImageView setBmp(
      Activity a,
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return setBmp(Glide.with(a), img, mmg, width, height);
  }
  
  public static ImageView setBmp(
      FragmentActivity a,
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return setBmp(Glide.with(a), img, mmg, width, height);
  }
  
  public static ImageView setBmp(
      Fragment f,
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return setBmp(Glide.with(f), img, mmg, width, height);
  }
  
  public static ImageView setBmp(
      android.support.v4.app.Fragment f,
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return setBmp(Glide.with(f), img, mmg, width, height);
  }
  
  public static ImageView setBmp(
      RecyclerView.ViewHolder h,
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return setBmp(h.itemView.getContext(), img,  mmg, width, height);
  }
  
  public static ImageView setBmp(
      @Nullable ImageView img, 
      @Nullable MantraImage mmg,
      @Nullable Integer width,
      @Nullable Integer height
  ) {
    return img != null ? setBmp(img.getContext(), img, mmg, width, height) : null;
  }

  /**
   * A null container gives null before toUrl is called.
   */
  static private ImageView setBmp(
      RequestManager glide,
      int viewId, 
      View ctx, 
      MantraImage mmg,
      Integer width,
      Integer height
  ) {
    return ctx != null ?
        setBmp(glide, (ImageView)ctx.findViewById(viewId), mmg, width, height)
        : null;
  }
  
  static public ImageView setBmp(
      Context ctx,
      int viewId, 
      View container,
      MantraImage mmg,
      Integer width,
      Integer height
  ) {
    return setBmp(Glide.with(ctx), viewId, container, mmg, width, height);
  }
  
  static public ImageView setBmp(
      Activity a,
      int viewId, 
      View container,
      MantraImage mmg,
      Integer width,
      Integer height
  ) {
    return setBmp(Glide.with(a), viewId, container, mmg, width, height);
  }
  
  static public ImageView setBmp(
      FragmentActivity a,
      int viewId, 
      View container,
      MantraImage mmg,
      Integer width,
      Integer height
  ) {
    return setBmp(Glide.with(a), viewId, container, mmg, width, height);
  }
  
  static public ImageView setBmp(
      Fragment f,
      int viewId, 
      View container,
      MantraImage mmg,
      Integer width,
      Integer height
  ) {
    return setBmp(Glide.with(f), viewId, container, mmg, width, height);
  }
  
  static public ImageView setBmp(
      android.support.v4.app.Fragment f,
      int viewId, 
      View container,
      MantraImage mmg,
      Integer width,
      Integer height
  ) {
    return setBmp(Glide.with(f), viewId, container, mmg, width, height);
  }
  
  /**
   * Uses the found view's context to pick the RequestManager.
   */
  static public ImageView setBmp(
      int viewId, 
      View ctx, 
      MantraImage mmg,
      Integer width,
      Integer height
  ) {
    return ctx != null ?
        setBmp((ImageView)ctx.findViewById(viewId), mmg, width, height) 
        : null;
  }
  
  /**
   * Same flow as the URL loader but for any Glide model. Only null counts as missing, so an empty
   * string would still start a request.
   */
  static private <MODEL> ImageView setGlideBmp(
      RequestManager glide,
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    if (img != null) {
      Drawable placeholder = placeholder(img);
      if (mdl != null) {
        img.setVisibility(View.VISIBLE);
        glide.load(mdl)
        .asBitmap()
        .placeholder(placeholder)
        .into(img)
        .getSize(new SizeReadyCallback() {
          
          @Override
          public void onSizeReady(int w, int h) {
            img.setTag(R.integer.mantra_tag__mantra_image__width, w);
            img.setTag(R.integer.mantra_tag__mantra_image__height, h);
          }
        })
        ;
      } else if (placeholder != null) {
        img.setVisibility(View.VISIBLE);
        img.setImageDrawable(placeholder);
      }
    }
    return img;
  }
  
  public static <MODEL> ImageView setGlideBmp(
      Context ctx,
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    return setGlideBmp(Glide.with(ctx), img, mdl);
  }
  
  public static <MODEL> ImageView setGlideBmp(
      Activity a,
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    return setGlideBmp(Glide.with(a), img, mdl);
  }
  
  public static <MODEL> ImageView setGlideBmp(
      FragmentActivity a,
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    return setGlideBmp(Glide.with(a), img, mdl);
  }
  
  public static <MODEL> ImageView setGlideBmp(
      Fragment f,
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    return setGlideBmp(Glide.with(f), img, mdl);
  }
  
  public static <MODEL> ImageView setGlideBmp(
      android.support.v4.app.Fragment f,
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    return setGlideBmp(Glide.with(f), img, mdl);
  }
  
  public static <MODEL> ImageView setGlideBmp(
      RecyclerView.ViewHolder h,
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    return setGlideBmp(h.itemView.getContext(), img,  mdl);
  }
  
  /**
   * Uses the image view's own context; a null view gives null.
   */
  public static <MODEL> ImageView setGlideBmp(
      @Nullable final ImageView img, 
      @Nullable MODEL mdl
  ) {
    return img != null ? setGlideBmp(img.getContext(), img, mdl) : null;
  }

  /**
   * A null container gives null; a missing id passes null to the core method.
   */
  static private <MODEL> ImageView setGlideBmp(
      RequestManager glide,
      int viewId, 
      View ctx, 
      MODEL mdl
  ) {
    return ctx != null ?
        setGlideBmp(glide, (ImageView)ctx.findViewById(viewId), mdl)
        : null;
  }
  
  static public <MODEL> ImageView setGlideBmp(
      Context ctx,
      int viewId, 
      View container,
      MODEL mdl
  ) {
    return setGlideBmp(Glide.with(ctx), viewId, container, mdl);
  }
  
  static public <MODEL> ImageView setGlideBmp(
      Activity a,
      int viewId, 
      View container,
      MODEL mdl
  ) {
    return setGlideBmp(Glide.with(a), viewId, container, mdl);
  }
  
  static public <MODEL> ImageView setGlideBmp(
      FragmentActivity a,
      int viewId, 
      View container,
      MODEL mdl
  ) {
    return setGlideBmp(Glide.with(a), viewId, container, mdl);
  }
  
  static public <MODEL> ImageView setGlideBmp(
      Fragment f,
      int viewId, 
      View container,
      MODEL mdl
  ) {
    return setGlideBmp(Glide.with(f), viewId, container, mdl);
  }
  
  static public <MODEL> ImageView setGlideBmp(
      android.support.v4.app.Fragment f,
      int viewId, 
      View container,
      MODEL mdl
  ) {
    return setGlideBmp(Glide.with(f), viewId, container, mdl);
  }
  
  static public <MODEL> ImageView setGlideBmp(
      int viewId, 
      View ctx, 
      MODEL mdl
  ) {
    return ctx != null ?
        setGlideBmp((ImageView)ctx.findViewById(viewId), mdl) 
        : null;
  }
  
  /**
   * The placeholder is whatever drawable the view showed the first time any loader touched it. It
   * is cached in a tag, so later loads reuse it even after Glide has replaced the image. If that
   * first look found no drawable, null is stored and the next call looks again. The drawable
   * showing then, possibly an earlier loaded image, becomes the placeholder.
   */
  @Nullable
  static private Drawable placeholder(ImageView img) {
    Drawable placeholder = 
        (Drawable) cast(img.getTag(R.integer.mantra_tag__mantra_image__placeholder));
    if (placeholder == null) {
      placeholder = img.getDrawable();
      img.setTag(R.integer.mantra_tag__mantra_image__placeholder, placeholder);
    }
    return placeholder;
  }
  
  /**
   * Scales bmp to the chosen size and installs a drawable that paints it through a clamped
   * BitmapShader inside a rounded rectangle. Each radius is half the side times cornerRatio. A
   * 200x100 size with ratio 0.5 gives radii 50 and 25; ratio 1 gives a full ellipse and 0 gives
   * square corners. bmp must be non-null whenever img is, since its size is read as a fallback.
   */
  public static ImageView setRoundBmp(ImageView img, Bitmap bmp, float cornerRatio, Integer width, Integer height) {
    if (img != null) {
      img.setVisibility(View.VISIBLE);
      // notEmptyElse picks the size from the explicit value, the view's current size and the
      // bitmap's own size. The view's size is zero before layout.
      final float mWidth = notEmptyElse(width, img.getWidth(), bmp.getWidth());
      final float mHeight = notEmptyElse(height, img.getHeight(), bmp.getHeight());
      final Bitmap bm = Bitmap.createScaledBitmap(bmp, (int) mWidth, (int) mHeight, true);
      final float mRadiusX = mWidth / 2 * cornerRatio;
      final float mRadiusY = mHeight / 2 * cornerRatio;
      img.setImageDrawable(new BitmapDrawable(img.getResources(), bm) {
        
        // Alpha and colour filter act on this paint, so fades and tints apply to the rounded
        // image.
        private Paint mPaint = new Paint();
        {
          mPaint.setAntiAlias(true);
          mPaint.setShader(new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        // Ignores the drawable bounds set by the view and always fills the rectangle from the
        // origin to the scaled bitmap size.
        @Override public void draw(Canvas canvas) {
          canvas.drawRoundRect(new RectF(0f, 0f, mWidth, mHeight), mRadiusX, mRadiusY, mPaint);
        }

        @Override public void setAlpha(int alpha) {
          mPaint.setAlpha(alpha);
        }

        @Override public void setColorFilter(ColorFilter cf) {
          mPaint.setColorFilter(cf);
        }

        // Reported as translucent because the cut corners leave transparent pixels.
        @Override public int getOpacity() {
          return PixelFormat.TRANSLUCENT;
        }
      });
    }
    return img;
  }
  
  public static ImageView setRoundBmp(ImageView img, Bitmap bmp, float cornerRatio) {
    return setRoundBmp(img, bmp, cornerRatio, null, null);
  }
  
  /**
   * Decodes the resource synchronously on the calling thread before rounding.
   */
  public static ImageView setRoundBmp(ImageView img, int resId, float cornerRatio, Integer width, Integer height) {
    return img != null ? 
        setRoundBmp(img, BitmapFactory.decodeResource(img.getContext().getResources(), resId), cornerRatio, width,height)
        : null;
  }
  
  public static ImageView setRoundBmp(ImageView img, int resId, float cornerRatio) {
    return setRoundBmp(img, resId, cornerRatio, null, null);
  }
  
  /**
   * Shows the view right away, then fetches the url at the requested size and rounds the bitmap
   * when it arrives. The same size is passed along, so scaling uses it too. A blank url does
   * nothing, and a failed load leaves the view as it was.
   */
  public static ImageView setRoundBmp(ImageView img, String url, float cornerRatio, final Integer width, final Integer height) {
    if (img != null && notBlank(url)) {
      img.setVisibility(View.VISIBLE);
      // Final copies for the anonymous listener, which runs later when Glide delivers the bitmap.
      final ImageView mImg = img; final float mCornerRatio = cornerRatio;
      getBmp(img.getContext(), url, width, height, new OnGetBmpListener() {
        
        @Override
        public void onGetBitmap(Bitmap resource) {
          setRoundBmp(mImg, resource, mCornerRatio, width, height);
        }
      });
    }
    return img;
  }
  
  public static ImageView setRoundBmp(ImageView img, String url, float cornerRatio) {
    return setRoundBmp(img, url, cornerRatio, null, null);
  }
  
  /**
   * In this overload width and height come before cornerRatio. mmg must be non-null, since toUrl
   * is called on it directly.
   */
  public static ImageView setRoundBmp(ImageView img, MantraImage mmg, Integer width, Integer height, float cornerRatio) {
    return setRoundBmp(img, mmg.toUrl(width, height), cornerRatio, width, height);
  }
  
  /**
   * Catch-all for other Glide models. Java prefers the String, int and Bitmap overloads when the
   * argument's static type matches them, so those never reach here. The view is shown even if the
   * model is null; in that case no request starts and the image is left as it was.
   */
  public static <MODEL> ImageView setRoundBmp(ImageView img, MODEL mdl, float cornerRatio, final Integer width, final Integer height) {
    if (img != null) {
      img.setVisibility(View.VISIBLE);
      final ImageView mImg = img; final float mCornerRatio = cornerRatio;
      getGlideBmp(img.getContext(), mdl, width, height, new OnGetBmpListener() {
        
        @Override
        public void onGetBitmap(Bitmap resource) {
          setRoundBmp(mImg, resource, mCornerRatio, width, height);
        }
      });
    }
    return img;
  }
  
  public static <MODEL> ImageView setRoundBmp(ImageView img, MODEL mdl, float cornerRatio) {
    return setRoundBmp(img, mdl, cornerRatio, null, null);
  }
  
  /**
   * Container variants for Bitmap, resource and url forms: a null container gives null.
   */
  public static ImageView setRoundBmp(int imgId, View ctx, Bitmap bmp, float cornerRatio, Integer width, Integer height) {
    return ctx != null ? 
        setRoundBmp((ImageView)ctx.findViewById(imgId), bmp, cornerRatio, width, height) : null;
  }
  
  public static ImageView setRoundBmp(int imgId, View ctx, Bitmap bmp, float cornerRatio) {
    return setRoundBmp(imgId, ctx, bmp, cornerRatio, null, null);
  }
  
  public static ImageView setRoundBmp(int imgId, View ctx, int resId, float cornerRatio, Integer width, Integer height) {
    return ctx != null ? 
        setRoundBmp((ImageView)ctx.findViewById(imgId), resId, cornerRatio, width, height) : null;
  }
  
  public static ImageView setRoundBmp(int imgId, View ctx, int resId, float cornerRatio) {
    return setRoundBmp(imgId, ctx, resId, cornerRatio, null, null);
  }
  
  public static ImageView setRoundBmp(int imgId, View ctx, String url, float cornerRatio, Integer width, Integer height) {
    return ctx != null ? 
        setRoundBmp((ImageView)ctx.findViewById(imgId), url, cornerRatio, width,height) : null;
  }
  
  public static ImageView setRoundBmp(int imgId, View ctx, String url, float cornerRatio) {
    return setRoundBmp(imgId, ctx, url, cornerRatio, null, null);
  }
  
  /**
   * A null container gives null before toUrl is reached; otherwise mmg must be non-null.
   */
  public static ImageView setRoundBmp(int imgId, View ctx, MantraImage mmg, Integer width, Integer height, float cornerRatio) {
    return ctx != null ? 
        setRoundBmp(imgId, ctx, mmg.toUrl(width, height), cornerRatio, width, height) : null;
  }
  
  /**
   * The model variants look up without a null check, so ctx must be non-null.
   */
  public static <MODEL> ImageView setRoundBmp(int imgId, View ctx, MODEL mdl, float cornerRatio, Integer width, Integer height) {
    return setRoundBmp((ImageView)ctx.findViewById(imgId), mdl, cornerRatio, width, height);
  }
  
  public static <MODEL> ImageView setRoundBmp(int imgId, View ctx, MODEL mdl, float cornerRatio) {
    return setRoundBmp((ImageView)ctx.findViewById(imgId), mdl, cornerRatio, null, null);
  }
  
  /**
   * Activity variants mirror the container ones; the activity must be non-null.
   */
  public static ImageView setRoundBmp(int imgId, Activity a, Bitmap bmp, float cornerRatio, Integer width, Integer height) {
    return setRoundBmp((ImageView)a.findViewById(imgId), bmp, cornerRatio, width, height);
  }
  
  public static ImageView setRoundBmp(int imgId, Activity a, Bitmap bmp, float cornerRatio) {
    return setRoundBmp(imgId, a, bmp, cornerRatio, null, null);
  }
  
  public static ImageView setRoundBmp(int imgId, Activity a, int resId, float cornerRatio, Integer width, Integer height) {
    return setRoundBmp((ImageView)a.findViewById(imgId), resId, cornerRatio, width, height);
  }
  
  public static ImageView setRoundBmp(int imgId, Activity a, int resId, float cornerRatio) {
    return setRoundBmp(imgId, a, resId, cornerRatio, null, null);
  }
  
  public static ImageView setRoundBmp(int imgId, Activity a, String url, float cornerRatio, Integer width, Integer height) {
    return setRoundBmp((ImageView)a.findViewById(imgId), url, cornerRatio, width,height);
  }
  
  public static ImageView setRoundBmp(int imgId, Activity a, String url, float cornerRatio) {
    return setRoundBmp(imgId, a, url, cornerRatio, null, null);
  }
  
  /**
   * Same argument order as the other MantraImage forms: size before cornerRatio.
   */
  public static ImageView setRoundBmp(int imgId, Activity a, MantraImage mmg, Integer width, Integer height, float cornerRatio) {
    return setRoundBmp(imgId, a, mmg.toUrl(width, height), cornerRatio, width, height);
  }
  
  public static <MODEL> ImageView setRoundBmp(int imgId, Activity a, MODEL mdl, float cornerRatio, Integer width, Integer height) {
    return setRoundBmp((ImageView)a.findViewById(imgId),mdl, cornerRatio, width,height);
  }
  
  public static <MODEL> ImageView setRoundBmp(int imgId, Activity a, MODEL mdl, float cornerRatio) {
    return setRoundBmp((ImageView)a.findViewById(imgId), mdl, cornerRatio, null, null);
  }
  
  /**
   * Created together on the first blur and kept in static fields, so every later call reuses them.
   * The Context passed on later calls is therefore not used for setup.
   */
  static private ScriptIntrinsicBlur mBlurIntrinsic;
  static private RenderScript mRs;
  /**
   * Returns a new ARGB_8888 bitmap of the target size, blurred with the given radius. It returns
   * null when bg is null, when the SDK is below 17 (the blur intrinsic needs it) or when any step
   * throws, in which case the exception is logged. A null width or height defaults to the bitmap's
   * own. When the target differs, the source is centre-cropped to the target's aspect ratio and
   * then scaled, so it is not distorted.
   */
  static public Bitmap blur(Context ctx, Bitmap bg, @Nullable Integer width, @Nullable Integer height, float radius) {
    if (bg != null && Build.VERSION.SDK_INT >= 17) {
      try {
        // The intrinsic is built with an RGBA_8888 element, and the input allocation made from bg
        // has to match it.
        if (mRs == null) { 
          mRs = RenderScript.create(ctx);
          if (mBlurIntrinsic == null) {
            mBlurIntrinsic = ScriptIntrinsicBlur.create(mRs, Element.RGBA_8888(mRs));
          }
        }
        int bitmapWidth = bg.getWidth(); int bitmapHeight = bg.getHeight();
        if (width == null) width = bitmapWidth;
        if (height == null) height = bitmapHeight;
        // Comparing Integer with int unboxes, so this is a numeric comparison.
        if (width != bitmapWidth || height != bitmapHeight) {
          // Centre crop, first example: a 400x300 source with a 200x200 target has targetRatio 1 <
          // ratio 1.33. So sw = 300*1 = 300, sh = 300, and the crop starts at x = 50, y = 0 before
          // scaling to 200x200. Second example: a 300x100 target (ratio 3) keeps the full width
          // instead, with sh = 400/3 = 133 and y = 83.
          float targetRatio = (float)width / height;
          float ratio = (float)bitmapWidth / bitmapHeight;
          if (targetRatio != ratio) {
            int sw, sh;
            if (targetRatio > ratio) {
              sh = (int) (bitmapWidth / targetRatio); sw = bitmapWidth;
            } else {
              sw = (int) (bitmapHeight * targetRatio); sh = bitmapHeight;
            }
            bg = Bitmap.createBitmap(
                bg, (bitmapWidth - sw) / 2, (bitmapHeight - sh) / 2, sw, sh);
            bg = Bitmap.createScaledBitmap(bg, width, height, true);
          } else {
            // Same aspect ratio: a plain scale, no crop needed.
            bg = Bitmap.createScaledBitmap(bg, width, height, true);
          }
        }
        // ScriptIntrinsicBlur accepts radii above 0 up to 25. A value outside that range throws
        // and ends in the catch, which returns null.
        mBlurIntrinsic.setRadius(radius);
        mBlurIntrinsic.setInput(Allocation.createFromBitmap(mRs, bg));
        // The output bitmap has the target size, matching the scaled input. forEach writes into
        // allocOut and copyTo brings the pixels back into res.
        Bitmap res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Allocation allocOut = Allocation.createFromBitmap(mRs, res);
        mBlurIntrinsic.forEach(allocOut);
        allocOut.copyTo(res);
        return res;
      } catch (Exception ex) {
        LOG.error("could not created blurred bg", ex);
      }
    }
    return null;
  }
  
  /**
   * Blurs bg to width x height and sets it as the view's background. If blur returns null, the
   * background becomes a BitmapDrawable holding no bitmap and still replaces the previous one.
   * Below SDK 17, or when notNulls rejects view and bg, nothing changes.
   */
  static public <V extends View> V setBlurredBg(V view, Bitmap bg, int width, int height, float radius) {
    if (Build.VERSION.SDK_INT >= 17 && notNulls(view, bg)) {
      Context ctx = view.getContext(); 
      bg = blur(ctx, bg, width, height, radius);
      @SuppressWarnings("deprecation")
      Drawable d = new BitmapDrawable(ctx.getResources(), bg);
      view.setBackground(d);
    }
    return view;
  }
  
  /**
   * Decodes the resource at full size on the calling thread before blurring.
   */
  static public <V extends View> V setBlurredBg(V view, int bgResId, int width, int height, float radius) {
    return view != null ? 
        setBlurredBg(view, BitmapFactory.decodeResource(view.getContext().getResources(), bgResId), width, height, radius)
        : null;
  }
  
  /**
   * A null container gives null; a missing id passes null on, which the core method leaves alone.
   */
  static public <V extends View> V setBlurredBg(int viewId, View ctx, Bitmap bg, int width, int height, float radius) {
    return ctx != null ? 
        setBlurredBg(ctx.findViewById(viewId), bg, width, height, radius) : null;
  }
  
  static public <V extends View> V setBlurredBg(int viewId, View ctx, int bgResId, int width, int height, float radius) {
    return ctx != null ? 
        setBlurredBg(ctx.findViewById(viewId), bgResId, width, height, radius) : null;
  }
  
  static public <V extends View> V setBlurredBg(int viewId, Activity a, Bitmap bg, int width, int height, float radius) {
    return setBlurredBg(a.findViewById(viewId), bg, width, height, radius);
  }
  
  static public <V extends View> V setBlurredBg(int viewId, Activity a, int bgResId, int width, int height, float radius) {
    return setBlurredBg(a.findViewById(viewId), bgResId, width, height, radius);
  }
  
  /**
   * Saves the current drawable in a tag before swapping in the animation resource, so
   * stopAnimation can put it back, then starts it if it is an AnimationDrawable. Calling this
   * twice without stopping saves the first animation as the drawable to restore.
   */
  static public ImageView startAnimation(ImageView animImg, int resId) {
    if (animImg != null) {
      animImg.setTag(R.integer.mantra_tag__view_util__anim_drawable, animImg.getDrawable());
      animImg.setImageResource(resId);
      resumeAnimation(animImg);
    }
    return animImg;
  }
  
  /**
   * Only an AnimationDrawable is stopped; any other drawable, or none, is ignored. The drawable
   * stays in place so resumeAnimation can restart it.
   */
  static public ImageView pauseAnimation(ImageView animImg) {
    if (animImg != null) {
      Drawable d = animImg.getDrawable();
      if (d instanceof AnimationDrawable) {
        ((AnimationDrawable)d).stop();
      }
    }
    return animImg;
  }
  
  /**
   * Starts the current drawable when it is an AnimationDrawable; startAnimation reuses this after
   * swapping the resource.
   */
  static public ImageView resumeAnimation(ImageView animImg) {
    if (animImg != null) {
      Drawable d = animImg.getDrawable();
      if (d instanceof AnimationDrawable) {
        ((AnimationDrawable)d).start();
      }
    }
    return animImg;
  }
  
  /**
   * Chooses resume or pause from the flag, with the same null and non-animation handling.
   */
  static public ImageView toggleAnimation(ImageView animImg, boolean resume) {
    return resume ? resumeAnimation(animImg) : pauseAnimation(animImg);
  }
  
  /**
   * Unlike pause, this also restores the drawable saved by startAnimation. With nothing saved the
   * tag is null and the image is cleared. A view not showing an AnimationDrawable is left
   * untouched.
   */
  static public ImageView stopAnimation(ImageView animImg) {
    if (animImg != null) {
      Drawable d = animImg.getDrawable(); 
      if (d instanceof AnimationDrawable) {
        ((AnimationDrawable)d).stop();
        animImg.setImageDrawable((Drawable)animImg.getTag(R.integer.mantra_tag__view_util__anim_drawable));
      }
    }
    return animImg;
  }
  
  /**
   * A non-null listener with showOnNotNull makes the view visible and enabled. A null listener
   * also marks the view not clickable, because clearing the listener alone leaves it clickable and
   * it would keep consuming touches. A null listener never hides or disables the view.
   */
  static public <V extends View> V setOnClickListener(
      V view, 
      @Nullable View.OnClickListener l,
      boolean showOnNotNull
  ) {
    if (view != null) {
      if (l != null && showOnNotNull) {
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
      }
      view.setOnClickListener(l);
      if (l == null) {
        view.setClickable(false);
      }
    }
    return view;
  }
  
  static public <V extends View> V setOnClickListener(
      int viewId, 
      View ctx, 
      @Nullable View.OnClickListener l,
      boolean showOnNotNull
  ) {
    return ctx != null ? 
        setOnClickListener(ctx.findViewById(viewId), l, showOnNotNull) : null;
  }
  
  static public <V extends View> V setOnClickListener(
      int viewId, 
      Activity a, 
      @Nullable View.OnClickListener l,
      boolean showOnNotNull
  ) {
    return setOnClickListener(a.findViewById(viewId), l, showOnNotNull);
  }
  
  /**
   * Defaults showOnNotNull to true, so attaching a listener also shows and enables the view.
   */
  static public <V extends View> V setOnClickListener(V view, @Nullable View.OnClickListener l) {
    return setOnClickListener(view, l, /*showOnNotNull*/true);
  }
  
  static public <V extends View> V setOnClickListener(
      int viewId, View ctx, @Nullable View.OnClickListener l) {
    return setOnClickListener(viewId, ctx, l,/*showOnNotNull*/true);
  }
  
  static public <V extends View> V setOnClickListener(
      int viewId, Activity a, @Nullable View.OnClickListener l) {
    return setOnClickListener(viewId, a, l,/*showOnNotNull*/true);
  }
  
  /**
   * Walks up from pv itself and returns the first ViewGroup whose id is pvId, or null once a
   * parent is null; parents that are not ViewGroups are skipped. pv must be non-null, since
   * getParent is called on it before the loop test. The result is cast unchecked to V, so a type
   * mismatch surfaces as a ClassCastException at the caller.
   */
  static public <V extends ViewGroup> V ancestor(ViewParent pv, int pvId) {
    V p;
    do {
      if (pv instanceof ViewGroup) {
        p = (V)cast(pv);
        if (p.getId() == pvId) {
          return p;
        }
      }
    } while ((pv = pv.getParent()) != null);
    return null;
  }
  
  /**
   * Checks v itself first, so a ViewGroup that already has the id is returned without climbing;
   * otherwise the search starts at its parent.
   */
  static public <V extends ViewGroup> V ancestor(View v, int pvId) {
    if (v instanceof ViewGroup && v.getId() == pvId) {
      return (V)v;
    } else {
      return ancestor(v.getParent(), pvId);
    }
  }
  /**
   * Adds deltas to the existing padding. The arguments run top, right, bottom, left, and the call
   * reorders them for setPadding's left, top, right, bottom. So dPadding(v, 8, 0, 8, 0) adds 8 px
   * above and below. Negative deltas reduce the padding.
   */
  static public <V extends View> V dPadding(V view, int t, int r, int b, int l) {
    if (view != null) {
      view.setPadding(
          view.getPaddingLeft() + l,
          view.getPaddingTop() + t,
          view.getPaddingRight() + r,
          view.getPaddingBottom() + b
      );
    }
    return view;
  }
  
  /**
   * Three states: true shows the view, false removes it from layout (GONE), null hides it but
   * keeps its space (INVISIBLE).
   */
  static public <V extends View> V setVisibility(V view, @Nullable Boolean visible) {
    if (view != null) {
      view.setVisibility(visible == null ? View.INVISIBLE : visible ? View.VISIBLE : View.GONE);
    }
    return view;
  }
  
  static public <V extends View> V setVisibility(int viewId, View ctx, @Nullable Boolean visible) {
    return ctx != null ? 
        setVisibility(ctx.findViewById(viewId), visible) : null;
  }
  
  static public <V extends View> V setVisibility(int viewId, Activity a, @Nullable Boolean visible) {
    return setVisibility(a.findViewById(viewId), visible);
  }
  
  /**
   * Returns true only for Boolean.TRUE, so null and false both give false, letting a caller branch
   * on whether the view is now shown.
   */
  static public <V extends View> boolean setVisibilityAndReturn(V view, @Nullable Boolean visible) {
    setVisibility(view, visible);
    return Boolean.TRUE.equals(visible);
  }
  
  /**
   * The boolean depends only on the argument, not on whether a view was found.
   */
  static public <V extends View> boolean setVisibilityAndReturn(int viewId, View ctx, @Nullable Boolean visible) {
    setVisibility(viewId, ctx, visible);
    return Boolean.TRUE.equals(visible);
  }
  
  static public <V extends View> boolean setVisibilityAndReturn(int viewId, Activity a, @Nullable Boolean visible) {
    setVisibility(viewId, a, visible);
    return Boolean.TRUE.equals(visible);
  }
  
  /**
   * A null item is ignored and returned as null.
   */
  static public MenuItem setVisibility(MenuItem item, boolean visible) {
    if (item != null) {
      item.setVisible(visible);
    }
    return item;
  }
  
  static public MenuItem setVisibility(int itemId, Menu m, boolean visible) {
    return m != null ? setVisibility(m.findItem(itemId), visible) : null;
  }
  
  /**
   * The unchecked cast takes the caller's expected type, so a wrong type fails at the call site
   * rather than here.
   */
  static public <V extends View> V findById(View ctx, int viewId) {
    return ctx != null ? (V)ctx.findViewById(viewId) : null;
  }
  
  /**
   * Each id serves both as the child to find and as the tag key it is stored under, so later code
   * can fetch the child with ctx.getTag(id) instead of searching again. Ids must be resource ids,
   * as setTag with an int key requires, and ctx must be non-null. A missing child stores null.
   */
  static public void findAndTag(View ctx, int... tags) {
    for (int tag : tags) {
      ctx.setTag(tag, ctx.findViewById(tag));
    }
  }
  
  /**
   * Assigns the layout manager right away, so both ctx and the found view must exist; a null from
   * findById fails here.
   */
  static public RecyclerView findRecyclerView(View ctx, int rcvId, RecyclerView.LayoutManager layoutManager) {
    RecyclerView rcv = findById(ctx, rcvId);
    rcv.setLayoutManager(layoutManager);
    return rcv;
  }
  
  /**
   * Each call adds another decoration, so calling it twice on the same view stacks two.
   */
  static public RecyclerView findRecyclerView(
      View ctx,
      int rcvId,
      RecyclerView.LayoutManager layoutManager,
      RecyclerView.ItemDecoration dec
  ) {
    RecyclerView rcv = findRecyclerView(ctx, rcvId, layoutManager);
    rcv.addItemDecoration(dec);
    
    return rcv;
  }
  
  /**
   * Removes the view from its current parent, if any, so it can be added elsewhere; a view without
   * a parent is returned unchanged.
   */
  static public View detach(View v) {
    if (v != null) {
      ViewGroup vg = (ViewGroup) cast(v.getParent());
      if (vg != null) {
        vg.removeView(v);
      }
    }
    return v;
  }
  
  static public View detach(int viewId, View ctx) {
    return ctx != null? detach(ctx.findViewById(viewId)) : null;
  }
  
  static public View detach(int viewId, Activity a) {
    return detach(a.findViewById(viewId));
  }
  
  /**
   * Sizes the view as a fraction of its parent's measured size: a parent 1080 px wide with
   * widthRatio 0.5 gives width 540. A ratio of -1 keeps that dimension, as does a parent not yet
   * measured (size 0), so this belongs after layout, for instance inside observe. The parent must
   * exist. Both parent and view are then made visible.
   */
  static public View fillParent(View view, float widthRatio, float heightRatio) {
    if (view != null) {
      View parent = (View) cast(view.getParent());
      ViewGroup.LayoutParams vLp = view.getLayoutParams();
      int parentWidth = parent.getMeasuredWidth();
      int parentHeight = parent.getMeasuredHeight();
      if (parentWidth > 0 && widthRatio > -1) {
        vLp.width = Math.round(parentWidth * widthRatio);
      }
      if (parentHeight > 0 && heightRatio > -1) {
        vLp.height = Math.round(parentHeight * heightRatio);
      }
      view.setLayoutParams(vLp);
      setVisibility(parent, true);
      setVisibility(view, true);
    }
    return view;
  }
  
  static public View fillParent(int viewId, View ctx, float widthRatio, float heightRatio) {
    return ctx != null ?
        fillParent(ctx.findViewById(viewId), widthRatio, heightRatio) : null;
  }
  
  static public View fillParent(int viewId, Activity a, float widthRatio, float heightRatio) {
    return fillParent(a.findViewById(viewId), widthRatio, heightRatio);
  }
  
  /**
   * Integer percentages: 75 becomes 0.75, so 810 px of a 1080 px parent. -1 is passed through
   * unchanged to keep the dimension.
   */
  static public View fillParent(View view, int widthRatio, int heightRatio) {
    return fillParent(view, widthRatio > -1 ? (widthRatio / 100F) : widthRatio, heightRatio > -1 ? (heightRatio / 100F) : heightRatio);
  }
  
  /**
   * With int ratios Java selects the percentage overload; pass floats to give fractions directly.
   */
  static public View fillParent(int viewId, View ctx, int widthRatio, int heightRatio) {
    return ctx != null ? fillParent(ctx.findViewById(viewId), widthRatio, heightRatio) : null;
  }
  
  static public View fillParent(int viewId, Activity a, int widthRatio, int heightRatio) {
    return fillParent(a.findViewById(viewId), widthRatio, heightRatio);
  }
  
  /**
   * Always empties the parent first, so an id of 0 or below just clears it and returns null. The
   * child is inflated against the parent for its layout params, then added explicitly.
   */
  static public View setViewInViewGroup(Context ctx, int childResId, ViewGroup parent) {
    if (parent != null) {
      parent.removeAllViews();
      if (childResId > 0) {
        View child = LayoutInflater.from(ctx).inflate(childResId, parent, false);
        parent.addView(child);
        return child;
      }
    }
    return null;
  }
  
  /**
   * dp times display density, truncated by the cast: 3 dp at density 1.5 is 4.5 and becomes 4 px.
   */
  public static int dp2px(Context ctx, float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
  }
  
  /**
   * getDimensionPixelSize converts the dimension resource to whole pixels with the current display
   * metrics.
   */
  public static int dimens2px(Context ctx, int dimenRiD) {
    return ctx.getResources().getDimensionPixelSize(dimenRiD);
  }
  
  /**
   * Fills a new Point with the default display's size in pixels, as Display.getSize reports it.
   */
  public static Point getScreenSize(Activity a) {
    Point size = new Point();
    a.getWindowManager().getDefaultDisplay().getSize(size);
    return size;
  }
  
  /**
   * Runs the consumer once, after the next global layout, when the view has its size. The listener
   * removes itself first so later layouts do not call it again. It does so through a freshly
   * fetched observer, because a previously obtained ViewTreeObserver can stop being alive.
   */
  static public View observe(View v, Consumer<View> l) {
    if (v != null) {
      v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        
        @Override
        public void onGlobalLayout() {
          v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          l.accept(v);
        }
      });
    }
    return v;
  }
  
  static public View observe(int viewId, View ctx, Consumer<View> l) {
    return ctx != null ? observe(ctx.findViewById(viewId), l) : null;
  }
  
  static public View observe(int viewId, Activity a, Consumer<View> l) {
    return observe(a.findViewById(viewId), l);
  }
  
  /**
   * Sets the window's soft input state to visible, asking for the keyboard to be shown for this
   * window.
   */
  static public void showKeyboyard(Window a) {
    a.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }
  
  /**
   * Hides the keyboard for the window that owns the decor view, identified by its application
   * window token.
   */
  static public void hideKeyboard(Window a) {
    InputMethodManager imm = (InputMethodManager) cast(a.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE));
    View view = a.getDecorView();
    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
  }
  
  /**
   * Handle passed to spanCreator for one marked segment. apply attaches a span over that segment's
   * text, and index gives the segment's zero-based position among the segments of the same call.
   */
  public interface ITextSpan {
    void apply(Object span);
    int index();
  }
}
