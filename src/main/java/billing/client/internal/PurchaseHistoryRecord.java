/*
 * Holds one purchase history entry the way Purchase holds a purchase: the raw JSON and signature
 * are kept as given, the JSON is parsed once at construction, and getters read fields with
 * defaults. It has no state or acknowledgement fields. Equality follows the JSON text and
 * signature.
 */
package billing.client.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord
{
	private final JSONObject jsonObject;
	private final String purchaseJson;
	private final String signature;

	/**
	 * Throws JSONException when the text is not a JSON object.
	 */
	public PurchaseHistoryRecord(@NonNull String purchaseJson, @NonNull String signature) throws JSONException
	{
		this.purchaseJson = purchaseJson;
		this.signature = signature;
		jsonObject = new JSONObject(purchaseJson);
	}

	@NonNull
	public ArrayList<String> getProductIds()
	{
		ArrayList<String> sku = new ArrayList<>();
		// productIds takes precedence; a non-array value there gives an empty list, and productId
		// is used only when productIds is absent.
		if(this.jsonObject.has("productIds"))
		{
			JSONArray skuArr = this.jsonObject.optJSONArray("productIds");
			if(skuArr != null)
			{
				for(int i = 0; i < skuArr.length(); i++)
				{
					sku.add(skuArr.optString(i));
				}
			}
		}
		else if(this.jsonObject.has("productId"))
		{
			sku.add(this.jsonObject.optString("productId"));
		}
		return sku;
	}

	public long getPurchaseTime()
	{
		return this.jsonObject.optLong("purchaseTime");
	}

	@NonNull
	public String getDeveloperPayload()
	{
		return this.jsonObject.optString("developerPayload");
	}

	@NonNull
	public String getPurchaseJson()
	{
		return this.purchaseJson;
	}

	@NonNull
	public String getSignature()
	{
		return this.signature;
	}

	@NonNull
	public String getPurchaseToken()
	{
		// "token" first, then "purchaseToken", otherwise "".
		return this.jsonObject.optString("token", this.jsonObject.optString("purchaseToken"));
	}

	public int getQuantity()
	{
		// Defaults to 1 when absent.
		return this.jsonObject.optInt("quantity", 1);
	}

	@Override
	public boolean equals(@Nullable Object objectInstance)
    {
        if(this == objectInstance)
        {
			return true;
        }

        if(!(objectInstance instanceof PurchaseHistoryRecord))
        {
			return false;
        }

        PurchaseHistoryRecord purchaseHistoryRec = (PurchaseHistoryRecord)objectInstance;
        return TextUtils.equals(this.purchaseJson, purchaseHistoryRec.getPurchaseJson()) && TextUtils.equals(this.signature, purchaseHistoryRec.getSignature());
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals, since equal records have identical JSON text.
        return this.purchaseJson.hashCode();
    }
    
    @Override
    @NonNull
    public String toString()
    {
		String json = String.valueOf(this.purchaseJson);
        return "PurchaseHistoryRecord. Json: ".concat(json);
    }
}
