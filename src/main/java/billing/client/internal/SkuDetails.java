/*
 * Wraps one item's JSON text and parses it once into a JSONObject. Every getter reads that object
 * with the org.json opt methods, so a missing key yields an empty string or zero instead of an
 * exception. The constructor rejects text that lacks a non-empty product id or type. Equality and
 * hashing rest on the raw text alone.
 */
package billing.client.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of an in-app billing item, parsed from its JSON. */
public class SkuDetails {
    /**
     * Kept verbatim for getOriginalJson, equals, hashCode and toString.
     */
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(@NonNull String skuDetailsJsonString) throws JSONException {
        this.originalJson = skuDetailsJsonString;
        // Malformed text throws JSONException here, before the checks for required keys run.
        this.json = new JSONObject(this.originalJson);

        // optString returns an empty string for a missing key, so an absent productId and an empty
        // one both fail this check.
        if (TextUtils.isEmpty(json.optString("productId"))) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }

        if (TextUtils.isEmpty(json.optString("type"))) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    @NonNull
    public final String
    getPackageName() {
        return this.json.optString("packageName");
    }

    @NonNull
    public String getOfferId() {
        return this.json.optString("offer_id");
    }

    @NonNull
    public String getOfferIdToken() {
        String optString = this.json.optString("offerIdToken");
        // The camelCase key wins; the snake_case key is read only when the first is missing or
        // empty, so {"offer_id_token":"t"} yields "t".
        return optString.isEmpty() ? this.json.optString("offer_id_token") : optString;
    }

    @NonNull
    public String getSerializedDocid() {
        return this.json.optString("serializedDocid");
    }

    public final String getSkuDetailsToken() {
        return this.json.optString("skuDetailsToken");
    }

    @NonNull
    public String getOriginalPrice() {
        // has() decides here rather than emptiness, so a present but empty original_price returns
        // an empty string instead of falling back to price.
        if (this.json.has("original_price")) {
            return this.json.optString("original_price");
        }
        return getPrice();
    }

    @NonNull
    public String getIntroductoryPricePeriod() {
        return this.json.optString("introductoryPricePeriod");
    }

    @NonNull
    public String getOriginalJson() {
        return this.originalJson;
    }

    @NonNull
    public String getIconUrl() {
        return this.json.optString("iconUrl");
    }

    @NonNull
    public String getDescription() {
        return this.json.optString("description");
    }

    @NonNull
    public String getFreeTrialPeriod() {
        return this.json.optString("freeTrialPeriod");
    }

    public int getIntroductoryPriceCycles() {
        // optInt returns 0 when the key is missing or its value is not numeric.
        return this.json.optInt("introductoryPriceCycles");
    }

    @NonNull
    public String getIntroductoryPrice() {
        return this.json.optString("introductoryPrice");
    }

    public long getIntroductoryPriceAmountMicros() {
        return this.json.optLong("introductoryPriceAmountMicros");
    }

    public int getOfferType() {
        return this.json.optInt("offer_type");
    }

    @NonNull
    public String getTitle() {
        return this.json.optString("title");
    }

    @NonNull
    public String getType() {
        return this.json.optString("type");
    }

    public long getPriceAmountMicros() {
        return this.json.optLong("price_amount_micros");
    }

    public long getOriginalPriceAmountMicros() {
        // Same rule as getOriginalPrice: only the key's presence decides, and otherwise
        // price_amount_micros is returned.
        if (this.json.has("original_price_micros")) {
            return this.json.optLong("original_price_micros");
        }
        return getPriceAmountMicros();
    }

    @NonNull
    public String getPrice() {
        return this.json.optString("price");
    }

    @NonNull
    public String getSubscriptionPeriod() {
        return this.json.optString("subscriptionPeriod");
    }

    @NonNull
    public String getPriceCurrencyCode() {
        return this.json.optString("price_currency_code");
    }

    @NonNull
    public String getSku() {
        return this.json.optString("productId");
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkuDetails)) {
            return false;
        }
        SkuDetails skuDetails = (SkuDetails) obj;
        // The comparison is by raw text, so JSON with the same content but a different key order
        // or spacing is unequal.
        return TextUtils.equals(this.originalJson, skuDetails.originalJson);
    }

    @Override
    public int hashCode() {
        // Hashes the same raw text that equals compares, which keeps the two consistent.
        return this.originalJson.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        String json = String.valueOf(this.originalJson);
        return "SkuDetails: ".concat(json);
    }
}
