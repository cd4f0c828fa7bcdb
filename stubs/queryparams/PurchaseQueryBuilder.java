// Stand-in for Play Billing's QueryPurchasesParams.Builder.
package queryparams;

public final class PurchaseQueryBuilder {
    public String productType;

    public PurchaseQueryBuilder(markers.ConstructorMarker marker) {
    }

    /** The product type to query ("inapp" or "subs"). */
    public String build() {
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        return productType;
    }
}
