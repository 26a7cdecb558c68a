// Stand-in for Minecraft 1.21 (data generation: recipe builders), written from this mod's calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds a shapeless crafting recipe: its ingredients (one per slot, anywhere) and unlock criteria. */
public final class class_2450 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final List<class_1856> ingredients = new ArrayList<>();
    private final Map<String, JsonObject> criteria = new LinkedHashMap<>();

    private class_2450(class_7800 category, class_1935 output, int count) {
        this.category = category;
        this.output = output.method_8389();
        this.count = count;
    }

    public static class_2450 method_10447(class_7800 category, class_1935 output) {
        return new class_2450(category, output, 1);
    }

    /** Adds one ingredient. */
    public class_2450 method_10454(class_1935 item) {
        ingredients.add(class_1856.method_8091(item));
        return this;
    }

    /** Adds an unlock criterion. */
    public class_2450 method_10442(String name, JsonObject criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** Hands the recipe to the exporter under the output item's id. */
    public void method_10431(class_8790 exporter) {
        class_2960 id = class_2450.outputId(output);
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        // This count check is the stub's own; when exporting, the game's builder checks only that
        // criteria are present.
        if (ingredients.isEmpty() || ingredients.size() > 9) throw new IllegalStateException("Shapeless recipe " + id + " needs 1 to 9 ingredients");
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", category.getName());
        JsonArray list = new JsonArray();
        for (class_1856 i : ingredients) list.add(i.toJson());
        json.add("ingredients", list);
        json.add("result", resultJson(output, count));
        // The exporter gets two JSON objects here, whereas the game's exporter receives a built
        // recipe object and an advancement entry.
        exporter.accept(id, json, advancementJson(id, category, criteria));
    }

    /** The output's registered id (the recipe id); an unregistered output cannot be exported. */
    static class_2960 outputId(class_1792 output) {
        class_2960 id = class_7923.field_41178.method_10221(output);
        // This stub throws for an unregistered item, which it spots by air's id; the game's item
        // registry gives such an item air's id, and its builder carries on.
        if (id == null || (output != class_1802.field_8162 && id.equals(class_7923.field_41178.method_10221(class_1802.field_8162)))) {
            throw new IllegalStateException("Item " + output.getClass().getSimpleName() + " used in a recipe is not registered");
        }
        return id;
    }

    static JsonObject resultJson(class_1792 output, int count) {
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.addProperty("id", class_7923.field_41178.method_10221(output).toString());
        return result;
    }

    /** The advancement that unlocks the recipe once any criterion is met. */
    static JsonObject advancementJson(class_2960 id, class_7800 category, Map<String, JsonObject> criteria) {
        JsonObject adv = new JsonObject();
        adv.addProperty("parent", "minecraft:recipes/root");
        JsonObject crit = new JsonObject();
        JsonObject hasRecipe = new JsonObject();
        hasRecipe.addProperty("trigger", "minecraft:recipe_unlocked");
        JsonObject cond = new JsonObject();
        cond.addProperty("recipe", id.toString());
        hasRecipe.add("conditions", cond);
        crit.add("has_the_recipe", hasRecipe);
        JsonArray any = new JsonArray();
        any.add("has_the_recipe");
        for (Map.Entry<String, JsonObject> e : criteria.entrySet()) {
            crit.add(e.getKey(), e.getValue());
            any.add(e.getKey());
        }
        adv.add("criteria", crit);
        JsonArray reqs = new JsonArray();
        reqs.add(any);
        adv.add("requirements", reqs);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(id.toString());
        rewards.add("recipes", recipes);
        adv.add("rewards", rewards);
        return adv;
    }
}
