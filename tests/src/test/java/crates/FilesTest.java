/*
 * Tests how enabling treats older or broken files. An old crate layout is migrated in place, and
 * an old crates.yml is split into per-crate files and deleted. lang.yml keeps edited messages and
 * gains missing ones. Files that fail to parse are left exactly as written. Set crate locations
 * survive a restart. Launcher.stop between two start calls gives a second enable on the same
 * folder.
 */
package crates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import server.Launcher;

/** Crate files in older layouts, the old crates.yml, lang.yml and crateLocations.yml. */
class FilesTest extends ServerTest {

    /**
     * Flat older layout: the command string sits directly under c1, and display, guiitem, guiName
     * and guiEnchants sit at reward level. The first reward has its own firework, and a top-level
     * firework has no crate name under it. The migration test pins where each value ends up.
     */
    static final String OLD_LAYOUT = """
            key: {name: '&eOld Key', lore: '&7one line', material: STONE}
            chest: {blocks: [CHEST]}
            reward:
              first:
                command: {c1: say %player% got first}
                chance: 99
                display: '&aShown line'
                guiitem: '5:3'
                guiName: '&bFirst'
                guiEnchants: '1:2'
                firework: {enabled: true, power: 2, effects: ['withColor:1,2,3']}
                sound: {enabled: true, type: UI_BUTTON_CLICK, volume: 1.0, pitch: 1.0}
              second:
                lore: ['&cSecond lore']
                particles: {enabled: true, type: MOBSPAWNER_FLAMES, amount: 4}
                sound: {enabled: true, type: UI_BUTTON_CLICK, volume: 2.0, pitch: 0.5}
            firework: {power: 3, effects: ['withColor:9,9,9']}
            """;

    @Test
    void anOlderCrateFileLoadsAndOpens() throws Exception {
        write("crates/old.yml", OLD_LAYOUT);

        assertTrue(start().contains("[console] [Crates] Loaded old"));
        setCrate("old");
        String out = open("old", 1);

        // The != acts as an exclusive or: exactly one of the two commands must run, never both and
        // never neither.
        assertTrue(out.contains("[console ran] say Steve got first") != out.contains("[console ran] say Steve won a prize!"), out);
        // The top-level firework (power 3, colour 9,9,9) is launched, not the first reward's power
        // 2 one, a quarter block above the crate.
        assertTrue(out.contains("[firework] launched at 10.0,64.25,-3.0 power 3 effects [BALL colours [RGB(9,9,9)] fades []]"), out);
    }

    @Test
    void migrationKeepsValuesMovesOldKeysAndLetsTheLastRewardWin() throws Exception {
        write("crates/old.yml", OLD_LAYOUT);
        start();

        YamlConfiguration crate = YamlConfiguration.loadConfiguration(data("crates/old.yml").toFile());

        assertEquals("STONE", crate.getString("key.material"));
        assertEquals(List.of("&7one line"), crate.getStringList("key.lore"));
        assertEquals(List.of("CHEST"), crate.getStringList("chest.blocks"));
        assertEquals(99, crate.getInt("reward.first.chance"));
        // A bare c1 string becomes c1.command.
        assertEquals("say %player% got first", crate.getString("reward.first.command.c1.command"));
        // The single display string becomes a one-element gui.lore list; guiitem, guiName and
        // guiEnchants move under gui.
        assertEquals(List.of("&aShown line"), crate.getStringList("reward.first.gui.lore"));
        assertEquals("5:3 &bFirst 1:2", crate.getString("reward.first.gui.item") + " " + crate.getString("reward.first.gui.name")
                + " " + crate.getString("reward.first.gui.enchants"));
        // The old reward-level keys are removed once moved.
        assertNull(crate.get("reward.first.display"));
        assertNull(crate.get("reward.first.firework"));
        // The second reward had no chance and is given 1.
        assertEquals(1, crate.getInt("reward.second.chance"));
        assertEquals(List.of("&cSecond lore"), crate.getStringList("reward.second.gui.lore"));
        // Both rewards had a sound, and the crate-level sound takes the second one's values:
        // volume 2.0, pitch 0.5, so the last reward wins.
        assertEquals("2.0 0.5", crate.getDouble("sound.volume") + " " + crate.getDouble("sound.pitch"));
        assertEquals(4, crate.getInt("particles.amount"));
        // The nameless top-level firework moves under the crate's own name, and its old power key
        // is dropped.
        assertEquals(3, crate.getInt("firework.example.power"));
        assertEquals(List.of("withColor:9,9,9"), crate.getStringList("firework.example.effects"));
        assertNull(crate.get("firework.power"));
        // A missing crate-particles section is filled with LARGE_SMOKE.
        assertEquals("LARGE_SMOKE", crate.getString("crate-particles.type"));
    }

