/*
 * Maps entity types to spawn-egg items and builds head item stacks for living entities.
 * getSpawnEggFor looks up the type's registry id with "_spawn_egg" appended and falls back to
 * class_1826.method_8019. getMobHead returns fixed items for a few entity classes. For any other
 * type it returns a field_8575 stack whose profile carries a "textures" value from SKULL_TEXTURES.
 * That map is filled once in the static initializer, with each value built by skinTex from a hash.
 * All members are static, so nothing here holds per-instance state.
 */
package superpowers;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1548;
import net.minecraft.class_1551;
import net.minecraft.class_1576;
import net.minecraft.class_1590;
import net.minecraft.class_1613;
import net.minecraft.class_1639;
import net.minecraft.class_1641;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

public class SoulCollectorData {

    /**
     * Example: a type whose id is "mymod:bat" is looked up as "mymod:bat_spawn_egg". The result
     * counts as found only when it is neither null nor class_1802.field_8162. In every other case
     * the method returns whatever method_8019 gives, including when method_5890 yields null.
     */
    public static class_1792 getSpawnEggFor(class_1299<?> type) {
        class_2960 entityId = class_1299.method_5890(type);
        if (entityId != null) {
            class_1792 eggItem = class_7923.field_41178.method_10223(
                    class_2960.method_60655(entityId.method_12836(), entityId.method_12832() + "_spawn_egg")
            );
            if (eggItem != null && eggItem != class_1802.field_8162) {
                return eggItem;
            }
        }
        return class_1826.method_8019(type);
    }

    // ---------------------------------------------------------------
    // SKULL TEXTURE DATABASE
    // ---------------------------------------------------------------
    public static final Map<class_1299<?>, String> SKULL_TEXTURES = new HashMap<>();

