/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of a configuration, addressed by dotted paths; "" is the section itself. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.get(path);
        }
        Object section = map.get(path.substring(0, dot));
        return section instanceof MemorySection ? ((MemorySection) section).get(path.substring(dot + 1)) : null;
    }

    /** Sets a value, making the sections on its way; null removes the path; a section or map is copied in as a section. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, toSection(value));
            }
            return;
        }
        Object section = map.get(path.substring(0, dot));
        if (!(section instanceof MemorySection)) {
            if (value == null) {
                return;
            }
            section = new MemorySection();
            map.put(path.substring(0, dot), section);
        }
        ((MemorySection) section).set(path.substring(dot + 1), value);
    }

    private static Object toSection(Object value) {
        Map<?, ?> values = value instanceof MemorySection ? ((MemorySection) value).map
                : value instanceof Map ? (Map<?, ?>) value : null;
        if (values == null) {
            return value;
        }
        MemorySection section = new MemorySection();
        values.forEach((key, child) -> section.set(String.valueOf(key), child));
        return section;
    }

    /** The plain maps and values held, for saving. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((key, value) -> out.put(key, value instanceof MemorySection ? ((MemorySection) value).toMap() : value));
        return out;
    }

    /** Every key with its value; deep also lists the paths inside sections, sections included. */
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((key, value) -> {
            out.put(key, value);
            if (deep && value instanceof MemorySection) {
                ((MemorySection) value).getValues(true).forEach((path, child) -> out.put(key + "." + path, child));
            }
        });
        return out;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(getValues(deep).keySet());
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** Numbers, and strings that hold one; anything else is 0. */
    public double getDouble(String path) {
        Object value = get(path);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Strings are parsed too, unlike Bukkit, whose getDouble gives 0 for any value that is not
        // a Number; getInt and getLong here follow it.
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getInt(String path) {
        return (int) getDouble(path);
    }

    public long getLong(String path) {
        return (long) getDouble(path);
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item != null) {
                    // Adds the text of any item, where Bukkit keeps only strings and primitive
                    // wrappers.
                    out.add(item.toString());
                }
            }
        }
        return out;
    }
}
