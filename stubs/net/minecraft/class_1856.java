// Stand-in for Minecraft 1.21 (recipes), written from this mod's calls.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** What one recipe slot accepts: any of some items, or any item of an item tag. Empty accepts only an empty stack. */
public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 EMPTY = new class_1856(Collections.emptyList(), null);

    private final List<class_1792> items;
    private final class_6862<class_1792> tag;

    private class_1856(List<class_1792> items, class_6862<class_1792> tag) {
        this.items = items;
        this.tag = tag;
    }

    /** Accepts any of the given items. */
    public static class_1856 method_8091(class_1935... items) {
        List<class_1792> list = new ArrayList<>();
        for (class_1935 i : items) list.add(i.method_8389());
        return list.isEmpty() ? EMPTY : new class_1856(Collections.unmodifiableList(list), null);
    }

    /** Accepts any item of the tag. */
    public static class_1856 ofTag(class_6862<class_1792> tag) {
        return new class_1856(Collections.emptyList(), tag);
    }

    public boolean isEmpty() { return tag == null && items.isEmpty(); }

    @Override
    public boolean test(class_1799 stack) {
        // A null stack matches EMPTY here; the game's test gives false for null.
        if (stack == null || stack.method_7960()) return isEmpty();
        if (tag != null) return stack.method_31573(tag);
        for (class_1792 i : items) if (stack.method_31574(i)) return true;
        return false;
    }

    /** {"item": id} for one item, {"tag": id} for a tag, a list of {"item"} objects otherwise. */
    public com.google.gson.JsonElement toJson() {
        if (tag != null) {
            JsonObject o = new JsonObject();
            o.addProperty("tag", tag.comp_327().toString());
            return o;
        }
        if (items.size() == 1) {
            JsonObject o = new JsonObject();
            o.addProperty("item", class_2450.outputId(items.get(0)).toString());
            return o;
        }
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (class_1792 i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("item", class_2450.outputId(i).toString());
            a.add(o);
        }
        return a;
    }

    /** Reads what toJson writes. */
    public static class_1856 fromJson(com.google.gson.JsonElement json) {
        if (json == null || json.isJsonNull()) return EMPTY;
        if (json.isJsonArray()) {
            List<class_1792> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : json.getAsJsonArray()) {
                class_1856 one = fromJson(e);
                // An array with a tag entry gives only that tag and drops the other entries; a
                // game ingredient keeps them all.
                if (one.tag != null) return one;
                list.addAll(one.items);
            }
            return list.isEmpty() ? EMPTY : new class_1856(Collections.unmodifiableList(list), null);
        }
        JsonObject o = json.getAsJsonObject();
        if (o.has("tag")) {
            return ofTag(class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(o.get("tag").getAsString())));
        }
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(o.get("item").getAsString()));
        return method_8091(item);
    }

    @Override
    public String toString() {
        return tag != null ? "#" + tag.comp_327() : items.toString();
    }
}
