package com.VelriVel.Include;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;

// Each job of 001_Include, run through the stand-in server as typed console lines
public class MainTest {
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();
	private StandInServer Server;
	private StandInPlayer Bob;

	@Before
	public void start() throws Exception {
		Server = new StandInServer(Folder.getRoot());
		Server.load(getClass().getClassLoader());
		Server.line("join Bob");
		Server.line("join Ann 10.0.0.5");
		// Online players are found under their lower-case name, so "bob" gives the Bob who joined.
		Bob = Server.online.get("bob");
	}

	@Test
	public void kill() {
		assertEquals("Bob health 0.0", Server.run("Ann: /kill Bob"));
	}

	@Test
	public void kickGivesTheWordsAfterTheNameOrKicked() {
		assertEquals("Bob left: too much spam", Server.run("kick Bob too much spam"));
		// With no words after the name the reason is "Kicked"; after both kicks nobody is left
		// online.
		assertEquals("Ann left: Kicked", Server.run("kick Ann"));
		assertTrue(Server.online.isEmpty());
	}

	@Test
	public void getip() {
		assertEquals("Ann's IP Address is 10.0.0.5", Server.run("getip Ann"));
	}

	@Test
	public void banipBansThePlayersAddressOrTheTypedOne() {
		assertEquals("IP 10.0.0.5 banned\nAnn left: Banned (IP)", Server.run("banip Ann"));
		assertTrue(Server.run("join Cid 10.0.0.5").contains("refused"));
		assertEquals("IP 10.0.0.9 banned", Server.run("banip 10.0.0.9"));
	}

	@Test
	public void ban() {
		assertEquals("Bob banned\nBob left: Banned", Server.run("ban Bob"));
		assertTrue(Server.run("join Bob").contains("refused"));
	}

	@Test
	public void setflyTakesTrueOrFalse() {
		assertEquals("Bob allow-flight true", Server.run("setfly Bob true"));
		assertEquals("/setfly <player> <true|false>", Server.run("setfly Bob maybe"));
		Server.line("setfly Bob false");
		assertFalse(Bob.allowFlight);
	}

	@Test
	public void flyspeedWithinTenEitherWay() {
		// The argument is divided by ten, so 5 gives 0.5; 11 and -11 lie outside ten either way
		// and, like "fast", are refused without changing the 0.5.
		assertEquals("Bob fly speed 0.5", Server.run("flyspeed Bob 5"));
		assertEquals("The speed is too high.\n/flyspeed <player> <speed>", Server.run("flyspeed Bob 11"));
		assertTrue(Server.run("flyspeed Bob -11").startsWith("The speed is too low."));
		assertEquals("Invalid number.\n/flyspeed <player> <speed>", Server.run("flyspeed Bob fast"));
		assertEquals(0.5f, Bob.flySpeed, 0);
	}

	@Test
	public void ignite() {
		assertEquals("Bob fire ticks 10000", Server.run("ignite Bob"));
	}

	@Test
	public void freezeThenThaw() {
		assertEquals("Bob walk speed 0.0\nBob fly speed 0.0", Server.run("freeze Bob"));
		assertEquals("Bob walk speed 0.2\nBob fly speed 0.2", Server.run("thaw Bob"));
	}

	@Test
	public void missingArgumentsAndUnknownPlayersGiveTheUsageLine() {
		for (String Cmd : new String[] { "kill", "kick", "getip", "ban", "setfly", "flyspeed", "ignite", "freeze", "thaw" }) {
			assertTrue(Cmd, Server.run(Cmd).startsWith("/" + Cmd + " <player>"));
			// The trailing "1" fills the value argument; setfly answering "not found" rather than
			// its own usage shows the player is looked up before "1" is judged as true or false.
			assertTrue(Cmd, Server.run(Cmd + " Nobody 1").startsWith("The specified player was not found.\n/" + Cmd));
		}
		assertEquals("/banip <player or address>", Server.run("banip"));
		// None of the refused commands removed a player.
		assertEquals(2, Server.online.size());
	}
}
