// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.util.Vector;

public abstract class FileConfiguration {
	// Sections are nested maps; a path's keys are split on '.'
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		Object Value = root;
		for (String Key : path.split("\\.")) {
			if (!(Value instanceof Map))
				return null;
			Value = ((Map<?, ?>) Value).get(Key);
		}
		return Value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] Keys = path.split("\\.");
		Map<String, Object> Section = root;
		for (int i = 0; i < Keys.length - 1; i++) {
			Object Child = Section.get(Keys[i]);
			if (!(Child instanceof Map)) {
				Child = new LinkedHashMap<String, Object>();
				Section.put(Keys[i], Child);
			}
			Section = (Map<String, Object>) Child;
		}
		// Bukkit keeps the Vector object itself, saved with a type key; this stub stores a plain
		// x, y, z map instead.
		if (value instanceof Vector) {
			// A vector is kept as a map of x, y and z
			Vector V = (Vector) value;
			Map<String, Object> Xyz = new LinkedHashMap<String, Object>();
			Xyz.put("x", V.getX());
			Xyz.put("y", V.getY());
			Xyz.put("z", V.getZ());
			value = Xyz;
		}
		if (value == null)
			Section.remove(Keys[Keys.length - 1]);
		else
			Section.put(Keys[Keys.length - 1], value);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> Strings = new ArrayList<String>();
		Object Value = get(path);
		if (Value instanceof List)
			for (Object Each : (List<?>) Value)
				Strings.add(String.valueOf(Each));
		return Strings;
	}

	public Vector getVector(String path) {
		Object Value = get(path);
		if (!(Value instanceof Map) || !((Map<?, ?>) Value).containsKey("x"))
			return null;
		Map<?, ?> Xyz = (Map<?, ?>) Value;
		return new Vector(((Number) Xyz.get("x")).doubleValue(), ((Number) Xyz.get("y")).doubleValue(), ((Number) Xyz.get("z")).doubleValue());
	}

	public abstract String saveToString();

	/**
	 * Bukkit creates missing parent folders before writing; this stub does not.
	 */
	public void save(File file) throws IOException {
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
