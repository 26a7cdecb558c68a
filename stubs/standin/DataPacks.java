// Stand-in launcher's data pack loading: reads the mod's data/ folder from the class path as the game loads data packs.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.class_1863;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8786;

/** Item and block tags (data/NS/tags/item|block/**.json), recipes (data/NS/recipe/**.json) and enchantments (data/NS/enchantment/*.json). */
final class DataPacks {
    private DataPacks() { }

    static void load(class_1863 recipes) throws Exception {
        for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
            Path root;
            if ("jar".equals(url.getProtocol())) {
                FileSystem fs;
                try { fs = FileSystems.newFileSystem(url.toURI(), Map.of()); }
                catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(url.toURI()); }
                root = fs.getPath("/data");
            } else {
                root = Path.of(url.toURI());
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json")).sorted()::iterator) {
                    String[] parts = root.relativize(f).toString().replace('\\', '/').split("/", 2);
                    String rest = parts[1].substring(0, parts[1].length() - ".json".length());
                    JsonObject json = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                    if (rest.startsWith("tags/item/")) tag(class_7923.field_41178, class_2960.method_60655(parts[0], rest.substring(10)), json);
                    else if (rest.startsWith("tags/block/")) tag(class_7923.field_41175, class_2960.method_60655(parts[0], rest.substring(11)), json);
                    else if (rest.startsWith("enchantment/")) enchantment(class_2960.method_60655(parts[0], rest.substring(12)), json);
                    else if (rest.startsWith("recipe/") && itemsKnown(json)) {
                        class_8786<?> recipe = class_1863.parse(class_2960.method_60655(parts[0], rest.substring(7)), json);
                        if (recipe != null) recipes.add(recipe);
                    }
                }
            }
        }
    }

    /** A recipe naming an item the game does not have is not loaded, as the game skips it. */
    private static boolean itemsKnown(JsonElement json) {
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) if (!itemsKnown(e)) return false;
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if ((e.getKey().equals("item") || e.getKey().equals("id")) && e.getValue().isJsonPrimitive()
                        && !class_7923.field_41178.method_10250(class_2960.method_60654(e.getValue().getAsString()))) return false;
                if (!itemsKnown(e.getValue())) return false;
            }
        }
        return true;
    }

    /** A data-driven enchantment: its description and highest level, in the enchantment registry (once a JVM, as it outlives a game). */
    private static void enchantment(class_2960 id, JsonObject json) {
        class_2378<class_1887> registry = class_7923.registryFor(class_7924.field_41265);
        if (registry.method_10250(id)) return;
        // Only description and max_level are read; the game's enchantment file has other fields,
        // such as effects, costs and slots, and they are ignored here.
        registry.add(id, new class_1887(class_2561.method_43471(json.getAsJsonObject("description").get("translate").getAsString()), json.get("max_level").getAsInt()));
    }

    private static <T> void tag(class_2378<T> registry, class_2960 id, JsonObject json) {
        class_6862<T> tag = class_6862.method_40092(registry.method_30517(), id);
        for (JsonElement value : json.getAsJsonArray("values")) {
            String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            class_2960 valueId = class_2960.method_60654(name);
            // Unknown entries are skipped and #tag references are not expanded here, while the
            // game fails a tag with a missing required entry and adds a referenced tag's members.
            if (registry.method_10250(valueId)) registry.addToTag(tag, registry.method_10223(valueId));
        }
    }
}
