/*
 * Carries a nullable title and subtitle plus an arbitrary attached object for a grid header. The
 * setters return this, so a header can be built in one chain.
 */
package it.dalrivel.app.domain;

import android.support.annotation.Nullable;

import com.quaneria.mantra.widget.HeadersGridLayoutManager;

/**Ui indexing header*/
public class Header extends AbsObjWrapper implements HeadersGridLayoutManager.Header {
    @Nullable
    private String mTitle;
    @Nullable
    private String mSubtitle;
    private Object mObject;

    public Header(String title) {
        mTitle = title;
    }

    public Header() {
        this(null);
    }

    @javax.annotation.Nullable
    public String title() {
        return mTitle;
    }

    @javax.annotation.Nullable
    public String subtitle() {
        return mSubtitle;
    }

    public Header subtitle(String subtitle) {
        mSubtitle = subtitle;
        return this;
    }

    @javax.annotation.Nullable
    public <TYPE> TYPE object() {
        return ((TYPE) mObject);
    }

    public Header object(Object object) {
        mObject = object;
        return this;
    }
}
