// Stand-in for Minecraft 1.21 (points of interest and brain memories), written from this mod's calls.
package net.minecraft;

import java.util.Set;

/** A kind of point of interest: the block states that are one, how many can claim it, how far to search. */
public class class_4158 {
    private final Set<class_2680> states;
    private final int ticketCount;
    private final int searchDistance;

    public class_4158(Set<class_2680> states, int ticketCount, int searchDistance) {
        this.states = Set.copyOf(states);
        this.ticketCount = ticketCount;
        this.searchDistance = searchDistance;
    }

    public int comp_816() { return ticketCount; }
    public boolean method_26339(class_2680 state) { return states.contains(state); }
}
