// Stand-in for Minecraft 1.21 (recipes), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A crafting table recipe: matches a grid and crafts a result. Shaped and Shapeless are the two kinds. */
public interface class_3955 {
    boolean matches(class_9694 input, class_1937 world);

    /** The crafted stack (a fresh copy of the result). */
    class_1799 method_8116(class_9694 input, class_7225.class_7874 registries);

    default class_3956<class_3955> getType() { return class_3956.field_17545; }

    /** Rows of keyed ingredients; a space is an empty slot. Matches anywhere in the grid, also mirrored. */
    final class Shaped implements class_3955 {
        private final int width;
        private final int height;
        private final List<class_1856> cells;
        private final class_1799 result;
        private final String category;

        /**
         * Unlike Minecraft, this accepts unused key symbols, rows of unequal width (padded with
         * spaces), patterns over three rows or columns, and an empty pattern, all of which
         * Minecraft rejects.
         */
        public Shaped(List<String> pattern, Map<Character, class_1856> key, class_1799 result, String category) {
            List<String> rows = trim(pattern);
            this.height = rows.size();
            this.width = height == 0 ? 0 : rows.get(0).length();
            List<class_1856> c = new ArrayList<>();
            for (String row : rows) {
                for (int x = 0; x < width; x++) {
                    char ch = x < row.length() ? row.charAt(x) : ' ';
                    if (ch == ' ') { c.add(class_1856.EMPTY); continue; }
                    class_1856 ing = key.get(ch);
                    if (ing == null) throw new IllegalArgumentException("pattern uses '" + ch + "' which has no key");
                    c.add(ing);
                }
            }
            this.cells = Collections.unmodifiableList(c);
            this.result = result;
            this.category = category;
        }

        /** Drops empty rows and columns around the pattern. */
        private static List<String> trim(List<String> pattern) {
            int w = 0;
            for (String r : pattern) w = Math.max(w, r.length());
            int top = 0, bottom = pattern.size() - 1, left = w, right = -1;
            while (top <= bottom && pattern.get(top).isBlank()) top++;
            while (bottom >= top && pattern.get(bottom).isBlank()) bottom--;
            for (int y = top; y <= bottom; y++) {
                String r = pattern.get(y);
                for (int x = 0; x < r.length(); x++) if (r.charAt(x) != ' ') { left = Math.min(left, x); right = Math.max(right, x); }
            }
            List<String> out = new ArrayList<>();
            if (right < 0) return out;
            for (int y = top; y <= bottom; y++) {
                StringBuilder b = new StringBuilder();
                String r = pattern.get(y);
                for (int x = left; x <= right; x++) b.append(x < r.length() ? r.charAt(x) : ' ');
                out.add(b.toString());
            }
            return out;
        }

        @Override
        public boolean matches(class_9694 input, class_1937 world) {
            // bounding box of the filled slots
            int minX = input.getWidth(), minY = input.getHeight(), maxX = -1, maxY = -1;
            for (int y = 0; y < input.getHeight(); y++)
                for (int x = 0; x < input.getWidth(); x++)
                    if (!input.isEmptyAt(x, y)) { minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y); }
            if (maxX < 0) return false;
            if (maxX - minX + 1 != width || maxY - minY + 1 != height) return false;
            return matchesAt(input, minX, minY, false) || matchesAt(input, minX, minY, true);
        }

        private boolean matchesAt(class_9694 input, int ox, int oy, boolean mirrored) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int px = mirrored ? width - 1 - x : x;
                    class_1856 ing = cells.get(y * width + px);
                    if (!ing.test(input.getStack(ox + x, oy + y))) return false;
                }
            }
            return true;
        }

        @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) { return result.method_7972(); }
    }

    /** A list of ingredients, each matched by one filled slot, anywhere in the grid. */
    final class Shapeless implements class_3955 {
        private final List<class_1856> ingredients;
        private final class_1799 result;
        private final String category;

        public Shapeless(List<class_1856> ingredients, class_1799 result, String category) {
            this.ingredients = Collections.unmodifiableList(new ArrayList<>(ingredients));
            this.result = result;
            this.category = category;
        }

        @Override
        public boolean matches(class_9694 input, class_1937 world) {
            List<class_1799> filled = new ArrayList<>();
            for (class_1799 s : input.getStacks()) if (s != null && !s.method_7960()) filled.add(s);
            if (filled.size() != ingredients.size()) return false;
            return assign(filled, 0, new boolean[ingredients.size()]);
        }

        private boolean assign(List<class_1799> filled, int i, boolean[] used) {
            if (i == filled.size()) return true;
            for (int j = 0; j < ingredients.size(); j++) {
                if (used[j] || !ingredients.get(j).test(filled.get(i))) continue;
                used[j] = true;
                if (assign(filled, i + 1, used)) return true;
                used[j] = false;
            }
            return false;
        }

        @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) { return result.method_7972(); }
    }
}
