/*
 * Builds the request Bundles passed to billing calls and reads results back out of response
 * Bundles and Intents. Each build method starts from a new Bundle and adds a key only when its
 * flag or value calls for it; most of them add the library version and the pending-purchases flag.
 * The read methods pull response codes, debug messages and purchase lists out of the response.
 * When a bundle is null or holds a value of an unexpected type, they fall back to a default. All
 * logging goes through the three helpers at the end, which write only when Log.isLoggable allows
 * the tag and level.
 */
package app.billing.collect;

import billing.client.internal.AcknowledgeParams;
import billing.client.internal.BillingFlowParams;
import billing.client.internal.SkuFlowParams;
import billing.client.internal.BillingResult;
import billing.client.internal.ConsumeParams;
import billing.client.internal.ErrorInfo;
import billing.client.internal.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public final class BillingBundles {
    /** The number of processors available to the Java virtual machine. */
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();

    /** Builds a {@link Bundle} containing {@link BillingFlowParams} data. */
    public static Bundle buildUpgradeBundle(BillingFlowParams billingFlowParams, boolean purchaseParamsAreValid, boolean isVrBillingSupported, boolean enableAlternativeBilling, String clientVersion) {
        // The version key is always set. Every other key below is added only when its condition
        // holds, so a receiver sees an absent key rather than a default value.
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", clientVersion);
        // A proration mode of 0 is treated as unset and left out of the bundle.
        if (billingFlowParams.getProrationMode() != 0) {
            bundle.putInt("prorationMode", billingFlowParams.getProrationMode());
        }
        // TextUtils.isEmpty treats null and the empty string alike, so neither one writes the key;
        // the same rule applies to each string check below.
        if (!TextUtils.isEmpty(billingFlowParams.getOldSkuToken())) {
            bundle.putString("accountId", billingFlowParams.getOldSkuToken());
        }
        if (!TextUtils.isEmpty(billingFlowParams.getObfuscatedProfileId())) {
            bundle.putString("obfuscatedProfileId", billingFlowParams.getObfuscatedProfileId());
        }
        // The vr key is written only as true; a false flag leaves the key absent rather than
        // storing false.
        if (billingFlowParams.isVrPurchaseFlow()) {
            bundle.putBoolean("vr", true);
        }
        if (!TextUtils.isEmpty(null)) {
            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
        }
        if (!TextUtils.isEmpty(billingFlowParams.getAccountId())) {
            bundle.putString("oldSkuPurchaseToken", billingFlowParams.getAccountId());
        }
        if (!TextUtils.isEmpty(null)) {
            bundle.putString("oldSkuPurchaseId", null);
        }
        if (!TextUtils.isEmpty(null)) {
            bundle.putString("paymentsPurchaseParams", null);
        }
        // Pending purchases are enabled only when both flags are true. For example, true and false
        // writes nothing.
        if (purchaseParamsAreValid && isVrBillingSupported) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        if (enableAlternativeBilling) {
            bundle.putBoolean("enableAlternativeBilling", true);
        }
        return bundle;
    }

    /**
     * Builds a {@link Bundle} with the library version, the pending purchases flag and, from API
     * version 14 on, the offer id lists of the given params.
     */
    public static Bundle buildOfferIdsBundle(int apiVersion, boolean enablePendingPurchases, String clientVersion, @Nullable String defaultOfferId, ArrayList<SkuFlowParams> subscriptionUpdateParams) {
        Bundle bundle = new Bundle();
        // Keys depend on apiVersion: below 9 the bundle stays empty, 9 to 13 adds the version and
        // the pending flag, and 14 and up also considers the offer lists.
        if (apiVersion >= 9) {
            bundle.putString("playBillingLibraryVersion", clientVersion);
        }
        if (apiVersion >= 9 && enablePendingPurchases) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        if (apiVersion >= 14) {
            // The three lists are filled in step with subscriptionUpdateParams, one entry per
            // element, so index i in each list lines up with element i.
            ArrayList<String> offerIdTokens = new ArrayList<>();
            ArrayList<String> offerIds = new ArrayList<>();
            ArrayList<Integer> replacementModes = new ArrayList<>();
            // With an empty subscriptionUpdateParams the loop does not run, both flags stay false
            // and neither offer list key is written.
            int size = subscriptionUpdateParams.size();
            boolean hasOfferIdTokens = false;
            boolean hasOfferIds = false;
            for (int i = 0; i < size; i++) {
                SkuFlowParams updateParams = subscriptionUpdateParams.get(i);
                offerIdTokens.add(null);
                hasOfferIdTokens |= !TextUtils.isEmpty(null);
                offerIds.add(null);
                hasOfferIds |= !TextUtils.isEmpty(null);
                replacementModes.add(0);
            }
            // Each list is written only if at least one of its entries was non-empty, so a list
            // whose entries are all null or empty is left out of the bundle.
            if (hasOfferIdTokens) {
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
            }
            if (hasOfferIds) {
                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
            }
        }
        return bundle;
    }

    /** Creates the {@link ErrorInfo} instance based on the given Bundle. */
    public static ErrorInfo createResultFromBundle(Bundle bundle, String tag) {
        // A null bundle yields response code 0 and a null message, and nothing is logged because
        // getInAppResponseCode is never reached.
        if (bundle == null) {
            return new ErrorInfo(0, null);
        }
        // The code comes from IN_APP_MESSAGE_RESPONSE_CODE, which defaults to 0. The token comes
        // from IN_APP_MESSAGE_PURCHASE_TOKEN, and Bundle.getString gives null when that key is
        // absent.
        return new ErrorInfo(getInAppResponseCode(bundle, "BillingClient"), bundle.getString("IN_APP_MESSAGE_PURCHASE_TOKEN"));
    }

    /** Creates an empty {@link Bundle} instance, adds the library version, and optionally enables pending purchases. */
    public static Bundle buildPendingPurchasesBundle(boolean purchaseParamsAreValid, boolean isVrBillingSupported, String clientVersion) {
        // Same version and pending-purchases rule as buildUpgradeBundle, without the flow-specific
        // keys.
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", clientVersion);
        if (purchaseParamsAreValid && isVrBillingSupported) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        return bundle;
    }

    /** Extracts {@link BillingResult} information from the passed intent. */
    public static BillingResult getPurchaseResponseFromIntent(Intent intent, String key) {
        // A null intent is reported as response code 6 with a fixed debug message. This is the
        // same code getResponseCodeFromBundle returns for a null bundle.
        if (intent == null) {
            logWarning("BillingHelper", "Got null intent!");
            BillingResult.Builder responseBuilder = BillingResult.newBuilder();
            responseBuilder.setResponseCode(6);
            responseBuilder.setDebugMessage("An internal error occurred.");
            return responseBuilder.build();
        }
        BillingResult.Builder responseBuilder = BillingResult.newBuilder();
        // Code and message are read from the same extras under the same tag. If the intent has no
        // extras, getExtras returns null, each reader logs its own warning, and the result is code
        // 6 with an empty message.
        responseBuilder.setResponseCode(getResponseCodeFromBundle(intent.getExtras(), key));
        responseBuilder.setDebugMessage(getDebugMessageFromBundle(intent.getExtras(), key));
        return responseBuilder.build();
    }

    /**
     * Builds a {@link Bundle} containing the library version.
     */
    public static Bundle buildVersionBundle(AcknowledgeParams acknowledgeParams, String clientVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", clientVersion);
        return bundle;
    }

    /**
     * Extracts the in-app message response code from the extras of the given intent.
     */
    public static int getResponseCodeFromIntent(Intent intent, String key) {
        // A null intent returns 0 after a warning. Otherwise the code comes from the extras'
        // IN_APP_MESSAGE_RESPONSE_CODE and defaults to 0.
        if (intent == null) {
            logWarning("ProxyBillingActivity", "Got null intent!");
            return 0;
        }
        return getInAppResponseCode(intent.getExtras(), "ProxyBillingActivity");
    }

    /**
     * Retrieves response code based on a request's {@link Bundle} response.
     *
     * <p>By default assumes RESULT_OK.
     */
    public static int getResponseCodeFromBundle(Bundle bundle, String key) {
        // A missing bundle is treated as an error (6), while a bundle that lacks the key is
        // treated as success (0).
        if (bundle == null) {
            logWarning(key, "Unexpected null bundle received!");
            return 6;
        }
        // bundle.get is used instead of getInt so that a value of another type can be detected and
        // reported, rather than silently becoming a default.
        Object responseCode = bundle.get("RESPONSE_CODE");
        if (responseCode == null) {
            logVerbose(key, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (responseCode instanceof Integer) {
            return (Integer) responseCode;
        }
        // For example, a Long stored under RESPONSE_CODE logs the class name java.lang.Long and
        // returns 6.
        String responseCodeClass = responseCode.getClass().getName();
        logWarning(key, responseCodeClass.length() != 0 ? "Unexpected type for bundle response code: ".concat(responseCodeClass) : "Unexpected type for bundle response code: ");
        return 6;
    }

    /** Retrieves the in-app message response code from the bundle. */
    private static int getInAppResponseCode(Bundle bundle, String key) {
        // Unlike getResponseCodeFromBundle, a null bundle here gives 0, not 6.
        if (bundle == null) {
            logWarning(key, "Unexpected null bundle received!");
            return 0;
        }
        // Bundle.getInt returns the default 0 both when the key is missing and when it maps to a
        // value that is not an int.
        return bundle.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0);
    }

    /** Returns a readable form of the given response code. */
    public static String responseCodeToString(int responseCode) {
        return BillingResponseCode.fromCode(responseCode).toString();
    }

    /**
     * Parses {@link String} signature and purchaseData and returns a new {@link Purchase}.
     */
    @Nullable
    private static Purchase parsePurchaseData(String purchaseData, String signature) {
        // Both strings must be present. If either is null the method returns null, so callers can
        // skip the entry.
        if (purchaseData == null || signature == null) {
            logVerbose("BillingHelper", "Received a null purchase data.");
            return null;
        }
        try {
            // A JSONException from the Purchase constructor is logged and turned into null, so one
            // malformed entry does not abort the caller.
            return new Purchase(purchaseData, signature);
        } catch (JSONException exception) {
            logWarning("BillingHelper", "Got JSONException while parsing purchase data: ".concat(exception.toString()));
            return null;
        }
    }

    /** Extracts {@link Purchase}s from a {@link Bundle} object returned by Play. */
    @Nullable
    public static List<Purchase> getPurchasesFromBundle(Bundle bundle) {
        // Returns null for a null bundle and when no single purchase can be found. When the list
        // keys exist it returns a list, which is empty if every entry fails to parse.
        if (bundle == null) {
            return null;
        }
        List<String> purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        ArrayList<Purchase> purchases = new ArrayList<>();
        // If either list key is missing, the method falls back to the single-purchase keys
        // INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE.
        if (purchaseDataList == null || signatureList == null) {
            Purchase purchase = parsePurchaseData(bundle.getString("INAPP_PURCHASE_DATA"), bundle.getString("INAPP_DATA_SIGNATURE"));
            if (purchase == null) {
                logVerbose("BillingHelper", "Couldn't find single purchase data as well.");
                return null;
            }
            purchases.add(purchase);
        } else {
            int purchaseCount = purchaseDataList.size();
            logVerbose("BillingHelper", new StringBuilder(40).append("Found purchase list of ").append(purchaseCount).append(" items").toString());
            // Data and signature are paired by index, and the loop stops at the shorter list; for
            // example, 3 data entries and 2 signatures parse only the first 2. Entries that fail
            // to parse are dropped, so the result can be shorter than both lists.
            for (int i = 0; i < purchaseDataList.size() && i < signatureList.size(); i++) {
                Purchase purchase = parsePurchaseData(purchaseDataList.get(i), signatureList.get(i));
                if (purchase != null) {
                    purchases.add(purchase);
                }
            }
        }
        return purchases;
    }

    /**
     * Retrieves a debugging message based on a request's {@link Bundle} response.
     *
     * <p>By default assumed empty.
     */
    public static String getDebugMessageFromBundle(Bundle bundle, String key) {
        // Follows the same steps as getResponseCodeFromBundle, but every fallback returns the
        // empty string rather than an error code. This covers a null bundle, a missing key and a
        // value that is not a String.
        if (bundle == null) {
            logWarning(key, "Unexpected null bundle received!");
            return "";
        }
        Object debugMessage = bundle.get("DEBUG_MESSAGE");
        if (debugMessage == null) {
            logVerbose(key, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        if (debugMessage instanceof String) {
            return (String) debugMessage;
        }
        // For example, an Integer stored under DEBUG_MESSAGE logs java.lang.Integer and yields the
        // empty string.
        String debugMessageClass = debugMessage.getClass().getName();
        logWarning(key, debugMessageClass.length() != 0 ? "Unexpected type for debug message: ".concat(debugMessageClass) : "Unexpected type for debug message: ");
        return "";
    }

    /**
     * Creates a Bundle that holds the library version if requested.
     */
    public static Bundle buildOptionalVersionBundle(ConsumeParams consumeParams, boolean isPrepaidPlansEnabled, String libraryVersion) {
        Bundle versionBundle = new Bundle();
        // When isPrepaidPlansEnabled is false, the returned bundle is empty.
        if (isPrepaidPlansEnabled) {
            versionBundle.putString("playBillingLibraryVersion", libraryVersion);
        }
        return versionBundle;
    }

    /**
     * The throwable and its stack trace are written only when the tag is enabled at WARN level.
     */
    public static void logWarningWithThrowable(String key, String message, Throwable throwable) {
        // On older Android releases isLoggable throws for tags over 23 characters.
        if (Log.isLoggable(key, Log.WARN)) {
            Log.w(key, message, throwable);
        }
    }

    /**
     * Each helper uses the given key as the log tag. Android enables INFO and above by default, so
     * verbose messages are dropped unless the tag's level is lowered.
     */
    public static void logVerbose(String key, String message) {
        if (Log.isLoggable(key, Log.VERBOSE)) {
            Log.v(key, message);
        }
    }

    public static void logWarning(String key, String message) {
        if (Log.isLoggable(key, Log.WARN)) {
            Log.w(key, message);
        }
    }
}