    public static String skinTex(String hash) {
        // The hash is inserted as is, with no checking or escaping, into a JSON object that nests
        // a SKIN url under "textures".
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + hash + "\"}}}";
        // The UTF-8 bytes are encoded with the standard padded Base64 encoder. The resulting
        // string becomes the "textures" property value in getMobHead.
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    static {
        // These puts run once, when the class is initialized. If a key were put twice, only the
        // last value would remain. Types absent here make getMobHead return null unless one of its
        // instanceof checks matched first.
        SKULL_TEXTURES.put(class_1299.field_6079, skinTex("63e2963c69eff7088747e4bc18dffbddfe2cce1fca6800154312b65b61a16b3d"));
        SKULL_TEXTURES.put(class_1299.field_6084, skinTex("41645dfd77d09923107b3496e94eeb5c30329f97efc96ed76e226e98224"));
        SKULL_TEXTURES.put(class_1299.field_6091, skinTex("509dedccbde876c98bc002bfeedb8a8ad4640128f45e479dd7287d9f80663075"));
        SKULL_TEXTURES.put(class_1299.field_6128, skinTex("1730127e3ac7677122422df0028d9e7368bd157738c8c3cddecc502e896be01c"));
        SKULL_TEXTURES.put(class_1299.field_6099, skinTex("18046d38a97c91f59949ea742efd74827ccedefe98528552cd327b4b61c39b5f"));
        SKULL_TEXTURES.put(class_1299.field_6107, skinTex("de8a38e9afbd3da10d19b577c55c7bfd6b4f2e407e44d4017b23be9167abff02"));
        SKULL_TEXTURES.put(class_1299.field_6145, skinTex("baf818b04d6ae98a69ad8d9463d8d0379921d3eb79222e1c6272f65372d80775"));
        SKULL_TEXTURES.put(class_1299.field_6069, skinTex("6061f98aaff1e406e06f6f13ffe06005873f3d1eaddb1b59e19dda0ed9ffb270"));
        SKULL_TEXTURES.put(class_1299.field_6102, skinTex("dc7b83f81e58f2a117985c662771833c34da684417c3aa7e2960b01275e31e9a"));
        SKULL_TEXTURES.put(class_1299.field_6125, skinTex("da91dab8391af5fda54acd2c0b18fbd819b865e1a8f1d623813fa761e924540"));
        SKULL_TEXTURES.put(class_1299.field_6078, skinTex("b1109d9c6786c747c87fc36c9a271d51ff201603c38d2615ac4803908680e988"));
        SKULL_TEXTURES.put(class_1299.field_6109, skinTex("f2c642cfe33814767d692d27599c8bef4f5a306fc210d4b50a580b7040f02b18"));
        SKULL_TEXTURES.put(class_1299.field_6118, skinTex("18d2a7fea7f2e0d916c7c6d7914937bb8dd3fbfd7f9483a4a3912f5a0fc63d3"));
        SKULL_TEXTURES.put(class_1299.field_6086, skinTex("8df4fec3aa34ceddb025a42c9fc435a8029b062598b325322ba3cb5e5f351c1f"));
        SKULL_TEXTURES.put(class_1299.field_6059, skinTex("77d36eb1dffc6d1533178de865b4bd2f98dc92c60dd936c5624d75883b4591d6"));
        SKULL_TEXTURES.put(class_1299.field_6134, skinTex("5c73e16fa2926899cf18434360e2144f84ef1eb981f996148912148dd87e0b2a"));
        SKULL_TEXTURES.put(class_1299.field_6105, skinTex("4aee6bb37cbfc92b0d86db5ada4790c64ff4468d68b84942fde04405e8ef5333"));
        SKULL_TEXTURES.put(class_1299.field_6117, skinTex("9e1cab382458e843ac4356e3e00e1d35c36f449fa1a84488ab2c6557b392d"));
        SKULL_TEXTURES.put(class_1299.field_6090, skinTex("3433322e2ccbd9c55ef41d96f38dbc666c803045b24391ac9391dccad7cd"));
        SKULL_TEXTURES.put(class_1299.field_21973, skinTex("7ad7b5aeb220c079e319cd70ac8800e80774a9313c22f38e77afb89999e6ec87"));
        SKULL_TEXTURES.put(class_1299.field_23696, skinTex("e67e18602e03035ad68967ce090235d8996663fb9ea47578d3a7ebbc42a5ccf9"));
        SKULL_TEXTURES.put(class_1299.field_22281, skinTex("c4267aa5c9ad0517f08d43d0b20f674f1103e9c3833bc8d8c73c98e6383cc3a3"));
        SKULL_TEXTURES.put(class_1299.field_25751, skinTex("3e300e9027349c4907497438bac29e3a4c87a848c50b34c21242727b57f4e1cf"));
        SKULL_TEXTURES.put(class_1299.field_6050, skinTex("7eabaecc5fae5a8a49c8863ff4831aaa284198f1a2398890c765e0a8de18da8c"));
        SKULL_TEXTURES.put(class_1299.field_23214, skinTex("65ccbb547820b667cc9d3bc9fff1e3d65da2375655a3427b30e1d009eeb272ce"));
        SKULL_TEXTURES.put(class_1299.field_6123, skinTex("c6a40d0b018a27362813df44bcc8b842c81e5e091efd8891cc482717b797294a"));
        SKULL_TEXTURES.put(class_1299.field_6071, skinTex("d674c63c8db5f4ca628d69a3b1f8a36e29d8fd775e1a6bdb6cabb4be4db121"));
        SKULL_TEXTURES.put(class_1299.field_6098, skinTex("9e391c6e535f7aa5a2b6ee6d137f59f2d7c60def88853ba611ceb2d16a7e7c73"));
        SKULL_TEXTURES.put(class_1299.field_6054, skinTex("5de1fbe711a6812e53fd56280a8f7d9c3a5c9506678fdef8893418b0efac590a"));
        SKULL_TEXTURES.put(class_1299.field_6147, skinTex("a4c1faed26b2363d316128aedd3327e5237930fcc7218969ed749d5a21c6b3f5"));
        SKULL_TEXTURES.put(class_1299.field_20346, skinTex("722cc5ed03e6bdce81675fa44f740bb9aff0c1a662f185c31b05371c94fb7029"));
        SKULL_TEXTURES.put(class_1299.field_38095, skinTex("c3fabddded44d0fa16a486dd540869779ef42f9c3d88200509ea002c9ef1ed40"));
        SKULL_TEXTURES.put(class_1299.field_6119, skinTex("ee280cefe946911ea90e87ded1b3e18330c63a23af5129dfcfe9a8e166588041"));
        SKULL_TEXTURES.put(class_1299.field_37419, skinTex("d2c3b98ada19957f8d83a7d42faf81a290fae7d08dbf6c1f8992a1ada44b31"));
    }

    /**
     * Checks run top to bottom and the first match returns, so the class_1642 test is tried before
     * the four single-class tests. Each call builds a new class_1799.
     */
    public static class_1799 getMobHead(class_1309 entity) {
        class_1799 stack;

        // The four subclasses excluded here fall through to the texture map instead of getting
        // field_8470.
        if (entity instanceof class_1642 &&
                !(entity instanceof class_1551) &&
                !(entity instanceof class_1576) &&
                !(entity instanceof class_1641) &&
                !(entity instanceof class_1590)) {
            return new class_1799(class_1802.field_8470);
        }
        // The four class_1642 subclasses excluded above also pass through these tests before
        // reaching the map.
        if (entity instanceof class_1548) return new class_1799(class_1802.field_8681);
        if (entity instanceof class_1613) return new class_1799(class_1802.field_8398);
        if (entity instanceof class_1639) return new class_1799(class_1802.field_8791);
        if (entity instanceof class_1510) return new class_1799(class_1802.field_8712);

        // The lookup uses the exact method_5864 value as the key. A type is matched only by its
        // own entry, never by one for a parent or related class.
        String tex = SKULL_TEXTURES.get(entity.method_5864());
        // Unmapped types yield null rather than an empty stack, so callers must test the result
        // for null.
        if (tex == null) return null;

        stack = new class_1799(class_1802.field_8575);
        // nameUUIDFromBytes is deterministic, so two heads from separate entities of one type
        // carry the same UUID and the same profile name. getBytes() here uses the platform default
        // charset.
        UUID staticUuid = UUID.nameUUIDFromBytes(entity.method_5864().method_35050().getBytes());
        GameProfile profile = new GameProfile(staticUuid, entity.method_5864().method_35050());

        // Both the map key and the property name are "textures", and the value is the Base64
        // string built by skinTex.
        profile.getProperties().put("textures", new Property("textures", tex));

        // The profile is wrapped in class_9296 and stored on the stack under
        // class_9334.field_49617. It is the only data this method adds beyond the field_8575 item
        // itself.
        stack.method_57379(class_9334.field_49617, new class_9296(profile));
        return stack;
    }
}
