/*
 * Navigation host for the country list, supplying its graph id along with the tracking and
 * activity names.
 */
package com.zenrimex.cyvabex.ui.account;

import unnamed.NavHostBaseActivity;

public final class CountryListNavActivity extends NavHostBaseActivity {

    @Override
    public final int getNavGraphId() {
        return 2131820546;
    }

    @Override
    public final String getTrackFrom() {
        return "countryList";
    }

    @Override
    public final String getActivityName() {
        return "CountryListNavActivity";
    }


}
