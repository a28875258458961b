// Stand-in (stubs/) for Forge's config spec: values with defaults, read from a TOML file with
// NightConfig; a value of the wrong type falls back to its default, as Forge corrects it.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void load(Path file) throws IOException {
        Config toml = null;
        // A missing file is not created here; Forge writes one with the defaults.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                toml = new TomlParser().parse(reader);
            }
        }
        for (ConfigValue<?> value : values) value.set(toml == null ? null : toml.get(value.path));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = this.value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        void set(Object raw) {
            // TOML integers may come as Long (0xAARRGGBB); they are cut to int as NightConfig's getInt does.
            if (raw instanceof Number n && defaultValue instanceof Integer) raw = n.intValue();
            if (raw instanceof Number n && defaultValue instanceof Double) raw = n.doubleValue();
            if (raw != null && !defaultValue.getClass().isInstance(raw)) {
                System.err.println("config: " + path + " = " + raw + " is not valid, using " + defaultValue);
                raw = null;
            }
            value = raw == null ? defaultValue : (T) raw;
        }

        public T get() { return value; }
    }
}
