/*
 * Reads one home promotion from the cloud config file and remembers which promotion ids were
 * already shown, in private shared preferences keyed by id. getPromotion returns null when the id
 * is empty or already marked. onPromotionShown marks the id so later calls skip it.
 */
package com.fennomex.camera.lite.globalprop;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennomex.camera.lite.MainApplication;

import lib.promotion.operation.entrance.data.model.Promotion;

import org.cloud.library.property.CloudProperties;

/**
 * The home promotion that the cloud config ("promotion.prop") names; none unless it names one,
 * and none once that one was shown.
 */
public class PromotionProp {

    public static final String FILE = "promotion.prop";

    public Promotion getPromotion() {
        String id = CloudProperties.getString(FILE, "promotion.id", "");
        if (id.isEmpty() || shown().getBoolean(id, false)) {
            return null;
        }
        // Missing fields fall back to empty strings, and the type falls back to 1.
        return new Promotion(id, CloudProperties.getString(FILE, "promotion.image", ""),
                CloudProperties.getString(FILE, "promotion.content", ""),
                CloudProperties.getString(FILE, "promotion.action", ""),
                CloudProperties.getInt(FILE, "promotion.type", 1),
                CloudProperties.getString(FILE, "promotion.url", ""));
    }

    public void onPromotionShown(Promotion promotion) {
        shown().edit().putBoolean(promotion.getId(), true).apply();
    }

    private static SharedPreferences shown() {
        return MainApplication.getContext().getSharedPreferences("promotion_shown", Context.MODE_PRIVATE);
    }
}
