/*
 * Tests drive the /crates subcommands by feeding console lines to a running server, then check the
 * captured output, crateLocations.yml, scheduler notices and particle effects. The server starts
 * fresh before each test. The ServerTest helpers setCrate, run, read, write and count build each
 * scenario. setCrate leaves Steve, an op, looking at a chest at 10 64 -3, so set, unset and tick
 * output all refer to that block. Output is reset on every run call, so each assertion sees only
 * what its own lines printed.
 */
package crates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /crates subcommands and the particles around set crates. */
class CommandsTest extends ServerTest {

    @BeforeEach
    void enable() throws Exception {
        start();
    }

    @Test
    void withoutThePermissionOnlyTheInfoPageShows() {
        // Alex is never made op here. The expected reply is the author and version info page, not
        // the set confirmation.
        String out = run("join Alex", "look Alex 10 64 -3", "block 10 64 -3 CHEST", "as Alex crates set example");

        assertTrue(out.contains("[to Alex] Authors: SampleAuthor"), out);
        // The long run of spaces before v2.0 is part of the expected line, so any change to the
        // info page padding breaks this match.
        assertTrue(out.contains("[to Alex]                                v2.0"), out);
        assertFalse(out.contains("crate has been set"), out);
    }

    @Test
    void helpPageLeavesOutConvertWhileCsgoIsOff() {
        // No addon jar is copied into addons/ in this class, so the help that an op gets from a
        // bare /crates must leave out the convert line.
        String out = run("join Steve", "op Steve", "as Steve crates");

        assertTrue(out.contains("[to Steve] /crates give <player> <crate name> <amount> - Give players crate keys"), out);
        assertFalse(out.contains("convert"), out);
    }

    @Test
    void setRecordsTheCrateAndStartsItsParticles() throws Exception {
        // The name is typed in upper case, yet the reply and the stored type are both lower case
        // example. The crate lookup is therefore expected to ignore case.
        String out = setCrate("EXAMPLE");

        assertTrue(out.contains("[to Steve] A example crate has been set at this location!"), out);
        // Locations are keyed as x_y_z joined by underscores, with the crate type nested under
        // that key.
        assertTrue(read("crateLocations.yml").contains("10_64_-3:\n  type: example"));
        String ticks = run("tick 21");
        // Over 21 ticks exactly four LARGE_SMOKE effects are expected at the block, so any change
        // to the example crate's particle scheduling changes this count.
        assertEquals(4, count(ticks, "[effect] LARGE_SMOKE at 10.0,64.0,-3.0"), ticks);
    }

    @Test
    void unsetForgetsTheCrateAndStopsItsParticles() throws Exception {
        setCrate("example");

        String out = run("as Steve crates unset");

        assertTrue(out.contains("[to Steve] Crate example has been unset at this location!"), out);
        assertFalse(read("crateLocations.yml").contains("10_64_-3"));
        // Forty ticks with no effect line at all show that the repeating particle task stopped
        // with the unset.
        assertFalse(run("tick 40").contains("[effect]"));
    }

    @Test
    void giveHandsTheKeysAndTellsBothSides() {
        run("join Steve", "join Alex");

        String one = run("crates give Steve example 1");
        // Both the player name and the crate name are typed in a different case. The console reply
        // echoes the typed player name alex but prints the crate as example.
        String three = run("crates give alex Example 3");

        // One key gives the singular "key" and three give "keys". Console and player lines must
        // appear in that order, back to back.
        assertTrue(one.contains("[console] You have given 1 example key to Steve\n[to Steve] You have been given 1 example key!"), one);
        // Guards against the help page being printed alongside a successful give.
        assertFalse(one.contains("] /crates\n"), one);
        assertTrue(three.contains("[console] You have given 3 example keys to alex\n[to Alex] You have been given 3 example keys!"), three);
        String inventory = run("inv Alex");
        // Expected key item: a tripwire hook with the crate's key name and lore, plus a DURABILITY
        // 10 enchant hidden by HIDE_ENCHANTS.
        assertTrue(inventory.contains("slot 0: TRIPWIRE_HOOK:0 x3 name 'Example Key Name' lore [Example Key Lore] "
                + "enchants {DURABILITY=10} flags [HIDE_ENCHANTS]"), inventory);
    }

