/*
 * Loads crate definitions from crates.yml in the Crates plugin's data folder and keeps them as an
 * in-memory list of Crate objects that callers look up by name. The constructor first runs setup.
 * Setup writes an example crate into a missing file, then moves older layouts of every crate with
 * a reward section into the current one and fills absent keys with defaults. loadCrates then turns
 * each top-level section into a Crate with its Key, rewards and effect objects. The
 * YamlConfiguration in config is the shared state: setValue writes and saves it, setConfigValue
 * writes only absent paths, and the getters read it.
 */
package me.venom.crates;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.venom.crates.objects.CustomFirework;
import me.venom.crates.objects.ParticleEffectObject;
import me.venom.crates.objects.SoundEffectObject;
import me.venom.crates.objects.crates.CommandObject;
import me.venom.crates.objects.crates.Crate;
import me.venom.crates.objects.crates.GuiItem;
import me.venom.crates.objects.crates.Key;
import me.venom.crates.objects.crates.Reward;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;

public class CIUtils {

    /**
     * Null until setup assigns it, so nothing may read it before setup has run.
     */
    protected YamlConfiguration config;
    protected File file;

    /**
     * Rebuilt from config by loadCrates; addCrate and removeCrate change only this list, never the
     * file.
     */
    List<Crate> crates = new ArrayList<>();

    /**
     * No duplicate check, so the same crate or a second crate of the same name can be added twice;
     * name lookups then see both.
     */
    public void addCrate(Crate c){
        crates.add(c);
    }

    /**
     * Uses List.remove, so only the first element equal to c goes and a missing crate is ignored.
     */
    public void removeCrate(Crate c){
        crates.remove(c);
    }

