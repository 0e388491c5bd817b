/*
 * Sets a view's background to a drawable resource stretched to the full screen size; the
 * constructor only stores its inputs and setBackground does the work.
 */
package com.ixdara.retwallet.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

public class BackgroundUtils {
    private Context context;
    private View view;
    private int drawableId;

    public BackgroundUtils(Context context, View view, int drawableId) {
        this.context = context;
        this.view = view;
        this.drawableId = drawableId;
    }

    public void setBackground() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // Size comes from the system display metrics and ignores aspect ratio, so a square image
        // on a 1080 by 1920 screen becomes 1080 by 1920.
        Bitmap altered = Bitmap.createScaledBitmap(bitmap, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels, true);

        BitmapDrawable background = new BitmapDrawable(context.getResources(), altered);

        // Below API 16 nothing is set, though both bitmaps are still built.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) view.setBackground(background);
    }


}
