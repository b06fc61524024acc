// Stand-in for the Minecraft server that loads a Bukkit plugin. Not a game: no world simulation and
// no network. It keeps players, bans and one world as plain state, hands console and player lines
// to the plugin, and prints every message and change as one line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	public final File root;
	public final StandInWorld world = new StandInWorld(this);
	// Keyed by lower-case name
	public final Map<String, StandInPlayer> online = new LinkedHashMap<String, StandInPlayer>();
	public final Set<String> bannedNames = new HashSet<String>(), bannedAddresses = new HashSet<String>();
	public final List<String> printed = new ArrayList<String>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<String, String> usages = new HashMap<String, String>();
	private final Logger logger = Logger.getLogger("Server");

	// The console: its messages are printed as they are
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public Server getServer() {
			return StandInServer.this;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public StandInServer(File root) {
		this.root = root;
	}

	// Each argument is a plugin jar; then console lines are read until "stop"
	public static void main(String[] args) throws Exception {
		StandInServer Server = new StandInServer(new File("."));
		for (String Jar : args)
			Server.load(new URLClassLoader(new URL[] { new File(Jar).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader In = new BufferedReader(new InputStreamReader(System.in));
		for (String Line = In.readLine(); Line != null && !Line.trim().equals("stop"); Line = In.readLine())
			Server.line(Line);
	}

	// Loads and enables the plugin whose plugin.yml the loader holds
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> Description;
		try (InputStream In = loader.getResourceAsStream("plugin.yml")) {
			Description = new Yaml().load(In);
		}
		JavaPlugin Plugin = (JavaPlugin) loader.loadClass((String) Description.get("main")).getDeclaredConstructor().newInstance();
		Plugin.init(this, new File(root, "plugins/" + Description.get("name")));
		Map<String, Map<String, Object>> Commands = (Map<String, Map<String, Object>>) Description.get("commands");
		for (Map.Entry<String, Map<String, Object>> Each : Commands.entrySet()) {
			commands.put(Each.getKey().toLowerCase(), Plugin);
			usages.put(Each.getKey().toLowerCase(), String.valueOf(Each.getValue().get("usage")));
		}
		Plugin.onEnable();
		return Plugin;
	}

	// One console line: join, move, a player's chat or command, or a console command
	public void line(String line) {
		String[] Words = line.trim().split(" +");
		int Colon = line.indexOf(": ");
		if (Words[0].equals("join") && Words.length > 1) {
			join(Words[1], Words.length > 2 ? Words[2] : "127.0.0.1");
		} else if (Words[0].equals("move") && Words.length == 5) {
			Player Mover = getPlayer(Words[1]);
			if (Mover != null)
				Mover.teleport(new Location(world, Double.parseDouble(Words[2]), Double.parseDouble(Words[3]), Double.parseDouble(Words[4])));
		} else if (Colon > 0 && !line.substring(0, Colon).contains(" ")) {
			Player Typist = getPlayer(line.substring(0, Colon));
			String Text = line.substring(Colon + 2);
			if (Typist == null)
				print(line.substring(0, Colon) + " is not online.");
			else if (Text.startsWith("/"))
				command(Typist, Text.substring(1));
			else
				chat(Typist, Text);
		} else {
			command(console, line);
		}
	}

	// Runs one line and gives what it printed, one line each
	public String run(String line) {
		int From = printed.size();
		line(line);
		return String.join("\n", printed.subList(From, printed.size()));
	}

	/**
	 * Only PlayerJoinEvent is fired here, while Bukkit first fires login events in which plugins
	 * can refuse the player.
	 */
	public void join(String name, String address) {
		if (bannedNames.contains(name.toLowerCase()) || bannedAddresses.contains(address)) {
			print(name + " was refused: banned");
			return;
		}
		StandInPlayer Joined = new StandInPlayer(this, name, new InetSocketAddress(address, 25565));
		online.put(name.toLowerCase(), Joined);
		print(name + " joined from " + address);
		fire(new PlayerJoinEvent(Joined));
	}

	public void chat(Player player, String message) {
		AsyncPlayerChatEvent Chat = new AsyncPlayerChatEvent(player, message);
		fire(Chat);
		// The event runs on the calling thread, and the broadcast uses the original name and text
		// for everyone, unlike Bukkit, which builds the line from the event's format and message
		// and sends it only to its recipients.
		if (!Chat.isCancelled())
			broadcastMessage("<" + player.getName() + "> " + message);
	}

	// The first word names the command; usage line on false, as Bukkit does
	public void command(CommandSender sender, String line) {
		String[] Words = line.trim().split(" +");
		String Name = Words[0].toLowerCase();
		JavaPlugin Plugin = commands.get(Name);
		if (Plugin == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			// This Command carries only the name, unlike Bukkit, which passes the command the
			// plugin registered.
			if (!Plugin.onCommand(sender, new Command(Name) {}, Words[0], Arrays.copyOfRange(Words, 1, Words.length)))
				sender.sendMessage(usages.get(Name).replace("<command>", Words[0]));
		} catch (Throwable Exception) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", Exception);
		}
	}

	// Hands an event to every @EventHandler method that takes its type
	public void fire(Object event) {
		// Listeners get the event in the order they registered, and EventPriority and
		// ignoreCancelled are ignored here, unlike Bukkit.
		for (Listener Each : listeners)
			for (Method Handler : Each.getClass().getMethods())
				if (Handler.isAnnotationPresent(EventHandler.class) && Handler.getParameterTypes().length == 1 && Handler.getParameterTypes()[0].isInstance(event)) {
					try {
						Handler.invoke(Each, event);
					} catch (ReflectiveOperationException Exception) {
						logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), Exception);
					}
				}
	}

	public void print(String line) {
		printed.add(line);
		System.out.println(line);
	}

	@Override
	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	@Override
	public void banIP(String address) {
		bannedAddresses.add(address);
		print("IP " + address + " banned");
	}

	@Override
	public Player[] getOnlinePlayers() {
		return online.values().toArray(new Player[0]);
	}

	@Override
	public int broadcastMessage(String message) {
		for (Player Each : getOnlinePlayers())
			Each.sendMessage(message);
		print(message);
		return online.size();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored, while Bukkit ties the listener to it.
		listeners.add(listener);
	}
}
