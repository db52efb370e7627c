/*
 * Collects the inputs for launching a purchase. Callers may first build SubscriptionUpdateParams
 * (an old purchase token plus a proration mode). They pass those, one SkuDetails and other options
 * to BillingFlowParamsBuilder, then call build(), which validates the SKU list and copies each
 * value into a new BillingFlowParams through the static setters. Both BillingFlowParams and
 * SubscriptionUpdateParams have private constructors, so their builders are the only way to create
 * them. Getters then read the stored values, and hasExtraParams reports whether any option besides
 * the SKU list differs from its default.
 */
package billing.client.internal;

import android.text.TextUtils;

import app.billing.collect.ImmutableList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams
{
	/**
	 * Set by build to a copy of the builder's list, so it is non-null on every built instance.
	 */
	private ArrayList skuDetailsList;

	private boolean vrPurchaseFlow;

	/**
	 * build always stores an empty ImmutableList here, and getReplacementConfig returns it as is.
	 */
	private ImmutableList replacementConfig;

	/**
	 * Set by build from whether the first SKU has a non-empty package name; hasExtraParams counts
	 * it.
	 */
	private boolean subscriptionUpdate;

	private String oldSkuToken;

	@NonNull
	public static final String ACCOUNT_ID = "accountId";

	@NonNull
	public static final String SKUS_TO_REPLACE = "skusToReplace";

	@NonNull
	public static final String OLD_SKU_PURCHASE_TOKEN = "oldSkuPurchaseToken";

	@NonNull
	public static final String PRORATION_MODE = "prorationMode";

	@NonNull
	public static final String VR = "vr";

	/**
	 * 0 is ProrationModeDef.UNKNOWN, which hasExtraParams treats as not set.
	 */
	private int prorationMode;

	private String accountId;
	private String obfuscatedProfileId;

	private BillingFlowParams()
	{
		prorationMode = 0;
	}

	/**
	 * Pairs an old purchase token with a proration mode;
	 * BillingFlowParamsBuilder.setSubscriptionUpdateParams copies both into the outer builder.
	 */
	public static class SubscriptionUpdateParams
	{

		private String oldSkuPurchaseToken;

		private int prorationMode;

		private SubscriptionUpdateParams()
		{
			prorationMode = 0;
		}
		
        @NonNull
		public static SubscriptionUpdateParamsBuilder newBuilder()
		{
			return new SubscriptionUpdateParamsBuilder();
		}

		public static class SubscriptionUpdateParamsBuilder
		{
			private String oldSkuPurchaseToken;
			private int prorationMode = 0;
			private SubscriptionUpdateParamsBuilder() {}

            @NonNull
			public SubscriptionUpdateParamsBuilder setOldSkuPurchaseToken(@NonNull String oldSkuPurchaseToken)
			{
				this.oldSkuPurchaseToken = oldSkuPurchaseToken;
				return this;
			}

            @NonNull
			public SubscriptionUpdateParamsBuilder setProrationMode(int prorationMode) 
			{
				this.prorationMode = prorationMode;
				return this;
			}

            @NonNull
			public SubscriptionUpdateParams build() 
			{
			    // TextUtils.isEmpty(null) is true, so this flag is always set and the check below
			    // throws exactly when the token is null or "".
			    boolean objPurchaseEmpty = TextUtils.isEmpty(null);
    	        boolean tokenEmpty = TextUtils.isEmpty(oldSkuPurchaseToken);

    	        if(tokenEmpty && objPurchaseEmpty)
    	        {
    				throw new IllegalArgumentException("Old SKU purchase token/id must be provided.");
    	        }

				// The new object gets its values through the static setters, which write its
				// private fields directly.
				SubscriptionUpdateParams subParams = new SubscriptionUpdateParams();
				subParams.setOldSkuPurchaseToken(subParams, this.oldSkuPurchaseToken);
				subParams.setProrationMode(subParams, this.prorationMode);
				return subParams;
			}
		}

		/**
		 * Takes the target explicitly so build can fill an instance right after constructing it.
		 */
		public static void setOldSkuPurchaseToken(SubscriptionUpdateParams updateParams, String oldSkuPurchaseToken)
		{
			updateParams.oldSkuPurchaseToken = oldSkuPurchaseToken;
		}

		public static void setProrationMode(SubscriptionUpdateParams updateParams, int prorationMode)
		{
			updateParams.prorationMode = prorationMode;
		}

        public final String getOldSkuPurchaseToken() {
            return this.oldSkuPurchaseToken;
        }

        public final int getProrationMode() {
            return this.prorationMode;
        }
		
	}

	/**
	 * Like the other static setters, this writes the field with no validation; build calls these
	 * once per new instance.
	 */
	public static void setSubscriptionUpdate(BillingFlowParams params, boolean subscriptionUpdate)
    {
        params.subscriptionUpdate = subscriptionUpdate;
    }
	
	@NonNull
	public static BillingFlowParamsBuilder newBuilder()
    {
		return new BillingFlowParamsBuilder();
    }

    public static void setVrPurchaseFlow(BillingFlowParams params, boolean vrPurchaseFlow)
    {
        params.vrPurchaseFlow = vrPurchaseFlow;
    }

    public static void setAccountId(BillingFlowParams params, String accountId)
    {
        params.accountId = accountId;
    }

    public static void setOldSkuToken(BillingFlowParams params, String oldSkuToken)
    {
        params.oldSkuToken = oldSkuToken;
    }
	
	public static void setObfuscatedProfileId(BillingFlowParams params, String obfuscatedProfileId)
    {
        params.obfuscatedProfileId = obfuscatedProfileId;
    }
    public static void setSkuDetailsList(BillingFlowParams params, ArrayList skuDetailsList)
    {
        params.skuDetailsList = skuDetailsList;
    }
	public static void setReplacementConfig(BillingFlowParams params, ImmutableList replacementConfig)
    {
        params.replacementConfig = replacementConfig;
    }
	
	public static void setProrationMode(BillingFlowParams params, int prorationMode)
    {
        params.prorationMode = prorationMode;
    }

    /**
     * Returns a fresh copy on each call, so caller edits never change the stored list; this relies
     * on build having set a non-null list.
     */
    @NonNull
	public final ArrayList getSkuDetailsList()
    {
		ArrayList list = new ArrayList(); 
		list.addAll(this.skuDetailsList);
        return list;
    }
    
    /**
     * Source-retained int constants for proration modes; UNKNOWN (0) is the default in every
     * constructor and builder here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface ProrationModeDef
	{
	    
		int UNKNOWN = 0;

		int TIME_PRORATION = 1;

		int CHARGE_PRORATED_PRICE = 2;

		int WITHOUT_PRORATION = 3;

		int DEFERRED = 4;

		int CHARGE_FULL_PRICE = 5;
	}

	/**
	 * Returns the stored list itself rather than a copy; on built instances it is empty.
	 */
	@NonNull
	public final List getReplacementConfig()
    {
        return this.replacementConfig;
    }
	
	public final int getProrationMode()
    {
        return this.prorationMode;
    }

	public boolean isVrPurchaseFlow()
    {
        return this.vrPurchaseFlow;
    }

    @Nullable
	public final String getAccountId()
    {
        return this.accountId;
    }

    @Nullable
	public final String getOldSkuToken()
    {
        return this.oldSkuToken;
    }

    @Nullable
	public final String getObfuscatedProfileId()
    {
        return this.obfuscatedProfileId;
    }


	public final boolean hasExtraParams() 
	{
		if (vrPurchaseFlow || oldSkuToken != null || obfuscatedProfileId != null || prorationMode != 0 || subscriptionUpdate)
		{
			return true;
		}
		return false;
	}

	/**
	 * Gathers options in any order and validates them only when build is called.
	 */
	public static class BillingFlowParamsBuilder
	{
		private ArrayList skuDetailsList;
		private String accountId;
		private int prorationMode;
		private String oldSkuToken;

		private boolean vrPurchaseFlow;

		private String obfuscatedProfileId;

		private BillingFlowParamsBuilder()
		{
			this.prorationMode = 0;
		}

        @NonNull
		public BillingFlowParamsBuilder setSkuDetails(@NonNull SkuDetails skuDetails)
		{
			// Each call starts a new list, so the builder holds exactly the last SkuDetails
			// passed.
			this.skuDetailsList = new ArrayList();
			this.skuDetailsList.add(skuDetails);
			return this;
		}
		
		@NonNull
		public BillingFlowParamsBuilder setSubscriptionUpdateParams(@NonNull SubscriptionUpdateParams subscriptionUpdateParams)
		{
			// Overwrites any token and proration mode set earlier; a later setOldSkuToken call in
			// turn replaces this token.
			this.oldSkuToken = subscriptionUpdateParams.getOldSkuPurchaseToken();
			this.prorationMode = subscriptionUpdateParams.getProrationMode();
			return this;
		}
		
		@NonNull
		public BillingFlowParamsBuilder setOldSkuToken(@NonNull String oldSkuToken)
		{
			this.oldSkuToken = oldSkuToken;
			return this;
		}

		@NonNull
		public BillingFlowParamsBuilder setObfuscatedProfileId(@NonNull String obfuscatedProfileId)
		{
			this.obfuscatedProfileId = obfuscatedProfileId;
			return this;
		}

		@NonNull
		public BillingFlowParamsBuilder setVrPurchaseFlow(boolean vrPurchaseFlow)
		{
			this.vrPurchaseFlow = vrPurchaseFlow;
			return this;
		}

		@NonNull
        public BillingFlowParams build()
        {
			List list = this.skuDetailsList;
            // Throws when setSkuDetails was never called.
            if (list == null || list.isEmpty())
            {
				throw new IllegalArgumentException("Details of the products must be provided.");
            }
			// Catches a null passed to setSkuDetails, which @NonNull does not stop at runtime.
			if(this.skuDetailsList.contains(null))
			{
				throw new IllegalArgumentException("SKU cannot be null.");
			}
			
            // With several SKUs, each must match the first SKU's type and package name, unless
            // either side has type play_pass_subs, which skips the comparison.
            if (this.skuDetailsList.size() > 1)
            {
            	SkuDetails skuDetails = (SkuDetails)this.skuDetailsList.get(0);
            	String skuType = skuDetails.getType();
            	
            	// Play Pass subscriptions are exempt from the type and package checks
            	List skuDetailsList = this.skuDetailsList;
            	int size = skuDetailsList.size();
            	for (int i = 0; i < size; i++)
            	{
            		SkuDetails currentSku = (SkuDetails)skuDetailsList.get(i);
					// Example: first type "subs" and another "inapp" throws; a first type of
					// play_pass_subs skips every comparison; a play_pass_subs entry among "subs"
					// entries passes.
					if(!skuType.equals("play_pass_subs"))
					{
	                	if(!currentSku.getType().equals("play_pass_subs"))
	                	{
		                    if (!skuType.equals(currentSku.getType()))
		                    {
		            			throw new IllegalArgumentException("SKUs should have the same type.");
		                    }
						}
					}
            	}

                // Same exemption rule as the type check, now applied to package names against the
                // first SKU's.
                String packageName = skuDetails.getPackageName();
            	
            	for (int j = 0; j < size; j++)
            	{
            		SkuDetails currentSku = (SkuDetails)skuDetailsList.get(j);
					if(!skuType.equals("play_pass_subs"))
					{
                        if(!currentSku.getType().equals("play_pass_subs"))
                        {
                            if (!packageName.equals(currentSku.getPackageName()))
                            {
        	        			throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
					}
            	}
        	}
            
            BillingFlowParams params = new BillingFlowParams();
            
            // The first SKU alone decides the subscriptionUpdate flag.
            SkuDetails firstSku = (SkuDetails)this.skuDetailsList.get(0);
            
            // A non-empty package name on the first SKU sets subscriptionUpdate to true; an empty
            // one leaves it false.
            boolean isPackageName = false;
            if(!firstSku.getPackageName().isEmpty())
            {
            	isPackageName = true;
            }
            
			BillingFlowParams.setSubscriptionUpdate(params, isPackageName);
			BillingFlowParams.setOldSkuToken(params, oldSkuToken);
			BillingFlowParams.setObfuscatedProfileId(params, obfuscatedProfileId);
			BillingFlowParams.setAccountId(params, accountId);
			BillingFlowParams.setProrationMode(params, prorationMode);
            // The list is copied, so later changes to the builder's list do not reach the built
            // params.
            BillingFlowParams.setSkuDetailsList(params, this.skuDetailsList != null ? new ArrayList(this.skuDetailsList) : new ArrayList());
            BillingFlowParams.setVrPurchaseFlow(params, this.vrPurchaseFlow);
            BillingFlowParams.setReplacementConfig(params, ImmutableList.emptyList());
            
            return params;
        }
	}
}
