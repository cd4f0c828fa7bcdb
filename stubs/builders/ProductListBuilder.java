// Stand-in for Play Billing's QueryProductDetailsParams.Builder.
package builders;

import java.util.List;

public final class ProductListBuilder {
    public List products;

    /** The app builds it as (11, 0); the numbers choose nothing here. */
    public ProductListBuilder(int kind, int flags) {
    }

    public ProductListBuilder setProducts(List products) {
        this.products = products;
        return this;
    }
}
