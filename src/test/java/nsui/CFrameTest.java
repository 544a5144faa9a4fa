/*
 * Tests that drive the CFrame window through its private fields: text fields are set and buttons
 * clicked on the event thread, then the files written into the working directory are checked. The
 * class-level setup copies the stub tree into the working directory, runs main and keeps the
 * showing CFrame in a static field that every test shares. simulate() runs the topology, traffic,
 * settings and start chain only once per JVM, guarded by a static flag, so tests needing ns output
 * share one run. Every UI helper goes through invokeAndWait, so the test thread waits until Swing
 * has handled each action.
 */
package nsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the main window through its buttons. The JVM runs in target/work, a copy of
 * stubs/ns-2.31 that serves as Work Dir, with stubs/ first on PATH (see pom.xml).
 */
public class CFrameTest {
	/**
	 * The JVM's current directory made absolute, because new File("") resolves against it.
	 */
	static final File workdir = new File("").getAbsoluteFile();
	static CFrame frame;
	static boolean simulated;

	@BeforeClass
	public static void start() throws Exception {
		// The trailing "/." makes cp copy the stub directory's contents, not the directory itself,
		// and a nonzero exit fails the setup.
		File stubs = new File(System.getProperty("basedir"), "stubs/ns-2.31");
		assertEquals(0, new ProcessBuilder("cp", "-r", stubs + "/.", ".").inheritIO().start().waitFor());
		CFrame.main(new String[0]);
		// main queues the window's creation on the event thread, so it has run before this does.
		onEdt(new Runnable() {
			public void run() {
				// If several CFrames are showing, the last one in the list is kept.
				for (Frame f : Frame.getFrames())
					if (f instanceof CFrame && f.isShowing())
						frame = (CFrame) f;
			}
		});
		assertNotNull("main shows the window", frame);
		// Generated scripts embed this directory, which the later checks expect, for example
		// workdir + "/random.tcl".
		text("Gworkdir", workdir.getPath());
	}

	@Test
	public void startsWithTabsAndHelpFollowsLinks() throws Exception {
		JTabbedPane tabs = (JTabbedPane) field("jTabbedPane1");
		assertEquals(3, tabs.getTabCount());
		assertEquals("Main", tabs.getTitleAt(0));
		assertEquals("Topology/Traffic Generator", tabs.getTitleAt(1));
		assertEquals("Help", tabs.getTitleAt(2));

		final JEditorPane editor = (JEditorPane) field("editor");
		assertTrue(editor.getPage().toString().endsWith("nsui/help.html"));
		assertTrue(editor.getText().contains("href=\"#topo\""));
		// Resolves the fragment against the current page, giving .../nsui/help.html#topo.
		final URL link = new URL(editor.getPage(), "#topo");
		onEdt(new Runnable() {
			public void run() {
				// Fired on the event thread, where Swing delivers real link clicks.
				editor.fireHyperlinkUpdate(new HyperlinkEvent(editor, HyperlinkEvent.EventType.ACTIVATED, link));
			}
		});
		assertEquals("topo", editor.getPage().getRef());
	}

