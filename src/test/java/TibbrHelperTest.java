/*
 * Tests drive TibbrHelper through main and callOut against a ServerStub started once on a port the
 * OS picks, then check what the stub recorded in its messages, subjects, followers and served
 * lists. That stub is shared static state, so its lists grow from test to test: assertions read
 * the newest entries, or ids computed right after a test adds its own subject. One test starts a
 * child JVM on this class's main, which fills Statics and builds an AddFollowers, and checks the
 * process exit code.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import engine.HttpClientConnector;
import engine.HttpClientConnector.POST_TYPE;
import engine.Statics;
import engine.TibbrCommands.WORK;
import runtime.TibbrHelper;
import runtime.TibbrHelperException;
import serviceCalls.AddFollowers;

/**
 * Each job through the program's own code against the server stand-in in stubs/.
 */
public class TibbrHelperTest {

	private static ServerStub stub;
	private static String server;

	@BeforeClass
	public static void startStub() throws Exception {
		// Port 0 lets the OS choose a free port, and the users get ids 1, 2 and 3 in the order
		// given.
		stub = new ServerStub(0, "admin=secret", "bob=pw", "carol=pw");
		server = "http://127.0.0.1:" + stub.http.getAddress().getPort();
	}

	@AfterClass
	public static void stopStub() {
		stub.http.stop(0);
	}

	/** Runs TibbrHelper.main and returns the last line it printed. */
	private static String run(String... args) throws Exception {
		// System.out is restored in finally, so a main that throws does not leave later output
		// captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TibbrHelper.main(args);
		} finally {
			System.setOut(out);
		}
		// \R splits on any line break; if nothing was printed, the split of "" yields [""] and the
		// result is "".
		String[] lines = printed.toString().trim().split("\\R");
		return lines[lines.length - 1];
	}

	/**
	 * fail throws an AssertionError, which this catch does not take, so a missing exception still
	 * fails the test.
	 */
	private static void assertThrows(String message, String... args) throws Exception {
		try {
			run(args);
			fail("no TibbrHelperException for " + Arrays.toString(args));
		} catch (TibbrHelperException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void mainRunsTheTypedCommand() throws Exception {
		assertEquals("1", run("createmessage", server, "admin", "secret", "news", "hello all"));
		// The content arrives with the subject prefixed, as "@news hello all".
		assertArrayEquals(new String[] { "admin", "@news hello all" }, stub.messages.get(stub.messages.size() - 1));
		// An unknown command prints 0 instead of throwing.
		assertEquals("0", run("nosuchcommand", server, "admin", "secret"));
		assertThrows("Incorrect number of arguments passed..", "isalive", server, "admin");
	}

	@Test
	public void isAliveAnswersOneOrZero() throws Exception {
		// The stub answers a good login with a TIBBR_SERVER_VERSION header, and its value shows up
		// in Statics.serverVersion.
		assertEquals(1, TibbrHelper.callOut(WORK.IS_ALIVE, server, "admin", "secret", "", ""));
		assertEquals("stand-in", Statics.serverVersion);
		try {
			TibbrHelper.callOut(WORK.IS_ALIVE, server, "admin", "wrong", "", "");
			fail("a wrong password passed");
		} catch (TibbrHelperException e) {
			assertEquals("HTTP call failed with status [401]", e.getMessage());
		}
		int closedPort;
		// The socket is closed when the block ends, so the port most likely has no listener, and a
		// refused connection yields 0, not an exception.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertEquals(0, TibbrHelper.callOut(WORK.IS_ALIVE, "http://127.0.0.1:" + closedPort, "admin", "secret", "", ""));
	}

	@Test
	public void executeReadsABodyOfUnknownLength() throws Exception {
		stub.http.createContext("/chunked", exchange -> {
			// A length of 0 here makes the server send the body chunked with no Content-Length, so
			// execute must read to end of stream.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<user/>".getBytes());
			exchange.close();
		});
		assertEquals("<user/>", HttpClientConnector.execute(server + "/chunked", null, POST_TYPE.GET));
	}

	@Test
	public void createMessageAsPostsUnderTheOtherUser() throws Exception {
		// The last argument becomes the author, sent as impersonate_user_login.
		assertEquals("1", run("createmessageas", server, "admin", "secret", "news", "from bob", "bob"));
		assertArrayEquals(new String[] { "bob", "@news from bob" }, stub.messages.get(stub.messages.size() - 1));
	}

	@Test
	public void createSubjectCreatesEachLevel() throws Exception {
		String id = run("createsubject", server, "admin", "secret", "eng.java.tools", "public", "true");
		// The stub accepts a dotted name only if its parent exists, so the three levels must
		// arrive in this order.
		assertEquals(Arrays.asList("eng", "eng.java", "eng.java.tools"), stub.subjects.subList(stub.subjects.size() - 3, stub.subjects.size()));
		// Subject ids are 1-based list positions in the stub.
		assertEquals(String.valueOf(stub.subjects.indexOf("eng.java.tools") + 1), id);
		// A second run fails because the stub refuses a name it already holds.
		assertThrows("Subject [eng.java.tools] not created.", "createsubject", server, "admin", "secret", "eng.java.tools", "public", "true");
		assertThrows("Incorrect arguments..", "createsubject", server, "admin", "secret", "eng", "public");
	}

	@Test
	public void setFollowersAddsTheLogins() throws Exception {
		stub.subjects.add("followed");
		// Adding straight to the list makes its new size the subject's id.
		int subject = stub.subjects.size();
		assertEquals(1, TibbrHelper.callOut(WORK.SET_FOLLOWERS, server, "admin", "secret", String.valueOf(subject), "bob,carol"));
		// The stub keeps followers in a LinkedHashSet, so they come back in the order sent.
		assertEquals(Arrays.asList("bob", "carol"), Arrays.asList(stub.followers.get(subject).toArray()));
	}

	@Test
	public void impersonationFetchesTheUser() throws Exception {
		assertEquals(1, TibbrHelper.callOut(WORK.IMPTEST, server, "admin", "secret", "any", "carol"));
		assertTrue(stub.served.contains("admin impersonated carol"));
	}

	/** A serviceCalls class exits with the engine's result; main runs one for the test below. */
	public static void main(String[] args) {
		Statics.server = args[1];
		Statics.user = args[2];
		Statics.pass = args[3];
		// Statics is filled before AddFollowers is built, and the test expects the process to exit
		// with the call's result.
		new AddFollowers(args);
	}

	@Test
	public void serviceCallRunsItsOwnWork() throws Exception {
		stub.subjects.add("called");
		int subject = stub.subjects.size();
		// The child reuses this JVM's java binary and class path, and it reaches the stub over
		// HTTP because the stub runs in this process.
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "TibbrHelperTest",
				"setfollowers", server, "admin", "secret", String.valueOf(subject), "carol").inheritIO().start();
		// Exit value 1 matches the 1 that callOut returns on success.
		assertEquals(1, process.waitFor());
		assertEquals(Arrays.asList("carol"), Arrays.asList(stub.followers.get(subject).toArray()));
	}
}
