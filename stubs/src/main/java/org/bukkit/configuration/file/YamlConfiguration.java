// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	// A missing or empty file gives an empty configuration
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration Config = new YamlConfiguration();
		try (Reader In = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object Loaded = new Yaml().load(In);
			if (Loaded instanceof Map)
				Config.root = (Map<String, Object>) Loaded;
		} catch (IOException Exception) { }
		return Config;
	}

	@Override
	public String saveToString() {
		DumperOptions Options = new DumperOptions();
		Options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(Options).dump(root);
	}
}
