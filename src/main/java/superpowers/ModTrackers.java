/*
 * Plain mutable records for the mod's timed effects, such as holes, traps, projectiles and zones.
 * Most of them keep the server world they live in, a position or block list, often an owning
 * player and target, and a tick counter. The classes hold no logic beyond setting fields in the
 * constructor. Whatever advances these effects reads and writes the public fields directly. Most
 * counters start at 0; IceTrap alone starts at 300.
 */
package superpowers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_8113;

/**
 * Outer class used only as a namespace; every nested class is static, so each can be built without
 * a ModTrackers instance.
 */
public class ModTrackers {

	public static class BlackHole {
		public class_3218 world;
		public class_243 pos;
		/**
		 * Starts at 0 in the constructor; whatever steps the black hole changes this value.
		 */
		public int ticks;

		public BlackHole(class_3218 w, class_243 p) {
			this.world = w;
			this.pos = p;
			this.ticks = 0;
		}
	}

	public static class WhiteHole {
		public class_3218 world;
		public class_243 pos;
		public int ticks;

		public WhiteHole(class_3218 w, class_243 p) {
			this.world = w;
			this.pos = p;
			this.ticks = 0;
		}
	}

	/**
	 * Unlike most trackers, world and the block list reference are final and cannot be reassigned
	 * after construction. Only ticks changes.
	 */
	public static class IceTrap {
		public final class_3218 world;
		public final List<class_2338> blocks;
		public int ticks;

		public IceTrap(class_3218 world, List<class_2338> blocks) {
			this.world = world;
			this.blocks = blocks;
			// Starts at 300, while every other counter here starts at 0.
			this.ticks = 300;
		}
	}

	public static class Boulder {
		public class_3218 world;
		public class_3222 owner;
		public class_243 pos;
		/**
		 * Velocity is kept apart from pos so the stepping code can move the boulder by it each
		 * tick.
		 */
		public class_243 velocity;
		public int ticks;

		public Boulder(class_3218 w, class_3222 o, class_243 p, class_243 v) {
			this.world = w;
			this.owner = o;
			this.pos = p;
			this.velocity = v;
			this.ticks = 0;
		}
	}

	public static class ThornTrap {
		public class_3218 world;
		/**
		 * Not final, unlike IceTrap's list, so the whole list can be swapped out later.
		 */
		public List<class_2338> blocks;
		public int ticks;

		public ThornTrap(class_3218 w, List<class_2338> b) {
			this.world = w;
			this.blocks = b;
			this.ticks = 0;
		}
	}

	public static class Tornado {
		public class_3218 world;
		public class_243 pos;
		public int ticks;

		public Tornado(class_3218 w, class_243 p) {
			this.world = w;
			this.pos = p;
			this.ticks = 0;
		}
	}

	public static class MicroMissile {
		public class_243 pos;
		public class_243 velocity;
		public class_1309 target;
		public class_3222 owner;
		public class_3218 world;
		/**
		 * Set by the field initializer instead of in the constructor. The effect is the same,
		 * ticks starts at 0.
		 */
		public int ticks = 0;

		public MicroMissile(class_3218 world, class_3222 owner, class_243 startPos, class_1309 target) {
			this.world = world;
			this.owner = owner;
			this.pos = startPos;
			this.target = target;
			// Launch velocity has a random sideways part and a fixed upward part of 1.5. Each of x
			// and z is nextDouble() minus 0.5, so it falls in [-0.5, 0.5). For example, draws of
			// 0.2 and 0.9 give x = -0.3 and z = 0.4.
			this.velocity = new class_243(world.field_9229.method_43058() - 0.5, 1.5, world.field_9229.method_43058() - 0.5);
		}
	}

	public static class EnderRift {
		public class_3218 world;
		public class_243 pos;
		/**
		 * Registry key of the dimension the rift leads to; it can differ from world, where the
		 * rift stands.
		 */
		public class_5321<class_1937> destination;
		public int ticks;

		public EnderRift(class_3218 w, class_243 p, class_5321<class_1937> d) {
			this.world = w;
			this.pos = p;
			this.destination = d;
			this.ticks = 0;
		}
	}

	/**
	 * Immutable pair of position and health. Both fields are final, so a stored snapshot cannot
	 * change after it is taken.
	 */
	public static class TimeSnapshot {
		public final class_243 pos;
		public final float health;

		public TimeSnapshot(class_243 pos, float health) {
			this.pos = pos;
			this.health = health;
		}
	}

	public static class OrbitalStrike {
		public class_3218 world;
		public class_243 pos;
		public class_3222 owner;
		public int ticks;

