/*
 * Wraps one game session from Boot.session() as a function from a typed line to the text the game
 * shows, and makes sure a config directory is set before the first session starts.
 */
package superpowers;

import java.nio.file.Files;
import java.util.function.Function;
import standin.Boot;

/** Test helper: a new game through the stand-in's launcher, played with the words a user types. */
final class Play {
    private final Function<String, String> session;
    /** What joining showed. */
    final String joined;

    Play() {
        try {
            // The property is set once per JVM, so later Plays and MobsAndQuestsTest's config()
            // share one temporary directory.
            if (System.getProperty("superpowers.configDir") == null) {
                System.setProperty("superpowers.configDir", Files.createTempDirectory("superpowers-config").toString());
            }
            session = Boot.session();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // An empty line performs the join and captures its output.
        joined = session.apply("");
    }

    /** Runs the lines in order and returns all that the game showed for them. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(session.apply(line));
        return out.toString();
    }
}
