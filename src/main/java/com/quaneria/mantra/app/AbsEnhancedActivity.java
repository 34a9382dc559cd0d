package com.quaneria.mantra.app;

import android.support.v7.app.AppCompatActivity;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import javax.inject.Inject;

/**
 * Holds the launch store and the API error translator. Subclasses get both injected by their own
 * MembersInjector.
 */
public abstract class AbsEnhancedActivity extends AppCompatActivity {

    @Inject public RefStore mRefStore;
    @Inject public ApiErrorTranslator mApiErrorTranslator;

}