    /**
     * Matches case-insensitively, so "Example" finds a crate named "example"; it scans the whole
     * list even after a hit.
     */
    public boolean hasCrate(String name){
        boolean ret = false;
        for(Crate c : crates){
            if(c.getName().equalsIgnoreCase(name)){
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Maps a name typed in any case to the stored spelling, or null when none matches. With two
     * crates differing only in case, the later one in the list wins.
     */
    public String getProperCrateName(String type){
        String t = null;
        for(Crate crate : crates){
            if(crate.getName().equalsIgnoreCase(type)){
                t = crate.getName();
            }
        }
        return t;
    }

    /**
     * Normalises the name first so the exact equals below finds the crate whatever its case. When
     * nothing matches, the name becomes null, no equals succeeds and null is returned.
     */
    public Crate getCrate(String name){
            Crate restreturn = null;
            name = getProperCrateName(name);
           for(Crate c : crates){
               if(c.getName().equals(name)){
                   restreturn = c;
                   break;
               }
           }
           return restreturn;
    }

    /**
     * Returns the live list itself, so callers that modify it change this object's crates too.
     */
    public List<Crate> getCrates(){
        return crates;
    }

    /**
     * Order matters: setup creates and migrates the file, the config is loaded fresh from what
     * setup saved, and only then are crates built from it.
     */
    public CIUtils() {
        // Looks the plugin up by the name "Crates"; the file sits directly in its data folder.
        file = new File(Bukkit.getPluginManager().getPlugin("Crates").getDataFolder(), "crates.yml");
        setup();
        config = YamlConfiguration.loadConfiguration(file);
        load();
        loadCrates();
    }


    /**
     * The example block runs only for a new file, but the migration after it runs on every
     * construction, so each start rewrites older layouts and fills absent defaults before
     * loadCrates reads them.
     */
    public void setup() {
        if (!file.exists()) {
            try {
                Bukkit.getPluginManager().getPlugin("Crates").getDataFolder().mkdirs();
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file was just created empty, so this gives an empty config that the setValue
            // calls below fill; each of those calls saves the whole file again.
            config = YamlConfiguration.loadConfiguration(file);
            load();
            /* Example Config */
            setValue("example.key.name", "&a&lExample Key Name");
            List<String> k = new ArrayList<String>();
            k.add("&b&lExample Key Lore");
            setValue("example.key.lore", k);
            setValue("example.key.material", "TRIPWIRE_HOOK");
            setValue("example.key.data", 0);
            List<String> blocks = new ArrayList<String>();
            blocks.add("CHEST");
            blocks.add("ENDER_CHEST");
            setValue("example.chest.blocks", blocks);
            setValue("example.broadcast.server", "&6%player% has opened an &8Example &6crate!");
            setValue("example.broadcast.player", "&aThank you for opening an &8Example &6crate!");
            setValue("example.reward.sample.command.command1.command", "give %player% diamond 1");
            setValue("example.reward.example.command.command1.command", "eco give %player% 1000");
            setValue("example.reward.sample.command.command2.command", "broadcast %player% has won 1 diamond!");
            setValue("example.reward.example.command.command2.command", "broadcast %player% has won $1000");
            setValue("example.reward.sample.command.command1.delay", 0L);
            setValue("example.reward.example.command.command1.delay", 0L);
            setValue("example.reward.sample.command.command2.delay", 0L);
            setValue("example.reward.example.command.command2.delay", 0L);
            // Example chances are 50 and 50, so each of the two example rewards gets an equal
            // share if chances are weighed against each other.
            setValue("example.reward.sample.chance", 50);
            setValue("example.reward.example.chance", 50);
            List<String> e = new ArrayList<String>();
            e.add("&cWin 1000 dollars!");
            List<String> s = new ArrayList<String>();
            s.add("&cWin 1 diamond!");
            setValue("example.reward.sample.gui.item", "5:2");
            setValue("example.reward.example.gui.item", "5:1");
            setValue("example.reward.sample.gui.name", "&6Pears");
            setValue("example.reward.example.gui.name", "&aguiName");
            setValue("example.reward.example.gui.lore", e);
            setValue("example.reward.sample.gui.lore", s);
            setValue("example.reward.sample.gui.enchants", "0:4, 1:3, 2:1");
            setValue("example.reward.example.gui.enchants", "2:4, 1:1, 3:1");
            setValue("example.reward.sample.gui.amount", 1);
            setValue("example.reward.example.gui.amount", 2);
            setValue("example.reward.sample.gui.glow", false);
            setValue("example.reward.example.gui.glow", false);
            setValue("example.chance-gui-name", "&6&lExample");
            setValue("example.firework.enabled", true);
            setValue("example.firework.power", 1);
            List<String> effects = new ArrayList<>();
            effects.add("flicker:true");
            effects.add("trail:true");
            effects.add("with:BALL");
            effects.add("withColor:255,0,255");
            effects.add("withFade:0,255,255");
            setValue("example.firework.effects", effects);
            setValue("example.particles.enabled", true);
            setValue("example.particles.type", "MOBSPAWNER_FLAMES");
            setValue("example.particles.offset-x.min", -1.0);
            setValue("example.particles.offset-x.max", 1.0);
            setValue("example.particles.offset-z.min", -1.0);
            setValue("example.particles.offset-z.max", 1.0);
            setValue("example.particles.amount", 10);
            // Only the example crate gets particles.id, speed and radius; migrated crates never
            // get them, so loadCrates reads them as 0 there.
            setValue("example.particles.id", 0);
            setValue("example.particles.data", 0);
            setValue("example.particles.speed", 0.1);
            setValue("example.particles.radius", 15);
            setValue("example.sound.enabled", true);
            // The sound name is chosen by server version because loadCrates passes it to
            // Sound.valueOf, which throws for a name the running server's enum lacks. A version
            // starting with "1.8" gets CLICK; any other, 1.9 included, gets UI_BUTTON_CLICK.
            if(Bukkit.getBukkitVersion().startsWith("1.8")) {
                setValue("example.sound.type", "CLICK");
            }else if(Bukkit.getBukkitVersion().startsWith("1.9")){
                setValue("example.sound.type", "UI_BUTTON_CLICK");
            }else{
                setValue("example.sound.type", "UI_BUTTON_CLICK");
            }
            setValue("example.sound.volume", 5.0);
            setValue("example.sound.pitch", 0.0);
            setValue("example.knockback.power-x", 0.25);
            setValue("example.knockback.power-y", 0.3);
            setValue("example.knockback.power-z", 0.25);
        }
            // Reached for both new and existing files; the reload picks up what the example block
            // saved, or the user's file as it stands.
            config = YamlConfiguration.loadConfiguration(file);
            load();
            // A top-level chanceGUI key is dropped here, and loadCrates also skips that name so it
            // is never taken for a crate.
            if (config.contains("chanceGUI")) config.set("chanceGUI", null);
            // The empty path gives the root section, so each top-level key is visited; chanceGUI
            // gets a false default on every key, crate or not.
            for(String crate : getConfigSection("").getKeys(false)){
                setConfigValue(crate+".chanceGUI", false);
                // Only keys with a reward section are migrated or given defaults; any other
                // top-level key is still read as a crate by loadCrates and must already hold every
                // section it needs.
                if(contains(crate+".reward")){
                    setConfigValue(crate+".chance-gui-name", "&6&l"+crate);
                    // An older single-string key lore becomes a one-element list, since loadCrates
                    // reads the lore with getStringList.
                    if(getValue(crate+".key.lore") instanceof String){
                        List<String> kl = new ArrayList<>();
                        kl.add(getString(crate+".key.lore"));
                        setValue(crate+".key.lore", kl);
                    }
                    setConfigValue(crate+".key.material", "TRIPWIRE_HOOK");
                    setConfigValue(crate+".key.data",0);
                    List<String> blocks = new ArrayList<String>();
                    blocks.add("CHEST");
                    blocks.add("ENDER_CHEST");
                    setConfigValue(crate+".chest.blocks", blocks);
                    // These collect per-reward firework, particle and sound settings so they can
                    // be moved to crate level after the reward loop. Each reward that has a
                    // section overwrites them, so the last such reward in key order wins.
                    boolean firework = false;
                    boolean particle = false;
                    boolean sound = false;
                    boolean fenabled = false;
                    int fpower = 0;
                    List<String> feffects = null;
                    boolean penabled = false;
                    String ptype = "";
                    double offsetXMin = 0;
                    double offsetXMax = 0;
                    double offsetZMin = 0;
                    double offsetZMax = 0;
                    int pamount = 0;
                    int pdata = 0;
                    boolean senabled = false;
                    String stype = "";
                    double svol = 0;
                    double spitch = 0;
                    // The loop migrates one reward at a time and keeps the shared locals above
                    // filled for the crate-level writes that follow it.
                    for(String rName : getConfigSection(crate+".reward").getKeys(false)){
                        if(contains(crate+".reward."+rName+".command")){
                            for(String cmd : getConfigSection(crate+".reward."+rName+".command").getKeys(false)){
                                // Converts the older layout where command.<name> held the command
                                // string directly. For example, command.command1: "say hi" becomes
                                // command.command1.command: "say hi" with command.command1.delay
                                // set to 0. Entries already holding a command key are left
                                // untouched.
                                if(!config.contains(crate+".reward."+rName+".command."+cmd+".command")){
                                    if(config.get(crate+".reward."+rName+".command."+cmd) instanceof String){
                                        config.set(crate+".reward."+rName+".command."+cmd+".command", config.getString(crate+".reward."+rName+".command."+cmd));
                                        config.set(crate+".reward."+rName+".command."+cmd+".delay", 0L);
                                    }

                                }
                            }
                        }else{
                            // A reward with no command section gets one placeholder command,
                            // because loadCrates requires a command section on every reward.
                            setConfigValue(crate+".reward."+rName+".command"+".command1"+".command", "say %player% won a prize!");
                            setConfigValue(crate+".reward."+rName+".command"+".command1"+".delay", "0");
                        }
                        // Written only when absent, so an existing chance is kept; new ones
                        // default to 1.
                        setConfigValue(crate+".reward."+rName+".chance", 1);
                        if(contains(crate+".reward."+rName+".firework")) firework = true;
                        if(contains(crate+".reward."+rName+".particles")) particle = true;
                        if(contains(crate+".reward."+rName+".sound")) sound = true;

                        // A legacy display string becomes a one-line gui.lore and overwrites any
                        // gui.lore already there. The lore move below uses setConfigValue, so when
                        // a reward has both display and lore, display wins.
                        if(contains(crate+".reward."+rName+".display")){
                            List<String> l = new ArrayList<>();
                            l.add(getString(crate+".reward."+rName+".display"));
                            setValue(crate+".reward."+rName+".display", null);
                            setValue(crate+".reward."+rName+".gui.lore", l);
                        }
                        if(contains(crate+".reward."+rName+".guiitem")){
                            String rep = config.getString(crate+".reward."+rName+".guiitem");
                            setConfigValue(crate+".reward."+rName+".gui.item", rep);
                            setValue(crate+".reward."+rName+".guiitem", null);
                        }
                        // Each legacy key is copied to its gui.* place only when that place is
                        // empty, and the old key is removed either way.
                        if(contains(crate+".reward."+rName+".lore")){
                            List<String> rep = config.getStringList(crate+".reward."+rName+".lore");
                            setConfigValue(crate+".reward."+rName+".gui.lore", rep);
                            setValue(crate+".reward."+rName+".lore", null);
                        }
                        if(contains(crate+".reward."+rName+".guiName")){
                            String rep = config.getString(crate+".reward."+rName+".guiName");
                            setConfigValue(crate+".reward."+rName+".gui.name", rep);
                            setValue(crate+".reward."+rName+".guiName", null);
                        }
                        if(contains(crate+".reward."+rName+".guiEnchants")){
                            String rep = config.getString(crate+".reward."+rName+".guiEnchants");
                            setConfigValue(crate+".reward."+rName+".gui.enchants", rep);
                            setValue(crate+".reward."+rName+".guiEnchants", null);
                        }
                        // The reward's firework section is read into the shared locals and then
                        // deleted; passing null to set removes the path.
                        if(contains(crate+".reward."+rName+".firework")){
                            firework = true;
                            fenabled = config.getBoolean(crate+".reward."+rName+".firework.enabled");
                            fpower = config.getInt(crate+".reward."+rName+".firework.power");
                            feffects = config.getStringList(crate+".reward."+rName+".firework.effects");
                            config.set(crate+".reward."+rName+".firework", null);
                        }
                        if(contains(crate+".reward."+rName+".particles")){
                            particle = true;
                            penabled = config.getBoolean(crate+".reward."+rName+".particles.enabled");
                            ptype = config.getString(crate+".reward."+rName+".particles.type");
                            offsetXMin = config.getDouble(crate+".reward."+rName+".particles.offset-x.min");
                            offsetXMax = config.getDouble(crate+".reward."+rName+".particles.offset-x.max");
                            offsetZMin = config.getDouble(crate+".reward."+rName+".particles.offset-z.min");
                            offsetZMax = config.getDouble(crate+".reward."+rName+".particles.offset-z.max");
                            pamount = config.getInt(crate+".reward."+rName+".particles.amount");
                            pdata = config.getInt(crate+".reward."+rName+".particles.data");
                            config.set(crate+".reward."+rName+".particles", null);
                        }
                        if(contains(crate+".reward."+rName+".sound")){
                            sound = true;
                            senabled = config.getBoolean(crate+".reward."+rName+".sound.enabled");
                            stype = config.getString(crate+".reward."+rName+".sound.type");
                            svol = config.getDouble(crate+".reward."+rName+".sound.volume");
                            spitch = config.getDouble(crate+".reward."+rName+".sound.pitch");
                            config.set(crate+".reward."+rName+".sound", null);
                        }
                        // Fills the gui keys loadCrates needs, using the reward name. For example,
                        // reward "gold" gets name "&6&lgold" and lore ["&agold"], plus item "5:1",
                        // amount 1, glow false and enchants "none".
                        if(!contains(crate+".reward."+rName+".gui.enchants")) config.set(crate+".reward."+rName+".gui.enchants", "none");
                        if(!contains(crate+".reward."+rName+".gui.name")) config.set(crate+".reward."+rName+".gui.name", "&6&l"+rName);
                        if(!contains(crate+".reward."+rName+".gui.lore")){
                            List<String> lore = new ArrayList<>();
                            lore.add("&a"+rName);
                            config.set(crate+".reward."+rName+".gui.lore", lore);
                        }
                        if(!contains(crate+".reward."+rName+".gui.item")) config.set(crate+".reward."+rName+".gui.item", "5:1");
                        if(!contains(crate+".reward."+rName+".gui.amount")) config.set(crate+".reward."+rName+".gui.amount", 1);
                        if(!contains(crate+".reward."+rName+".gui.glow")) config.set(crate+".reward."+rName+".gui.glow", false);
                    }
                    // Plain set is used, so settings moved up from a reward overwrite any
                    // crate-level values already present.
                    if(firework){
                        config.set(crate+".firework.enabled", fenabled);
                        config.set(crate+".firework.power", fpower);
                        config.set(crate+".firework.effects", feffects);
                    }
                    if(particle){
                        config.set(crate+".particles.enabled", penabled);
                        config.set(crate+".particles.type", ptype);
                        config.set(crate+".particles.offset-x.min", offsetXMin);
                        config.set(crate+".particles.offset-x.max", offsetXMax);
                        config.set(crate+".particles.offset-z.min", offsetZMin);
                        config.set(crate+".particles.offset-z.max", offsetZMax);
                        config.set(crate+".particles.amount", pamount);
                        config.set(crate+".particles.data", pdata);
                    }
                    if(sound){
                        config.set(crate+".sound.enabled", senabled);
                        config.set(crate+".sound.type", stype);
                        config.set(crate+".sound.volume", svol);
                        config.set(crate+".sound.pitch", spitch);
                    }

                    // Defaults for any crate-level effect key still missing after the move;
                    // existing values, including moved ones, are kept because setConfigValue skips
                    // present paths.
                    setConfigValue(crate+".firework.enabled", true);
                    setConfigValue(crate+".firework.power", 1);
                    List<String> effects = new ArrayList<>();
                    effects.add("flicker:true");
                    effects.add("trail:true");
                    effects.add("with:BALL");
                    effects.add("withColor:255,0,255");
                    effects.add("withFade:0,255,255");
                    setConfigValue(crate+".firework.effects", effects);
                    setConfigValue(crate+".particles.enabled", true);
                    setConfigValue(crate+".particles.type", Effect.LARGE_SMOKE.toString());
                    setConfigValue(crate+".particles.offset-x.min", -1.0);
                    setConfigValue(crate+".particles.offset-x.max", 1.0);
                    setConfigValue(crate+".particles.offset-z.min", -1.0);
                    setConfigValue(crate+".particles.offset-z.max", 1.0);
                    setConfigValue(crate+".particles.amount", 10);
                    setConfigValue(crate+".particles.data", 0);
                    setConfigValue(crate+".sound.enabled", true);
                    // Same version rule as the example crate, so Sound.valueOf in loadCrates finds
                    // the name on this server.
                    if(Bukkit.getBukkitVersion().startsWith("1.8")) {
                        setConfigValue(crate+".sound.type", "CLICK");
                    }else if(Bukkit.getBukkitVersion().startsWith("1.9")){
                        setConfigValue(crate+".sound.type", "UI_BUTTON_CLICK");
                    }else{
                        setConfigValue(crate+".sound.type", "UI_BUTTON_CLICK");
                    }
                    setConfigValue(crate+".sound.volume", 5.0);
                    setConfigValue(crate+".sound.pitch", 0.0);
                    setConfigValue(crate+".knockback.power-x", 0.25);
                    setConfigValue(crate+".knockback.power-y", 0.3);
                    setConfigValue(crate+".knockback.power-z", 0.25);

                }
            }
            // Direct config.set calls above change memory only; this single save writes them,
            // while setValue and setConfigValue calls have already saved as they went.
            save();
        }

    /**
     * Each top-level key except chanceGUI becomes one Crate. Reads that parse or look up enums
     * throw on bad or missing values, and such a throw leaves the list holding only the crates
     * built before it.
     */
    public void loadCrates(){
        // Cleared first so a second call rebuilds the list rather than appending duplicates of
        // every crate.
        crates.clear();
        // Reads config, not the file, so changes made through setValue take part even without a
        // reload.
        for(String name : config.getConfigurationSection("").getKeys(false)){
            if(name.equalsIgnoreCase("chancegui")) continue;
            List<String> keylore = new ArrayList<>();
            if(config.contains(name+".key.lore")) {
                keylore = config.getStringList(name + ".key.lore");
            }
            String keyname = config.getString(name+".key.name");
            // key.material must be a Material constant name such as TRIPWIRE_HOOK; valueOf throws
            // for anything else.
            Material material = Material.valueOf(config.getString(name+".key.material"));
            // Read through toString so both 0 and "0" parse; the value must exist and fit in a
            // short.
            short keyData = Short.parseShort(config.get(name+".key.data").toString());
            Key key = new Key(name, keyname, keylore, material, keyData);

            List<String> applicableBlocks = config.getStringList(name+".chest.blocks");
            String serverBroadcast = "";

            String playerBroadcast = "";
            if(config.contains(name+".broadcast.server")){
                serverBroadcast = ChatColor.translateAlternateColorCodes('&', config.getString(name+".broadcast.server"));
            }
            if(config.contains(name+".broadcast.player")){
                playerBroadcast = ChatColor.translateAlternateColorCodes('&', config.getString(name+".broadcast.player"));
            }

            // chance-gui-name must be present, since the string is colour-translated at once;
            // setup adds it for every crate with a reward section.
            String in = config.getString(name+".chance-gui-name");
            String guiinvname = ChatColor.translateAlternateColorCodes('&', in);
            boolean guienabled = config.getBoolean(name+".chanceGUI");

            boolean fenabled = config.getBoolean(name+".firework.enabled");
            List<String> firework = config.getStringList(name+".firework.effects");

            int power = getInt(name+".firework.power");

            CustomFirework cf = new CustomFirework(fenabled, firework, power);

            boolean penabled = config.getBoolean(name+".particles.enabled");
            // particles.type must name an Effect constant; setup's default is LARGE_SMOKE.
            Effect particle = Effect.valueOf(config.getString(name+".particles.type"));
            double minoffsetx = config.getDouble(name+".particles.offset-x.min");
            double maxoffsetx = config.getDouble(name+".particles.offset-x.max");
            // The offset-z bounds are read into the y-named locals and passed in the y positions,
            // and each max precedes its min in the constructor call.
            double minoffsety = config.getDouble(name+".particles.offset-z.min");
            double maxoffsety = config.getDouble(name+".particles.offset-z.max");
            int amount = config.getInt(name+".particles.amount");
            int id = config.getInt(name+".particles.id");
            int pdata = config.getInt(name+".particles.data");
            double speed = config.getDouble(name+".particles.speed");
            int radius = config.getInt(name+".particles.radius");
            ParticleEffectObject peo = new ParticleEffectObject(penabled, particle, maxoffsetx, minoffsetx, maxoffsety, minoffsety, amount, id, pdata, speed, radius);
            boolean senabled = config.getBoolean(name+".sound.enabled");
            // Throws when the sound name is not a constant of this server's Sound enum, which is
            // why setup picks the name by version.
            Sound sound = Sound.valueOf(getString(name+".sound.type"));
            double volume = getDouble(name+".sound.volume");
            double pitch = getDouble(name+".sound.pitch");
            SoundEffectObject seo = new SoundEffectObject(senabled, sound, volume, pitch);

            double powerx = config.getDouble(name+".knockback.power-x");
            double powery = config.getDouble(name+".knockback.power-y");
            double powerz = config.getDouble(name+".knockback.power-z");

            List<Reward> rewards = new ArrayList<>();
            // Every crate must have a reward section and every reward a command section;
            // getConfigurationSection returns null otherwise.
            for(String r : config.getConfigurationSection(name+".reward").getKeys(false)){
                List<CommandObject> commands = new ArrayList<>();
                // Each command keeps its own delay, read as a long; a missing delay reads as 0.
                for(String c : config.getConfigurationSection(name+".reward."+r+".command").getKeys(false)){
                    String cmd = ChatColor.translateAlternateColorCodes('&',config.getString(name+".reward."+r+".command."+c+".command"));
                    long delay = config.getLong(name+".reward."+r+".command."+c+".delay");
                    CommandObject co = new CommandObject(cmd, delay);
                    commands.add(co);
                }
                // Parsed from toString so a YAML int like 50, a double like 0.5 or a numeric
                // string all work; the key must exist.
                double chance = Double.parseDouble(config.get(name+".reward."+r+".chance").toString());
                String matstring = config.get(name+".reward."+r+".gui.item").toString();
                int materialId = 0;
                short data = 0;
                // gui.item is "id" or "id:data". For example, "5:2" gives id 5 and data 2, and
                // "5" gives data 0. Material.getMaterial(int) returns null for an id it does not
                // know.
                if(matstring.contains(":")) {
                    data = Short.parseShort(matstring.substring(matstring.indexOf(":") + 1, matstring.length()));
                    materialId = Integer.parseInt(matstring.substring(0, matstring.indexOf(":")));
                }else{
                    materialId = Integer.parseInt(matstring);
                }
                Material guimat = Material.getMaterial(materialId);


                String guiname = ChatColor.translateAlternateColorCodes('&',config.getString(name+".reward."+r+".gui.name"));
                String rawench = config.getString(name+".reward."+r+".gui.enchants");
                Map<Enchantment, Integer> enchants = new HashMap<>();
                // An empty string or "none" in any case leaves the map empty, and the item gets no
                // enchantments.
                if(!(rawench.isEmpty() || rawench.equalsIgnoreCase("none"))) {

                    // Spaces are stripped before splitting. For example, "0:4, 1:3" yields "0:4"
                    // and "1:3", so id 0 gets level 4 and id 1 gets level 3. Each entry needs a
                    // colon, and a repeated id keeps its last level.
                    String[] splitenchants = rawench.replace(" ", "").split(",");
                    for (String e : splitenchants) {
                        String[] dat = e.split(":");
                        // Enchantments are looked up by numeric id, so the config stores ids
                        // rather than names.
                        Enchantment ench = Enchantment.getById(Integer.parseInt(dat[0]));
                        int level = Integer.parseInt(dat[1]);
                        enchants.put(ench, level);
                    }
                }
                List<String> guilore = new ArrayList<>();
                // Lore, amount and glow are optional here, falling back to an empty list, 1 and
                // false.
                if(config.contains(name+".reward."+r+".gui.lore")) {
                     guilore = config.getStringList(name + ".reward." + r + ".gui.lore");
                }
                int amt = 1;
                boolean glow = false;
                if(config.contains(name+".reward."+r+".gui.amount")){
                    amt = config.getInt(name+".reward."+r+".gui.amount");
                }
                if(config.contains(name+".reward."+r+".gui.glow")){
                    glow = config.getBoolean(name+".reward."+r+".gui.glow");
                }
                // The data value parsed from gui.item travels with the material, so "5:2" and
                // "5:1" give the same material with different data.
                GuiItem guiItem = new GuiItem(guiname, enchants, guimat, data, guilore, amt, glow);
                Reward reward = new Reward(r, commands, chance, guiItem);
                rewards.add(reward);
            }
            // The crate's list of rewards keeps the order of their keys in the config section.
            Crate c = new Crate(name, key, serverBroadcast, playerBroadcast, rewards, guiinvname, guienabled, cf, peo, seo, applicableBlocks, powerx, powery, powerz);
            crates.add(c);
        }
    }



    /**
     * A file that can't be loaded throws, so setup never saves an empty config over it.
     */
    private void load() {
        try {
            config.load(file);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    /**
     * A failed write is only printed, so config in memory can differ from the file afterwards.
     */
    private void save() {
        try {
            config.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bukkit's getters give 0 for a missing numeric path and false for a missing boolean, so
     * absence is not an error here.
     */
    public double getDouble(String path){
        return config.getDouble(path);
    }



    public int getInt(String path){
        return config.getInt(path);
    }

    public Boolean getBoolean(String path){
        return config.getBoolean(path);
    }

    public Boolean contains(String path){
        return config.contains(path);
    }

    /**
     * Writes and saves only when the path is absent, so values a user has set are never replaced.
     */
    public void setConfigValue(String path,Object value){
        if (!(config.contains(path))) {
            setValue(path, value);
        }
    }

    /**
     * Saves the whole file on every call; setting null removes the path.
     */
    public void setValue(String path, Object value) {
        config.set(path, value);
        save();
    }
    public Object getValue(String path) {
        return config.get(path);
    }

    /**
     * Returns null when the path is not a section; the empty path gives the root.
     */
    public ConfigurationSection getConfigSection(String path) {
        return this.config.getConfigurationSection(path);
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    /**
     * Returns null for a missing path.
     */
    public String getString(String path) {
        return config.getString(path);
    }



}
