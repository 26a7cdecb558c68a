// Stand-in for Minecraft 1.21 (trade offers), written from this mod's calls.
package net.minecraft;

import java.util.Optional;

/**
 * A trade: first (and optional second) wanted item, the item sold, uses out of max uses, the merchant's
 * experience, a price multiplier, a special price (discount) and a demand bonus.
 */
public class class_1914 {
    private final class_9306 firstBuyItem;
    private final Optional<class_9306> secondBuyItem;
    private final class_1799 sellItem;
    private int uses;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;
    private int specialPrice;
    /**
     * Never changes after construction here; on restock the game works out the demand bonus again
     * from the uses spent.
     */
    private int demandBonus;

    public class_1914(class_9306 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(buyItem, Optional.empty(), sellItem, maxUses, merchantExperience, priceMultiplier);
    }
    public class_1914(class_9306 buyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(buyItem, secondBuyItem, sellItem, 0, maxUses, merchantExperience, priceMultiplier);
    }
    public class_1914(class_9306 buyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int uses, int maxUses, int merchantExperience, float priceMultiplier) {
        this(buyItem, secondBuyItem, sellItem, uses, maxUses, merchantExperience, priceMultiplier, 0);
    }
    public class_1914(class_9306 buyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int uses, int maxUses, int merchantExperience, float priceMultiplier, int demandBonus) {
        this.firstBuyItem = buyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.uses = uses;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
        this.demandBonus = demandBonus;
    }

    /** The first wanted stack as listed (before the price adjustments). */
    public class_1799 method_8246() { return firstBuyItem.toStack(); }
    /** The first wanted stack with demand and special price applied (at least 1, at most the max count). */
    public class_1799 method_19272() {
        class_1799 base = firstBuyItem.toStack();
        int count = base.method_7947();
        int demand = Math.max(0, (int) Math.floor(count * method_19277() * priceMultiplier));
        int adjusted = Math.max(1, Math.min(count + demand + getSpecialPrice(), base.method_7914()));
        return base.method_46651(adjusted);
    }
    /** The second wanted stack, or empty. */
    public class_1799 method_8247() { return secondBuyItem.map(class_9306::toStack).orElse(class_1799.field_8037); }
    public class_1799 method_8250() { return sellItem; }
    public class_1799 method_18019() { return sellItem.method_7972(); }

    public int getUses() { return uses; }
    public int method_8248() { return maxUses; }
    public int method_19279() { return merchantExperience; }
    public float method_19278() { return priceMultiplier; }
    public int method_19277() { return demandBonus; }
    public int getSpecialPrice() { return specialPrice; }

    /** One trade done. */
    public void method_8244() { uses++; }
    public boolean method_8255() { return uses >= maxUses; }
    /** Restock: uses back to 0. */
    public void method_19275() { uses = 0; }
    /** Clears the special price. */
    public void method_19276() { specialPrice = 0; }
    public void method_8245(int amount) { specialPrice += amount; }
    public void setSpecialPrice(int price) { specialPrice = price; }

    @Override
    public String toString() {
        return method_19272() + (method_8247().method_7960() ? "" : " + " + method_8247()) + " -> " + sellItem + " (" + uses + "/" + maxUses + ")";
    }
}
