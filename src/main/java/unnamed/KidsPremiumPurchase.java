package unnamed;

/**
 * The kids edition's premium purchase. Only the kids project provides one
 * (ProHelper.getKidsPremiumPurchase() throws in this edition).
 */
public interface KidsPremiumPurchase {
}
