// Stand-in for Minecraft 1.21 (scoreboard), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Teams with their members, objectives with scores per holder name, and display slots. */
public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByHolder = new HashMap<>();
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<class_266, Map<String, Integer>> scores = new HashMap<>();
    private final EnumMap<class_8646, class_266> slots = new EnumMap<>(class_8646.class);

    public class_269() {}

    // ---- teams ----
    public class_268 method_1153(String name) { return teams.get(name); }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 team = new class_268(this, name);
        teams.put(name, team);
        return team;
    }

    public void method_1191(class_268 team) {
        teams.remove(team.method_1197());
        for (String holder : new ArrayList<>(team.members)) teamsByHolder.remove(holder);
        team.members.clear();
    }

    public boolean method_1172(String holder, class_268 team) {
        class_268 old = method_1164(holder);
        if (old != null) method_1157(holder, old);
        teamsByHolder.put(holder, team);
        return team.members.add(holder);
    }

    public void method_1157(String holder, class_268 team) {
        if (method_1164(holder) != team) throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.method_1197() + "'.");
        teamsByHolder.remove(holder);
        team.members.remove(holder);
    }

    public class_268 method_1164(String holder) { return teamsByHolder.get(holder); }

    // ---- objectives and scores ----
    public class_266 method_1170(String name) { return objectives.get(name); }

    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType, boolean displayAutoUpdate, Object numberFormat) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        // The auto-update flag and number format are dropped here; Minecraft's objective keeps
        // both.
        class_266 obj = new class_266(this, name, criterion, displayName, renderType);
        objectives.put(name, obj);
        scores.put(obj, new LinkedHashMap<>());
        return obj;
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        if (objective == null) slots.remove(slot); else slots.put(slot, objective);
    }

    /** The score of the holder (an entity, by its scoreboard name) on the objective, created at 0. */
    public class_9014 method_1180(class_1297 holder, class_266 objective) { return scoreFor(holder.method_5820(), objective); }

    public class_9014 scoreFor(String holder, class_266 objective) {
        Map<String, Integer> byHolder = scores.computeIfAbsent(objective, o -> new LinkedHashMap<>());
        byHolder.putIfAbsent(holder, 0);
        // This handle only reads and writes the map; Minecraft's score access also sends the
        // change to the scoreboard's listeners.
        return new class_9014() {
            @Override public int method_55409() { return byHolder.getOrDefault(holder, 0); }
            @Override public void method_55410(int score) { byHolder.put(holder, score); }
        };
    }

    /** All scores on the objective. */
    public Collection<class_9011> method_1184(class_266 objective) {
        List<class_9011> out = new ArrayList<>();
        Map<String, Integer> byHolder = scores.get(objective);
        if (byHolder != null) for (Map.Entry<String, Integer> e : byHolder.entrySet()) out.add(new class_9011(e.getKey(), e.getValue()));
        return out;
    }
}
