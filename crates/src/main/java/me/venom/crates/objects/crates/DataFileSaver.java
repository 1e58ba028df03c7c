/*
 * Creates, migrates and reads the YAML file for a single crate, kept at crates/<name>.yml inside
 * the plugin's data folder. The first constructor calls setup, which writes an example crate if
 * the file is missing, rewrites older layouts in place and saves; the second skips setup and
 * writes a caller's map of paths over the file instead. Every read and write goes through the one
 * YamlConfiguration held in config, and changes reach disk only when save runs. getCrate then
 * reads that tree into Key, Reward, firework, particle and sound objects and returns a Crate that
 * keeps a reference back to this saver.
 */
package me.venom.crates.objects.crates;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.venom.crates.objects.CustomFirework;
import me.venom.crates.objects.ParticleEffectAroundObject;
import me.venom.crates.objects.ParticleEffectObject;
import me.venom.crates.objects.SoundEffectObject;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.Plugin;

public class DataFileSaver {
   /**
    * In-memory tree for the crate file; setValue and setConfigValue change only this tree, and
    * save writes it out.
    */
   protected YamlConfiguration config;
   protected File file;
   /**
    * Gives the file name and also becomes the key's crate name, the default chance GUI title and
    * the Crate's name.
    */
   protected String crateName;
   
   /**
    * Runs setup before the config is loaded here, because setup may create, fill or migrate the
    * file; the reload afterwards makes config match what setup saved.
    */
   public DataFileSaver(Plugin plugin, String crate) {
      // The directory is built by concatenating strings; for a crate named "vote" the file is
      // <dataFolder>/crates/vote.yml.
      this.file = new File(plugin.getDataFolder() + File.separator + "crates", crate + ".yml");
      this.crateName = crate;
      this.setup();
      this.config = YamlConfiguration.loadConfiguration(this.file);
      this.load();
   }
   
