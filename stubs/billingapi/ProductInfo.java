// Stand-in for Play Billing's ProductDetails: only the id and the type.
package billingapi;

public final class ProductInfo {
    public final String productId;
    public final String productType;

    public ProductInfo(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
