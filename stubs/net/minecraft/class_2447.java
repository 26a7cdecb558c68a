// Stand-in for Minecraft 1.21 (data generation: recipe builders), written from this mod's calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a shaped crafting recipe: rows of key letters (a space is an empty slot), the key, and the
 * criteria that unlock it. Exporting checks that every row has the same width, every letter is keyed,
 * every key is used and there is at least one criterion; the id is the output item's id.
 */
public final class class_2447 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, class_1856> key = new LinkedHashMap<>();
    private final Map<String, JsonObject> criteria = new LinkedHashMap<>();

    private class_2447(class_7800 category, class_1935 output, int count) {
        this.category = category;
        this.output = output.method_8389();
        this.count = count;
    }

    public static class_2447 method_10437(class_7800 category, class_1935 output) {
        return new class_2447(category, output, 1);
    }

    /** Adds a row. */
    public class_2447 method_10439(String row) {
        if (!pattern.isEmpty() && row.length() != pattern.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        pattern.add(row);
        return this;
    }

    /** Keys a letter to an item. */
    public class_2447 method_10434(char c, class_1935 item) {
        return input(c, class_1856.method_8091(item));
    }

    /** Keys a letter to an item tag. */
    public class_2447 method_10433(char c, class_6862<class_1792> tag) {
        return input(c, class_1856.ofTag(tag));
    }

    private class_2447 input(char c, class_1856 ingredient) {
        if (key.containsKey(c)) throw new IllegalArgumentException("Symbol '" + c + "' is already defined!");
        if (c == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(c, ingredient);
        return this;
    }

    /** Adds an unlock criterion. */
    public class_2447 method_10429(String name, JsonObject criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** Checks the recipe and hands it to the exporter under the output item's id. */
    public void method_10431(class_8790 exporter) {
        class_2960 id = class_2450.outputId(output);
        validate(id);
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.getName());
        JsonObject keys = new JsonObject();
        for (Map.Entry<Character, class_1856> e : key.entrySet()) keys.add(String.valueOf(e.getKey()), e.getValue().toJson());
        json.add("key", keys);
        JsonArray rows = new JsonArray();
        for (String r : pattern) rows.add(r);
        json.add("pattern", rows);
        json.add("result", class_2450.resultJson(output, count));
        // In this stub the exporter receives JSON objects. Minecraft's builder instead passes it a
        // ShapedRecipe object and an advancement entry.
        exporter.accept(id, json, class_2450.advancementJson(id, category, criteria));
    }

    private void validate(class_2960 id) {
        if (pattern.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        java.util.Set<Character> unused = new java.util.LinkedHashSet<>(key.keySet());
        for (String row : pattern) {
            for (char c : row.toCharArray()) {
                if (c == ' ') continue;
                if (!key.containsKey(c)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
    }
}