   /**
    * Writes the given values over an existing or empty file without running setup, so no example
    * content, migration or default filling happens on this path.
    */
   public DataFileSaver(Plugin plugin, String crate, Map<String, Object> values) {
      this.file = new File(plugin.getDataFolder() + File.separator + "crates", crate + ".yml");
      if (!this.file.exists()) {
         try {
            // This creates only the file, not the crates directory; if the file still doesn't
            // exist afterwards, load throws IllegalStateException.
            this.file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      this.crateName = crate;
      this.config = YamlConfiguration.loadConfiguration(this.file);
      this.load();
      // Runs after load so the supplied values take precedence over whatever the file already
      // held.
      this.setValues(values);
   }
   
   /**
    * Each entry goes through config.set, so a null value removes that path. The file is saved
    * once, after every entry has been applied.
    */
   public void setValues(Map<String, Object> values) {
      for (Map.Entry<String, Object> entry : values.entrySet()) {
         this.config.set(entry.getKey(), entry.getValue());
      }

      this.save();
   }
   
   /**
    * Works in two phases. The first runs only when the file is absent: it creates the file, writes
    * a complete example crate and saves it. The second always runs: it reloads from disk and, when
    * a reward section exists, moves legacy keys into the current layout and fills any missing
    * paths. Because the example contains rewards, a new file also passes through the second phase.
    * That phase changes nothing the example already set, because its fills use setConfigValue.
    */
   public void setup() {
      if (!this.file.exists()) {
         try {
            Bukkit.getPluginManager().getPlugin("Crates").getDataFolder().mkdirs();
            this.file.createNewFile();
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Loads the newly created, empty file, so the example values below are written into a
         // tree bound to this file.
         this.config = YamlConfiguration.loadConfiguration(this.file);
         this.load();
         this.setValue("key.name", "&a&lExample Key Name");
         List<String> keyLore = new ArrayList<>();
         keyLore.add("&b&lExample Key Lore");
         this.setValue("key.lore", keyLore);
         this.setValue("key.material", "TRIPWIRE_HOOK");
         this.setValue("key.data", 0);
         List<String> blocks = new ArrayList<>();
         blocks.add("CHEST");
         blocks.add("ENDER_CHEST");
         this.setValue("chest.blocks", blocks);
         this.setValue("broadcast.server", "&6%player% has opened an &8Example &6crate!");
         this.setValue("broadcast.player", "&aThank you for opening an &8Example &6crate!");
         // Each reward keeps a section of named commands, each with a command string and a long
         // delay; getCrate builds one CommandObject from every child of command.
         this.setValue("reward.sample.command.command1.command", "give %player% diamond 1");
         this.setValue("reward.example.command.command1.command", "eco give %player% 1000");
         this.setValue("reward.sample.command.command2.command", "broadcast %player% has won 1 diamond!");
         this.setValue("reward.example.command.command2.command", "broadcast %player% has won $1000");
         this.setValue("reward.sample.command.command1.delay", 0L);
         this.setValue("reward.example.command.command1.delay", 0L);
         this.setValue("reward.sample.command.command2.delay", 0L);
         this.setValue("reward.example.command.command2.delay", 0L);
         // getCrate parses the chance through toString, so the integer 50 becomes 50.0.
         this.setValue("reward.sample.chance", 50);
         this.setValue("reward.example.chance", 50);
         List<String> exampleLore = new ArrayList<>();
         exampleLore.add("&cWin 1000 dollars!");
         List<String> sampleLore = new ArrayList<>();
         sampleLore.add("&cWin 1 diamond!");
         // The format is "id" or "id:data"; getCrate splits "5:2" into material id 5 and data 2.
         this.setValue("reward.sample.gui.item", "5:2");
         this.setValue("reward.example.gui.item", "5:1");
         this.setValue("reward.sample.gui.name", "&6Pears");
         this.setValue("reward.example.gui.name", "&aguiName");
         this.setValue("reward.example.gui.lore", exampleLore);
         this.setValue("reward.sample.gui.lore", sampleLore);
         // Comma-separated "id:level" pairs; getCrate strips the spaces, so this gives ids 0, 1
         // and 2 with levels 4, 3 and 1.
         this.setValue("reward.sample.gui.enchants", "0:4, 1:3, 2:1");
         this.setValue("reward.example.gui.enchants", "2:4, 1:1, 3:1");
         this.setValue("reward.sample.gui.amount", 1);
         this.setValue("reward.example.gui.amount", 2);
         this.setValue("reward.sample.gui.glow", false);
         this.setValue("reward.example.gui.glow", false);
         this.setValue("chance-gui-name", "&6&lExample");
         this.setValue("firework.enabled", true);
         // Fireworks are named subsections under firework. getCrate builds one CustomFirework for
         // each child that has a power key, so the plain enabled value next to them is skipped.
         this.setValue("firework.example.power", 1);
         List<String> effects = new ArrayList<>();
         // These key:value strings reach CustomFirework unparsed.
         effects.add("flicker:true");
         effects.add("trail:true");
         effects.add("with:BALL");
         effects.add("withColor:255,0,255");
         effects.add("withFade:0,255,255");
         this.setValue("firework.example.effects", effects);
         this.setValue("particles.enabled", true);
         // Must be the name of an Effect constant, because getCrate resolves it with
         // Effect.valueOf, which throws on an unknown name.
         this.setValue("particles.type", "MOBSPAWNER_FLAMES");
         this.setValue("particles.offset-x.min", -1.0D);
         this.setValue("particles.offset-x.max", 1.0D);
         this.setValue("particles.offset-z.min", -1.0D);
         this.setValue("particles.offset-z.max", 1.0D);
         this.setValue("particles.amount", 10);
         this.setValue("particles.id", 0);
         this.setValue("particles.data", 0);
         this.setValue("particles.speed", 0.1D);
         this.setValue("particles.radius", 15);
         // None of these paths exists yet in the new file, so setConfigValue has the same effect
         // here as setValue.
         this.setConfigValue("crate-particles.enabled", true);
         this.setConfigValue("crate-particles.type", Effect.LARGE_SMOKE.name());
         this.setConfigValue("crate-particles.offset.x", 1);
         this.setConfigValue("crate-particles.offset.z", 1);
         this.setConfigValue("crate-particles.amount", 10);
         this.setConfigValue("crate-particles.id", 0);
         this.setConfigValue("crate-particles.data", 0);
         this.setConfigValue("crate-particles.speed", 0.1D);
         this.setConfigValue("crate-particles.radius", 15);
         this.setConfigValue("crate-particles.delay", 20);
         this.setValue("sound.enabled", true);
         // The name depends on the server's version prefix, because getCrate resolves it with
         // Sound.valueOf against the running server's Sound enum.
         if (Bukkit.getBukkitVersion().startsWith("1.8")) {
            this.setValue("sound.type", "CLICK");
         } else if (Bukkit.getBukkitVersion().startsWith("1.9")) {
            this.setValue("sound.type", "UI_BUTTON_CLICK");
         } else {
            this.setValue("sound.type", "UI_BUTTON_CLICK");
         }

         this.setValue("sound.volume", 5.0D);
         this.setValue("sound.pitch", 0.0D);
         this.setValue("knockback.power-x", 0.25D);
         this.setValue("knockback.power-y", 0.3D);
         this.setValue("knockback.power-z", 0.25D);
         // Saved before the second phase, which reloads from disk and would otherwise lose these
         // values.
         this.save();
      }

      // The reload gives the second phase the same starting point for a file just written and for
      // one that already existed.
      this.config = YamlConfiguration.loadConfiguration(this.file);
      this.load();
      // Setting a path to null removes it, so any chanceGUI entry is dropped from the saved file.
      if (this.contains("chanceGUI")) {
         this.config.set("chanceGUI", null);
      }

      // A file with no reward section skips the migration and is saved unchanged apart from the
      // chanceGUI removal.
      if (this.contains("reward")) {
         this.setConfigValue("chance-gui-name", "&6&l" + this.crateName);
         // A key.lore stored as one string becomes a one-element list, so getStringList in
         // getCrate returns it.
         if (this.getValue("key.lore") instanceof String) {
            List<String> keyLoreList = new ArrayList<>();
            keyLoreList.add(this.getString("key.lore"));
            this.setValue("key.lore", keyLoreList);
         }

         this.setConfigValue("key.material", "TRIPWIRE_HOOK");
         this.setConfigValue("key.data", 0);
         List<String> blocks = new ArrayList<>();
         blocks.add("CHEST");
         blocks.add("ENDER_CHEST");
         this.setConfigValue("chest.blocks", blocks);
         // These accumulate per-reward firework, particle and sound settings for the top level.
         // Each reward that has such a section overwrites them, so the last reward processed
         // supplies the values.
         boolean firework = false;
         boolean particle = false;
         boolean sound = false;
         boolean fenabled = false;
         int fpower = 0;
         List<String> feffects = null;
         boolean penabled = false;
         String ptype = "";
         double offsetXMin = 0.0D;
         double offsetXMax = 0.0D;
         double offsetZMin = 0.0D;
         double offsetZMax = 0.0D;
         int pamount = 0;
         int pdata = 0;
         boolean senabled = false;
         String stype = "";
         double svol = 0.0D;
         double spitch = 0.0D;
         // migrate legacy per-reward settings to the current layout
         for (String rName : this.getConfigSection("reward").getKeys(false)) {
            if (this.contains("reward." + rName + ".command")) {
               for (String cmd : this.getConfigSection("reward." + rName + ".command").getKeys(false)) {
                  // A command stored as a plain string becomes a section. For example, c1: "say
                  // hi" turns into c1.command "say hi" with c1.delay 0; a command that already has
                  // a command child is left alone.
                  if (!this.config.contains("reward." + rName + ".command." + cmd + ".command") && this.config.get("reward." + rName + ".command." + cmd) instanceof String) {
                     this.config.set("reward." + rName + ".command." + cmd + ".command", this.config.getString("reward." + rName + ".command." + cmd));
                     this.config.set("reward." + rName + ".command." + cmd + ".delay", 0L);
                  }
               }
            } else {
               // A reward with no command section gets a placeholder command, so the command
               // lookup in getCrate finds a section for every reward.
               this.setConfigValue("reward." + rName + ".command.command1.command", "say %player% won a prize!");
               this.setConfigValue("reward." + rName + ".command.command1.delay", "0");
            }

            // A missing chance becomes 1; an existing chance is kept.
            this.setConfigValue("reward." + rName + ".chance", 1);
            if (this.contains("reward." + rName + ".firework")) {
               firework = true;
            }

            if (this.contains("reward." + rName + ".particles")) {
               particle = true;
            }

            if (this.contains("reward." + rName + ".sound")) {
               sound = true;
            }

            // Runs before the lore move below, so if both display and lore exist, display fills
            // gui.lore and the lore move, which only fills absent paths, leaves it in place.
            if (this.contains("reward." + rName + ".display")) {
               List<String> displayLore = new ArrayList<>();
               displayLore.add(this.getString("reward." + rName + ".display"));
               this.setValue("reward." + rName + ".display", null);
               this.setValue("reward." + rName + ".gui.lore", displayLore);
            }

            // The value is copied to gui.item only when gui.item is absent, but the old guiitem
            // key is always removed.
            if (this.contains("reward." + rName + ".guiitem")) {
               String rep = this.config.getString("reward." + rName + ".guiitem");
               this.setConfigValue("reward." + rName + ".gui.item", rep);
               this.setValue("reward." + rName + ".guiitem", null);
            }

            if (this.contains("reward." + rName + ".lore")) {
               List<String> rep = this.config.getStringList("reward." + rName + ".lore");
               this.setConfigValue("reward." + rName + ".gui.lore", rep);
               this.setValue("reward." + rName + ".lore", null);
            }

            if (this.contains("reward." + rName + ".guiName")) {
               String rep = this.config.getString("reward." + rName + ".guiName");
               this.setConfigValue("reward." + rName + ".gui.name", rep);
               this.setValue("reward." + rName + ".guiName", null);
            }

            if (this.contains("reward." + rName + ".guiEnchants")) {
               String rep = this.config.getString("reward." + rName + ".guiEnchants");
               this.setConfigValue("reward." + rName + ".gui.enchants", rep);
               this.setValue("reward." + rName + ".guiEnchants", null);
            }

            // The reward's firework block is copied into the accumulators and then deleted, so
            // fireworks end up only at the top level.
            if (this.contains("reward." + rName + ".firework")) {
               firework = true;
               fenabled = this.config.getBoolean("reward." + rName + ".firework.enabled");
               fpower = this.config.getInt("reward." + rName + ".firework.power");
               feffects = this.config.getStringList("reward." + rName + ".firework.effects");
               this.config.set("reward." + rName + ".firework", null);
            }

            // The particle values are copied into the accumulators and then removed from the
            // reward.
            if (this.contains("reward." + rName + ".particles")) {
               particle = true;
               penabled = this.config.getBoolean("reward." + rName + ".particles.enabled");
               ptype = this.config.getString("reward." + rName + ".particles.type");
               offsetXMin = this.config.getDouble("reward." + rName + ".particles.offset-x.min");
               offsetXMax = this.config.getDouble("reward." + rName + ".particles.offset-x.max");
               offsetZMin = this.config.getDouble("reward." + rName + ".particles.offset-z.min");
               offsetZMax = this.config.getDouble("reward." + rName + ".particles.offset-z.max");
               pamount = this.config.getInt("reward." + rName + ".particles.amount");
               pdata = this.config.getInt("reward." + rName + ".particles.data");
               this.config.set("reward." + rName + ".particles", null);
            }

            // The sound values are copied into the accumulators and then removed from the reward.
            if (this.contains("reward." + rName + ".sound")) {
               sound = true;
               senabled = this.config.getBoolean("reward." + rName + ".sound.enabled");
               stype = this.config.getString("reward." + rName + ".sound.type");
               svol = this.config.getDouble("reward." + rName + ".sound.volume");
               spitch = this.config.getDouble("reward." + rName + ".sound.pitch");
               this.config.set("reward." + rName + ".sound", null);
            }

            // These defaults make sure getCrate finds every gui field. For example, "none" gives
            // an empty enchantment map, and "5:1" parses to id 5 with data 1.
            if (!this.contains("reward." + rName + ".gui.enchants")) {
               this.config.set("reward." + rName + ".gui.enchants", "none");
            }

            if (!this.contains("reward." + rName + ".gui.name")) {
               this.config.set("reward." + rName + ".gui.name", "&6&l" + rName);
            }

            if (!this.contains("reward." + rName + ".gui.lore")) {
               List<String> lore = new ArrayList<>();
               lore.add("&a" + rName);
               this.config.set("reward." + rName + ".gui.lore", lore);
            }

            if (!this.contains("reward." + rName + ".gui.item")) {
               this.config.set("reward." + rName + ".gui.item", "5:1");
            }

            if (!this.contains("reward." + rName + ".gui.amount")) {
               this.config.set("reward." + rName + ".gui.amount", 1);
            }

            if (!this.contains("reward." + rName + ".gui.glow")) {
               this.config.set("reward." + rName + ".gui.glow", false);
            }
         }

         // Uses config.set rather than setConfigValue, so values taken from rewards replace any
         // top-level firework settings, including the example ones.
         if (firework) {
            this.config.set("firework.enabled", fenabled);
            this.config.set("firework.example.power", fpower);
            this.config.set("firework.example.effects", feffects);
         }

         if (particle) {
            this.config.set("particles.enabled", penabled);
            this.config.set("particles.type", ptype);
            this.config.set("particles.offset-x.min", offsetXMin);
            this.config.set("particles.offset-x.max", offsetXMax);
            this.config.set("particles.offset-z.min", offsetZMin);
            this.config.set("particles.offset-z.max", offsetZMax);
            this.config.set("particles.amount", pamount);
            this.config.set("particles.data", pdata);
         }

         if (sound) {
            this.config.set("sound.enabled", senabled);
            this.config.set("sound.type", stype);
            this.config.set("sound.volume", svol);
            this.config.set("sound.pitch", spitch);
         }

         this.setConfigValue("firework.enabled", true);
         // A flat firework.power value, rather than a subsection named power, is moved with its
         // effects under firework.example and the flat keys are removed. getCrate only reads
         // fireworks from named subsections.
         if (this.config.contains("firework.power") && !(this.config.get("firework.power") instanceof MemorySection)) {
            List<String> effects = this.config.getStringList("firework.effects");
            int power = this.config.getInt("firework.power");
            this.config.set("firework.example.power", power);
            this.config.set("firework.example.effects", effects);
            this.config.set("firework.power", null);
            this.config.set("firework.effects", null);
         }

         // From here on every call only fills an absent path, so an existing file keeps its
         // settings and gains only the keys getCrate needs. A particles.radius filled here is 0,
         // not the 15 used for new files.
         this.setConfigValue("particles.enabled", true);
         this.setConfigValue("particles.type", Effect.LARGE_SMOKE.toString());
         this.setConfigValue("particles.offset-x.min", -1.0D);
         this.setConfigValue("particles.offset-x.max", 1.0D);
         this.setConfigValue("particles.offset-z.min", -1.0D);
         this.setConfigValue("particles.offset-z.max", 1.0D);
         this.setConfigValue("particles.amount", 10);
         this.setConfigValue("particles.data", 0);
         this.setConfigValue("particles.radius", 0);
         this.setConfigValue("crate-particles.enabled", true);
         this.setConfigValue("crate-particles.type", Effect.LARGE_SMOKE.name());
         this.setConfigValue("crate-particles.offset.x", 1);
         this.setConfigValue("crate-particles.offset.z", 1);
         this.setConfigValue("crate-particles.amount", 10);
         this.setConfigValue("crate-particles.id", 0);
         this.setConfigValue("crate-particles.data", 0);
         this.setConfigValue("crate-particles.speed", 0.1D);
         this.setConfigValue("crate-particles.radius", 15);
         this.setConfigValue("crate-particles.delay", 20);
         this.setConfigValue("sound.enabled", true);
         if (Bukkit.getBukkitVersion().startsWith("1.8")) {
            this.setConfigValue("sound.type", "CLICK");
         } else if (Bukkit.getBukkitVersion().startsWith("1.9")) {
            this.setConfigValue("sound.type", "UI_BUTTON_CLICK");
         } else {
            this.setConfigValue("sound.type", "UI_BUTTON_CLICK");
         }

         this.setConfigValue("sound.volume", 5.0D);
         this.setConfigValue("sound.pitch", 0.0D);
         this.setConfigValue("knockback.power-x", 0.25D);
         this.setConfigValue("knockback.power-y", 0.3D);
         this.setConfigValue("knockback.power-z", 0.25D);
      }

      // A single save covers the changes from both phases; a write failure is printed and not
      // thrown.
      this.save();
   }
   
   /**
    * Reads the whole tree into a Crate. It relies on the keys that setup guarantees: a missing
    * required value or section makes the lookups fail with NullPointerException, an unknown enum
    * name makes valueOf throw IllegalArgumentException, and a non-numeric id, chance or data makes
    * parsing throw NumberFormatException.
    */
   public Crate getCrate() {
      List<String> keylore = new ArrayList<>();
      if (this.config.contains("key.lore"))
    	  keylore = this.config.getStringList("key.lore");
      String keyname = this.config.getString("key.name");
      Material material = Material.valueOf(this.config.getString("key.material"));
      // Going through toString accepts both an integer and a string, so either 0 or "0" gives data
      // 0.
      short keyData = Short.parseShort(this.config.get("key.data").toString());
      Key key = new Key(this.crateName, keyname, keylore, material, keyData);
      List<String> applicableBlocks = this.config.getStringList("chest.blocks");
      String serverBroadcast = "";
      String playerBroadcast = "";
      if (this.config.contains("broadcast.server")) {
         serverBroadcast = ChatColor.translateAlternateColorCodes('&', this.config.getString("broadcast.server"));
      }

      if (this.config.contains("broadcast.player")) {
         playerBroadcast = ChatColor.translateAlternateColorCodes('&', this.config.getString("broadcast.player"));
      }

      String chanceGuiName = this.config.getString("chance-gui-name");
      String guiinvname = ChatColor.translateAlternateColorCodes('&', chanceGuiName);
      boolean fenabled = this.config.getBoolean("firework.enabled");
      List<CustomFirework> fireworks = new ArrayList<>();
      // All fireworks share the single firework.enabled flag. Each child with a power key adds one
      // CustomFirework, built from its effects list and power.
      for (String name : this.config.getConfigurationSection("firework").getKeys(false)) {
         if (this.config.contains("firework." + name + ".power")) {
            List<String> firework = this.config.getStringList("firework." + name + ".effects");
            int power = this.getInt("firework." + name + ".power");
            CustomFirework cf = new CustomFirework(fenabled, firework, power);
            fireworks.add(cf);
         }
      }

      boolean penabled = this.config.getBoolean("particles.enabled");
      Effect particle = Effect.valueOf(this.config.getString("particles.type"));
      double minoffsetx = this.config.getDouble("particles.offset-x.min");
      double maxoffsetx = this.config.getDouble("particles.offset-x.max");
      // The offset-z range is stored in the variables named y and passed as the second pair of
      // bounds.
      double minoffsety = this.config.getDouble("particles.offset-z.min");
      double maxoffsety = this.config.getDouble("particles.offset-z.max");
      int amount = this.config.getInt("particles.amount");
      int id = this.config.getInt("particles.id");
      int pdata = this.config.getInt("particles.data");
      double speed = this.config.getDouble("particles.speed");
      int radius = this.config.getInt("particles.radius");
      // Each pair of bounds is passed maximum first, then minimum.
      ParticleEffectObject peo = new ParticleEffectObject(penabled, particle, maxoffsetx, minoffsetx, maxoffsety, minoffsety, amount, id, pdata, speed, radius);
      boolean apenabled = this.config.getBoolean("crate-particles.enabled");
      Effect aparticle = Effect.valueOf(this.config.getString("crate-particles.type"));
      double ax = this.config.getDouble("crate-particles.offset.x");
      double az = this.config.getDouble("crate-particles.offset.z");
      int aamount = this.config.getInt("crate-particles.amount");
      int aid = this.config.getInt("crate-particles.id");
      int apdata = this.config.getInt("crate-particles.data");
      double aspeed = this.config.getDouble("crate-particles.speed");
      int aradius = this.config.getInt("crate-particles.radius");
      long adelay = this.config.getLong("crate-particles.delay");
      ParticleEffectAroundObject peao = new ParticleEffectAroundObject(apenabled, aparticle, ax, az, aamount, aid, apdata, aspeed, aradius, adelay);
      boolean senabled = this.config.getBoolean("sound.enabled");
      Sound sound = Sound.valueOf(this.getString("sound.type"));
      double volume = this.getDouble("sound.volume");
      double pitch = this.getDouble("sound.pitch");
      SoundEffectObject seo = new SoundEffectObject(senabled, sound, volume, pitch);
      double powerx = this.config.getDouble("knockback.power-x");
      double powery = this.config.getDouble("knockback.power-y");
      double powerz = this.config.getDouble("knockback.power-z");
      List<Reward> rewards = new ArrayList<>();
      // One Reward is built from each child of reward, with its commands added in key order.
      for (String rewardName : this.config.getConfigurationSection("reward").getKeys(false)) {
         List<CommandObject> commands = new ArrayList<>();
         for (String commandName : this.config.getConfigurationSection("reward." + rewardName + ".command").getKeys(false)) {
            String cmd = ChatColor.translateAlternateColorCodes('&', this.config.getString("reward." + rewardName + ".command." + commandName + ".command"));
            long delay = this.config.getLong("reward." + rewardName + ".command." + commandName + ".delay");
            CommandObject co = new CommandObject(cmd, delay);
            commands.add(co);
         }

         // Parsing through toString accepts both numbers and numeric strings.
         double chance = Double.parseDouble(this.config.get("reward." + rewardName + ".chance").toString());
         String matstring = this.config.get("reward." + rewardName + ".gui.item").toString();
         int materialId = 0;
         short data = 0;
         // For "5:2", the text after the colon gives data 2 and the text before it gives id 5.
         // Without a colon the whole string is the id and data stays 0.
         if (matstring.contains(":")) {
            data = Short.parseShort(matstring.substring(matstring.indexOf(":") + 1, matstring.length()));
            materialId = Integer.parseInt(matstring.substring(0, matstring.indexOf(":")));
         } else {
            materialId = Integer.parseInt(matstring);
         }

         // The lookup is by numeric id; if no material has that id, the result is null.
         Material guimat = Material.getMaterial(materialId);
         String guiname = ChatColor.translateAlternateColorCodes('&', this.config.getString("reward." + rewardName + ".gui.name"));
         String rawench = this.config.getString("reward." + rewardName + ".gui.enchants");
         Map<Enchantment, Integer> enchants = new HashMap<>();
         // An empty string or "none" means no enchantments. Otherwise "0:4, 1:3" loses its spaces,
         // is split on commas and yields ids 0 and 1 with levels 4 and 3. If the same id appears
         // twice, the later level replaces the earlier one in the map.
         if (!rawench.isEmpty() && !rawench.equalsIgnoreCase("none")) {
            for (String entry : rawench.replace(" ", "").split(",")) {
               String[] dat = entry.split(":");
               Enchantment ench = Enchantment.getById(Integer.parseInt(dat[0]));
               int level = Integer.parseInt(dat[1]);
               enchants.put(ench, level);
            }
         }

         List<String> guilore = new ArrayList<>();
         if (this.config.contains("reward." + rewardName + ".gui.lore")) {
            guilore = this.config.getStringList("reward." + rewardName + ".gui.lore");
         }

         // When a value is absent, the amount is 1 and glow is off.
         int amt = 1;
         boolean glow = false;
         if (this.config.contains("reward." + rewardName + ".gui.amount")) {
            amt = this.config.getInt("reward." + rewardName + ".gui.amount");
         }

         if (this.config.contains("reward." + rewardName + ".gui.glow")) {
            glow = this.config.getBoolean("reward." + rewardName + ".gui.glow");
         }

         GuiItem guiItem = new GuiItem(guiname, enchants, guimat, data, guilore, amt, glow);
         Reward reward = new Reward(rewardName, commands, chance, guiItem);
         rewards.add(reward);
      }

      // Passing this lets the Crate keep a reference back to the saver that built it.
      return new Crate(this.crateName, key, serverBroadcast, playerBroadcast, rewards, guiinvname, fireworks, peo, seo, applicableBlocks, powerx, powery, powerz, this, peao);
   }
   
   /**
    * A file that can't be loaded throws, so construction stops before anything is saved over it.
    */
   private void load() {
      try {
         this.config.load(this.file);
      } catch (Exception e) {
         throw new IllegalStateException("Cannot load " + this.file, e);
      }

   }
   
   /**
    * An error is only printed, so the caller continues with the in-memory changes not yet on disk.
    */
   private void save() {
      try {
         this.config.save(this.file);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
   
   public double getDouble(String path) {
      return this.config.getDouble(path);
   }

   public int getInt(String path) {
      return this.config.getInt(path);
   }

   public Boolean getBoolean(String path) {
      return this.config.getBoolean(path);
   }

   public Boolean contains(String path) {
      return this.config.contains(path);
   }

   /**
    * Writes only when the path is absent, which is how migration adds missing keys without
    * replacing values a user has set. A path that holds a section also counts as present.
    */
   public void setConfigValue(String path, Object value) {
      if (!this.config.contains(path)) {
         this.setValue(path, value);
      }

   }

   /**
    * Always overwrites and does not save; a null value removes the path.
    */
   public void setValue(String path, Object value) {
      this.config.set(path, value);
   }

   public Object getValue(String path) {
      return this.config.get(path);
   }

   public ConfigurationSection getConfigSection(String path) {
      return this.config.getConfigurationSection(path);
   }

   public List<String> getStringList(String path) {
      return this.config.getStringList(path);
   }

   public String getString(String path) {
      return this.config.getString(path);
   }
}