		public OrbitalStrike(class_3218 w, class_243 p, class_3222 o) {
			this.world = w;
			this.pos = p;
			this.owner = o;
			this.ticks = 0;
		}
	}

	public static class SingularityCrush {
		public class_3218 world;
		public class_243 pos;
		public class_3222 owner;
		/**
		 * Holds the caller's list reference as given, so later changes to that list show up here.
		 */
		public List<class_1309> targets;
		public int ticks;

		public SingularityCrush(class_3218 w, class_243 p, class_3222 o, List<class_1309> t) {
			this.world = w;
			this.pos = p;
			this.owner = o;
			this.targets = t;
			this.ticks = 0;
		}
	}

	public static class StormOfBlades {
		public class_3218 world;
		public class_3222 owner;
		public int ticks;

		public StormOfBlades(class_3218 w, class_3222 o) {
			this.world = w;
			this.owner = o;
			this.ticks = 0;
		}
	}

	public static class WindBlade {
		public class_3218 world;
		public class_3222 owner;
		public class_243 pos;
		/**
		 * Fixed when the blade is created; the constructor never retargets it.
		 */
		public class_1309 target;
		public int ticks;

		public WindBlade(class_3218 w, class_3222 o, class_243 startPos, class_1309 t) {
			this.world = w;
			this.owner = o;
			this.pos = startPos;
			this.target = t;
			this.ticks = 0;
		}
	}

	public static class CrumblingBlock {
		public class_3218 world;
		/**
		 * Block position, not a Vec3, because this tracks one whole block.
		 */
		public class_2338 pos;
		public int ticks;

		public CrumblingBlock(class_3218 w, class_2338 p) {
			this.world = w;
			this.pos = p;
			this.ticks = 0;
		}
	}

	public static class FissureWave {
		public class_3218 world;
		public class_3222 owner;
		public class_243 startPos;
		/**
		 * Kept separate from startPos, so a point along the wave can be found from the start, the
		 * direction and the tick count.
		 */
		public class_243 direction;
		public int ticks;

		public FissureWave(class_3218 w, class_3222 o, class_243 p, class_243 d) {
			this.world = w;
			this.owner = o;
			this.startPos = p;
			this.direction = d;
			this.ticks = 0;
		}
	}

	public static class GlacialLance {
		public class_3218 world;
		public class_3222 owner;
		public class_243 pos;
		public class_243 direction;
		public int ticks;
		/**
		 * Starts empty for each lance. Being a set, it holds each struck entity at most once,
		 * however often it is added.
		 */
		public Set<class_1309> hitTargets = new HashSet<>();

		public GlacialLance(class_3218 w, class_3222 o, class_243 p, class_243 d) {
			this.world = w;
			this.owner = o;
			this.pos = p;
			this.direction = d;
			this.ticks = 0;
		}
	}

	public static class SanctuaryDome {
		public class_3218 world;
		public class_243 pos;
		public class_3222 owner;
		public int ticks;

		public SanctuaryDome(class_3218 w, class_243 p, class_3222 o) {
			this.world = w;
			this.pos = p;
			this.owner = o;
			this.ticks = 0;
		}
	}

	public static class RuneTrap {
		public class_3218 world;
		public class_243 pos;
		public class_3222 owner;
		/**
		 * Free-form trap kind supplied by the creator; nothing in this class checks its value.
		 */
		public String type;
		public int ticks;
		/**
		 * Reference to the visual entity passed in by the creator; the tracker only stores it.
		 */
		public class_8113.class_8122 hologram;

		public RuneTrap(class_3218 w, class_243 p, class_3222 o, String t, class_8113.class_8122 h) {
			this.world = w;
			this.pos = p;
			this.owner = o;
			this.type = t;
			this.ticks = 0;
			this.hologram = h;
		}
	}

	public static class Conflagration {
		public class_3218 world;
		public class_243 pos;
		public class_3222 owner;
		public int ticks;
		/**
		 * Same hologram handling as RuneTrap.
		 */
		public class_8113.class_8122 hologram;

		public Conflagration(class_3218 w, class_243 p, class_3222 o, class_8113.class_8122 h) {
			this.world = w;
			this.pos = p;
			this.owner = o;
			this.hologram = h;
			this.ticks = 0;
		}
	}

	public static class BlueShell {
		public class_3218 world;
		public class_3222 owner;
		/**
		 * The shell entity is tracked together with its owner and target, so the code that steps
		 * it can steer it toward target.
		 */
		public class_1676 shell;
		public class_1309 target;
		public int ticks;

		public BlueShell(class_3218 w, class_3222 o, class_1676 s, class_1309 t) {
			this.world = w;
			this.owner = o;
			this.shell = s;
			this.target = t;
			this.ticks = 0;
		}
	}
}
