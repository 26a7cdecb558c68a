package superpowers.quest;

import java.util.List;

import net.minecraft.class_1935;

/**
 * One advancement in the Quest Path. Each quest names the chapter it belongs to, its place in the
 * reveal chain (prereqs), and an objective that, once satisfied, completes it and grants the reward.
 */
public record Quest(
        String id, String chapter, String title, String description,
        class_1935 icon, List<String> prereqs,
        QuestObjective objective, Reward reward) {

    /** A quest reward: item + count. NONE = no reward (story-only beat). */
    public record Reward(class_1935 item, int count) {
        /**
         * Both fields are empty here, so isEmpty() is true and completing a quest with this reward
         * gives nothing.
         */
        public static final Reward NONE = new Reward(null, 0);
        /**
         * A null item or a count of zero or less counts as no reward, so complete() hands out no
         * stack.
         */
        public boolean isEmpty() { return item == null || count <= 0; }
    }
}
