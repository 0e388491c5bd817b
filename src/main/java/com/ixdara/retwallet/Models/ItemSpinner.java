/*
 * Contract for a spinner entry: color, title, subtitle and icon drawable.
 */
package com.ixdara.retwallet.Models;

import android.graphics.drawable.Drawable;

public interface ItemSpinner
{
    int getColor();

    String getTitle();

    String getSubtitle();

    Drawable getIconDrawable();
}
