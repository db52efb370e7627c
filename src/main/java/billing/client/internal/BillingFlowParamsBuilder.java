package billing.client.internal;

import android.text.TextUtils;

/**
 * Builder for {@link SkuFlowParams}.
 */
public final class BillingFlowParamsBuilder {

    private String sku;

    /**
     * Constructs a BillingFlowParamsBuilder.
     */
    private BillingFlowParamsBuilder() {
    }

    /**
     * Constructs a BillingFlowParamsBuilder; the argument is unused.
     */
    public BillingFlowParamsBuilder(ParamsFactory factory) {
    }

    /**
     * Sets the sku for the Billing flow.
     *
     * @param sku Id of the sku.
     */
    public final BillingFlowParamsBuilder setSku(String sku) {
        this.sku = sku;
        return this;
    }

    /**
     * Returns the built SkuFlowParams object.
     *
     * @throws IllegalArgumentException if the sku is empty
     */
    public final SkuFlowParams build() {
        // Null and empty skus both fail; whitespace-only skus pass, as TextUtils.isEmpty checks
        // length only.
        if (TextUtils.isEmpty(sku)) {
            throw new IllegalArgumentException("SKU must be set.");
        }

        // Every other flow argument is passed as null or 0.
        return new SkuFlowParams(sku, null, null, 0, null);
    }

}
