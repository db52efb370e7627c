/*
 * Wraps one purchase as its raw JSON string plus signature. The JSON is parsed once in the
 * constructor, and each getter reads a field from the parsed object, falling back to a default
 * when the field is missing. PurchasesResult pairs a BillingResult with an optional list of
 * purchases. Equality compares the raw JSON text and signature, and hashing uses the JSON text
 * alone, never parsed fields.
 */
package billing.client.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	private final JSONObject jsonObject;

	private final String purchaseJson;

	private final String signature;

	public static class PurchasesResult
	{
		private final BillingResult billingResult;
		@Nullable
		private final List purchasesList;
		
		public PurchasesResult(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchasesList)
        {
            this.purchasesList = purchasesList;
            this.billingResult = billingResult;
        }

		/**
		 * Delegates to the held BillingResult, so the code always matches getBillingResult().
		 */
		public int getResponseCode()
        {
            return getBillingResult().getResponseCode();
        }

        @NonNull
		public BillingResult getBillingResult()
        {
            return this.billingResult;
        }

        @Nullable
        public List<Purchase> getPurchasesList()
        {
            return this.purchasesList;
        }
	}

	/**
	 * Throws JSONException for text that is not a JSON object, so every Purchase holds parseable
	 * data.
	 */
	public Purchase(@NonNull String purchaseJson, @NonNull String signature) throws JSONException
	{
		this.purchaseJson = purchaseJson;
		this.signature = signature;
		this.jsonObject = new JSONObject(purchaseJson);
	}

	public int getQuantity()
	{
		// A missing quantity counts as 1.
		return this.jsonObject.optInt("quantity", 1);
	}

	public long getPurchaseTime()
	{
		return this.jsonObject.optLong("purchaseTime");
	}

	@NonNull
	public String getPurchaseToken()
	{
		// Prefers "token", falls back to "purchaseToken", and yields "" when neither key exists.
		return jsonObject.optString("token", jsonObject.optString("purchaseToken"));
	}

	@NonNull
	public String getOrderId()
	{
		return this.jsonObject.optString("orderId");
	}

	@Nullable
	public PurchaseData getAccountIdentifiers()
	{
		String accountId = this.jsonObject.optString("obfuscatedAccountId");
		String profileId = this.jsonObject.optString("obfuscatedProfileId");
		if(accountId != null || profileId != null)
		{
			return new PurchaseData(accountId, profileId);
		}
		return null;
	}

	@NonNull
	public String getDeveloperPayload()
	{
		return this.jsonObject.optString("developerPayload");
	}

	public int getPurchaseState()
	{
		// Maps raw states onto PurchaseState: 4 becomes PENDING (2), and any other value,
		// including the default of 1 for a missing field, becomes PURCHASED (1). UNSPECIFIED_STATE
		// is never returned.
		int purchaseState = this.jsonObject.optInt("purchaseState", 1);
        if(purchaseState != 4)
		{
			return 1;
        }
        else
		{
			return 2;
        }
	}

	@NonNull
	public String getPurchaseJson()
	{
		return this.purchaseJson;
	}

	@NonNull
	public String getPackageName()
	{
		return this.jsonObject.optString("packageName");
	}

	public boolean isAcknowledged()
	{
		// A missing field reads as acknowledged.
		return this.jsonObject.optBoolean("acknowledged", true);
	}

	@NonNull
	public String getSignature()
	{
		return this.signature;
	}

	@NonNull
	public ArrayList<String> getProductIds()
	{
		ArrayList<String> products = new ArrayList<>();
		// A productIds key wins over productId; if it does not hold an array, the result is empty.
		// Example: {"productId":"a"} gives [a].
		if(this.jsonObject.has("productIds"))
		{
			JSONArray arr = this.jsonObject.optJSONArray("productIds");
			if(arr != null)
			{
				for(int i = 0; i < arr.length(); i++)
				{
					products.add(arr.optString(i));
				}
			}
		}
		else if(this.jsonObject.has("productId"))
		{
			products.add(this.jsonObject.optString("productId"));
		}
		return products;
	}

	public boolean isAutoRenewing()
	{
		return this.jsonObject.optBoolean("autoRenewing");
	}

	@Override
	public boolean equals(@Nullable Object objectInstance)
    {
        if(this == objectInstance)
        {
			return true;
        }

        if(!(objectInstance instanceof Purchase))
        {
			return false;
        }

        Purchase purchase = (Purchase)objectInstance;
        return TextUtils.equals(this.purchaseJson, purchase.getPurchaseJson()) && TextUtils.equals(this.signature, purchase.getSignature());
    }

    @Override
    public int hashCode()
    {
        // Matches equals, because two equal purchases share the same JSON text.
        return this.purchaseJson.hashCode();
    }
    
    @Override
    @NonNull
    public String toString()
    {
        String json = String.valueOf(this.purchaseJson);
        return "Purchase. Json: ".concat(json);
    }

    @Retention(RetentionPolicy.SOURCE)
    public static @interface PurchaseState
	{
		int UNSPECIFIED_STATE = 0;
		int PURCHASED = 1;
		int PENDING = 2;
	}
}
