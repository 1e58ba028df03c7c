/*
 * Tests opening a crate by right clicking the chest at 10 64 -3 with its key. It also covers the
 * left-click preview when chanceGUI is on, the click lock on preview inventories, key matching and
 * how reward chances decide each outcome. crate writes a file in the current layout and reloads
 * it. reward builds one reward entry, and chanceGui edits global-settings.yml, which takes effect
 * only after a reload.
 */
package crates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Opening a crate with its key, the reward preview and its lock. */
class OpeningTest extends ServerTest {

    @BeforeEach
    void enable() throws Exception {
        start();
    }

    /** A crate file in the current layout; what it leaves out is filled in when it loads. */
    void crate(String name, String rewards) throws Exception {
        // Only key.name and the rewards are written; the rest is filled in on load.
        write("crates/" + name + ".yml", "key:\n  name: '&e" + name + " key'\nreward:\n" + rewards);
        run("crates reload");
    }

    /** Turns the preview on; it takes effect at the next reload. */
    void chanceGui() throws Exception {
        // Relies on the default line chanceGUI: false being present in global-settings.yml.
        write("global-settings.yml", read("global-settings.yml").replace("chanceGUI: false", "chanceGUI: true"));
    }

    static String reward(String name, double chance) {
        // For example, reward("half", 50) yields "  half:\n    command:\n      c1:\n
        // command: say %player% won half\n    chance: 50.0\n". The chance is printed as a double.
        return "  " + name + ":\n    command:\n      c1:\n        command: say %player% won " + name + "\n    chance: " + chance + "\n";
    }

    @Test
    void rightClickWithTheKeyUsesOneKeyAndPaysOneReward() {
        setCrate("example");

        // Everything before the first cancelled right-click event is the first opening's output
        // alone.
        String first = open("example", 2).split("\\[event\\] right click by Steve cancelled")[0];

        // Exclusive or: exactly one of the example crate's two rewards pays per opening.
        assertTrue(first.contains("[console ran] give Steve diamond 1\n[console ran] broadcast Steve has won 1 diamond!")
                != first.contains("[console ran] eco give Steve 1000\n[console ran] broadcast Steve has won $1000"), first);
        assertTrue(first.contains("[broadcast] Steve has opened an Example crate!\n[to Steve] Thank you for opening an Example crate!"), first);
        assertTrue(first.contains("[effect] MOBSPAWNER_FLAMES at 10.0,64.0,-3.0 id 0 data 0 offset "), first);
        assertTrue(first.contains("[firework] launched at 10.0,64.25,-3.0 power 1 effects [BALL flicker trail "
                + "colours [RGB(255,0,255)] fades [RGB(0,255,255)]]"), first);
        assertTrue(first.contains("[sound] UI_BUTTON_CLICK to Steve at 10.0,64.0,-3.0 volume 5.0 pitch 0.0"), first);
        // Both keys are used up.
        assertFalse(run("inv Steve").contains("slot"));
    }

    @Test
    void anyOtherItemIsPushedBackAndRefused() {
        setCrate("example");

        String out = run("right Steve 10 64 -3");

        // Without a key, Steve is pushed back by a velocity, told what he needs, and the click
        // event is cancelled.
        assertTrue(out.contains("[velocity] Steve -2.375,0.3,0.875\n[to Steve] You need a example key to use this crate!\n"
                + "[event] right click by Steve cancelled"), out);
    }

    @Test
    void leftClickOpensThePreviewOnlyWhenChanceGuiIsOn() throws Exception {
        setCrate("example");
        // The preview stays closed while chanceGUI is off.
        assertFalse(run("left Steve 10 64 -3").contains("opened"));
        chanceGui();
        run("crates reload");

        String out = run("left Steve 10 64 -3");

        // Preview slots follow reward order, each showing the reward's gui item, name and lore.
        assertTrue(out.contains("[Steve opened] 'Example' size 9\n"
                + "  slot 0: WOOD:2 x1 name 'Pears' lore [Win 1 diamond!] enchants {"), out);
        assertTrue(out.contains("  slot 1: WOOD:1 x2 name 'guiName' lore [Win 1000 dollars!] enchants {"), out);
        assertTrue(out.contains("PROTECTION_EXPLOSIONS=1"), out);
        assertTrue(out.contains("[event] left click by Steve cancelled"), out);
    }

