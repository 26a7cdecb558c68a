// Stand-in for Fabric API (data generation), written from this mod's calls.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8790;

/**
 * Generates recipes: the subclass's method_10419 hands each built recipe to an exporter; run() collects
 * them (an id may be exported once) and writes data/<ns>/recipe/<path>.json and the unlocking
 * advancement data/<ns>/advancement/recipes/<category>/<path>.json.
 */
public abstract class FabricRecipeProvider implements FabricDataGenerator.Provider {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    protected final FabricDataOutput output;
    protected final CompletableFuture<class_7225.class_7874> registriesFuture;

    public FabricRecipeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        this.output = output;
        this.registriesFuture = registriesFuture;
    }

    /** Builds the recipes and exports each. */
    public abstract void method_10419(class_8790 exporter);

    /** Criterion: the player has the item in the inventory. */
    public static JsonObject method_10426(class_1935 item) {
        JsonObject criterion = new JsonObject();
        criterion.addProperty("trigger", "minecraft:inventory_changed");
        JsonObject conditions = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject predicate = new JsonObject();
        predicate.addProperty("items", class_7923.field_41178.method_10221(item.method_8389()).toString());
        items.add(predicate);
        conditions.add("items", items);
        criterion.add("conditions", conditions);
        return criterion;
    }

    /** Criterion name for having the item: "has_" + its id's path. */
    public static String method_32807(class_1935 item) {
        return "has_" + class_7923.field_41178.method_10221(item.method_8389()).method_12832();
    }

    /** The recipes method_10419 exports, by id, in export order (recipe JSON and advancement JSON). */
    public Map<class_2960, JsonObject[]> collect() {
        Map<class_2960, JsonObject[]> recipes = new LinkedHashMap<>();
        method_10419((id, recipe, advancement) -> {
            if (recipes.containsKey(id)) throw new IllegalStateException("Duplicate recipe " + id);
            recipes.put(id, new JsonObject[]{recipe, advancement});
        });
        return recipes;
    }

    @Override
    public List<Path> run() throws IOException {
        List<Path> written = new ArrayList<>();
        for (Map.Entry<class_2960, JsonObject[]> e : collect().entrySet()) {
            class_2960 id = e.getKey();
            JsonObject recipe = e.getValue()[0];
            Path recipeFile = output.dataFolder(id.method_12836(), "recipe").resolve(id.method_12832() + ".json");
            write(recipeFile, recipe);
            written.add(recipeFile);
            // The folder comes from the recipe JSON's category, or misc when absent; vanilla names
            // it after the builder's recipe category, which can differ from the crafting book
            // category in the JSON.
            String category = recipe.has("category") ? recipe.get("category").getAsString() : "misc";
            Path advFile = output.dataFolder(id.method_12836(), "advancement").resolve("recipes").resolve(category).resolve(id.method_12832() + ".json");
            write(advFile, e.getValue()[1]);
            written.add(advFile);
        }
        return written;
    }

    private static void write(Path file, JsonObject json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(json) + "\n", StandardCharsets.UTF_8);
    }
}
