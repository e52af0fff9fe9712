/*
 * Android helpers that open web or store pages through ACTION_VIEW intents, choosing the store
 * from the single-letter R.string.store resource: g, m or c.
 */
package com.lorrorex.tasirgozar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrorex.tasirgozar.R;

public class mUtils {

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it.
     */
    public static void openSpecificUrl(Context context, String url) {
        // An empty url opens nothing.
        if (!url.isEmpty()) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the store's app-page prefix, to which callers append a package name; for store m and
     * package a.b the result is the myket prefix followed by a.b.
     */
    public static String findBaseUrlByStore(Context context) {
        String store = context.getString(R.string.store);
        String baseUrl = "";
        // Any store code other than g, m or c matches no case and leaves the empty string.
        switch (store) {
            case ("g"):
                // Goto google play
                baseUrl = "https://play.google.com/store/apps/details?id=";
                break;
            case "m":
                // Goto myket
                baseUrl = "https://myket.ir/app/";
                break;
            case "c":
                // Goto cafe bazaar
                baseUrl = "https://cafebazaar.ir/app/";
                break;
        }
        return baseUrl;
    }

    /**
     * Opens the current app's own page in the configured store, using the same three prefixes as
     * findBaseUrlByStore.
     */
    public static void openAppRating(Context context) {
        String appId = context.getPackageName();
        if (context.getString(R.string.store).equals("g")) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goMarket);

        } else if (context.getString(R.string.store).equals("c")) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + appId));
            context.startActivity(rateIntent);
        } else if (context.getString(R.string.store).equals("m")) {
            Uri uri = Uri.parse("https://myket.ir/app/" + appId);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goMarket);
        }
    }
}
