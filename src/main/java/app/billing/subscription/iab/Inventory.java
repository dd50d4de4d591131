/*
 * Collects the purchases whose signatures verified during queryPurchases; getPurchases returns the
 * list itself, not a copy.
 */
package app.billing.subscription.iab;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the user owns, as a query of the billing service found them.
 */
public class Inventory {
    public final List<Purchase> purchases = new ArrayList<>();

    public List<Purchase> getPurchases() {
        return purchases;
    }
}
