/*
 * Lets the user pick English or Hindi before entering the dashboard. Picking a language rewrites
 * the app Resources' locale, reinflates the layout and rebinds its views. It then dims the other
 * label and stores the choice under "langSel". onCreate replays the stored choice, and the proceed
 * button opens the dashboard. Because setLanguage replaces the whole view tree, anything set on
 * views must happen after it returns.
 */
package com.telvolix.ui.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.dashboard.DashBoardActivity;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.widgets.BackgroundAnimator;

import java.util.Locale;

public class LanguageActivity extends BaseActivityNew {

    @Bind(R.id.imgCharacter)
    ImageView imgcharacter;
    @Bind(R.id.txtEnglish)
    TextView txtEnglish;
    @Bind(R.id.txtHindi)
    TextView txtHindi;
    @Bind(R.id.btnProceed)
    Button btnProceed;
    /**
     * Each setupViews call replaces this with a new animator, started on the newly inflated root
     * view.
     */
    private BackgroundAnimator backgroundCycler;
    private Locale locale;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        setupViews();
        // Every creation starts in the stored choice, or in English (stored as "en") when Hindi
        // has not been chosen.
        if ("hi".equals(PreferencesHelper.getString(LanguageActivity.this, "langSel", "en"))) {
            onHindi();
            return;
        }
        setLanguage("en");
        PreferencesHelper.putString(LanguageActivity.this,"langSel","en");
    }

    @OnClick(R.id.txtEnglish)
    void onEnglish() {
        // Runs first so that the alpha changes below land on the freshly inflated labels rather
        // than on the discarded ones.
        setLanguage("en");
        txtEnglish.setAlpha(1f);
        txtHindi.setAlpha(.5f);
        PreferencesHelper.putString(LanguageActivity.this,"langSel","en");
    }

    @OnClick(R.id.txtHindi)
    void onHindi() {
        setLanguage("hi");
        txtHindi.setAlpha(1f);
        txtEnglish.setAlpha(.5f);
        PreferencesHelper.putString(LanguageActivity.this,"langSel","hi");
    }

    @OnClick(R.id.btnProceed)
    void onProceed() {
        startActivity(new Intent(LanguageActivity.this, DashBoardActivity.class));
    }

    private void setupViews() {
        // Binding again after every setContentView points the @Bind fields at the new views;
        // without it they would still hold the old tree.
        ButterKnife.bind(this);

        View backgroundImage = findViewById(R.id.root_view);
        // The three gradient drawables the animator cycles through on the root view.
        int[] drawables = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
        backgroundCycler = new BackgroundAnimator(backgroundImage, drawables);
        backgroundCycler.start();

        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgcharacter);
        Glide.with(LanguageActivity.this).load(R.raw.hiiii).into(imageViewTarget);

    }

    public void setLanguage(String lang) {
        // Only a language is given, no country, for example new Locale("hi") for Hindi.
        locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        // Changes the configuration of this Resources object, so later string lookups, including
        // those for the layout inflated next, resolve for the new language.
        res.updateConfiguration(conf, dm);

        // Reload the layout so the new locale's strings are shown
        setContentView(R.layout.activity_language_selection);
        setupViews();
    }

}
