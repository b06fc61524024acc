/*
 * Checks 003_Include's commands, mute and invisibility by passing console lines and "Name: text"
 * player lines to a server rooted in a JUnit temporary folder. restart builds a new server on the
 * same folder, so Players.yml under plugins/Include must carry mute and invisible flags over while
 * players must join again. players reads that file from disk each time, so tests see only what was
 * saved. Before each test, start joins Bob and Ann, Ann at 10.0.0.5.
 */
package com.VelriVel.Include;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

// Each job of 003_Include, run through the stand-in server as typed console lines
public class MainTest {
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();
	private StandInServer Server;
	private StandInPlayer Bob, Ann;

	@Before
	public void start() throws Exception {
		restart();
		Server.line("join Bob");
		Server.line("join Ann 10.0.0.5");
		Bob = Server.online.get("bob");
		Ann = Server.online.get("ann");
	}

	// A new server on the same folder, as after a restart
	private void restart() throws Exception {
		Server = new StandInServer(Folder.getRoot());
		Server.load(getClass().getClassLoader());
	}

	private YamlConfiguration players() {
		return YamlConfiguration.loadConfiguration(new File(Folder.getRoot(), "plugins/Include/Players.yml"));
	}

	@Test
	public void enableCreatesPlayersYml() {
		// The file must exist right after enabling, before any command has written to it.
		assertTrue(new File(Folder.getRoot(), "plugins/Include/Players.yml").exists());
	}

	@Test
	public void joinHidesInvisiblePlayersBothWays() throws Exception {
		Server.line("Ann: /visible");
		Server.line("join Cid");
		// Cid joined after Ann went invisible, so he is among those she is hidden from.
		assertTrue(Server.online.get("cid").cannotSee.contains("Ann"));
		restart();
		Server.line("join Bob");
		Server.line("join Ann");
		// After the restart Ann's flag comes from Players.yml, and Bob, already online when she
		// joined, is hidden from her too, while Ann still sees Bob.
		assertTrue(Server.online.get("bob").cannotSee.contains("Ann"));
		assertFalse(Server.online.get("ann").cannotSee.contains("Bob"));
	}

	@Test
	public void muteTogglesAndMutedChatIsNotDelivered() {
		assertEquals("Muted Bob", Server.run("mute Bob"));
		assertTrue(players().getBoolean("Bob.Muted"));
		// Muted chat yields only this reply; nothing is delivered to Ann.
		assertEquals("[to Bob] You are muted.", Server.run("Bob: hi"));
		assertEquals("Unmuted Bob", Server.run("mute Bob"));
		assertTrue(Server.run("Bob: hi").contains("[to Ann] <Bob> hi"));
	}

	@Test
	public void kill() {
		assertEquals("Bob health 0.0\n[to Ann] Killed Bob", Server.run("Ann: /kill Bob"));
	}

	@Test
	public void kickGivesTheWordsAfterTheNameOrKicked() {
		// Words after the name become the kick reason; with none the reason is "Kicked".
		assertEquals("Bob left: too much spam\nKicked Bob", Server.run("kick Bob too much spam"));
		assertTrue(Server.run("kick Ann").contains("Ann left: Kicked"));
		assertTrue(Server.online.isEmpty());
	}

	@Test
	public void getip() {
		assertEquals("Ann's IP Address is 10.0.0.5", Server.run("getip Ann"));
	}

	@Test
	public void banipBansThePlayersAddressOrTheTypedOne() {
		assertTrue(Server.run("banip Ann").endsWith("Ann left: Banned (IP)\nIP-Banned Ann"));
		assertTrue(Server.run("join Cid 10.0.0.5").contains("refused"));
		assertEquals("IP 10.0.0.9 banned", Server.run("banip 10.0.0.9"));
	}

	@Test
	public void ban() {
		assertTrue(Server.run("ban Bob").endsWith("Bob left: Banned\nBanned Bob"));
		assertTrue(Server.run("join Bob").contains("refused"));
	}

	@Test
	public void flyTogglesTheNamedPlayerOrTheSender() {
		assertEquals("Bob allow-flight true\nToggled fly", Server.run("fly Bob"));
		Server.line("Bob: /fly");
		assertFalse(Bob.allowFlight);
		// From the console with no name there is no player to toggle, giving the message and the
		// "/fly [player]" usage.
		assertEquals("You did not specify a player, and you are not in-game.\n/fly [player]", Server.run("fly"));
	}

	@Test
	public void flyspeedOfTheNamedPlayerOrTheSender() {
		assertTrue(Server.run("flyspeed Bob 5").endsWith("Set fly speed."));
		assertEquals(0.5f, Bob.flySpeed, 0);
		Server.line("Ann: /flyspeed 3");
		// A player giving only a number sets their own speed: 3 becomes 0.3.
		assertEquals(0.3f, Ann.flySpeed, 0);
	}

	@Test
	public void walkspeedOfTheNamedPlayerOrTheSender() {
		assertTrue(Server.run("walkspeed Bob 5").endsWith("Set walkspeed."));
		assertEquals(0.5f, Bob.walkSpeed, 0);
		Server.line("Ann: /walkspeed 3");
		assertEquals(0.3f, Ann.walkSpeed, 0);
	}