    @Test
    void giveallHandsKeysToEveryOnlinePlayer() {
        run("join Steve", "join Alex");

        String out = run("crates giveall example 2", "inv Steve", "inv Alex");

        // The console confirmation is printed once per online player, not once per command, so two
        // players give a count of 2.
        assertEquals(2, count(out, "[console] You have given 2 example keys to all players"), out);
        assertTrue(out.contains("[to Alex] You have been given 2 example keys!"), out);
        // Both inventories hold the two keys in slot 0.
        assertEquals(2, count(out, "slot 0: TRIPWIRE_HOOK:0 x2"), out);
    }

    @Test
    void listNamesTheLoadedCrates() throws Exception {
        // A crate file holding only one reward; the reload below must load it beside the default
        // example crate.
        write("crates/vote.yml", "reward:\n  win:\n    chance: 100\n");
        run("crates reload");

        String out = run("crates list");

        assertTrue(out.contains("[console] example") && out.contains("[console] vote"), out);
    }

    @Test
    void reloadRestartsTheParticlesWithTheNewSettings() throws Exception {
        setCrate("example");
        // Only amount changes, from 10 to 3. The replace must match the default file's particle
        // block exactly; otherwise nothing changes and the count 3 check fails.
        write("crates/example.yml", read("crates/example.yml").replace("  amount: 10\n  id: 0\n  data: 0\n  speed: 0.1\n  radius: 15\n  delay: 20",
                "  amount: 3\n  id: 0\n  data: 0\n  speed: 0.1\n  radius: 15\n  delay: 20"));

        String out = run("crates reload");

        // Reload must cancel the particle task that set started (task 1 here) before it starts a
        // new one.
        assertTrue(out.contains("[scheduler] task 1 cancelled"), out);
        assertTrue(out.contains("[console] Lang files have been reloaded!"), out);
        // The new task already uses amount 3 on the very next tick.
        assertTrue(run("tick 1").contains("speed 0.1 count 3 radius 15"));
    }

    @Test
    void refusals() {
        // The chest is the valid target. The stone block at 11 64 -3 is looked at later to trigger
        // the applicable-blocks refusal.
        run("join Steve", "op Steve", "block 10 64 -3 CHEST", "block 11 64 -3 STONE", "look Steve 10 64 -3");

        // Set and unset from the console are refused because there is no player location to use.
        assertTrue(run("crates set example").contains("[console] You cannot execute this command through console!"));
        assertTrue(run("crates unset").contains("[console] You cannot execute this command through console!"));
        assertTrue(run("as Steve crates set").contains("[to Steve] Proper usage: /crates set <crate name>"));
        assertTrue(run("as Steve crates set nothing").contains("[to Steve] There is no crate with this name!"));
        // The earlier set with an unknown name stored nothing, so unset finds no crate on the
        // chest.
        assertTrue(run("as Steve crates unset").contains("[to Steve] There is not a crate set at this location!"));
        run("look Steve 11 64 -3");
        assertTrue(run("as Steve crates set example").contains("[to Steve] Target block is not in the list of applicable blocks!"));
        assertTrue(run("crates give Steve example").contains("[console] Proper usage: /crates give <player> <crate name> <amount>"));
        assertTrue(run("crates give Bob example 1").contains("[console] Player is not online!"));
        // A non-numeric amount is refused the same way for give and giveall.
        assertTrue(run("crates give Steve example one").contains("[console] Please enter a valid number!"));
        assertTrue(run("crates giveall example").contains("[console] Proper usage: /crates giveall <crate name> <amount>"));
        assertTrue(run("crates giveall example one").contains("[console] Please enter a valid number!"));
        // A count of exactly 1 ensures the unknown-crate message is not printed twice for one
        // command.
        assertEquals(1, count(run("crates give Steve nosuch 1"), "[console] There is no crate with this name!"));
        assertEquals(1, count(run("crates giveall nosuch 1"), "[console] There is no crate with this name!"));
        assertTrue(run("crates dance").contains("[console] Unknown subcommand!"));
        // Without the addon, convert is treated like any unknown subcommand.
        assertTrue(run("crates convert example").contains("[console] Unknown subcommand!"));
        // None of the refused gives may leave anything in Steve's inventory.
        assertFalse(run("inv Steve").contains("slot"));
    }
}
