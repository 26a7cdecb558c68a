// Stand-in for the game's launcher (Minecraft 1.21 client with its integrated server, started by Fabric Loader): the game's part only.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.impl.gametest.GameTestRunner;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Loads the mod from fabric.mod.json, runs its entrypoints (once per JVM, as the game loads once), starts a server
 * with the worlds and one player, mirrors that player on the client, then runs one typed line at a time and returns
 * what the game showed. {@code main}: lines from standard input or a script; {@code datagen <folder>}: data generation.
 */
public final class Launcher {
    private static JsonObject meta;
    private static int sessions;
    private static boolean clientStarted;

    private final StringBuilder out = new StringBuilder();
    private final MinecraftServer server = new MinecraftServer();
    private final class_310 client = class_310.method_1551();
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private class_3222 me;
    private class_1703 shownHandler;
    private class_437 shownScreen;
    private final Map<class_3222, class_1915> shownMerchants = new java.util.IdentityHashMap<>(); // the merchant whose offers each player was last shown
    private boolean quit;
    private boolean dead;
    private class_761 worldRenderer;
    private Map<UUID, class_742> others = new java.util.HashMap<>(); // the shown client's copies of the other players
    private final Map<class_3222, Map<UUID, class_742>> othersOf = new java.util.IdentityHashMap<>(); // each server player's client's
    private final Map<class_3222, class_746> clientPlayers = new java.util.IdentityHashMap<>(); // the client player shown for each server player
    private final java.util.Set<String> actionBarShown = new java.util.HashSet<>();

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("datagen")) {
            datagen(Path.of(args.length > 1 ? args[1] : "run/generated"));
            return;
        }
        Launcher game = new Launcher();
        System.out.print(game.take());
        boolean script = args.length > 0;
        BufferedReader in = script ? Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8)
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !game.quit && (line = in.readLine()) != null; ) {
            if (script && !line.isBlank()) System.out.println("> " + line);
            System.out.print(game.run(line));
            System.out.flush();
        }
        if (!game.quit) System.out.print(game.run("quit"));
    }

    /** A session for tests: each call runs one line; the first call's answer also holds what joining showed. */
    public static Function<String, String> session(String[] args) {
        return new Launcher()::run;
    }

    // ---------------------------------------------------------------- start

    private static synchronized void loadMod(boolean client) {
        if (meta != null) {
            if (client && !clientStarted) startClient(); // a data generator run in this JVM loaded the mod without the client
            return;
        }
        try (var in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            meta = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        for (String c : List.of("class_2246", "class_1802", "class_3417", "class_2398", "class_3481", "class_3483", "class_3489",
                "class_1893", "class_1294", "class_1299", "class_8111", "class_3195")) {
            try { Class.forName("net.minecraft." + c, true, Launcher.class.getClassLoader()); } catch (ClassNotFoundException ignored) { }
        }
        for (Object o : entrypoints("main")) ((ModInitializer) o).onInitialize();
        class_8111.bootstrap();
        if (client) startClient();
    }

    private static void startClient() {
        clientStarted = true;
        for (Object o : entrypoints("client")) ((ClientModInitializer) o).onInitializeClient();
    }

    private static List<Object> entrypoints(String kind) {
        List<Object> list = new ArrayList<>();
        JsonArray names = meta.getAsJsonObject("entrypoints").getAsJsonArray(kind);
        if (names == null) return list;
        for (JsonElement e : names) {
            String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            try {
                // Only a class name with a no-argument constructor works here; Fabric Loader also
                // takes Class::field and Class::method values and entrypoints for other language
                // adapters.
                list.add(Class.forName(name, true, Launcher.class.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot create entrypoint " + name, ex);
            }
        }
        return list;
    }

    private Launcher() {
        loadMod(true);
        sessions++;
        client.newSession();
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            class_3218 world = new class_3218(server, key, class_5455.STANDIN);
            boolean overworld = key == class_1937.field_25179;
            // Terrain depends on height alone here, unlike the game's generator: the bottom layer
            // takes one block and everything above 63 another, the rest below 60 takes a third
            // (all of it outside the overworld), and the overworld's 60 to 62 and 63 take two
            // more.
            world.generator = pos -> {
                int y = pos.method_10264();
                if (y == world.method_31607()) return class_2246.field_9987.method_9564();
                if (y > 63) return class_2246.field_10124.method_9564();
                if (!overworld || y < 60) return class_2246.field_10340.method_9564();
                return (y == 63 ? class_2246.field_10219 : class_2246.field_10566).method_9564();
            };
            server.addWorld(key, world);
        }
        try {
            DataPacks.load(server.method_3772());
        } catch (Exception e) {
            line("error: data packs: " + describe(e));
        }
        GameTestRunner.setPlayerFactory((srv, world, name, x, y, z) -> join(name, world, x, y, z));
        server.method_3735();
        client.method_1514();
        join("Player", server.method_30002(), 0.5, 64, 0.5);
        settle();
    }

    private class_3222 join(String name, class_3218 world, double x, double y, double z) {
        // The game's offline UUID hashes "OfflinePlayer:" plus the name alone; from the second
        // Launcher in a JVM on, "#" and the session count are added, so Player in session 2 hashes
        // "OfflinePlayer:Player#2" and gets a different UUID than in session 1.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name + (sessions > 1 ? "#" + sessions : "")).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, world, new GameProfile(uuid, name));
        player.method_5808(x, y, z, 0.0f, 0.0f);
        world.method_18211(player);
        players.put(name.toLowerCase(Locale.ROOT), player);
        if (me == null) { me = player; player.setPermissionLevel(4); connectClient(); } // the host; others join without op
        server.joinPlayer(player);
        return player;
    }

    /** The client plays {@code me}: a client world over the player's world and a client player mirroring it. */
    private void connectClient() {
        if (client.field_1755 != null) client.method_1507(null);
        class_638 world = new class_638(me.method_37908());
        class_746 player = new class_746(world, me.method_7334());
        player.method_5838(me.method_5628());
        player.method_5826(me.method_5667());
        class_746 before = clientPlayers.put(me, player);
        if (before != null) player.fabric_attachments().putAll(before.fabric_attachments()); // that player's client keeps what it was sent
        Map<UUID, class_742> sent = othersOf.put(me, others = new java.util.HashMap<>());
        client.joinWorld(world, player);
        shownHandler = me.field_7512;
        mirror();
        if (sent != null) others.forEach((u, o) -> { if (sent.containsKey(u)) o.fabric_attachments().putAll(sent.get(u).fabric_attachments()); }); // and what it was sent of the others
        ClientPlayNetworking.connect(me); // after mirror: what was sent to this client finds the players it sees
    }

    /** The server's view of the player reaches the client (as the game's sync packets would). */
    private void mirror() {
        class_746 cp = client.field_1724;
        if (client.field_1687 == null || !client.field_1687.method_27983().equals(me.method_37908().method_27983())) {
            connectClient();
            return;
        }
        List<class_3222> online = server.method_3760().method_14571(); // the tab list follows the server's players
        for (class_640 entry : List.copyOf(client.networkHandler().method_2880())) {
            if (online.stream().noneMatch(p -> p.method_7334().getName().equals(entry.method_2966().getName()))) client.networkHandler().removePlayer(entry.method_2966().getName());
        }
        for (class_3222 p : online) client.networkHandler().addPlayer(p.method_7334());
        cp.method_5808(me.method_23317(), me.method_23318(), me.method_23321(), me.method_36454(), me.method_36455());
        cp.method_18799(me.method_18798());
        cp.method_24830(me.method_24828());
        cp.field_5976 = me.field_5976; // against a wall, as the server moved it
        cp.method_5660(me.method_5715());
        cp.method_6033(me.method_6032());
        cp.field_7520 = me.field_7520; cp.field_7510 = me.field_7510; cp.field_7495 = me.field_7495; // the experience bar
        class_1661 inv = me.method_31548(), clientInv = cp.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) clientInv.method_5447(i, inv.method_5438(i).method_7972());
        clientInv.field_7545 = inv.field_7545;
        cp.method_7357().mirror(me.method_7357());
        cp.method_6012(); // its status effects and attributes, as the server's are
        for (class_1293 e : me.method_6026()) cp.method_6092(e);
        for (class_1324 a : me.method_6127().all()) {
            class_1324 c = cp.method_5996(a.method_6198());
            if (c != null) { c.method_6192(a.method_6201()); c.method_6202(); a.method_6195().forEach(c::method_55696); }
        }
        List<class_3222> here = ((class_3218) me.method_37908()).method_18456();
        others.entrySet().removeIf(e -> {
            boolean gone = here.stream().noneMatch(p -> p != me && p.method_5667().equals(e.getKey()));
            if (gone) e.getValue().method_31472();
            return gone;
        });
        for (class_3222 p : here) {
            if (p == me) continue;
            class_742 o = others.computeIfAbsent(p.method_5667(), u -> {
                class_742 c = new class_742(client.field_1687, p.method_7334());
                c.method_5838(p.method_5628());
                c.method_5826(u);
                client.field_1687.method_8649(c);
                return c;
            });
            o.method_5808(p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455());
            o.method_5660(p.method_5715());
            for (class_1304 slot : class_1304.values()) if (slot.method_46643()) o.method_5673(slot, p.method_6118(slot).method_7972());
        }
    }

    // ---------------------------------------------------------------- output

    /** What the players were shown since the last step: chat and action bar messages, titles. */
    private void shown() {
        players.values().removeIf(p -> p != me && !server.method_3760().method_14571().contains(p));
        List<class_1657> all = new ArrayList<>(players.values());
        if (client.field_1724 != null) all.add(client.field_1724);
        for (class_1657 p : all) {
            for (class_1657.Message m : p.messages()) show(p, m.actionBar() ? "actionbar" : "chat", m.text());
            p.clearMessages();
            if (!(p instanceof class_3222 sp)) continue;
            for (class_2596<?> packet : sp.field_13987.sentPackets()) {
                if (packet instanceof class_5904 t) show(p, "title", t.text());
                if (packet instanceof class_5903 t) show(p, "subtitle", t.text());
            }
            sp.field_13987.clearSentPackets();
        }
    }

    private void show(class_1657 to, String kind, class_2561 text) {
        if (kind.equals("actionbar") && !actionBarShown.add(to.method_5667() + text(text))) return; // the same overlay, still showing
        if (to instanceof class_742 || to == me) line("[" + kind + "] " + text(text));
        else line("[" + kind + " to " + to.method_5477().getString() + "] " + text(text));
    }

    private void line(String s) {
        out.append(s).append('\n');
    }

    private String take() {
        String s = out.toString();
        out.setLength(0);
        return s;
    }

    // ---------------------------------------------------------------- one line

    /** Runs one typed line and returns what the game showed for it. */
    public synchronized String run(String input) {
        String[] w = input.trim().split("\\s+");
        actionBarShown.clear();
        try {
            if (!input.isBlank()) word(input.trim(), w);
        } catch (BadInput e) {
            line(e.getMessage());
        } catch (Throwable e) {
            line("error: " + describe(e));
        }
        try {
            settle();
        } catch (Throwable e) {
            line("error: " + describe(e));
        }
        return take();
    }

    private static String describe(Throwable e) {
        while (e.getCause() != null && (e instanceof java.lang.reflect.InvocationTargetException || e.getMessage() == null)) e = e.getCause();
        String where = "";
        for (StackTraceElement f : e.getStackTrace()) {
            if (isModClass(f.getClassName())) { where = " (at " + f.getClassName() + "." + f.getMethodName() + ":" + f.getLineNumber() + ")"; break; }
        }
        return e + where;
    }

    /** A class of the mod: in the package of one of its entrypoints (from fabric.mod.json), or below it. */
    private static boolean isModClass(String className) {
        if (meta == null || !meta.has("entrypoints")) return false;
        for (Map.Entry<String, JsonElement> kind : meta.getAsJsonObject("entrypoints").entrySet()) {
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                int dot = name.lastIndexOf('.');
                if (dot > 0 && className.startsWith(name.substring(0, dot + 1))) return true;
            }
        }
        return false;
    }

    private void word(String input, String[] w) throws Exception {
        class_3218 world = (class_3218) me.method_37908();
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "give" -> { // give <item>[<component>=<value>,...] [count], as the game's /give reads it
                String[] rest = {input.substring(w[0].length()).trim()};
                String name = arg(w, 1).split("\\[", 2)[0];
                class_1792 item = class_7923.field_41178.method_10223(id(class_7923.field_41178, name));
                if (item == null || item == class_1802.field_8162) { line("unknown item: " + name); return; }
                class_2487 nbt = new class_2487();
                nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
                rest[0] = rest[0].substring(name.length());
                if (rest[0].startsWith("[")) {
                    try { nbt.method_10566("components", Snbt.components(rest[0], rest)); } catch (IllegalArgumentException ex) { throw new BadInput("give: " + ex.getMessage()); }
                    for (String c : nbt.method_10562("components").method_10541()) if (!class_7923.field_49658.method_10250(class_2960.method_60654(c))) { line("unknown component: " + c); return; }
                }
                nbt.method_10569("count", rest[0].isBlank() ? 1 : integer(new String[] {w[0], rest[0].trim()}, 1));
                class_1799 stack = class_1799.method_57359(world.method_30349(), nbt); // through the stack's own codec
                String what = stack.toString();
                class_1661 inv = me.method_31548();
                int[] had = new int[inv.method_5439()];
                for (int i = 0; i < had.length; i++) had[i] = inv.method_5438(i).method_7947();
                if (!inv.method_7394(stack)) me.method_7328(stack, false);
                int slot = 0; // the first slot the stack went to
                while (slot < had.length && !(inv.method_5438(slot).method_7909() == item && inv.method_5438(slot).method_7947() > had[slot])) slot++;
                line("gave " + what + (slot < had.length ? " (slot " + slot + ")" : " (dropped: inventory full)"));
            }
            case "select" -> {
                int slot = integer(w, 1);
                if (slot < 0 || slot > 8) { line("slot must be 0-8"); return; }
                me.method_31548().field_7545 = slot;
                line("holding " + me.method_6047());
            }
            case "use" -> { // use hold: keeps the use key down (a shield stays raised) until use release
                String how = w.length > 1 ? w[1].toLowerCase(Locale.ROOT) : "";
                if (how.equals("release")) { if (me.method_6115()) me.method_6075(); else line("nothing in use"); }
                else use(world, !how.equals("hold"));
            }
            case "swap" -> { // the swap-hands key: the held stack and the off hand's trade places
                class_1799 held = me.method_6047();
                me.method_6122(class_1268.field_5808, me.method_6079());
                me.method_6122(class_1268.field_5810, held);
                line("holding " + me.method_6047() + ", off hand " + me.method_6079());
            }
            case "useon" -> useOn(world, pos(w, 1), w.length > 4 ? side(w[4]) : class_2350.field_11036);
            case "break" -> breakBlock(world, pos(w, 1));
            case "attack", "interact" -> {
                class_1297 target = entity(world, arg(w, 1));
                if (target == null) { line("no entity " + w[1]); return; }
                if (w[0].equalsIgnoreCase("attack")) attack(world, target); else interact(world, target);
            }
            case "sneak" -> {
                boolean on = arg(w, 1).equalsIgnoreCase("on");
                me.method_5660(on);
                client.field_1690.field_1832.method_23481(on);
                class_3675.setKeyDown(340, on);
                line("sneaking " + (on ? "on" : "off"));
            }
            case "spawn" -> {
                class_2960 typeId = id(class_7923.field_41177, arg(w, 1));
                class_1299<?> type = class_7923.field_41177.method_10223(typeId);
                if (type == null || !class_7923.field_41177.method_10250(typeId)) { line("unknown entity type: " + w[1]); return; }
                class_3730 reason = w.length > 5 && w[5].equalsIgnoreCase("natural") ? class_3730.field_16459 : class_3730.field_16462;
                class_2487 data = null; // entity NBT as /summon takes it, merged into the spawned entity's own
                if (input.indexOf('{') >= 0) {
                    try { data = Snbt.compound(input.substring(input.indexOf('{'))); } catch (IllegalArgumentException ex) { throw new BadInput("spawn: " + ex.getMessage()); }
                }
                class_1297 e = type.method_47821(world, pos(w, 2), reason);
                // The entity is spawned with its own setup and the NBT is merged over what it
                // writes; the game's /summon builds the entity from the NBT and skips a mob's
                // spawn setup whenever NBT is given.
                if (e != null && data != null) e.method_5651(e.method_5647(new class_2487()).method_10543(data));
                line(e == null ? "cannot spawn " + w[1] : "spawned " + describe(e));
            }
            case "tp" -> {
                boolean turn = w.length > 5; // like the game's /tp, an optional yaw and pitch turn the player too
                me.method_5808(num(w, 1), num(w, 2), num(w, 3), turn ? (float) num(w, 4) : me.method_36454(), turn ? (float) num(w, 5) : me.method_36455());
                me.method_24830(false); // on the ground again once it lands
                line(String.format(Locale.ROOT, "at %.1f %.1f %.1f", me.method_23317(), me.method_23318(), me.method_23321())
                        + (turn ? String.format(Locale.ROOT, " facing %.0f %.0f", me.method_36454(), me.method_36455()) : ""));
            }
            case "key" -> {
                boolean held = w.length > 2 && w[w.length - 1].matches("\\d+");
                key(String.join("_", Arrays.asList(w).subList(1, held ? w.length - 1 : w.length)), held ? integer(w, w.length - 1) : 0);
            }
            case "tick" -> {
                int n = w.length > 1 ? integer(w, 1) : 1;
                for (int i = 0; i < n && !quit; i++) { tick(); settle(); }
            }
            case "screen" -> {
                if (client.field_1755 == null) { line("no screen open"); return; }
                line("screen " + client.field_1755.getClass().getSimpleName() + " \"" + text(client.field_1755.method_25440()) + "\"");
                print(client.renderScreen(-1, -1), w.length > 1 && w[1].equals("all"));
            }
            case "click" -> click(input.substring(w[0].length()).trim());
            case "type" -> {
                if (client.field_1755 == null) line("no screen open");
                else client.field_1755.typeText(input.substring(w[0].length()).replaceFirst("^ ", ""));
            }
            case "slot" -> {
                if (!(client.field_1755 instanceof class_465<?> hs)) { line("no inventory screen open"); return; }
                String how = w.length > 2 ? w[2].toLowerCase(Locale.ROOT) : "";
                hs.clickSlot(integer(w, 1), how.equals("right") ? 1 : 0, how.equals("shift") ? class_1713.QUICK_MOVE : class_1713.field_7790);
            }
            case "close" -> {
                if (client.field_1755 == null) line("no screen open"); else client.field_1755.method_25419();
            }
            case "hud" -> { mirror(); print(client.renderHud(), w.length > 1 && w[1].equals("all")); } // a frame shows what has been synced
            case "render" -> { mirror(); render(world, w.length > 3 ? pos(w, 1) : null, w[w.length - 1].equalsIgnoreCase("layers")); }
            case "tooltip" -> { // hovering a stack of the client's inventory: the held one, or slot <i>
                mirror();
                class_1661 inv = client.field_1724.method_31548();
                class_1799 stack = w.length > 1 ? inv.method_5438(integer(w, 1)) : client.field_1724.method_6047();
                if (stack.method_7960()) { line("nothing there"); return; }
                for (class_2561 t : client.tooltipOf(stack, false)) line("  " + text(t));
            }
            case "particle" -> { // the /particle command: one particle of a parameterless type, shown by the client world
                class_2396<?> type = class_7923.field_41180.method_10223(id(class_7923.field_41180, arg(w, 1)));
                if (!(type instanceof class_2400 simple)) { line("not a simple particle type: " + w[1]); return; }
                mirror();
                class_243 at = w.length > 4 ? new class_243(num(w, 2), num(w, 3), num(w, 4)) : me.method_33571();
                var live = net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry.getInstance();
                int before = live.particles().size();
                client.field_1687.method_8406(simple, at.field_1352, at.field_1351, at.field_1350, 0.0, 0.0, 0.0);
                line(live.particles().size() > before ? "particle " + live.particles().get(live.particles().size() - 1).getClass().getSimpleName()
                        + ", " + live.particles().size() + " live" : "no particle factory for " + w[1]);
            }
            case "particles" -> { // the particles the client world showed since last asked
                if (client.field_1687 != null) for (String e : client.field_1687.drainEvents()) if (e.startsWith("particle ")) line(e);
            }
            case "inv" -> inventory();
            case "entities" -> {
                List<class_1297> list = new ArrayList<>(world.allEntities());
                list.sort((a, b) -> Double.compare(a.method_5858(me), b.method_5858(me)));
                for (class_1297 e : list) line(describe(e));
            }
            case "block" -> {
                class_2338 p = pos(w, 1);
                line(p.method_10263() + " " + p.method_10264() + " " + p.method_10260() + ": " + world.method_8320(p));
                class_2586 be = world.method_8321(p);
                if (be != null) line("  " + be.getClass().getSimpleName() + " " + be.method_38244(world.method_30349()));
            }
            case "op" -> { me.setPermissionLevel(integer(w, 1)); line("permission level " + w[1]); }
            case "join" -> {
                String name = arg(w, 1);
                if (players.containsKey(name.toLowerCase(Locale.ROOT))) { line(name + " is already here"); return; }
                join(name, world, me.method_23317() + 2, me.method_23318(), me.method_23321());
                line(name + " joined");
            }
            case "leave" -> {
                class_3222 p = players.get(arg(w, 1).toLowerCase(Locale.ROOT));
                if (p == null) { line("no player " + w[1]); return; }
                if (p == me) { line("you play " + w[1] + ": play another first (as <name>)"); return; }
                server.disconnectPlayer(p);
                players.remove(w[1].toLowerCase(Locale.ROOT));
                line(p.method_5477().getString() + " left");
            }
            case "as" -> {
                class_3222 p = players.get(arg(w, 1).toLowerCase(Locale.ROOT));
                if (p == null) { line("no player " + w[1]); return; }
                me = p;
                connectClient();
                line("playing as " + p.method_5477().getString());
            }
            case "respawn" -> {
                if (!me.method_29504()) { line("not dead"); return; }
                respawn();
            }
            case "gametest" -> {
                List<Object> tests = entrypoints("fabric-gametest");
                for (Object t : tests) GameTestRunner.run(server, t.getClass(), Arrays.asList(w).subList(1, w.length), r -> line(r.toString()));
            }
            case "trade" -> trade(w.length > 1 ? integer(w, 1) : 0);
            case "wear" -> wear();
            case "help" -> line("words: /command, give <item>[<component>=<value>,...] [n], select <0-8>, use [hold|release], swap, useon <x y z> [side], break <x y z>, attack <entity>, "
                    + "interact <entity>, trade [n], wear, sneak on|off, respawn, spawn <type> <x y z> [natural] [{nbt}], tp <x y z> [yaw pitch], key <key>[+<key>...] [ticks held], tick [n], screen [all], click <label>|<x y> [right], "
                    + "type <text>, slot <i> [right|shift], close, hud [all], render [x y z] [layers], tooltip [slot], particle <type> [x y z], particles, inv, entities, block <x y z>, op <level>, join <name>, leave <name>, as <name>, gametest, quit");
            case "quit" -> { server.stop(); quit = true; }
            default -> {
                if (input.startsWith("/")) server.runCommand(me, input);
                else line("unknown word: " + w[0] + " (help lists the words)");
            }
        }
    }

    // ---------------------------------------------------------------- the player's actions (as the game's interaction manager does them)

    private void use(class_3218 world) { use(world, true); }

    private void use(class_3218 world, boolean letGo) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = me.method_5998(hand);
            class_1271<class_1799> r = UseItemCallback.EVENT.invoker().interact(me, world, hand);
            if (r.method_5467() == class_1269.field_5811) {
                if (stack.method_7960() || me.method_7357().method_7904(stack.method_7909())) continue;
                r = stack.method_7909().method_7836(world, me, hand);
            }
            class_1799 result = r.method_5466();
            if (result != null && result != stack) me.method_6122(hand, result);
            if (r.method_5467().method_23665()) { if (letGo) holdUse(); return; }
        }
    }

    /** Holding the use key: an item in use (eating, drinking) is used until done; one used for longer (a bow, a shield) is let go after a second. */
    private void holdUse() {
        int time = me.method_6115() ? me.method_6030().method_7909().method_7881(me.method_6030(), me) : 0;
        for (int i = 0, n = time <= 100 ? time + 1 : 20; i < n && me.method_6115(); i++) { tick(); settle(); }
        if (me.method_6115()) me.method_6075();
    }

    private void useOn(class_3218 world, class_2338 pos, class_2350 side) {
        class_243 at = new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5, pos.method_10264() + 0.5 + side.method_10164() * 0.5,
                pos.method_10260() + 0.5 + side.method_10165() * 0.5);
        class_3965 hit = new class_3965(at, side, pos, false);
        if (world.method_8320(pos).method_26215()) { line("no block there to use"); return; }
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = me.method_5998(hand);
            class_1269 r = UseBlockCallback.EVENT.invoker().interact(me, world, hand, hit);
            if (r != class_1269.field_5811) return;
            class_2680 state = world.method_8320(pos);
            boolean skipBlock = me.method_5715() && !(me.method_6047().method_7960() && me.method_6079().method_7960());
            if (!skipBlock) {
                class_9062 ir = state.method_55780(stack, world, me, hand, hit);
                // Any result but a pass ends the click here; in the game, a result that is not
                // accepted, such as SKIP_DEFAULT_BLOCK_INTERACTION or FAIL, skips the block's use
                // and goes on to the held stack's useOnBlock.
                if (!ir.passesToDefault()) return; // handled or refused: only a pass goes on
                // The block's use ends the click on any result but PASS here, while the game goes
                // on to the item unless that result is accepted, so a FAIL here also skips the
                // item.
                if (hand == class_1268.field_5808 && state.method_55781(world, me, hit) != class_1269.field_5811) return;
            }
            if (!stack.method_7960() && !me.method_7357().method_7904(stack.method_7909())
                    && stack.method_7981(new class_1838(me, hand, hit)) != class_1269.field_5811) return;
        }
        use(world);
    }

    /** What the merchant screen shows: the merchant's offers, numbered from 1. */
    private void offers(class_1915 merchant) {
        String who = merchant instanceof class_1297 e ? text(e.method_5476()) : merchant.getClass().getSimpleName();
        line("[trades] " + who + (merchant instanceof class_1646 v ? " (level " + v.method_7231().method_16925() + ")" : ""));
        class_1916 list = merchant.method_8264();
        for (int i = 0; i < list.size(); i++) line("  " + (i + 1) + ") " + list.get(i) + (list.get(i).method_8255() ? " out of stock" : ""));
    }

    /**
     * The merchant screen's trade: offer {@code n} (from 1) is paid from the inventory (its first price as adjusted,
     * and its second), the merchant trades and the sold stack goes to the inventory. No number: the offers again.
     */
    private void trade(int n) {
        class_1915 merchant = me.currentMerchant();
        if (merchant == null || merchant.method_8257() != me) { line("no merchant: interact with one first"); return; }
        if (n == 0) { offers(merchant); return; }
        class_1916 list = merchant.method_8264();
        if (n < 1 || n > list.size()) { line("no trade " + n); return; }
        class_1914 offer = list.get(n - 1);
        if (offer.method_8255()) { line("trade " + n + " is out of stock"); return; }
        class_1661 inv = me.method_31548();
        Map<class_1792, Integer> need = new LinkedHashMap<>();
        for (class_1799 price : List.of(offer.method_19272(), offer.method_8247())) if (!price.method_7960()) need.merge(price.method_7909(), price.method_7947(), Integer::sum);
        for (Map.Entry<class_1792, Integer> e : need.entrySet()) {
            int have = 0;
            // Prices are matched by item alone here; the game's trade also checks each price's
            // component conditions before it takes the stack.
            for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(e.getKey())) have += inv.method_5438(i).method_7947();
            if (have < e.getValue()) { line("cannot pay " + e.getValue() + " " + class_7923.field_41178.method_10221(e.getKey()) + " (have " + have + ")"); return; }
        }
        for (Map.Entry<class_1792, Integer> e : need.entrySet()) {
            int left = e.getValue();
            for (int i = 0; i < inv.method_5439() && left > 0; i++) {
                class_1799 s = inv.method_5438(i);
                if (!s.method_31574(e.getKey())) continue;
                int take = Math.min(left, s.method_7947());
                s.method_7934(take);
                left -= take;
            }
        }
        class_1799 sold = offer.method_18019();
        merchant.method_8262(offer);
        line("traded for " + sold + " \"" + text(sold.method_7964()) + "\"");
        if (!inv.method_7394(sold)) me.method_7328(sold, false);
    }

    /** The held stack goes on (as onto the inventory screen's armour slots): armour in its slot, anything else on the head; what was worn comes to the hand. */
    private void wear() {
        class_1799 held = me.method_6047();
        if (held.method_7960()) { line("nothing in hand"); return; }
        // Any stack whose item is not class_1738 goes on the head here, while the game's armour
        // slots take only stacks meant for that slot, such as carved pumpkins and heads on the
        // head.
        class_1304 slot = held.method_7909() instanceof class_1738 armor ? armor.getSlotType() : class_1304.field_6169;
        class_1799 worn = me.method_6118(slot);
        me.method_5673(slot, held.method_7972());
        me.method_6122(class_1268.field_5808, worn.method_7972());
        line("wearing " + me.method_6118(slot) + " (" + slot.method_5923() + ")");
    }

    private void breakBlock(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) { line("nothing to break"); return; }
        if (AttackBlockCallback.EVENT.invoker().interact(me, world, class_1268.field_5808, pos, class_2350.field_11036) != class_1269.field_5811) return;
        class_2586 be = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, me, pos, state, be)) return;
        class_2680 broken = state.method_26204().method_9576(world, pos, state, me);
        class_1799 tool = me.method_6047();
        // Unlike the game's block breaking, the held tool's postMine is never called here, so
        // mining does not wear the tool; onBroken is not called after the removal, and a creative
        // player still gets drops.
        class_1799 used = tool.method_7972();
        boolean harvest = !state.method_29291() || tool.method_7951(state);
        if (world.method_8650(pos, false) && harvest) broken.method_26204().method_9556(world, me, pos, broken, be, used);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, me, pos, broken, be);
    }

    private void attack(class_3218 world, class_1297 target) {
        if (AttackEntityCallback.EVENT.invoker().interact(me, world, class_1268.field_5808, target, null) != class_1269.field_5811) return;
        class_1799 stack = me.method_6047();
        float before = target instanceof class_1309 l ? l.method_6032() : 0;
        me.method_7324(target);
        if (target instanceof class_1309 l && l.method_6032() < before && !stack.method_7960()) stack.method_7909().method_7873(stack, l, me);
    }

    private void interact(class_3218 world, class_1297 target) {
        for (class_1268 hand : class_1268.values()) {
            class_3966 hit = new class_3966(target, target.method_19538());
            if (UseEntityCallback.EVENT.invoker().interact(me, world, hand, target, hit) != class_1269.field_5811) return;
            // Only the target's interact is tried; in the game, the client tries interactAt first,
            // which armour stands answer, and the player's interact falls back to the held stack's
            // useOnEntity, the way a name tag names a mob.
            if (target.method_5688(me, hand).method_23665()) return;
        }
    }

    /**
     * A click on the open screen: on the button with that label, else on the drawn text that says it (screens that draw
     * their own buttons), or at {@code x y}; a trailing "right" clicks with the right button.
     */
    private void click(String label) {
        class_437 screen = client.field_1755;
        if (screen == null) { line("no screen open"); return; }
        int button = 0;
        if (label.toLowerCase(Locale.ROOT).endsWith(" right")) { button = 1; label = label.substring(0, label.length() - 6).trim(); }
        if (label.matches("-?\\d+ -?\\d+")) {
            String[] xy = label.split(" ");
            screen.renderToContext(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])); // the frame the player sees, with its click zones, comes first
            screen.method_25402(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), button);
            return;
        }
        if (button == 0 && screen.clickButton(label)) return;
        class_332.Op found = null;
        String want = label.toLowerCase(Locale.ROOT);
        for (class_332.Op op : screen.renderToContext(-1, -1).ops()) {
            String t = (op.texture != null ? op.texture.toString() : op.plainText()).trim().toLowerCase(Locale.ROOT);
            if (!op.kind.equals("text") && !op.kind.equals("button") && !op.kind.equals("texture")) continue;
            if (t.equals(want)) { found = op; break; }
            if (found == null && t.contains(want)) found = op;
        }
        if (found == null) { line("no button " + label); return; }
        screen.method_25402((found.x + found.x2) / 2.0, (found.y + found.y2) / 2.0, button);
    }

    /** A key press: the screen gets it when one is open, else its bindings are pressed for one client tick. */
    private void key(String name, int ticks) {
        int code = -1;
        List<class_304> bindings = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        for (String one : name.split("\\+")) { // keys held together: w+ctrl
            List<class_304> found = new ArrayList<>();
            for (class_304 k : class_304.all()) {
                String id = k.method_1431();
                if (id.equalsIgnoreCase(one) || id.toLowerCase(Locale.ROOT).endsWith("." + one.toLowerCase(Locale.ROOT))) found.add(k);
            }
            if (!found.isEmpty()) code = found.get(0).keyCode();
            else {
                code = keyCode(one);
                if (code < 0) { line("unknown key: " + one); return; }
                for (class_304 k : class_304.all()) if (k.keyCode() == code) found.add(k);
            }
            bindings.addAll(found);
            codes.add(code);
        }
        if (client.field_1755 != null) {
            if (!client.field_1755.pressKey(code) && code == 256 && client.field_1755.method_25422()) client.field_1755.method_25419();
            return;
        }
        for (int c : codes) class_3675.setKeyDown(c, true);
        for (class_304 k : bindings) k.press();
        if (ticks == 0) clientTick();
        for (int i = 0; i < ticks; i++) { tick(); settle(); }
        for (class_304 k : bindings) k.release();
        for (int c : codes) class_3675.setKeyDown(c, false);
    }

    private static int keyCode(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.length() == 1 && Character.isLetterOrDigit(n.charAt(0))) return Character.toUpperCase(n.charAt(0));
        return switch (n) {
            case "space", "jump" -> 32;
            case "escape", "esc" -> 256;
            case "enter" -> 257;
            case "tab" -> 258;
            case "backspace" -> 259;
            case "shift", "left_shift", "sneak" -> 340;
            case "ctrl", "control", "left_control" -> 341;
            case "alt", "left_alt" -> 342;
            case "right_shift" -> 344;
            case "right_control" -> 345;
            case "right_alt" -> 346;
            default -> -1;
        };
    }

    /** The death screen's Respawn: a new player object at the world spawn takes the old one's place. */
    private void respawn() {
        class_3222 old = me;
        class_3218 world = server.method_30002();
        // The player always respawns at the overworld's world spawn here, while the game uses the
        // player's set spawn point, such as a bed or respawn anchor, when it has a valid one.
        class_2338 spawn = world.method_43126();
        class_3222 fresh = new class_3222(server, world, old.method_7334());
        fresh.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
        fresh.method_14203(old, false);
        old.method_37908().removeEntityForMove(old);
        world.method_18211(fresh);
        server.method_3760().replacePlayer(old, fresh);
        players.put(old.method_5477().getString().toLowerCase(Locale.ROOT), fresh);
        me = fresh;
        connectClient();
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, false);
        line("respawned");
    }

    // ---------------------------------------------------------------- ticks

    private void tick() {
        server.tick();
        clientTick();
    }

    /** One client tick; a velocity the client gave its player goes to the server (the client moves its own player). */
    private void clientTick() {
        mirror();
        class_243 v = client.field_1724.method_18798();
        boolean sprinting = client.field_1724.method_5624();
        client.tick();
        // The game's client sends its player's position, not its velocity, to the server; here a
        // changed velocity is copied to the server player instead.
        if (client.field_1724.method_18798() != v) me.method_18799(client.field_1724.method_18798());
        if (client.field_1724.method_5624() != sprinting) me.method_5728(client.field_1724.method_5624()); // the client tells the server it started or stopped sprinting
    }

    /** After every step: the screen the server opened or closed reaches the client, and changes are printed. */
    private void settle() {
        shown();
        boolean onClient = client.field_1755 instanceof class_465<?> hs && hs.method_17577() == shownHandler;
        if (shownHandler != me.field_7498 && shownHandler == me.field_7512 && !onClient) me.field_7512 = me.field_7498; // the client closed it
        class_1703 handler = me.field_7512;
        if (handler != shownHandler) {
            shownHandler = handler;
            if (handler != null && handler != me.field_7498 && handler.getType() != null) {
                if (!class_3929.open(handler.getType(), handler, client, me.openedTitle())) line("no screen for " + handler.getType());
            } else if (client.field_1755 instanceof class_465<?>) {
                client.method_1507(null);
            }
        }
        if (me.currentMerchant() != shownMerchants.get(me)) {
            shownMerchants.put(me, me.currentMerchant());
            if (me.currentMerchant() != null) offers(me.currentMerchant());
        }
        if (client.field_1755 != shownScreen) {
            shownScreen = client.field_1755;
            line(shownScreen == null ? "[screen closed]" : "[screen] " + shownScreen.getClass().getSimpleName() + " \"" + text(shownScreen.method_25440()) + "\"");
        }
        if (me.method_29504() != dead && (dead = me.method_29504())) line("[died] " + me.method_5477().getString() + " died (respawn to play on)");
    }

    /** One frame of the world around the player through the registered renderers (aimed at a block when given). */
    private void render(class_3218 world, class_2338 target, boolean layers) {
        if (worldRenderer == null) worldRenderer = new class_761(client.method_1561(), client.method_1480(), client.method_1541(), client.method_31974());
        class_4184 camera = client.field_1773.method_19418();
        camera.update(client.field_1724);
        client.field_1765 = target == null ? null : new class_3965(class_243.method_24953(target), class_2350.field_11036, target, false);
        List<class_1297> entities = new ArrayList<>(world.allEntities());
        entities.removeIf(e -> e instanceof class_3222); // players are drawn as the client sees them: its copies of the others
        entities.addAll(others.values());
        class_4597.Buffers buffers = class_4597.counting();
        int drawnBefore = client.method_1561().entitiesRendered();
        worldRenderer.renderFrame(client.field_1687, camera, 0.0f, entities, world.blockEntities(), client.field_1765, new class_4587(), buffers);
        line("rendered " + entities.size() + " entities (" + (client.method_1561().entitiesRendered() - drawnBefore) + " drawn) and " + world.blockEntities().size() + " block entities: " + buffers.vertexCount() + " vertices");
        if (layers) buffers.buffers().forEach((layer, c) -> line("  layer " + layer.name() + (layer.texture() == null ? "" : " " + layer.texture()) + ": " + c.vertexCount() + " vertices"));
    }

    // ---------------------------------------------------------------- printing

    private void print(class_332 drawn, boolean all) {
        if (drawn == null) return;
        int slots = 0;
        for (class_332.Op op : drawn.ops()) {
            if (op.kind.equals("slot")) slots++;
            if (op.kind.equals("slot") && op.item.method_7960()) continue;
            if (all || !List.of("fill", "border", "background", "scissor", "end_scissor").contains(op.kind)) line("  " + op);
        }
        if (slots > 0) line("  (" + slots + " slots, empty ones not shown)");
    }

    private void inventory() {
        class_1661 inv = me.method_31548();
        line("health " + me.method_6032() + "/" + me.method_6063() + (me.method_6067() > 0 ? ", absorption " + me.method_6067() : "")
                + (me.field_7520 > 0 ? ", level " + me.field_7520 : "") + ", selected slot " + inv.field_7545
                + (me.method_6026().isEmpty() ? "" : ", effects " + me.method_6026()));
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960()) line("  slot " + i + ": " + s + " \"" + text(s.method_7964()) + "\"");
        }
    }

    private String describe(class_1297 e) {
        String s = String.format(Locale.ROOT, "#%d %s \"%s\" at %.1f %.1f %.1f", e.method_5628(), class_1299.method_5890(e.method_5864()),
                text(e.method_5477()), e.method_23317(), e.method_23318(), e.method_23321());
        if (e instanceof class_1309 l) s += String.format(Locale.ROOT, " health %.1f/%.1f", l.method_6032(), l.method_6063())
                + (l.method_6026().isEmpty() ? "" : " effects " + l.method_6026()); // the swirls a mob with effects shows
        if (e instanceof class_1542 item) s += " " + item.method_6983();
        return s;
    }

    private static String text(class_2561 t) {
        return t == null ? "" : class_327.strip(t.getString()).replace("\n", "\n    ");
    }

    // ---------------------------------------------------------------- arguments

    /** A line the launcher cannot read (said as it is, not as an error of the game). */
    private static final class BadInput extends RuntimeException {
        BadInput(String message) { super(message); }
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new BadInput(w[0] + ": missing argument (help lists the words)");
        return w[i];
    }

    private static double num(String[] w, int i) {
        try { return Double.parseDouble(arg(w, i)); } catch (NumberFormatException e) { throw new BadInput(w[0] + ": not a number: " + w[i]); }
    }

    private static int integer(String[] w, int i) {
        double d = num(w, i);
        if (d != Math.rint(d)) throw new BadInput(w[0] + ": not a whole number: " + w[i]);
        return (int) d;
    }

    private static class_2338 pos(String[] w, int i) {
        return class_2338.method_49637(num(w, i), num(w, i + 1), num(w, i + 2));
    }

    /** An id as typed: with its namespace, or minecraft's, or else the mod's when the registry has it there. */
    private static class_2960 id(class_2378<?> registry, String s) {
        if (s.contains(":")) return class_2960.method_60654(s);
        class_2960 id = class_2960.method_60655("minecraft", s);
        class_2960 mod = class_2960.method_60655(meta.get("id").getAsString(), s);
        // A bare id can fall back to the mod's namespace here, while the game reads it as
        // minecraft: only; with mod id foo, "bar" gives foo:bar when the registry has foo:bar but
        // not minecraft:bar, and minecraft:bar otherwise.
        return registry.method_10250(id) || !registry.method_10250(mod) ? id : mod;
    }

    private static class_2350 side(String s) {
        return switch (s.toLowerCase(Locale.ROOT)) {
            case "down" -> class_2350.field_11033;
            case "north" -> class_2350.field_11043;
            case "south" -> class_2350.field_11035;
            case "west" -> class_2350.field_11039;
            case "east" -> class_2350.field_11034;
            default -> class_2350.field_11036;
        };
    }

    /** An entity by number (its id) or by type id (the nearest of that type, other than the player). */
    private class_1297 entity(class_3218 world, String s) {
        if (s.matches("#?\\d+")) return world.method_8469(Integer.parseInt(s.replace("#", "")));
        class_2960 type = class_2960.method_12829(s.contains(":") ? s : "minecraft:" + s) == null ? null : id(class_7923.field_41177, s); // a player's name need not be an id
        class_1297 best = null;
        if (type != null) for (class_1297 e : world.allEntities()) {
            if (e != me && type.equals(class_1299.method_5890(e.method_5864())) && (best == null || e.method_5858(me) < best.method_5858(me))) best = e;
        }
        if (best == null) for (class_3222 p : players.values()) if (p != me && p.method_5477().getString().equalsIgnoreCase(s)) best = p;
        return best;
    }

    // ---------------------------------------------------------------- datagen

    private static void datagen(Path folder) throws Exception {
        loadMod(false);
        FabricDataGenerator generator = new FabricDataGenerator(folder.toAbsolutePath(), meta.get("id").getAsString(),
                CompletableFuture.completedFuture(class_5455.STANDIN));
        for (Object o : entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) o).onInitializeDataGenerator(generator);
        List<Path> written = generator.run();
        for (Path p : written) System.out.println("wrote " + p);
        System.out.println(written.size() + " files written to " + folder);
    }
}
