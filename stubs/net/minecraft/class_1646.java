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
    @Override public class_1916 method_8264() { return offers; }
    @Override public void method_8261(class_1916 offers) { this.offers = offers; }
    /**
     * Only counts the use and adds the experience; the game also gives the player experience orbs
     * for offers that reward it.
     */
    @Override public void method_8262(class_1914 offer) {
        offer.method_8244();
        experience += offer.method_19279();
    }

    /** Experience needed to leave levels 1 to 4 (the mod's trader block levels its villager at these too). */
    private static final int[] LEVEL_UP_XP = {0, 10, 70, 150, 250};
    /** How far (in blocks, each axis) a jobless villager looks for a free job site block. */
    private static final int JOB_SITE_RANGE = 16;
    /**
     * Not written to NBT, so after loading the block counts as free again; the game keeps the job
     * site in the villager's saved memories.
     */
    private class_2338 jobSite;

    /**
     * The villager's own server tick: a jobless adult takes the profession of a free job site block near it (a
     * point of interest whose type the profession accepts, claimed by fewer villagers than its ticket count);
     * an employed one gets its level's offers when it has none, then rises a level when its experience is enough,
     * adding that level's offers (at most two of the registered factories, picked at random).
     */
    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 world = method_37908();
        if (world == null || world.field_9236 || !method_5805() || method_6109()) return;
        if (villagerData.profession() == class_3852.NONE) {
            // Claims a block anywhere within 16 blocks at once; the game's villager must reserve
            // the point of interest and walk to it first.
            if (field_6012 % 20 == 0) takeFreeJobSite(world);
            return;
        }
        int level = villagerData.level();
        if (offers.isEmpty()) addOffers(level);
        // Levels up on the same tick; the game waits a short delay and gives the villager
        // regeneration when it levels up.
        if (level < 5 && experience >= LEVEL_UP_XP[level]) {
            villagerData = villagerData.method_16920(level + 1);
            addOffers(level + 1);
        }
    }

    private void takeFreeJobSite(class_1937 world) {
        class_2338 here = method_24515();
        for (java.util.Map.Entry<class_2338, class_2680> block : world.setBlocks().entrySet()) {
            class_2338 pos = block.getKey();
            if (Math.abs(pos.method_10263() - here.method_10263()) > JOB_SITE_RANGE || Math.abs(pos.method_10264() - here.method_10264()) > JOB_SITE_RANGE
                    || Math.abs(pos.method_10260() - here.method_10260()) > JOB_SITE_RANGE) continue;
            for (class_4158 poi : class_7923.POINT_OF_INTEREST_TYPE) {
                if (!poi.method_26339(block.getValue())) continue;
                long claimed = world.allEntities().stream().filter(e -> e instanceof class_1646 v && pos.equals(v.jobSite)).count();
                if (claimed >= poi.comp_816()) continue;
                class_6880<class_4158> entry = class_7923.POINT_OF_INTEREST_TYPE.method_47983(poi);
                for (class_3852 profession : class_7923.field_41195) {
                    if (profession != class_3852.NONE && profession.comp_819().test(entry)) {
                        villagerData = villagerData.method_16921(profession);
                        jobSite = pos;
                        return;
                    }
                }
            }
        }
    }

    /** Adds offers from the trade factories registered for the profession at that level. */
    private void addOffers(int level) {
        it.unimi.dsi.fastutil.ints.Int2ObjectMap<class_3853.class_1652[]> byLevel = class_3853.field_17067.get(villagerData.profession());
        class_3853.class_1652[] factories = byLevel == null ? null : byLevel.get(level);
        if (factories == null) return;
        java.util.List<class_3853.class_1652> picked = new java.util.ArrayList<>(java.util.Arrays.asList(factories));
        java.util.Collections.shuffle(picked, new java.util.Random(method_59922().method_43054()));
        for (class_3853.class_1652 factory : picked.subList(0, Math.min(2, picked.size()))) {
            class_1914 offer = factory.method_7246(this, method_59922());
            if (offer != null) offers.add(offer);
        }
    }

    /** Right-click: an employed adult with offers shows them to the player, who becomes its customer. */
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Trades even while another player is the customer; the game refuses then, and adjusts
        // prices by reputation before showing the offers.
        if (villagerData.profession() == class_3852.NONE || method_6109() || offers.isEmpty()) return super.method_5992(player, hand);
        if (!method_37908().field_9236) method_17449(player, method_5476(), villagerData.level());
        return class_1269.field_5812;
    }
    /**
     * Does nothing, and the yes sound below is null; the game plays villager sounds for both.
     */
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
        // Only profession and level are kept; the game's villager data also holds the villager
        // type.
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
