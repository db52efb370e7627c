package billing.client.internal;

/** Billing flow parameters; only the sku is kept. */
public class SkuFlowParams {
    private final String sku;

    /**
     * The sku is stored as given; this constructor does not check it.
     */
    public SkuFlowParams(
            String sku,
            String oldSku,
            String accountId,
            int replaceSkusProrationMode,
            FlowOptions flowOptions) {
        this.sku = sku;
    }

    public final String getSku() {return this.sku;}
}