	@Test
	public void speedsRefuseBadNumbersAndAConsoleWithoutPlayer() {
		for (String Cmd : new String[] { "flyspeed", "walkspeed" }) {
			assertTrue(Cmd, Server.run(Cmd + " Bob x").startsWith("Invalid number.\n/" + Cmd));
			assertTrue(Cmd, Server.run(Cmd + " Bob 11").startsWith("The speed is too high."));
			assertTrue(Cmd, Server.run(Cmd + " Bob -11").startsWith("The speed is too low."));
			// A lone "5" from the console is taken as the speed, leaving no player to apply it to.
			assertTrue(Cmd, Server.run(Cmd + " 5").startsWith("You did not specify a player, and you are not in-game."));
		}
		// The refused calls left Bob at 0.1 fly and 0.2 walk speed.
		assertEquals(0.1f, Bob.flySpeed, 0);
		assertEquals(0.2f, Bob.walkSpeed, 0);
	}

	@Test
	public void ignite() {
		assertEquals("Bob fire ticks 10000\nIgnited Bob", Server.run("ignite Bob"));
	}

	@Test
	public void freezeThenThaw() {
		assertEquals("Bob walk speed 0.0\nBob fly speed 0.0\nFroze Bob", Server.run("freeze Bob"));
		assertEquals("Bob walk speed 0.2\nBob fly speed 0.2\nThawed Bob", Server.run("thaw Bob"));
	}

	@Test
	public void broadcastReachesEveryoneAndTheConsole() {
		// The message starts with the aqua and then the bold colour codes, and reaches each online
		// player and the console.
		assertEquals("[to Bob] \u00a7b\u00a7l hi all\n[to Ann] \u00a7b\u00a7l hi all\n\u00a7b\u00a7l hi all\nSent message.", Server.run("broadcast hi all"));
	}

	@Test
	public void strikeHitsTheTargetedBlock() {
		assertTrue(Server.run("Bob: /strike").endsWith("[to Bob] Struck lightning."));
		assertEquals("0 63 0", Server.world.lightning.get(0));
	}

	@Test
	public void setPlacesOnlyKnownBlockIds() {
		assertTrue(Server.run("Bob: /set 1").endsWith("[to Bob] Set block."));
		for (String Id : new String[] { "x", "9999", "264" })
			assertEquals(Id, "[to Bob] Invalid block ID.\n[to Bob] /set <block id>", Server.run("Bob: /set " + Id));
		// 264 is an item id, not a block, so it is refused like "x" and 9999, and the stone placed
		// first stays.
		assertEquals(1, (int) Server.world.blocks.get("0 63 0"));
	}

	@Test
	public void visibleTogglesAndIsKeptInPlayersYml() {
		// Bob is hidden from every online player, himself included, and the flag is saved as
		// Bob.Invisible.
		assertEquals("[to Bob] You are now invisible.\nBob cannot see Bob\nAnn cannot see Bob", Server.run("Bob: /visible"));
		assertTrue(players().getBoolean("Bob.Invisible"));
		assertEquals("[to Bob] You are now visible.\nBob can see Bob\nAnn can see Bob", Server.run("Bob: /visible"));
		assertFalse(players().getBoolean("Bob.Invisible"));
		assertEquals("You need to be in-game to use this command.", Server.run("visible"));
	}

	@Test
	public void sethandGivesOnlyKnownItems() {
		assertTrue(Server.run("Bob: /sethand 264").endsWith("[to Bob] Set hand."));
		// 264 gives a full stack of 64 diamonds.
		assertEquals("DIAMOND x 64", Bob.itemInHand.toString());
		for (String Id : new String[] { "x", "9999" })
			assertEquals(Id, "[to Bob] Invalid item ID.\n[to Bob] /sethand <item id>", Server.run("Bob: /sethand " + Id));
	}

	@Test
	public void smite() {
		assertTrue(Server.run("smite Ann").endsWith("Smited Ann"));
		assertEquals("0 64 0 power 4.0", Server.world.explosions.get(0));
		// The explosion of power 4 is made at Ann's position and her health is set to 0.
		assertEquals(0, Ann.health, 0);
	}

	@Test
	public void homeIsTheOriginUntilSethomeAndSurvivesARestart() throws Exception {
		Server.line("Bob: /home");
		assertEquals("0 0 0", StandInWorld.at(Bob.location));
		Server.line("move Bob 3 70 4");
		// /sethome sends no reply, so run returns no text.
		assertEquals("", Server.run("Bob: /sethome"));
		restart();
		Server.line("join Bob");
		// The home saved before the restart is read back from file, so Bob goes to 3 70 4.
		assertEquals("Bob at 3.0 70.0 4.0", Server.run("Bob: /home"));
		assertEquals("You need to be in-game to do this.\n/sethome", Server.run("sethome"));
		assertEquals("You need to be in-game to do this.\n/home", Server.run("home"));
	}

	@Test
	public void missingArgumentsAndUnknownPlayersGiveTheUsageLine() {
		for (String Cmd : "kill kick getip banip ban flyspeed ignite freeze thaw walkspeed broadcast set sethand smite mute".split(" "))
			assertTrue(Cmd, Server.run(Cmd).startsWith("/" + Cmd + " "));
		// This list leaves out banip and the commands that take no player name.
		for (String Cmd : "kill kick getip ban flyspeed ignite freeze thaw walkspeed smite mute".split(" "))
			assertTrue(Cmd, Server.run(Cmd + " Nobody 1").startsWith("The specified player was not found.\n/" + Cmd));
		assertTrue(Server.run("fly Nobody").startsWith("The specified player was not found.\n/fly"));
	}
}