	@Test
	public void confirmWritesTheLinesOfEachBranch() throws Exception {
		try {
			// Four branches: one interface with one channel adds no multi-channel lines; one
			// interface with three channels adds SingleIfMultiChan; two interfaces under "routing"
			// add only ifNum; under "routing/DSA" they also add ChannelNum and loop over
			// ni*channum interfaces.
			String one = settingScript("1", "1", "routing");
			assertTrue(one.contains("set val(cp)        " + workdir + "/random.tcl "));
			assertTrue(one.contains("set tracefd     [open " + workdir + "/branch.tr w]"));
			assertTrue(one.contains("$ns_ node-config -channelType $val(chan)"));
			assertFalse(one.contains("val(ni)") || one.contains("val(channum)") || one.contains("SingleIfMultiChan"));

			String channels = settingScript("1", "3", "routing");
			assertTrue(channels.contains("set val(channum)        3 "));
			assertTrue(channels.contains("$ns_ node-config -channel $chan_(0) -ChannelNum $val(channum)"));
			assertTrue(channels.contains("$node_($i) set SingleIfMultiChan 1"));
			assertFalse(channels.contains("val(ni)"));

			String routing = settingScript("2", "3", "routing");
			assertTrue(routing.contains("set val(ni)        2 "));
			assertTrue(routing.contains("$ns_ node-config -ifNum $val(ni) -channel $chan_(0)\n"));
			assertTrue(routing.contains("for {set i 0} {$i < $val(ni) } {incr i} {"));
			assertFalse(routing.contains("val(channum)") || routing.contains("SingleIfMultiChan"));

			String dsa = settingScript("2", "3", "routing/DSA");
			assertTrue(dsa.contains("set val(ni)        2 "));
			assertTrue(dsa.contains("set val(channum)     3 "));
			assertTrue(dsa.contains("-ifNum $val(ni) -channel $chan_(0) -ChannelNum $val(channum)"));
			assertTrue(dsa.contains("for {set i 0} {$i < [expr $val(ni)*$val(channum)] } {incr i} {"));
			assertFalse(dsa.contains("SingleIfMultiChan"));

			// An empty output name must leave the directory listing unchanged.
			List<String> before = Arrays.asList(workdir.list());
			text("OutputSimSetFile", "");
			click("SimSetOK");
			assertEquals("an empty name writes nothing", before, Arrays.asList(workdir.list()));
		} finally {
			// Resets to one interface and one channel, because simulate() never sets these fields
			// and relies on whatever is left.
			text("IfNum", "1");
			text("ChannelNo", "1");
		}
	}

	@Test
	public void topologyThenTrafficLeaveOneScenarioFile() throws Exception {
		text("Outfile", "scen.tcl");
		text("NodeNum", "7");
		text("Connection", "3");
		click("TopoOK");
		click("TrafficOK");
		String scen = read("scen.tcl");
		for (int i = 0; i < 7; i++)
			assertTrue(scen.contains("$node_(" + i + ") set X_ ") && scen.contains("$node_(" + i + ") set Y_ "));
		// Seven nodes means indices 0 to 6 only.
		assertFalse(scen.contains("$node_(7)"));
		assertTrue("setdest's whole output", scen.contains("# Destination Unreachables"));
		// Splitting on the marker gives one more piece than its occurrences, so three connections
		// give four pieces.
		assertEquals(3, scen.split("start\"").length - 1);
	}

	@Test
	public void startSimRunsNsAndRecordsInterference() throws Exception {
		simulate();
		// Needs at least one line that starts with r, has a node id between underscores and the
		// AGT layer.
		assertTrue(read("test.tr").matches("(?s).*\nr \\S+ _\\d+_ AGT .*"));
		assertTrue(read("ITfile").matches("(?s)[0-9.]+ \\d+ \\S+ 0\n.*"));
		// Holds the MaxTxPr value that simulate() enters.
		assertEquals("0.2818", read("MaxPr").trim());

		// The script writes 100000 characters to stderr; if nothing drains that stream, the child
		// can block on a full pipe and never exit.
		Files.write(new File(workdir, "noisy.tcl").toPath(), "puts stderr [string repeat x 100000]\n".getBytes(StandardCharsets.UTF_8));
		Thread ns = new Thread(new Runnable() {
			public void run() {
				CFrame.StartSim(workdir + "/noisy.tcl");
			}
		});
		// A daemon thread with a 60-second join means a hung child cannot keep the JVM alive or
		// stall the suite.
		ns.setDaemon(true);
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Captures StartSim's console output; the finally block restores System.out so later tests
		// print normally.
		System.setOut(new PrintStream(console, true));
		try {
			ns.start();
			ns.join(60000);
		} finally {
			System.setOut(out);
		}
		assertFalse("ns ends though it fills its error stream", ns.isAlive());
		assertTrue(console.toString().contains("Process exitValue: 0"));
	}

