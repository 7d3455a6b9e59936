// Stand-in for the anjlab billing library's TransactionDetails: the product that was bought.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public final String productId;

    public TransactionDetails(String productId) {
        this.productId = productId;
    }
}
