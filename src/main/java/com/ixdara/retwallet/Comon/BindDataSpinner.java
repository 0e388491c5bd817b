/*
 * Drives the language picker. It reads the saved country name from Paper storage, keeps that value
 * in step with the device's default locale, and fills a Spinner with every COUNTRY. The host
 * activity is restarted whenever the stored choice is first set, is out of step with the locale,
 * or is changed by the user. Paper is initialised in the constructor, so Spinner() relies on an
 * instance built that way.
 */
package com.ixdara.retwallet.Comon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdara.retwallet.Adapter.CountryAdapter;
import com.ixdara.retwallet.Adapter.SpinnerAdapter;
import com.ixdara.retwallet.Utils.MiscUtils;

import io.paperdb.Paper;

import java.util.Locale;

public class BindDataSpinner {

    private AppCompatActivity activity;
    private Spinner spinner;
    private Context context;

    public BindDataSpinner(Context context, Spinner spinner, AppCompatActivity activity) {
        this.context = context;
        this.spinner = spinner;
        this.activity = activity;
        Paper.init(this.context.getApplicationContext());
    }

    public void Spinner() {

        CountryAdapter.COUNTRY current;
        String language = Paper.book().read("language");
        if (MiscUtils.isEmpty(language)) {
            current = CountryAdapter.COUNTRY.getCountry(Locale.getDefault());
            Paper.book().write("language", current.name());
            // The activity is finished and a fresh instance is started so the screen is recreated
            // after the stored value changes.
            Intent refresh = new Intent(context.getApplicationContext(), activity.getClass());
            activity.finish();
            context.startActivity(refresh);

        } else {
            // valueOf throws IllegalArgumentException if the stored string is not one of the enum
            // constant names.
            current = CountryAdapter.COUNTRY.valueOf(language);
            if (!Locale.getDefault().getLanguage().equals(current.locale.getLanguage())) {
                Paper.book().write("language", current.name());
                Intent refresh = new Intent(context.getApplicationContext(), activity.getClass());
                activity.finish();
                context.startActivity(refresh);
            }
        }
        spinner.setAdapter(new SpinnerAdapter(context, CountryAdapter.COUNTRY.values(), Color.parseColor("#EBBB5E")));
        // The adapter lists values() in declaration order, so each constant's ordinal equals its
        // position in the spinner.
        spinner.setSelection(current.ordinal());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CountryAdapter.COUNTRY country = CountryAdapter.COUNTRY.values()[position];
                // The callback also fires for the preselected entry, which equals the stored value
                // and so returns without restarting the activity.
                if (country == CountryAdapter.COUNTRY.valueOf(Paper.book().read("language"))) {
                    return;
                }
                Paper.book().write("language", country.name());
                Intent refresh = new Intent(context.getApplicationContext(), activity.getClass());
                activity.finish();
                context.startActivity(refresh);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
