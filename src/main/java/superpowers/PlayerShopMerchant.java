/*
 * Adapts a shop to the merchant trading interface for one customer. At construction it builds at
 * most one offer from slots 0 and 1, using the current stock count as the maximum uses. When a
 * trade goes through, the shop moves the stock and payment. Setting offers is ignored, so stock
 * changes after construction do not alter the offer.
 */
package superpowers;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1915;
import net.minecraft.class_1916;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_9306;

import org.jetbrains.annotations.Nullable;

public class PlayerShopMerchant implements class_1915 {
    private final class_1657 customer;
    private final PlayerShopBlockEntity shop;
    private final class_1916 offers = new class_1916();

    public PlayerShopMerchant(class_1657 customer, PlayerShopBlockEntity shop) {
        this.customer = customer;
        this.shop = shop;
        
        class_1799 display = shop.inventory.get(0);
        class_1799 price = shop.inventory.get(1);
        
        // No offer is made unless both the product and the price are set.
        if (!display.method_7960() && !price.method_7960()) {
            int stock = shop.calculateAvailableStock(display);
            offers.add(new class_1914(
                new class_9306(price.method_7909(), price.method_7947()),
                Optional.empty(),
                display.method_7972(),
                0,                 // uses
                stock,             // max uses (Stock count)
                0,                 // experience
                0.05f,             // price multiplier
                0                  // demand bonus
            ));
        }
    }

    @Override public void method_8259(@Nullable class_1657 customer) {}
    @Nullable @Override public class_1657 method_8257() { return customer; }
    @Override public class_1916 method_8264() { return offers; }
    @Override public void method_8261(class_1916 offers) {}
    /**
     * A use is counted on the offer only when processTrade succeeds; a refused trade leaves the
     * count unchanged.
     */
    @Override public void method_8262(class_1914 offer) {
        if (shop.processTrade(offer)) {
            offer.method_8244();
        }
    }
    @Override public void method_8258(class_1799 stack) {}
    @Override public int method_19269() { return 0; }
    @Override public void method_19271(int experience) {}
    @Override public boolean method_19270() { return false; }
    @Override public class_3414 method_18010() { return class_3417.field_14815; }
    /**
     * Client-side status is taken from the customer's world.
     */
    @Override public boolean method_38069() { return customer.method_37908().field_9236; }
}
