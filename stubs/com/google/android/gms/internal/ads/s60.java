// Stand-in for Play Billing's QueryProductDetailsParams.Product builder: B is the product id, C its type.
package com.google.android.gms.internal.ads;

public final class s60 {
    public String B;
    public String C;

    /** The product to ask for; both the id and the type must be set. */
    public s60 a() {
        if (B == null || C == null) {
            throw new IllegalArgumentException("Product id and product type must be provided.");
        }
        return this;
    }
}