	@Test
	public void emptySimulationFileStartsNoNs() throws Exception {
		text("SimFileName", "");
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			click("StartSim");
		} finally {
			System.setOut(out);
		}
		assertTrue(console.toString().contains("Output Sim File field is empty"));
		// No ns callback message shows that no simulation was started.
		assertFalse(console.toString().contains("is called by ns"));
	}

	@Test
	public void throughputPlotsBytesPerSecond() throws Exception {
		simulate();
		click("Throughput");
		String throughput = read("throughput");
		// The first line starts at time 0, and every line holds two integers.
		assertTrue(throughput.matches("(0 \\d+\n)(\\d+ \\d+\n)*"));
		// At least one value is nonzero.
		assertTrue(throughput.matches("(?s).* [1-9]\\d*\n.*"));
		assertTrue(read("throughputplot").contains("set term png small\n"));
		assertPlotWindow("Throughput", "throughput.png");
	}

	@Test
	public void interferenceKeepsTheChosenNodeAndChannel() throws Exception {
		simulate();
		text("IfNode", "3");
		text("IfChannel", "0");
		click("ShowIT");
		int lines = 0;
		for (String line : read("ITfile").split("\n")) {
			String[] f = line.split(" ");
			// Counts the lines whose second field is node 3 and fourth field is channel 0, the
			// filter ShowIT must apply.
			if (f[1].equals("3") && f[3].equals("0"))
				lines++;
		}
		String[] kept = read("newITfile").split("\n");
		assertTrue(lines > 0);
		assertEquals(lines, kept.length);
		assertTrue(kept[0].matches("[0-9.]+ \\S+"));
		assertPlotWindow("Interference", "it.png");
	}

	@Test
	public void sumrateAppendsAndShowsTheLatestRun() throws Exception {
		simulate();
		// Appends a known line, creating the file if it is missing, so the new run's line must
		// land at index before.
		Files.write(new File(workdir, "sumrate").toPath(), "Sum rate: 0 kbps\n".getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		int before = read("sumrate").split("\n").length;
		click("Sumrate");
		String[] lines = read("sumrate").split("\n");
		assertEquals(before + 1, lines.length);
		assertTrue(lines[before].matches("Sum rate: [1-9][0-9.]* kbps"));
		JFrame window = window("Sumrate");
		// The window's first content component must show the latest line.
		assertEquals(lines[before], ((JTextField) window.getContentPane().getComponent(0)).getText());
	}

	@Test
	public void openFileButtonsFillTheirFields() throws Exception {
		File sim = new File(workdir, "chosen.tcl");
		Files.write(sim.toPath(), new byte[0]);
		choose("Browse", sim);
		assertEquals(sim.getPath(), ((JTextField) field("SimFileName")).getText());

		// Placed outside the working directory and compared canonically, since the two paths may
		// differ in form while naming the same file.
		File scen = new File(workdir.getParentFile(), "chosen-scen.tcl");
		Files.write(scen.toPath(), new byte[0]);
		choose("OpenTopoTraffic", scen);
		text("OutputSimSetFile", "chosen.tcl");
		click("SimSetOK");
		String script = read("chosen.tcl");
		// Offset 11 is the length of "set val(cp)"; the first token after it is the path.
		String cp = script.substring(script.indexOf("set val(cp)") + 11).trim().split(" ")[0];
		assertEquals(scen.getCanonicalFile(), new File(cp).getCanonicalFile());
	}

	/** Confirms topology, traffic and settings with the defaults and starts ns, once. */
	static void simulate() throws Exception {
		// These fields are reset on every call, so tests that changed them still see the defaults.
		text("Outfile", "random.tcl");
		text("NodeNum", "10 ");
		text("Connection", "5");
		text("OutputSimSetFile", "test.tcl");
		text("TopoNTraffic", "random.tcl");
		text("SimFileName", workdir + "/test.tcl");
		// Later calls stop here and reuse the first run's output files.
		if (simulated)
			return;
		text("MaxTxPr", "0.2818");
		click("TopoOK");
		click("TrafficOK");
		click("SimSetOK");
		click("StartSim");
		simulated = true;
	}

	static String settingScript(String interfaces, String channels, final String decisionMaker) throws Exception {
		text("IfNum", interfaces);
		text("ChannelNo", channels);
		text("OutputSimSetFile", "branch.tcl");
		// The combo box is changed on the event thread, like the text fields.
		onEdt(new Runnable() {
			public void run() {
				((JComboBox) field("DecisionMaker")).setSelectedItem(decisionMaker);
			}
		});
		click("SimSetOK");
		return read("branch.tcl");
	}

	static void assertPlotWindow(String title, String png) throws Exception {
		assertTrue(new File(png).length() > 0);
		ImageComponent plot = find(window(title), ImageComponent.class);
		// ImageComponent takes its preferred size from the loaded image, so a width of 0 means the
		// PNG did not load.
		assertTrue("the plot is loaded", plot.getPreferredSize().width > 0);
	}

	static JFrame window(String title) {
		JFrame found = null;
		// Of several matching windows, the last in the list is returned.
		for (Window w : Window.getWindows())
			if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame) w).getTitle()))
				found = (JFrame) w;
		assertNotNull(title + " window", found);
		return found;
	}

	/**
	 * Depth-first search in component order; returns the first match, or null if none is found.
	 */
	static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof java.awt.Container) {
				T t = find((java.awt.Container) child, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Clicks the button, then approves its file chooser with the given file. */
	static void choose(final String button, final File file) throws Exception {
		final JButton placed = placed(button);
		// invokeLater, not invokeAndWait, because the click opens a modal chooser and would block
		// this thread until the dialog closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				placed.doClick();
			}
		});
		final JFileChooser[] chooser = new JFileChooser[1];
		// Polls every 100 ms, up to 100 times (about 10 s), for a showing window that holds a
		// JFileChooser; the modal dialog keeps the event thread pumping, so these calls still run.
		for (int i = 0; i < 100 && chooser[0] == null; i++) {
			Thread.sleep(100);
			onEdt(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows())
						if (w.isShowing() && find(w, JFileChooser.class) != null)
							chooser[0] = find(w, JFileChooser.class);
				}
			});
		}
		onEdt(new Runnable() {
			public void run() {
				chooser[0].setSelectedFile(file);
				chooser[0].approveSelection();
			}
		});
		// An empty task waits for the events queued by the approval, such as the button handler
		// finishing, before the test reads the field.
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(workdir, name).toPath()), StandardCharsets.UTF_8);
	}

	static void text(final String name, final String value) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				((JTextField) field(name)).setText(value);
			}
		});
	}

	static void click(String name) throws Exception {
		final JButton placed = placed(name);
		onEdt(new Runnable() {
			public void run() {
				placed.doClick();
			}
		});
	}

	/** The named button of the form, which must be placed on the window. */
	static JButton placed(String name) {
		JButton button = (JButton) field(name);
		// A field that exists but was never added to the window fails here instead of being
		// clicked unseen.
		assertTrue(name + " is on the window", SwingUtilities.isDescendingFrom(button, frame));
		return button;
	}

	static Object field(String name) {
		try {
			// getDeclaredField sees only fields declared in CFrame itself, not inherited ones.
			Field f = CFrame.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(frame);
		} catch (ReflectiveOperationException e) {
			// Turns a missing or inaccessible field into a test failure.
			throw new AssertionError(e);
		}
	}

	static void onEdt(Runnable r) throws Exception {
		// Blocks until r has run; an exception thrown inside comes back wrapped in
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}
}
