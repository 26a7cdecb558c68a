/*
 * Holds an 11-slot inventory. Slots 0 and 1 are inputs set by WitherFarmBlock, and slots 2 to 10
 * are an output buffer that can only be drained from below. While both inputs hold their required
 * items, tick raises spawnTimer up to WITHER_SPAWN_TIME. On the server, once the timer reaches
 * that value and the buffer has room, generateLoot adds random bones, coal and sometimes a skull,
 * and the timer restarts at 0. Removing either input resets the timer. sync marks the entity
 * changed and sends a block update, so clients get the items and timer the renderer draws from.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class WitherFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
   /**
    * Slot 0 and slot 1 are inputs, and slots 2 to 10 are the output buffer.
    */
   private final class_2371<class_1799> inventory;
   /**
    * Public so the block can save and restore it. tick keeps it between 0 and WITHER_SPAWN_TIME.
    */
   public int spawnTimer;
   public static final int WITHER_SPAWN_TIME = 1600;

   public WitherFarmBlockEntity(class_2338 pos, class_2680 state) {
      super(SuperpowersMod.WITHER_FARM_ENTITY, pos, state);
      this.inventory = class_2371.method_10213(11, class_1799.field_8037);
      this.spawnTimer = 0;
   }

   @Override
   public class_2371<class_1799> getItems() {
      return this.inventory;
   }

   // Only the output slots (2-10) are exposed, and only from below
   public int[] method_5494(class_2350 side) {
      return side == class_2350.field_11033 ? new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10} : new int[0];
   }

   public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
      // No insertion is allowed from any side, so inputs change only through the block's use
      // handler.
      return false;
   }

   public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
      // Matches method_5494: only the bottom side can take items, and only from slots 2 to 10.
      return dir == class_2350.field_11033 && slot >= 2 && slot <= 10;
   }

   public static void tick(class_1937 world, class_2338 pos, class_2680 state, WitherFarmBlockEntity entity) {
      if (world != null) {
         class_1799 witherStack = entity.method_5438(0);
         class_1799 piglinStack = entity.method_5438(1);
         // Both inputs must hold their exact items. Any other combination takes the reset branch
         // below.
         if (witherStack.method_31574(class_1802.field_8832) && piglinStack.method_31574(class_1802.field_22401)) {
            if (entity.spawnTimer < WITHER_SPAWN_TIME) {
               ++entity.spawnTimer;
               // The client also counts up, so its display moves between syncs. The server syncs
               // at every 20th value (20, 40, ... 1600) to correct any drift.
               if (!world.field_9236 && entity.spawnTimer % 20 == 0) {
                  entity.sync();
               }
            }

            // At 1600 the timer stays put until the output has room. The renderer shows that held
            // value as "Storage Full".
            if (!world.field_9236 && entity.spawnTimer >= WITHER_SPAWN_TIME) {
               // Bones, coal and the rare skull each need a stack with room or an empty slot of their own.
               int emptyNeeded = (entity.canFit(class_1802.field_8606, 4) ? 0 : 1)
                     + (entity.canFit(class_1802.field_8713, 4) ? 0 : 1)
                     + (entity.canFit(class_1802.field_8791, 1) ? 0 : 1);
               // Example: with no bone, coal or skull stack that has room, emptyNeeded is 3. Two
               // empty slots then hold the timer at 1600, while three empty slots let loot
               // generate.
               if (entity.countEmptyOutputs() >= emptyNeeded) {
                  entity.generateLoot(world, pos);
                  entity.spawnTimer = 0;
                  entity.sync();
               } else if (world.method_8510() % 20L == 0L) {
                  entity.sync();
               }
            }

         } else {
            // Syncs only when the value actually changes, rather than sending an update every
            // tick.
            if (entity.spawnTimer != 0) {
               entity.spawnTimer = 0;
               if (!world.field_9236) {
                  entity.sync();
               }
            }

         }
      }
   }

   /**
    * True if one stack of the item before the first empty output slot has room for the whole
    * amount. insertIntoBuffer takes the first empty slot or the first stack that fits all of the
    * drop, so only such a stack is sure to be used instead of an empty slot.
    */
   private boolean canFit(class_1792 item, int maxPossibleAmount) {
      for(int i = 2; i < 11; ++i) {
         class_1799 slot = this.method_5438(i);
         if (slot.method_7960()) {
            return false;
         }

         // Room is the stack's max count minus its current count.
         if (slot.method_31574(item) && slot.method_7914() - slot.method_7947() >= maxPossibleAmount) {
            return true;
         }
      }

      return false;
   }

   private int countEmptyOutputs() {
      int empty = 0;
      for(int i = 2; i < 11; ++i) {
         if (this.method_5438(i).method_7960()) {
            ++empty;
         }
      }

      return empty;
   }

   private void generateLoot(class_1937 world, class_2338 pos) {
      // method_43048(3) gives 0 to 2 bones and method_43048(2) gives 0 or 1 coal. A zero roll
      // inserts nothing.
      int bones = world.field_9229.method_43048(3);
      int coal = world.field_9229.method_43048(2);
      if (bones > 0) {
         this.insertIntoBuffer(new class_1799(class_1802.field_8606, bones));
      }

      if (coal > 0) {
         this.insertIntoBuffer(new class_1799(class_1802.field_8713, coal));
      }

      // A skull is added when the float roll is below 0.05 on a completed cycle.
      if (world.field_9229.method_43057() < 0.05F) {
         this.insertIntoBuffer(new class_1799(class_1802.field_8791, 1));
         world.method_8396(null, pos, class_3417.field_14792, class_3419.field_15245, 0.5F, 1.5F);
      }

      world.method_8396(null, pos, class_3417.field_15214, class_3419.field_15245, 0.7F, 1.0F);
      world.method_8396(null, pos, class_3417.field_22270, class_3419.field_15245, 0.5F, 1.2F);
   }

   /**
    * Puts the drop into the first empty slot or the first stack per method_7984 that can take its
    * whole count, whichever comes first. If no slot qualifies, the method returns without
    * inserting anything.
    */
   private void insertIntoBuffer(class_1799 drop) {
      for(int i = 2; i < 11; ++i) {
         class_1799 slot = this.method_5438(i);
         if (slot.method_7960()) {
            this.method_5447(i, drop.method_7972());
            return;
         }

         if (class_1799.method_7984(slot, drop) && slot.method_7947() + drop.method_7947() <= slot.method_7914()) {
            slot.method_7933(drop.method_7947());
            return;
         }
      }

   }

   public void sync() {
      this.method_5431();
      // Block updates go out only from the server. Flags 3 include sending the update to clients.
      if (this.field_11863 != null && !this.field_11863.method_8608()) {
         this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
      }

   }

   @Override
   protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
      super.method_11007(nbt, registryLookup);
      // The same key WitherFarmBlock writes into the dropped item.
      nbt.method_10569("spawnTimer", this.spawnTimer);
      class_1262.method_5426(nbt, this.inventory, registryLookup);
   }

   @Override
   public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
      super.method_11014(nbt, registryLookup);
      this.spawnTimer = nbt.method_10550("spawnTimer");
      // Clears first, so any slot missing from the NBT ends up empty instead of keeping its old
      // stack.
      this.inventory.clear();
      class_1262.method_5429(nbt, this.inventory, registryLookup);
   }

   @Nullable
   public class_2596<class_2602> method_38235() {
      // The update packet carries the data from method_16887, so every sync delivers items and
      // spawnTimer.
      return class_2622.method_38585(this);
   }

   public class_2487 method_16887(class_7225.class_7874 registryLookup) {
      // Sends the full saved NBT, so a client loading the chunk sees the inputs and timer.
      return this.method_38244(registryLookup);
   }
}
