// Stand-in for Minecraft 1.21 (the profile component of player heads), written from this mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Optional;

/** A player profile held by a stack: name, id and properties (e.g. "textures"). */
public final class class_9296 {
    private final GameProfile profile;

    public class_9296(GameProfile profile) { this.profile = profile; }

    /** name() */
    public Optional<String> comp_2410() { return Optional.ofNullable(profile.getName()).filter(n -> !n.isEmpty()); }

    /** As NBT: name, id and properties. */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        if (profile.getName() != null) nbt.method_10582("name", profile.getName());
        if (profile.getId() != null) nbt.method_25927("id", profile.getId());
        class_2499 props = new class_2499();
        for (Property p : profile.getProperties().values()) {
            class_2487 pn = new class_2487();
            pn.method_10582("name", p.name());
            pn.method_10582("value", p.value());
            if (p.signature() != null) pn.method_10582("signature", p.signature());
            props.add(pn);
        }
        if (!props.isEmpty()) nbt.method_10566("properties", props);
        return nbt;
    }

    public static class_9296 fromNbt(class_2487 nbt) {
        GameProfile profile = new GameProfile(nbt.method_25928("id") ? nbt.method_25926("id") : null, nbt.method_10558("name"));
        class_2499 props = nbt.method_10554("properties", class_2520.COMPOUND);
        for (int i = 0; i < props.size(); i++) {
            class_2487 pn = props.method_10602(i);
            profile.getProperties().put(pn.method_10558("name"), new Property(pn.method_10558("name"), pn.method_10558("value"),
                    pn.method_10545("signature") ? pn.method_10558("signature") : null));
        }
        return new class_9296(profile);
    }

    /**
     * Goes through one NBT compound; the game's codec is a map codec with optional name, id and
     * properties fields, and it checks that the name is a valid player name.
     */
    public static final com.mojang.serialization.Codec<class_9296> CODEC = class_2487.field_25128.xmap(class_9296::fromNbt, class_9296::toNbt);

    @Override public boolean equals(Object o) { return o instanceof class_9296 p && p.profile.equals(profile); }

    @Override public int hashCode() { return profile.hashCode(); }

    @Override public String toString() { return "Profile[" + profile + "]"; }
}
