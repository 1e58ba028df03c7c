package me.venom.crates;

import me.venom.csgo.CSGOCrate;

public class TestClass {

    public static CSGOCrate c;

    /**
     * Loads CSGOCrate by name. On failure, the trace is printed and c stays null.
     */
    public static void setupListener() {
        try {
            Class<CSGOCrate> cls = (Class<CSGOCrate>) Class.forName("me.venom.csgo.CSGOCrate");

            c = (CSGOCrate) cls.newInstance();

            c.setupEverything();

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs setupListener to have succeeded.
     */
    public static void reloadCrates() {
        c.reloadCrates();
    }

}
