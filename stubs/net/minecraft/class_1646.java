// Stand-in for Minecraft 1.21 (villagers), written from this mod's calls.
package net.minecraft;

/**
 * A villager: villager data (profession and level), trade offers, experience and the customer it trades
 * with. Its NBT keeps all of them, so a villager written to an item and read back trades the same.
 */
public class class_1646 extends class_1296 implements class_1915 {
    private class_3850 villagerData = new class_3850(class_3852.NONE, 1);
    private class_1916 offers = new class_1916();
    private int experience;
    private class_1657 customer;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    public class_3850 method_7231() { return villagerData; }
    public void method_7195(class_3850 data) { this.villagerData = data; }

    @Override public void method_8259(class_1657 customer) { this.customer = customer; }
    @Override public class_1657 method_8257() { return customer; }
    public boolean method_18009() { return customer != null; }
    @Override public class_1916 method_8264() { return offers; }
    @Override public void method_8261(class_1916 offers) { this.offers = offers; }
    @Override public void method_8262(class_1914 offer) {
        offer.method_8244();
        experience += offer.method_19279();
    }
    @Override public void method_8258(class_1799 stack) {}
    @Override public int method_19269() { return experience; }
    @Override public void method_19271(int experience) { this.experience = experience; }
    @Override public boolean method_19270() { return true; }
    @Override public class_3414 method_18010() { return null; }
    @Override public boolean method_38069() { return method_37908() != null && method_37908().field_9236; }

    /** Shows the offers to the player: the villager now trades with that customer. */
    public void method_17449(class_1657 player, class_2561 name, int level) {
        method_8259(player);
        if (player instanceof class_3222 sp) sp.recordMerchantOffers(this, name, level);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_5455 registries = method_37908() != null ? method_37908().method_30349() : class_5455.STANDIN;
        class_2487 data = new class_2487();
        class_2960 prof = class_7923.field_41195.method_10221(villagerData.profession());
        data.method_10582("profession", String.valueOf(prof));
        data.method_10569("level", villagerData.level());
        nbt.method_10566("VillagerData", data);
        nbt.method_10569("Xp", experience);
        class_2499 recipes = new class_2499();
        for (int i = 0; i < offers.size(); i++) {
            class_1914 o = offers.get(i);
            class_2487 on = new class_2487();
            on.method_10566("buy", o.method_8246().method_57358(registries));
            if (!o.method_8247().method_7960()) on.method_10566("buyB", o.method_8247().method_57358(registries));
            if (!o.method_8250().method_7960()) on.method_10566("sell", o.method_8250().method_57358(registries));
            on.method_10569("uses", o.getUses());
            on.method_10569("maxUses", o.method_8248());
            on.method_10569("xp", o.method_19279());
            on.method_10548("priceMultiplier", o.method_19278());
            on.method_10569("specialPrice", o.getSpecialPrice());
            on.method_10569("demand", o.method_19277());
            recipes.add(on);
        }
        class_2487 list = new class_2487();
        list.method_10566("Recipes", recipes);
        nbt.method_10566("Offers", list);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_5455 registries = method_37908() != null ? method_37908().method_30349() : class_5455.STANDIN;
        if (nbt.method_10545("VillagerData")) {
            class_2487 data = nbt.method_10562("VillagerData");
            class_3852 prof = class_7923.field_41195.method_10223(class_2960.method_60654(data.method_10558("profession")));
            villagerData = new class_3850(prof == null ? class_3852.NONE : prof, Math.max(1, data.method_10550("level")));
        }
        experience = nbt.method_10550("Xp");
        if (nbt.method_10545("Offers")) {
            class_1916 loaded = new class_1916();
            class_2499 recipes = nbt.method_10562("Offers").method_10554("Recipes", 10);
            for (int i = 0; i < recipes.size(); i++) {
                class_2487 on = recipes.method_10602(i);
                class_1799 buy = class_1799.method_57359(registries, on.method_10562("buy"));
                class_1799 buyB = on.method_10545("buyB") ? class_1799.method_57359(registries, on.method_10562("buyB")) : class_1799.field_8037;
                class_1799 sell = on.method_10545("sell") ? class_1799.method_57359(registries, on.method_10562("sell")) : class_1799.field_8037;
                class_1914 o = new class_1914(new class_9306(buy.method_7909(), buy.method_7947()),
                        buyB.method_7960() ? java.util.Optional.empty() : java.util.Optional.of(new class_9306(buyB.method_7909(), buyB.method_7947())),
                        sell, on.method_10550("uses"), on.method_10550("maxUses"), on.method_10550("xp"), on.method_10583("priceMultiplier"), on.method_10550("demand"));
                o.setSpecialPrice(on.method_10550("specialPrice"));
                loaded.add(o);
            }
            offers = loaded;
        }
    }
}
