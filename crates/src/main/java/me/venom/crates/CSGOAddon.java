package me.venom.crates;

import me.venom.csgo.CSGOCrate;

public class CSGOAddon {

    public static CSGOCrate csgoCrate;

    /**
     * Loads CSGOCrate by name. On failure, the trace is printed and csgoCrate stays null.
     */
    public static void setupListener() {
        try {
            Class<CSGOCrate> cls = (Class<CSGOCrate>) Class.forName("me.venom.csgo.CSGOCrate");

            csgoCrate = cls.newInstance();

            csgoCrate.setupEverything();

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs setupListener to have succeeded.
     */
    public static void reloadCrates() {
        csgoCrate.reloadCrates();
    }

}
