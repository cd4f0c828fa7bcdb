// Stand-in for Play Billing's QueryProductDetailsParams.
package billingapi;

import com.google.android.gms.internal.ads.s60;

import java.util.ArrayList;
import java.util.List;

/** The products whose details are asked for. */
public final class ProductQuery {
    public final List<s60> products;

    public ProductQuery(builders.ProductListBuilder builder) {
        if (builder.products == null || builder.products.isEmpty()) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        this.products = new ArrayList<>(builder.products);
    }
}