    @Test
    void onlyPreviewInventoriesAreLocked() throws Exception {
        setCrate("example");
        // Before any preview is open, clicks in the player's own inventory pass through.
        assertTrue(run("click Steve 0").contains("[event] click by Steve on slot 0 of 'Inventory' not cancelled"));
        chanceGui();
        run("crates reload", "left Steve 10 64 -3");

        assertTrue(run("click Steve 0").contains("[event] click by Steve on slot 0 of 'Example' cancelled"));
    }

    @Test
    void aLookAlikeKeyDoesNotOpen() throws Exception {
        // The fake crate differs only by a trailing "!" on the key lore. Its key must not open
        // example and must stay in slot 0.
        write("crates/fake.yml", read("crates/example.yml").replace("Example Key Lore", "Example Key Lore!"));
        run("crates reload");
        setCrate("example");

        String out = open("fake", 1);

        assertTrue(out.contains("[to Steve] You need a example key to use this crate!"), out);
        assertTrue(run("inv Steve").contains("slot 0: TRIPWIRE_HOOK:0 x1"));
    }

    @Test
    void chanceBands() throws Exception {
        // The replace inserts delay: 5 under the c1 command.
        crate("sure", reward("always", 100).replace("won always\n", "won always\n        delay: 5\n"));
        crate("half", reward("half", 50) + reward("zero", 0));
        crate("over", reward("a", 60) + reward("b", 50));
        setCrate("sure");

        String sure = open("sure", 3);
        // Each opening schedules a task instead of running the command at once; five ticks later
        // all three commands run.
        assertEquals(3, count(sure, "[scheduler] task"), sure);
        assertFalse(sure.contains("won always"), sure);
        assertEquals(3, count(run("tick 5"), "[console ran] say Steve won always"));

        setCrate("half");
        String half = open("half", 40);
        assertFalse(half.contains("won zero"), half);
        // Each of the 40 openings either wins half or gets the nothing-won message, and zero never
        // pays.
        assertEquals(40, count(half, "[console ran] say Steve won half") + count(half, "[to Steve] You didn't win anything from half!"));
        // Expects both outcomes among 40 openings at chance 50.
        assertTrue(half.contains("You didn't win anything from half!") && half.contains("won half"), half);

        setCrate("over");
        String over = open("over", 1);
        // Chances of 60 and 50 add up to 110, which is over 100, so the crate warns and pays
        // nothing.
        assertTrue(over.contains("[to Steve] Chances add up to more than 100! Please contact a staff member to fix this!"), over);
        assertFalse(over.contains("[console ran]"), over);
    }

    @Test
    void previewHasWholeRowsAndShowsTheGlow() throws Exception {
        StringBuilder rewards = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Every reward asks for glow.
            rewards.append(reward("r" + i, 1)).append("    gui:\n      glow: true\n");
        }
        chanceGui();
        crate("big", rewards.toString());
        setCrate("big");

        String out = run("left Steve 10 64 -3");

        // Ten rewards need two rows of 9, so the size is 18. Slot 9 holds r9, whose glow shows as
        // a hidden DURABILITY 1 enchant.
        assertTrue(out.contains("[Steve opened] 'big' size 18"), out);
        assertTrue(out.contains("  slot 9: WOOD:1 x1 name 'r9' lore [r9] enchants {DURABILITY=1} flags [HIDE_ENCHANTS]"), out);

        // Adding r10 through r54 makes 55 rewards, which would need seven rows. The preview is
        // expected to stop at 54 slots, with r53 in slot 53.
        for (int i = 10; i < 55; i++) {
            rewards.append(reward("r" + i, 1));
        }
        crate("big", rewards.toString());
        out = run("left Steve 10 64 -3");

        assertTrue(out.contains("[Steve opened] 'big' size 54") && out.contains("  slot 53: WOOD:1 x1 name 'r53'"), out);
    }
}