    @Test
    void anOldCratesYmlIsSplitIntoCrateFiles() throws Exception {
        // Two crates in one old file. vote already uses the nested command form with a delay,
        // while rare uses the flat c1 string.
        write("crates.yml", """
                vote:
                  key: {name: '&aVote Key'}
                  chanceGUI: false
                  reward:
                    win: {command: {c1: {command: say %player% voted, delay: 0}}, chance: 100}
                  firework: {enabled: true, power: 1, effects: ['withColor:255,0,0']}
                rare:
                  key: {name: '&dRare Key'}
                  reward:
                    gem: {command: {c1: say %player% got a gem}, chance: 100}
                """);

        assertTrue(start().contains("[server] Crates v2.0 enabled"));

        // The old file is deleted once split.
        assertFalse(data("crates.yml").toFile().exists());
        assertTrue(read("crates/vote.yml").contains("crate-particles:"));
        String list = run("crates list");
        assertTrue(list.contains("[console] vote") && list.contains("[console] rare"), list);
        setCrate("vote");
        assertTrue(open("vote", 1).contains("[console ran] say Steve voted"));
        // The same chest is switched from vote to rare.
        run("as Steve crates unset", "as Steve crates set rare");
        assertTrue(open("rare", 1).contains("[console ran] say Steve got a gem"));
    }

    @Test
    void langKeepsChangedMessagesAndFillsMissingOnes() throws Exception {
        // A lang file with a single edited message; enabling must keep it and add the rest.
        write("lang.yml", "reloaded: '&aChanged'\n");
        start();

        assertTrue(read("lang.yml").contains("unknown-subcommand: '&cUnknown subcommand!'"));
        // The trailing newline makes the message match exactly, and the second reload proves
        // lang.yml is re-read on each reload.
        assertTrue(run("crates reload").contains("[console] Changed\n"));
        write("lang.yml", read("lang.yml").replace("Changed", "Changed again"));
        assertTrue(run("crates reload").contains("[console] Changed again\n"));
    }

    @Test
    void filesWithAYamlMistakeAreNotWrittenOver() throws Exception {
        start();
        // The server is stopped so the files can be replaced before a second enable.
        Launcher.stop();
        String broken = "key: [unclosed\n";
        // The same unparseable text goes into a crate file, the old crates.yml, lang.yml and
        // crateLocations.yml.
        List<String> files = List.of("crates/broken.yml", "crates.yml", "lang.yml", "crateLocations.yml");
        for (String name : files) {
            write(name, broken);
        }

        String out = start();

        // The example crate still loads, and the plug-in enables despite the broken files.
        assertTrue(out.contains("[console] [Crates] Loaded example") && out.contains("[server] Crates v2.0 enabled"), out);
        // With crateLocations.yml unparseable, setting a crate is expected to throw
        // IllegalStateException out through run.
        assertThrows(IllegalStateException.class, () -> setCrate("example"));
        for (String name : files) {
            // None of the four files is rewritten, and crates.yml is not split and deleted.
            assertEquals(broken, read(name), name);
        }
    }

    @Test
    void aCrateSetBeforeARestartStillOpens() throws Exception {
        start();
        setCrate("example");
        Launcher.stop();
        start();

        // No set command is issued after the restart, so the broadcast shows the location was read
        // back from crateLocations.yml.
        String out = run("join Steve", "block 10 64 -3 CHEST", "crates give Steve example 1", "right Steve 10 64 -3");

        assertTrue(out.contains("[broadcast] Steve has opened an Example crate!"), out);
    }
}
