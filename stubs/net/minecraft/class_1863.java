// Stand-in for Minecraft 1.21 (recipes), written from this mod's calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The loaded recipes by id. Recipes come in as JSON (the files the datagen run writes:
 * data/<namespace>/recipe/<path>.json, types minecraft:crafting_shaped / minecraft:crafting_shapeless)
 * or are added directly. Matching goes through them in load order.
 */
public class class_1863 {
    private final Map<class_2960, class_8786<?>> recipes = new LinkedHashMap<>();

    public synchronized void add(class_8786<?> entry) {
        recipes.put(entry.id(), entry);
    }

    /** The first recipe of that type matching the input. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Optional<class_8786<T>> method_8132(class_3956<T> type, class_9694 input, class_1937 world) {
        for (class_8786<?> e : recipes.values()) {
            Object r = e.comp_1933();
            // Only crafting recipes are matched; any other type gives empty, while the game
            // matches every recipe type.
            if (type == class_3956.field_17545 && r instanceof class_3955 c && c.getType() == type && c.matches(input, world)) {
                return Optional.of((class_8786<T>) e);
            }
        }
        return Optional.empty();
    }

    /** A recipe from its JSON; null for types the stand-in does not know. */
    public static class_8786<?> parse(class_2960 id, JsonObject json) {
        String type = json.get("type").getAsString();
        String category = json.has("category") ? json.get("category").getAsString() : "misc";
        class_1799 result = resultFromJson(json.getAsJsonObject("result"));
        if (type.equals("minecraft:crafting_shaped")) {
            List<String> pattern = new ArrayList<>();
            for (JsonElement row : json.getAsJsonArray("pattern")) pattern.add(row.getAsString());
            Map<Character, class_1856> key = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> k : json.getAsJsonObject("key").entrySet()) {
                key.put(k.getKey().charAt(0), class_1856.fromJson(k.getValue()));
            }
            return new class_8786<class_3955>(id, new class_3955.Shaped(pattern, key, result, category));
        }
        if (type.equals("minecraft:crafting_shapeless")) {
            List<class_1856> ingredients = new ArrayList<>();
            for (JsonElement i : json.getAsJsonArray("ingredients")) ingredients.add(class_1856.fromJson(i));
            return new class_8786<class_3955>(id, new class_3955.Shapeless(ingredients, result, category));
        }
        // Smelting, stonecutting, smithing and other types give null here; the game reads them
        // all.
        return null;
    }

    private static class_1799 resultFromJson(JsonObject o) {
        String id = o.has("id") ? o.get("id").getAsString() : o.get("item").getAsString();
        int count = o.has("count") ? o.get("count").getAsInt() : 1;
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)), count);
    }
}
