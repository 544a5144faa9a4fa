/*
 * Builds a Swing window whose Main tab collects wireless simulation settings, whose second tab
 * drives the setdest and cbrgen scenario generators, and whose Help tab shows the help.html found
 * beside the class. SimSetOK writes those settings as an ns Tcl script under Work Dir. TopoOK runs
 * setdest into Work Dir plus the OutFileName text, TrafficOK appends cbrgen output to that same
 * file, and StartSim runs ns on the script named in the file field. The result buttons run perl
 * scripts or filter ITfile, write gnuplot scripts in the JVM's working directory and run gnuplot,
 * then show the resulting PNG or the last sumrate line in a new frame. State passes through the
 * Swing fields, the static workdir that TopoOK sets and TrafficOK reads, and fixed file names in
 * the working directory, so TopoOK must run before TrafficOK.
 */
package nsui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class CFrame extends JFrame {
	private JLabel CenterFreqL;
	private JLabel TrafficPatternL;
	private JLabel RecordIFL;
	private JTextField RecordIF;
	private JLabel MaxTxPrL;
	private javax.swing.JComboBox jComboBox1;
	private javax.swing.JComboBox jComboBox2;
	private javax.swing.JComboBox jComboBox3;
	private javax.swing.JComboBox jComboBox4;
	private javax.swing.JComboBox jComboBox5;
	/**
	 * Full path of the Tcl script that StartSim hands to ns; plotThroughput and plotSumrate also
	 * cut its last four characters to reach the matching .tr trace, so it needs to end in ".tcl".
	 */
	private javax.swing.JTextField SimFileName;
	/**
	 * Text copied verbatim into the file MaxPr by StartSim_actionPerformed; it starts as a single
	 * space, which is not empty, so that file is written unless the user clears the field.
	 */
	private javax.swing.JTextField MaxTxPr;
	/**
	 * Written the same way to the file CenterFeq; its initial single space also counts as
	 * non-empty.
	 */
	private javax.swing.JTextField CenterFreq;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JButton StartSim;
	private javax.swing.JButton ShowIT;
	private javax.swing.JButton Sumrate;
	private javax.swing.JButton Browse;
	private javax.swing.JButton Throughput;
	private javax.swing.JPanel contentPane;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JSplitPane SplitPane;
	private javax.swing.JPanel Main;
	private javax.swing.JPanel SimSet;
	private javax.swing.JPanel PHYSet;
	private javax.swing.JPanel PHYSet1;
	private javax.swing.JPanel PHYSet2;
	private javax.swing.JLabel ChannelL;
	private javax.swing.JComboBox Channel;
	private javax.swing.JLabel IfNumL;
	/**
	 * Number of interfaces; SimSetOK compares the raw text with "1", so any other text, even " 1",
	 * selects the multi-interface branch of the script.
	 */
	private javax.swing.JTextField IfNum;
	private javax.swing.JLabel ChannelNoL;
	/**
	 * Channels per radio, compared as text with "1" in SimSetOK like IfNum, and written as
	 * val(channum) when that branch needs it.
	 */
	private javax.swing.JTextField ChannelNo;
	private javax.swing.JLabel PropagationL;
	private javax.swing.JComboBox Propagation;
	private javax.swing.JLabel PHYL;
	private javax.swing.JComboBox PHY;
	private javax.swing.JLabel AntL;
	private javax.swing.JComboBox Ant;
	private javax.swing.JPanel MACSet;
	private javax.swing.JLabel MACL;
	private javax.swing.JComboBox MAC;
	private javax.swing.JLabel LLL;
	private javax.swing.JComboBox LL;
	private javax.swing.JPanel RoutingSet;
	private javax.swing.JLabel RoutingL;
	private javax.swing.JComboBox Routing;
	private javax.swing.JLabel IfqL;
	private javax.swing.JComboBox Ifq1;
	private javax.swing.JComboBox Ifq2;
	private javax.swing.JLabel IfqlenL;
	private javax.swing.JTextField Ifqlen;
	private javax.swing.JLabel NumofNoL;
	private javax.swing.JTextField NumofNo;
	private javax.swing.JLabel TopoNTrafficL;
	/**
	 * Scenario file path relative to Work Dir; SimSetOK prefixes Gworkdir and a slash to form
	 * val(cp).
	 */
	private javax.swing.JTextField TopoNTraffic;
	private javax.swing.JLabel SimStopL;
	/**
	 * Stop time in whole seconds; SimSetOK appends ".0" and ".0002" to this text in the script,
	 * and both plot writers parse it with Integer.parseInt for the x axis.
	 */
	private javax.swing.JTextField SimStop;
	private javax.swing.JPanel OutputSimSet;
	private javax.swing.JLabel OutputSimSetL;
	private javax.swing.JTextField OutputSimSetFile;
	private javax.swing.JPanel OutputSimSet1;
	private javax.swing.JPanel OutputSimSet2;
	private javax.swing.JPanel OutputSimSet3;
	private javax.swing.JPanel PriUser;
	private javax.swing.JPanel SpecPara;
	private javax.swing.JPanel SimFile;
	private javax.swing.JPanel SimStart;
	private javax.swing.JPanel SimResult;
	private javax.swing.JButton SimSetOK;

	private javax.swing.JPanel ScriptGenTab;
	private javax.swing.JPanel EditPane;
	private javax.swing.JEditorPane EditPane1;
	private java.io.File dispfile;
	private javax.swing.JLabel DefaultSimFileL;
	private javax.swing.JTextField DefaultSimFile;
	private javax.swing.JPanel TopoGen;
	private javax.swing.JPanel TopoGen1;
	private javax.swing.JPanel TopoGen2;
	private javax.swing.JPanel TopoGen3;
	private javax.swing.JLabel VersionL;
	private javax.swing.JComboBox Version;
	private javax.swing.JLabel NodeNumL;
	/**
	 * Node count for setdest, which TrafficOK also reuses as cbrgen's -nn count.
	 */
	private javax.swing.JTextField NodeNum;
	private javax.swing.JLabel PauseTimeL;
	private javax.swing.JTextField PauseTime;
	private javax.swing.JLabel MaxSpeedL;
	private javax.swing.JTextField MaxSpeed;
	private javax.swing.JLabel SimTimeL;
	private javax.swing.JTextField SimTime;
	private javax.swing.JLabel MaxXL;
	private javax.swing.JTextField MaxX;
	private javax.swing.JLabel MaxYL;
	private javax.swing.JTextField MaxY;
	private javax.swing.JLabel OutfileL;
	private javax.swing.JTextField Outfile;
	private javax.swing.JButton TopoOK;

	private javax.swing.JPanel TrafficGen;
	private javax.swing.JPanel TrafficGen1;
	private javax.swing.JPanel TrafficGen2;
	private javax.swing.JLabel TrafficTypeL;
	private javax.swing.JComboBox TrafficType;
	private javax.swing.JLabel NodeNoL;
	private javax.swing.JTextField NodeNo;
	private javax.swing.JLabel SeedL;
	private javax.swing.JTextField Seed;
	private javax.swing.JLabel ConnectionL;
	private javax.swing.JTextField Connection;
	private javax.swing.JLabel RateL;
	private javax.swing.JTextField Rate;
	private javax.swing.JButton TrafficOK;

	private javax.swing.JPanel ResultTab;
	private javax.swing.JComboBox test;
	private javax.swing.JPanel ThroughputImage;
	private javax.swing.JPanel InterferenceImage;
	private javax.swing.JMenuBar menuBar;
	private javax.swing.JMenu menu;
	private javax.swing.JMenuItem menuitem;
	private javax.swing.JPanel HelpTab;
	private javax.swing.JFileChooser simfc;
	private javax.swing.JButton OpenTopoTraffic;
	private javax.swing.JLabel IfNodel;
	/**
	 * Node id parsed as an int by UpdateItplot to pick ITfile rows; the field starts empty.
	 */
	private javax.swing.JTextField IfNode;
	private javax.swing.JLabel IfChannell;
	/**
	 * Channel number parsed as an int by UpdateItplot alongside IfNode; it also starts empty.
	 */
	private javax.swing.JTextField IfChannel;
	private javax.swing.JEditorPane editor;
	private javax.swing.JLabel workdirl;
	/**
	 * Work Dir root: the Tcl script path, the scenario file prefix, the throughput.pl location
	 * and, through TopoOK, the static workdir used by both generators all derive from it.
	 */
	private javax.swing.JTextField Gworkdir;
	private javax.swing.JLabel DecisionMakerL;
	/**
	 * Holds "routing" or "routing/DSA"; with more than one interface it decides whether the script
	 * builds one channel per interface or interfaces times channels-per-radio channels.
	 */
	private javax.swing.JComboBox DecisionMaker;

	/*
	 * Global variables
	 */
	static String workdir = "";
	/**
	 * Static like workdir, so every CFrame instance shares it; the Version listener stores the
	 * item text here, and TopoOK replaces it with "1" or "2" just before it builds the setdest
	 * command.
	 */
	static String TopoGenVersion = "";
	/**
	 * Copies of the topology fields taken by TopoOK; OutFile_ is reassigned by both TopoOK and
	 * TrafficOK to the work dir plus the OutFileName text.
	 */
	String NodeNum_ = "";
	String PauseTime_ = "";
	String Maxspeed_ = "";
	String SimTime_ = "";
	String MaxX_ = "";
	String MaxY_ = "";
	String OutFile_ = "";

	/**
	 * Traffic type text, refreshed from TrafficType on each selection and again when TrafficOK
	 * runs; the four fields below it are filled only by TrafficOK.
	 */
	static String TrafficType_ = "";
	String NodeNo_ = "";
	String Seed_ = "";
	String Connection_ = "";
	String Rate_ = "";

	/*
	 * Constructor
	 */
	public CFrame() {
		// Every component is created first, then given text, items and listeners, then laid out;
		// the layout code further down adds these exact instances, so each one must exist before
		// its panel is filled.
		CenterFreqL = new javax.swing.JLabel();
		TrafficPatternL = new JLabel();
		RecordIFL = new JLabel("Record Interference on Node:");
		RecordIF = new javax.swing.JTextField(2);
		MaxTxPrL = new javax.swing.JLabel("Center Frequency(HZ)");
		jComboBox1 = new javax.swing.JComboBox();
		jComboBox2 = new javax.swing.JComboBox();
		jComboBox3 = new javax.swing.JComboBox();
		jComboBox4 = new javax.swing.JComboBox();
		jComboBox5 = new javax.swing.JComboBox();
		SimFileName = new javax.swing.JTextField(40);
		MaxTxPr = new javax.swing.JTextField(10);
		CenterFreq = new javax.swing.JTextField(10);
		jScrollPane3 = new javax.swing.JScrollPane();
		StartSim = new javax.swing.JButton();
		Browse = new javax.swing.JButton();
		ShowIT = new javax.swing.JButton();
		Sumrate = new javax.swing.JButton();
		Throughput = new javax.swing.JButton();
		SimSetOK = new javax.swing.JButton();
		// JFrame's default content pane is a JPanel, which lets this cast succeed; the tabbed pane
		// is placed in its center at the end of the constructor.
		contentPane = (JPanel) this.getContentPane();
		jTabbedPane1 = new javax.swing.JTabbedPane();

		Main = new javax.swing.JPanel();
		ScriptGenTab = new javax.swing.JPanel();
		ResultTab = new javax.swing.JPanel();
		HelpTab = new javax.swing.JPanel();

		EditPane = new javax.swing.JPanel();
		DefaultSimFileL = new javax.swing.JLabel();
		DefaultSimFile = new javax.swing.JTextField(30);

		SimStart = new javax.swing.JPanel();
		SimResult = new javax.swing.JPanel();
		SimSet = new javax.swing.JPanel();
		PHYSet = new javax.swing.JPanel();
		PHYSet1 = new javax.swing.JPanel();
		PHYSet2 = new javax.swing.JPanel();
		MACSet = new javax.swing.JPanel();
		RoutingSet = new javax.swing.JPanel();
		RoutingL = new javax.swing.JLabel("Routing Protocol");
		Routing = new javax.swing.JComboBox();

		PriUser = new javax.swing.JPanel();
		SpecPara = new javax.swing.JPanel();
		SimFile = new javax.swing.JPanel();

		TopoGen = new javax.swing.JPanel();
		TopoGen1 = new javax.swing.JPanel();
		TopoGen2 = new javax.swing.JPanel();
		TopoGen3 = new javax.swing.JPanel();
		VersionL = new javax.swing.JLabel();
		Version = new javax.swing.JComboBox();
		NodeNumL = new javax.swing.JLabel();
		NodeNum = new javax.swing.JTextField(10);
		PauseTimeL = new javax.swing.JLabel();
		PauseTime = new javax.swing.JTextField(10);
		MaxSpeedL = new javax.swing.JLabel();
		MaxSpeed = new javax.swing.JTextField(10);
		SimTimeL = new javax.swing.JLabel();
		SimTime = new javax.swing.JTextField(10);
		MaxXL = new javax.swing.JLabel();
		MaxX = new javax.swing.JTextField(10);
		MaxYL = new javax.swing.JLabel();
		MaxY = new javax.swing.JTextField(10);
		OutfileL = new javax.swing.JLabel();
		Outfile = new javax.swing.JTextField(30);
		TopoOK = new javax.swing.JButton();
		TrafficGen = new javax.swing.JPanel();
		TrafficGen1 = new javax.swing.JPanel();
		TrafficGen2 = new javax.swing.JPanel();
		TrafficTypeL = new javax.swing.JLabel();
		TrafficType = new javax.swing.JComboBox();
		NodeNoL = new javax.swing.JLabel();
		NodeNo = new javax.swing.JTextField(10);
		SeedL = new javax.swing.JLabel();
		Seed = new javax.swing.JTextField(10);
		ConnectionL = new javax.swing.JLabel();
		Connection = new javax.swing.JTextField(10);
		RateL = new javax.swing.JLabel();
		Rate = new javax.swing.JTextField(10);
		TrafficOK = new javax.swing.JButton();

		OutputSimSet = new javax.swing.JPanel();
		OutputSimSetL = new javax.swing.JLabel();
		OutputSimSetFile = new javax.swing.JTextField(20);

		ChannelL = new javax.swing.JLabel();
		Channel = new javax.swing.JComboBox();
		PropagationL = new javax.swing.JLabel();
		Propagation = new javax.swing.JComboBox();
		PHYL = new javax.swing.JLabel();
		PHY = new javax.swing.JComboBox();
		AntL = new javax.swing.JLabel();
		Ant = new javax.swing.JComboBox();
		MACL = new javax.swing.JLabel("MAC");
		MAC = new javax.swing.JComboBox();
		IfqL = new javax.swing.JLabel("Interface queue type");
		Ifq1 = new javax.swing.JComboBox();
		Ifq2 = new javax.swing.JComboBox();
		IfqlenL = new JLabel("Interface queue length");
		Ifqlen = new JTextField(10);
		NumofNoL = new JLabel("Num of mobile nodes");

		NumofNo = new JTextField(10);
		TopoNTrafficL = new JLabel("Mobility & traffic file ");
		TopoNTraffic = new JTextField(20);
		SimStopL = new JLabel("Simulation Stop Time");
		SimStop = new JTextField(10);
		OutputSimSet1 = new javax.swing.JPanel();
		OutputSimSet2 = new javax.swing.JPanel();
		OutputSimSet3 = new javax.swing.JPanel();
		IfNumL = new JLabel("No. of Interfaces");
		IfNum = new JTextField(5);
		ChannelNoL = new JLabel("No. of Channels");
		ChannelNo = new JTextField(5);

		ThroughputImage = new JPanel();
		InterferenceImage = new JPanel();

		OpenTopoTraffic = new JButton();

		IfNodel = new JLabel("Show Interference on Node");
		IfNode = new JTextField(2);
		IfChannell = new JLabel("on Channel");
		IfChannel = new JTextField(2);
		workdirl = new JLabel("Work Dir");
		Gworkdir = new JTextField(20);
		// Default Work Dir; SimFileName is derived from it once, just below, so editing Work Dir
		// later does not change SimFileName.
		Gworkdir.setText("/root/ns-allinone-2.31/ns-2.31");
		DecisionMakerL = new JLabel("Channel Selection Decision Maker");
		DecisionMaker = new javax.swing.JComboBox();
		NumofNo.setText("10");
		SimStop.setText("50");
		OutputSimSetFile.setText("test.tcl");
		// "random.tcl" matches the topology tab's OutFileName default, so the generated script
		// sources the file TopoOK and TrafficOK build when their work dir is the same.
		TopoNTraffic.setText("random.tcl");
		// With the defaults this names Work Dir plus "/test.tcl", the same path SimSetOK writes
		// from OutputSimSetFile's "test.tcl", so Confirm followed by StartSim runs the script just
		// written.
		SimFileName.setText(Gworkdir.getText() + "/" + "test.tcl");

		test = new javax.swing.JComboBox(new String[] { "Item 1", "Item 2",
				"Item 3" });

		jComboBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// this method is called every time any of the items on the combo
				// list is chosen.
				System.out.println("Yeah");
			}
		});

		// Only these three panels become tabs, so switching among them is what fires the change
		// listener below.
		jTabbedPane1.addTab("Main", Main);
		jTabbedPane1.addTab("Topology/Traffic Generator", ScriptGenTab);

		jTabbedPane1.addTab("Help", HelpTab);

		// Any tab switch reloads help.html, so a page reached through a help link is replaced by
		// the start page the next time a tab is selected.
		jTabbedPane1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jTabbedPane1_stateChanged(e);
			}
		});
		/*
		 * Help tab layout
		 */
		HelpTab.setLayout(new BorderLayout());

		editor = new JEditorPane();
		// A JEditorPane delivers hyperlink events only while it is not editable, which the
		// hyperlink listener added further down relies on.
		editor.setEditable(false);
		JScrollPane scroller = new JScrollPane();
		scroller.getViewport().add(editor);
		HelpTab.add(scroller,BorderLayout.CENTER);
		// Loads the help page once at construction; the tab listener loads it again on later
		// switches.
		add_help_content();
		/*
		 * Main Window layout
		 */
		OutputSimSetL.setText("Output sim setting file(.tcl)");
		// This replaces the "Center Frequency(HZ)" text the label was created with.
		MaxTxPrL.setText("MaxTxPr");
		CenterFreqL.setText("CenterFreq");
		TrafficPatternL.setText("Traffic Pattern");
		VersionL.setText("Version");
		NodeNumL.setText("Node Num");
		PauseTimeL.setText("PauseTime");
		MaxSpeedL.setText("MaxSpeed");
		SimTimeL.setText("SimTime");
		MaxXL.setText("MaxX");
		MaxYL.setText("MaxY");
		OutfileL.setText("OutFileName");
		TrafficTypeL.setText("TrafficType");
		NodeNoL.setText("NodeNo");
		SeedL.setText("Seed");
		ConnectionL.setText("Connection");
		RateL.setText("Rate");
		DefaultSimFileL.setText(" Enter Default Simulation Setting File ");
		// Main tab defaults: queue length 50, one interface and one channel, which makes SimSetOK
		// take its single-channel branch.
		Ifqlen.setText("50");
		jComboBox1.addItem("0");
		jComboBox1.addItem("1");
		IfNum.setText("1");
		ChannelNo.setText("1");
		RecordIF.setText("0");
		jComboBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox1_actionPerformed(e);
			}
		});
		jComboBox2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox2_actionPerformed(e);
			}
		});
		jComboBox3.addItem("ftp");
		jComboBox3.addItem("cbr");
		jComboBox3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox3_actionPerformed(e);
			}
		});
		jComboBox4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox4_actionPerformed(e);
			}
		});
		jComboBox5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBox5_actionPerformed(e);
			}
		});

		// TopoOK maps "v1" to setdest -v 1 and any other selection to -v 2.
		Version.addItem("v1");
		Version.addItem("v2");
		Version.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Version_actionPerformed(e);
			}
		});
		// The chosen item is passed unchanged as cbrgen's -type argument.
		TrafficType.addItem("ftp");
		TrafficType.addItem("cbr");
		TrafficType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TrafficType_actionPerformed(e);
			}
		});

		// SimSetOK writes the chosen item after "Mac/", giving Mac/802_11 for the first entry.
		MAC.addItem("802_11");
		MAC.addItem("Tdma");
		MAC.addItem("Simple");
		MAC.addItem("Maccon");
		MAC.addItem("Macng");
		MAC.addItem("Mac3");
		MAC.addItem("Mac4");
		MAC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MAC_actionPerformed(e);
			}
		});
		// Written bare as val(rp) and passed to -adhocRouting, with no prefix, unlike the MAC or
		// queue types.
		Routing.addItem("AODV");
		Routing.addItem("DSR");
		Routing.addItem("WCETT");
		Routing.addItem("ROUTING1");
		Routing.addItem("ROUTING2");
		Routing.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("\n Routing.addAction listerner is called.");
				Routing_actionPerformed(e);
			}
		});
		// Written after "Queue/", for example Queue/DropTail/PriQueue.
		Ifq1.addItem("DropTail/PriQueue");
		Ifq1.addItem("CMUPriQueue");
		Ifq1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ifq1_actionPerformed(e);
			}
		});
		Ifq2.addItem("PriQueue");
		Ifq2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		ChannelL.setText("Channel");
		Channel.addItem("WirelessChannel");
		Channel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		PropagationL.setText("Propagation");
		// Written as Propagation/ plus the item by SimSetOK, and repeated in the settings text
		// under each result image.
		Propagation.addItem("TwoRayGround");
		Propagation.addItem("FreeSpace");
		Propagation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		PHYL.setText(" Phy ");
		// Written as Phy/ plus the item for val(netif).
		PHY.addItem("WirelessPhy");
		PHY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		AntL.setText(" Antenna ");
		// Written as Antenna/ plus the item for val(ant).
		Ant.addItem("OmniAntenna");
		PHY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// SimSetOK compares the selection with "routing"; the first item is selected by default,
		// so getSelectedItem returns a value there.
		DecisionMaker.addItem("routing");
		DecisionMaker.addItem("routing/DSA");
		DecisionMaker.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DecisionMaker_actionPerformed(e);
			}
		});

		// Runtime.exec(String) splits its command on whitespace, so the trailing spaces in "10 ",
		// "50 " and "500 " add no arguments to the setdest command; NodeNo starts as a single
		// space, but TrafficOK reads NodeNum instead.
		MaxTxPr.setText(" ");
		CenterFreq.setText(" ");
		NodeNum.setText("10 ");
		PauseTime.setText("0");
		MaxSpeed.setText("1");
		SimTime.setText("50 ");
		MaxX.setText("500 ");
		MaxY.setText("500 ");
		Outfile.setText("random.tcl");
		NodeNo.setText(" ");
		Seed.setText("1");
		Connection.setText("5");
		Rate.setText("1");

		jScrollPane3.setViewportView(SimFileName);
		jScrollPane3
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		// Each button forwards to a handler method; those handlers run on the event dispatch
		// thread, so the window does not respond while they wait on a process or sleep.
		StartSim.setText("StartSim");
		StartSim.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StartSim_actionPerformed(e);
			}
		});
		ShowIT.setText("Interference");
		ShowIT.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ShowIT_actionPerformed(e);
			}
		});
		Sumrate.setText("Sumrate");
		Sumrate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Sumrate_actionPerformed(e);
			}
		});
		Throughput.setText("Throughput");
		Throughput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Throughput_actionPerformed(e);
			}
		});

		TopoOK.setText("Confirm Topology Setting");
		TopoOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TopoOK_actionPerformed(e);
			}
		});

		TrafficOK.setText("Confirm Traffic Setting");
		TrafficOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TrafficOK_actionPerformed(e);
			}
		});

		SimSetOK.setText("Confirm");
		SimSetOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SimSetOK_actionPerformed(e);
			}
		});
		Browse.setText("Open file from...");
		Browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Browse_actionPerformed(e);
			}
		});

		OpenTopoTraffic.setText("Open file from...");
		OpenTopoTraffic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OpenTopoTraffic_actionPerformed(e);
			}
		});
		/*
		 * Add hyper link for help
		 */

		editor.addHyperlinkListener(new HyperlinkListener() {
			// Only clicks (ACTIVATED) navigate; hover enter and exit events are ignored.
			public void hyperlinkUpdate(HyperlinkEvent he) {
				if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
					updatePages(he.getURL());
			}
		});

		/*
		 * Main tab layout
		 */
		Main.setLayout(new java.awt.BorderLayout(0, 0));
		// Main stacks the protocol settings, the script and scenario file section, and the result
		// buttons from top to bottom.
		Main.add(SimSet, java.awt.BorderLayout.NORTH);
		Main.add(OutputSimSet, java.awt.BorderLayout.CENTER);
		Main.add(SimStart, java.awt.BorderLayout.SOUTH);


		/*simulation settings basic*/
		InterferenceImage.setLayout(new GridBagLayout());

		SimSet.setLayout(new java.awt.BorderLayout(0, 0));
		javax.swing.border.TitledBorder centerborder = javax.swing.BorderFactory
				.createTitledBorder("cognitive radio wireless network simulation setting");
		centerborder
				.setTitleJustification(javax.swing.border.TitledBorder.CENTER);
		SimSet.setBackground(java.awt.Color.GRAY);
		SimSet.setBorder(centerborder);
		SimSet.add(PHYSet, java.awt.BorderLayout.NORTH);
		SimSet.add(MACSet, java.awt.BorderLayout.CENTER);
		SimSet.add(RoutingSet, java.awt.BorderLayout.SOUTH);

		MACSet.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5,
				5));
		MACSet.setBackground(java.awt.Color.LIGHT_GRAY);
		MACSet.setBorder(new javax.swing.border.TitledBorder("MAC Setting"));
		MACSet.add(MAC, 0);

		RoutingSet.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		RoutingSet.setBorder(new javax.swing.border.TitledBorder(
				"Routing Setting"));
		// add(component, index) needs an index no greater than the current child count, so the
		// indices in each of these blocks must rise from 0 in call order; a gap throws
		// IllegalArgumentException.
		RoutingSet.add(RoutingL, 0);
		RoutingSet.add(Routing, 1);
		RoutingSet.add(IfqL, 2);
		RoutingSet.add(Ifq1, 3);
		RoutingSet.add(IfqlenL, 4);
		RoutingSet.add(Ifqlen, 5);

		PHYSet.setLayout(new java.awt.BorderLayout(0, 0));
		PHYSet.add(PHYSet1, java.awt.BorderLayout.NORTH);
		PHYSet.add(PHYSet2, java.awt.BorderLayout.CENTER);
		PHYSet1.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		PHYSet1.setBorder(new javax.swing.border.TitledBorder("PHY setting"));
		PHYSet1.add(PropagationL, 0);
		PHYSet1.add(Propagation, 1);
		PHYSet1.add(PHYL, 2);
		PHYSet1.add(PHY, 3);
		PHYSet1.add(AntL, 4);
		PHYSet1.add(Ant, 5);

		PHYSet2.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 10, 10));
		PHYSet2.setBorder(new javax.swing.border.TitledBorder(
				"Channel/Spectrum Parameter Setting"));
		// Interface count, channel count and decision maker sit together because SimSetOK combines
		// all three to choose how many channels the script creates.
		PHYSet2.add(IfNumL, 0);
		PHYSet2.add(IfNum, 1);
		PHYSet2.add(ChannelNoL, 2);
		PHYSet2.add(ChannelNo, 3);
		PHYSet2.add(DecisionMakerL, 4);
		PHYSet2.add(DecisionMaker, 5);
		PHYSet2.add(MaxTxPrL, 6);
		PHYSet2.add(MaxTxPr, 7);

		OutputSimSet.setLayout(new java.awt.BorderLayout(0, 0));
		OutputSimSet
				.setBorder(new javax.swing.border.TitledBorder(
						"Other Simulation Setting"));
		OutputSimSet.add(OutputSimSet1, java.awt.BorderLayout.NORTH);
		OutputSimSet.add(OutputSimSet2, java.awt.BorderLayout.CENTER);
		OutputSimSet.add(OutputSimSet3, java.awt.BorderLayout.SOUTH);

		OutputSimSet1.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		OutputSimSet1.add(NumofNoL, 0);
		OutputSimSet1.add(NumofNo, 1);
		OutputSimSet1.add(SimStopL, 2);
		OutputSimSet1.add(SimStop, 3);
		OutputSimSet1.add(workdirl, 4);
		OutputSimSet1.add(Gworkdir, 5);
		OutputSimSet2.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		OutputSimSet2.add(OutputSimSetL, 0);
		OutputSimSet2.add(OutputSimSetFile, 1);
		OutputSimSet2.add(TopoNTrafficL, 2);
		OutputSimSet2.add(TopoNTraffic, 3);
		// The scenario file picker sits beside Confirm because the path it puts into TopoNTraffic
		// is read when Confirm writes the script.
		OutputSimSet2.add(OpenTopoTraffic, 4);
		OutputSimSet2.add(SimSetOK, 5);
		OutputSimSet3.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		OutputSimSet3.add(SimFile, 0);

		SimStart.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 6, 5));
		SimStart.add(SimResult, 0);

		SimFile.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		SimFile.setBorder(new javax.swing.border.TitledBorder(
				" Simulation File dir and Name  "));
		SimFile.add(Browse, 0);
		SimFile.add(SimFileName, 1);
		SimFile.add(jScrollPane3, 2);
		SimFile.add(StartSim, 3);
		SimResult.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 6, 5));

		SimResult.setBorder(new javax.swing.border.TitledBorder(
				" Show Simulation Result... "));

		// IfNode and IfChannel select which ITfile rows the Interference button plots.
		SimResult.add(IfNodel, 0);
		SimResult.add(IfNode, 1); 
		SimResult.add(IfChannell, 2);
		SimResult.add(IfChannel, 3);

		SimResult.add(ShowIT, 4);
		SimResult.add(Throughput, 5);
		SimResult.add(Sumrate, 6);

		/*
		 * Topo Gen tab Layout
		 */
		ScriptGenTab.setLayout(new java.awt.GridLayout(2, 0));
		// The grid has two rows: the topology generator above the traffic generator.
		ScriptGenTab.add(TopoGen);
		ScriptGenTab.add(TrafficGen);
		TopoGen.setLayout(new java.awt.BorderLayout(0, 0));
		TopoGen.setBorder(new javax.swing.border.TitledBorder(
				" Random Topology Generator "));
		TopoGen.add(TopoGen1, java.awt.BorderLayout.NORTH);
		TopoGen.add(TopoGen2, java.awt.BorderLayout.CENTER);
		TopoGen.add(TopoGen3, java.awt.BorderLayout.SOUTH);
		TopoGen1.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		TopoGen2.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		TopoGen3.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 5, 5));
		TopoGen1.add(VersionL, 0);
		TopoGen1.add(Version, 1);
		TopoGen1.add(NodeNumL, 2);
		TopoGen1.add(NodeNum, 3);
		TopoGen1.add(PauseTimeL, 4);
		TopoGen1.add(PauseTime, 5);
		TopoGen1.add(MaxSpeedL, 6);
		TopoGen1.add(MaxSpeed, 7);
		TopoGen1.add(SimTimeL, 8);
		TopoGen1.add(SimTime, 9);
		TopoGen2.add(MaxXL, 0);
		TopoGen2.add(MaxX, 1);
		TopoGen2.add(MaxYL, 2);
		TopoGen2.add(MaxY, 3);
		TopoGen2.add(OutfileL, 4);
		TopoGen2.add(Outfile, 5);
		TopoGen2.add(TopoOK, 6);

		// Four grid rows are set up but only two panels are added, leaving the lower half of the
		// traffic section empty.
		TrafficGen.setLayout(new java.awt.GridLayout(4, 0, 0, 0));
		TrafficGen.setBorder(new javax.swing.border.TitledBorder(
				" Random Traffic Generator "));
		TrafficGen.add(TrafficGen1);
		TrafficGen.add(TrafficGen2);
		TrafficGen1.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 10, 10));
		TrafficGen2.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 10, 10));

		TrafficGen1.add(TrafficTypeL, 0);
		TrafficGen1.add(TrafficType, 1);
		TrafficGen1.add(SeedL, 2);
		TrafficGen1.add(Seed, 3);
		TrafficGen2.add(ConnectionL, 0);
		TrafficGen2.add(Connection, 1);
		TrafficGen2.add(RateL, 2);
		TrafficGen2.add(Rate, 3);
		TrafficGen2.add(TrafficOK, 4);
		/*
		 * Result tab geo
		 */
		ResultTab.setLayout(new java.awt.BorderLayout(0, 0));
		ResultTab.setBorder(new javax.swing.border.TitledBorder(""));

		// The tabbed pane fills the whole window.
		contentPane.setLayout(new java.awt.BorderLayout(0, 0));
		contentPane.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

		setTitle("CRCN");
		this.setLocation(new java.awt.Point(0, 0));
		// This size is overridden when createAndShowGUI calls pack, which resizes the frame to its
		// preferred size.
		this.setSize(new java.awt.Dimension(300, 400));
		this.setVisible(true);
	}

	public void initializeComponent() {

	}

	/**
	 * setBounds takes effect only in a container without a layout manager; with one, the next
	 * layout pass replaces these bounds.
	 */
	private void addComponent(Container container, Component c, int x, int y,
			int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	/**
	 * Called on every tab change; it reloads the help page whichever tab was chosen.
	 */
	private void jTabbedPane1_stateChanged(javax.swing.event.ChangeEvent e) {
		System.out.println("\njTabbedPane1_stateChanged(ChangeEvent e) called.");
		add_help_content();
	}

	/**
	 * getResource resolves "help.html" against the nsui package on the class path; a null URL
	 * means the resource is absent, and then only an error is printed and the editor keeps its
	 * current content.
	 */
	private void add_help_content() {
		URL helpURL = CFrame.class.getResource("help.html");
		if (helpURL != null) {
			try {
				editor.setPage(helpURL);
			} catch (IOException e) {
				System.err.println("Attempted to read a bad URL: " + helpURL);
			}
		} else {
			System.err.println("Couldn't find file: help.html");
		}
	}

	/**
	 * This and the following combo handlers only log the selection; SimSetOK reads each box
	 * directly when it writes the script.
	 */
	private void DecisionMaker_actionPerformed(ActionEvent e) {
		Object o = DecisionMaker.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}
	private void jComboBox1_actionPerformed(ActionEvent e) {
		Object o = jComboBox1.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}

	private void jComboBox2_actionPerformed(ActionEvent e) {
		Object o = jComboBox2.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}

	private void jComboBox3_actionPerformed(ActionEvent e) {
		Object o = jComboBox3.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}

	private void jComboBox4_actionPerformed(ActionEvent e) {
		Object o = jComboBox4.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}

	private void jComboBox5_actionPerformed(ActionEvent e) {
		Object o = jComboBox5.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}

	private void MAC_actionPerformed(ActionEvent e) {
		Object o = MAC.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}

	/**
	 * Stores the item text, "v1" or "v2"; TopoOK overwrites this value before using it, so the
	 * stored text only matters for the log output.
	 */
	private void Version_actionPerformed(ActionEvent e) {
		Object o = Version.getSelectedItem();
		TopoGenVersion = (String) Version.getSelectedItem();
		System.out.println(TopoGenVersion);
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}

	/**
	 * TrafficOK reads the combo again itself, so this assignment only keeps TrafficType_ current
	 * between clicks.
	 */
	private void TrafficType_actionPerformed(ActionEvent e) {
		Object o = TrafficType.getSelectedItem();
		TrafficType_ = (String) TrafficType.getSelectedItem();
		System.out.println("aaaaaaa");
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");
	}


	/**
	 * Follows a clicked help link; any load failure is printed to the console and not shown in the
	 * window.
	 */
	public void updatePages(URL url) {
		try {
			editor.setPage(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/*
	 * Start ns to run simulation
	 */
	static void StartSim(String args) {
		// The command line is "ns " plus the script path, e.g. "ns /w/test.tcl"; because exec
		// splits on whitespace, a path containing spaces becomes several arguments.
		String args2 = "ns ";

		System.out.println(args + " is called by ns");
		args2 = args2.concat(args);

		try {
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(args2);
			// Standard error is drained on its own thread while this thread reads standard output,
			// so neither pipe can fill up and stall ns.
			StreamGobbler errorGobbler = new StreamGobbler(proc
					.getErrorStream(), "ERROR");
			errorGobbler.start();

			InputStream inputstream = proc.getInputStream();
			InputStreamReader inputstreamreader = new InputStreamReader(
					inputstream);
			BufferedReader bufferedreader = new BufferedReader(
					inputstreamreader);

			// read the output from the command
			String line = null;
			// The loop ends at end of stream, which arrives when ns closes its output, normally
			// when it exits.
			while ((line = bufferedreader.readLine()) != null)
				System.out.println(line);

			// wait for the process to finish
			int exitVal = proc.waitFor();
			// The exit value is only logged; a failing ns run does not change what the GUI does
			// next.
			System.out.println("Process exitValue: " + exitVal);
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	/*
	 * Begin simulation
	 */
	private void StartSim_actionPerformed(ActionEvent e) {
		PrintWriter MaxPr;
		String filename = "";
		String maxTxPr = "";
		String centerfrequency = "";
		// The assignment inside the test keeps the field text for writing; an empty field skips
		// the file, and a file that cannot be opened aborts before ns starts.
		if (!(maxTxPr = MaxTxPr.getText()).isEmpty()) {

			try {
				// FileWriter replaces MaxPr in the JVM's working directory on every run.
				MaxPr = new PrintWriter(new FileWriter("MaxPr"));
			} catch (IOException error) {
				System.out.println("Can't open file MaxPr.dat!");
				System.out.println(error.toString());
				return;
			}

			MaxPr.println(maxTxPr);
			MaxPr.close();
		}
		// Same pattern for CenterFeq; a failure here also aborts, after MaxPr may already have
		// been written.
		if (!(centerfrequency = CenterFreq.getText()).isEmpty()) {
			PrintWriter CenterFeq;
			try {
				CenterFeq = new PrintWriter(new FileWriter("CenterFeq"));
			} catch (IOException error) {
				System.out.println("Can't open file CenterFeq!");
				System.out.println(error.toString());
				return;
			}

			CenterFeq.println(centerfrequency);
			CenterFeq.close();
		}

		// An empty file field only prints a message; otherwise ns runs to completion on this
		// thread before the handler returns.
		if (!(filename = SimFileName.getText()).isEmpty()) {
			StartSim(filename);
		} else {
			System.out
					.println("\nOutput Sim File field is empty. Need to enter a tcl file name");
		}

	}

	/**
	 * Builds the gnuplot script throughputplot from the throughput file: it scans column two for
	 * the largest integer, then sizes the y axis from it and the x axis from SimStop.
	 */
	public void UpdateThroughputPlot() {
		PrintWriter throughputplot;

		String simstop_ = SimStop.getText();
		try {
			throughputplot = new PrintWriter(new FileWriter("throughputplot"));
		} catch (IOException error) {
			System.out.println("Can't open file throughputplot!");
			System.out.println(error.toString());
			return;
		}

		try {

			// If throughput is missing, the message is printed and the finally block closes
			// throughputplot, which FileWriter has already emptied, so gnuplot later reads an
			// empty script.
			FileInputStream fstream = new FileInputStream("throughput");
			InputStreamReader inputstreamreader = new InputStreamReader(fstream);
			BufferedReader bufferedreader = new BufferedReader(
					inputstreamreader);
			int maxbytes = 0;
			String line = null;
			while ((line = bufferedreader.readLine()) != null) {
				// Lines are split on single spaces and column two must parse as an int; a
				// one-column line or a non-integer value throws an unchecked exception that leaves
				// this method after finally closes the writer.
				String temp[] = line.split(" ");
				int aInt = Integer.parseInt(temp[1]);
				if (maxbytes < aInt) {
					maxbytes = aInt;

				}
			}
			bufferedreader.close();
			// Example: a largest value of 1000 gives a y range of 0 to 1050 with ticks every 1050
			// / 15 = 70; an empty file gives 0 to 50 with ticks every 3.
			int maxyaxis = maxbytes + 50;
			// SimStop must be an integer string here; "50" gives x ticks every 50 / 10 = 5, and
			// any value below 10 makes integer division give a step of 0.
			int simstopint = Integer.parseInt(simstop_);

			throughputplot
					.println("set title \"Throughput over Time\"\nset ylabel \"Average Throughput (bytes/s)\"");
			throughputplot.println("set yrang [0 :" + maxyaxis + "]");
			throughputplot.println("set ytics  0, " + maxyaxis / 15 + ","
					+ maxyaxis);
			throughputplot.println("set xlabel \"Time\"\nset xrange [0 : "
					+ simstop_ + "]\n" + "set xtics 0, " + simstopint / 10
					+ "," + simstop_);
			// gnuplot writes throughput.png in its working directory, drawing the throughput file
			// as a smoothed line.
			throughputplot
					.println("set term png small\nset output \"throughput.png\"\nset size ratio 0.5\nplot \"throughput\" t \"throughput\" smooth csplines with lines");

		} catch (IOException error) {
			System.out.println("Can't open file throughput!");
			System.out.println(error.toString());
			return;
		} finally {
			throughputplot.close();
		}

	}

	public void plotThroughput() {
		String cmd = "perl ";
		// Example: with Gworkdir "/w" and SimFileName "/w/test.tcl" the command is "perl
		// /w/throughput.pl /w/test.tr 1". The script is looked up in Gworkdir, and the channel
		// argument is fixed at 1.
		String perlfile = "/throughput.pl ";
		int channel = 1;
		cmd = cmd.concat(Gworkdir.getText());
		cmd = cmd.concat(perlfile);
		String simfilename = "";
		String subsimfilename = "";
		// With the file field empty nothing runs and no plot is refreshed.
		if (!(simfilename = SimFileName.getText()).isEmpty()) {
			int strlength = simfilename.length();
			subsimfilename = simfilename.substring(0, strlength - 4);
			cmd = cmd.concat(subsimfilename);
			cmd = cmd.concat(".tr " + channel);
			try {
				// Opening without append empties the throughput file before the script runs; the
				// output gobbler is handed this stream.
				FileOutputStream fos = new FileOutputStream("throughput");
				Runtime runtime = Runtime.getRuntime();
				Process proc = runtime.exec(cmd);

				StreamGobbler errorGobbler = new StreamGobbler(proc
						.getErrorStream(), "ERROR");
				StreamGobbler outputGobbler = new StreamGobbler(proc
						.getInputStream(), "OUTPUT", fos);

				errorGobbler.start();
				outputGobbler.start();

				// wait for the process to finish
				int exitVal = proc.waitFor();
				System.out.println("Process exitValue: " + exitVal);
				// join waits for the output thread to end before the stream is flushed and closed,
				// since the process can exit while its output is still being handled.
				outputGobbler.join();
				fos.flush();
				fos.close();

			} catch (Throwable t) {
				t.printStackTrace();
			}

			// Runs even if the perl step threw, so the plot script reflects whatever the
			// throughput file now holds.
			UpdateThroughputPlot();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}

			try {
				Runtime runtime = Runtime.getRuntime();

				// exec returns without waiting for gnuplot, so throughput.png may still be in
				// progress when this method returns; the caller's one-second sleep is the only gap
				// before the image is read.
				runtime.exec("gnuplot throughputplot");
			} catch (IOException io) {
				System.out.println(io.getMessage());
			}

		}
	}

	/**
	 * The image is then read from the JVM's working directory, where gnuplot was started.
	 */
	private void Throughput_actionPerformed(ActionEvent e) {
		plotThroughput();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
		}
		showImage("throughput.png", "Throughput");
	}

	private void TopoOK_actionPerformed(ActionEvent e) {
		String temp;
		// Each empty field only prints a warning; the command is still built and run with the
		// empty value.
		if ((NodeNum_ = NodeNum.getText()).isEmpty()) {
			System.out.println("\nMust enter node number!");
		}
		if ((PauseTime_ = PauseTime.getText()).isEmpty()) {
			System.out.println("\nMust enter pause time!");
		}
		if ((Maxspeed_ = MaxSpeed.getText()).isEmpty()) {
			System.out.println("\nMust enter max speed!");
		}
		if ((SimTime_ = SimTime.getText()).isEmpty()) {
			System.out.println("\nMust enter Sim Time!");
		}
		if ((MaxX_ = MaxX.getText()).isEmpty()) {
			System.out.println("\nMust enter max X!");
		}
		if ((MaxY_ = MaxY.getText()).isEmpty()) {
			System.out.println("\nMust enter max Y!");
		}
		// Sets the static workdir that TrafficOK later uses, so TopoOK must run first for the
		// traffic lines to land in the same file.
		if ((workdir = Gworkdir.getText()).isEmpty()) {
			System.out.println("\nMust enter Work dir!");
		}
		if ((temp = Outfile.getText()).isEmpty()) {
			System.out.println("\nMust enter outfile!");
		}

		// Example: Work Dir "/w" and OutFileName "random.tcl" give "/w/random.tcl".
		OutFile_ = workdir;
		OutFile_ = OutFile_.concat("/");
		OutFile_ = OutFile_.concat(temp);

		String topogendir = "/indep-utils/cmu-scen-gen/setdest/setdest";

		// == compares references, and it matches here because the selected item is the same
		// interned "v1" literal passed to addItem; "v1" becomes -v 1 and any other selection -v 2.
		if ((TopoGenVersion = (String) Version.getSelectedItem()) == "v1") {
			TopoGenVersion = "1";
		}

		else {
			TopoGenVersion = "2";
		}
		// With the defaults and Work Dir "/w" this yields
		// "/w/indep-utils/cmu-scen-gen/setdest/setdest -v 1 -n 10  -p 0 -M 1 -t 50  -x 500  -y 500
		// ".
		String cmd = "";
		cmd = cmd.concat(workdir);
		cmd = cmd.concat(topogendir);
		cmd = cmd.concat(" -v ");
		cmd = cmd.concat(TopoGenVersion);
		cmd = cmd.concat(" -n ");
		cmd = cmd.concat(NodeNum_);
		cmd = cmd.concat(" -p ");
		cmd = cmd.concat(PauseTime_);
		cmd = cmd.concat(" -M ");
		cmd = cmd.concat(Maxspeed_);
		cmd = cmd.concat(" -t ");
		cmd = cmd.concat(SimTime_);
		cmd = cmd.concat(" -x ");
		cmd = cmd.concat(MaxX_);
		cmd = cmd.concat(" -y ");
		cmd = cmd.concat(MaxY_);

		try {
			// Opened without append, so each run replaces the scenario file, including any traffic
			// TrafficOK appended earlier; the generator's standard output goes to the gobbler
			// holding this stream.
			FileOutputStream fos = new FileOutputStream(OutFile_);
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(cmd);

			StreamGobbler errorGobbler = new StreamGobbler(proc
					.getErrorStream(), "ERROR");
			StreamGobbler outputGobbler = new StreamGobbler(proc
					.getInputStream(), "OUTPUT", fos);

			errorGobbler.start();
			outputGobbler.start();

			// wait for the process to finish
			int exitVal = proc.waitFor();
			System.out.println("Process exitValue: " + exitVal);
			outputGobbler.join();
			fos.flush();
			fos.close();

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void TrafficOK_actionPerformed(ActionEvent e) {
		TrafficType_ = (String) TrafficType.getSelectedItem();
		String trafficdir = "/indep-utils/cmu-scen-gen/cbrgen.tcl";
		// The -nn count comes from the topology tab's NodeNum field, so traffic and topology use
		// the same node count.
		NodeNo_ = NodeNum.getText();
		Seed_ = Seed.getText();
		Connection_ = Connection.getText();
		Rate_ = Rate.getText();
		String temp = Outfile.getText();
		// Uses the static workdir from the last TopoOK, not Gworkdir; before any TopoOK it is
		// empty, which gives "/random.tcl" and a cbrgen path starting at "/indep-utils".
		OutFile_ = workdir;
		OutFile_ = OutFile_.concat("/");
		OutFile_ = OutFile_.concat(temp);
		// cbrgen.tcl is a Tcl script, so it runs through ns; the defaults produce arguments "-type
		// ftp -nn 10  -seed 1 -mc 5 -rate 1".
		String cmd = "ns ";
		cmd = cmd.concat(workdir);
		cmd = cmd.concat(trafficdir);
		cmd = cmd.concat(" -type ");
		cmd = cmd.concat(TrafficType_);
		cmd = cmd.concat(" -nn ");
		cmd = cmd.concat(NodeNo_);
		cmd = cmd.concat(" -seed ");
		cmd = cmd.concat(Seed_);
		cmd = cmd.concat(" -mc ");
		cmd = cmd.concat(Connection_);
		cmd = cmd.concat(" -rate ");
		cmd = cmd.concat(Rate_);

		try {
			// The true flag appends, so the traffic lines follow the setdest output TopoOK wrote;
			// clicking twice appends the traffic twice.
			FileOutputStream fos = new FileOutputStream(OutFile_, true);
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(cmd);

			StreamGobbler errorGobbler = new StreamGobbler(proc
					.getErrorStream(), "ERROR");
			StreamGobbler outputGobbler = new StreamGobbler(proc
					.getInputStream(), "OUTPUT", fos);

			errorGobbler.start();
			outputGobbler.start();

			// wait for the process to finish
			int exitVal = proc.waitFor();
			System.out.println("Process exitValue: " + exitVal);
			outputGobbler.join();
			fos.flush();
			fos.close();

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Filters the space-separated ITfile into newITfile: a row is kept when column two equals
	 * nodeid and column four equals channel, and then only columns one and three are written.
	 */
	public void splitITfile(int nodeid, int channel) {
		PrintWriter newITfile;

		try {
			newITfile = new PrintWriter(new FileWriter("newITfile"));
		} catch (IOException error) {
			System.out.println("Can't open file newITfile!");
			System.out.println(error.toString());
			return;
		}

		try {
			FileInputStream fstream = new FileInputStream("ITfile");
			InputStreamReader inputstreamreader = new InputStreamReader(fstream);
			BufferedReader bufferedreader = new BufferedReader(
					inputstreamreader);
			int nodeonthisline = 0;
			int channelonthisline = 0;
			String line = null;
			while ((line = bufferedreader.readLine()) != null) {

				String temp[] = line.split(" ");
				nodeonthisline = Integer.parseInt(temp[1]);

				// Example: for node 3 and channel 2 the row "0.5 3 0.01 2" becomes "0.5 0.01",
				// while "0.5 3 0.01 1" and "0.5 4 0.01 2" are dropped.
				if (nodeonthisline == nodeid) {
					// Column four is parsed only on rows for the wanted node, so a non-integer
					// there on other rows does not throw.
					channelonthisline = Integer.parseInt(temp[3]);
					if (channelonthisline == channel)
						newITfile.println(temp[0] + " " + temp[2]);

				} else
					continue;

			}
			bufferedreader.close();
		} catch (IOException error) {
			// A missing ITfile leaves newITfile empty, since FileWriter already truncated it;
			// UpdateItplot still goes on to read it.
			System.out.println("Can't open file ITfile!");
			System.out.println(error.toString());
			return;
		} finally {
			newITfile.close();
		}

	}

	/**
	 * Writes the gnuplot script itplot for one node and channel: it filters ITfile through
	 * splitITfile, finds the largest value in column two of newITfile and scales the y axis to it.
	 */
	public void UpdateItplot() {
		PrintWriter itplot;
		String simstop_ = SimStop.getText();

		String IfNode_ = IfNode.getText();
		String IfChannel_ = IfChannel.getText();
		try {
			itplot = new PrintWriter(new FileWriter("itplot"));
		} catch (IOException error) {
			System.out.println("Can't open file itplot!");
			System.out.println(error.toString());
			return;
		}
		try {
			// Both fields start empty, and parseInt then throws NumberFormatException, which the
			// IOException handler below does not catch; finally still closes itplot.
			int node = Integer.parseInt(IfNode_);
			int channel = Integer.parseInt(IfChannel_);
			splitITfile(node, channel);

			FileInputStream fstream = new FileInputStream("newITfile");
			InputStreamReader inputstreamreader = new InputStreamReader(fstream);
			BufferedReader bufferedreader = new BufferedReader(
					inputstreamreader);
			double maxit = 0;
			String line = null;
			while ((line = bufferedreader.readLine()) != null) {
				String temp[] = line.split(" ");
				double aDouble = Double.parseDouble(temp[1]);
				if (maxit < aDouble) {
					maxit = aDouble;
				}
			}
			bufferedreader.close();
			// Example: a peak of 3.0 gives a y range of 0 to 3.2 with ticks every 3.2 / 15, about
			// 0.213; an empty newITfile gives a peak of 0 and a range of 0 to 0.0.
			double maxyaxis = maxit + maxit / 15;
			int simstopint = Integer.parseInt(simstop_);
			itplot.println("set title \"Interference over Time on Node: "
					+ node + " Channel: " + channel + "\"\n"
					+ "set ylabel \"Average Interference(W) \"");
			itplot.println("set yrang [0 :" + maxyaxis + "]");
			itplot.println("set ytics  0, " + maxyaxis / 15 + "," + maxyaxis);
			itplot.println("set xlabel \"Time(S)\"\nset xrange [0 : "
					+ simstop_ + "]\n" + "set xtics 0, " + simstopint / 10
					+ "," + simstop_);
			// gnuplot writes it.png, drawing newITfile as a thin line.
			itplot.println("set term png small\nset output \"it.png\"\nset size ratio 0.5\nplot \"newITfile\" t \"interference\"with lines lt 1 lw 0.1");
		} catch (IOException error) {
			System.out.println("Can't open file itplot!");
			System.out.println(error.toString());
			return;
		} finally {
			itplot.close();
		}

	}
	/*
	 * Writes the gnuplot script and runs gnuplot on it to produce it.png
	 */
	public void plotIT() {

		// gnuplot is started below without waiting, so it.png may not be finished when this
		// returns; ShowIT_actionPerformed sleeps one second before reading it.
		UpdateItplot();
		try {
			Runtime runtime = Runtime.getRuntime();

			runtime.exec("gnuplot itplot");
		} catch (IOException io) {
			System.out.println(io.getMessage());
		}
	}

	public void showImageinPanel(String filename, String imagename, JPanel Panel) {
		// Toolkit.getImage may return a cached image for a file name it has loaded before, and the
		// BorderLayout constraint below applies only if the given panel uses BorderLayout.
		Image image = Toolkit.getDefaultToolkit().getImage(filename);
		Panel.setSize(300, 300);
		Panel.setLocation(100, 100);

		Panel.add(new ImageComponent(image), java.awt.BorderLayout.CENTER);
	}

	public void showImageinPanel(String filename, String imagename) {

		JPanel Panel = new JPanel();

		ResultTab.add(Panel, java.awt.BorderLayout.CENTER);
		Image image = Toolkit.getDefaultToolkit().getImage(filename);
		Panel.setSize(300, 300);
		Panel.setLocation(100, 100);

		ImageComponent loadimage = new ImageComponent(image);
		Panel.add(loadimage, java.awt.BorderLayout.CENTER);
	}

	/**
	 * Defines five named styles on doc; italic, bold, small and large each inherit from regular,
	 * which resolves to the shared default style.
	 */
	protected void addStylesToDocument(StyledDocument doc) {
		// Initialize some styles.
		Style def = StyleContext.getDefaultStyleContext().getStyle(
				StyleContext.DEFAULT_STYLE);

		Style regular = doc.addStyle("regular", def);
		// The family is set on def, the default style of the shared default StyleContext, so
		// regular and every style built on it see SansSerif through their resolve parent, as does
		// anything else using that context.
		StyleConstants.setFontFamily(def, "SansSerif");

		Style s = doc.addStyle("italic", regular);
		StyleConstants.setItalic(s, true);

		s = doc.addStyle("bold", regular);
		StyleConstants.setBold(s, true);

		s = doc.addStyle("small", regular);
		StyleConstants.setFontSize(s, 10);

		s = doc.addStyle("large", regular);
		StyleConstants.setFontSize(s, 16);
	}

	/**
	 * Opens a new frame on each call, with the image in a scroll pane and a summary of the chosen
	 * settings below it.
	 */
	public void showImage(String filename, String imagename) {

		JFrame f = new JFrame(imagename);

		f.setSize(800, 800);
		f.setLocation(100, 100);
		// The adapter overrides nothing, so closing the frame falls back to JFrame's default of
		// hiding it; each call creates another frame.
		f.addWindowListener(new WindowAdapter() {

		});
		String propagation_ = (String) Propagation.getSelectedItem();

		String IfNum_ = IfNum.getText();
		String ChannelNo_ = ChannelNo.getText();

		String mac_ = (String) MAC.getSelectedItem();

		String rp = (String) Routing.getSelectedItem();

		// Built from the current field values, which differ from the ones used for the simulated
		// script if they were changed since Confirm.
		final String t = "PHY Setting: \t Propagation:" + propagation_
				+ "          " + "Channel Setting:"
				+ "     Number of Interfaces: " + IfNum_
				+ "     Number of Channels: " + ChannelNo_ + "\n"
				+ "MAC Setting: \n" + "     MAC protocol: " + mac_ + "\n"
				+ "Routing Setting: \n" + "     Routing protocol: " + rp;

		JPanel Panel = new JPanel();
		// Text area listing the simulation settings below the image

		JTextArea SimParm = new JTextArea();
		SimParm.setText(t);
		// createImage, unlike getImage, does not reuse a cached image for the same name, so a PNG
		// rewritten by gnuplot is read fresh; flush discards any data already held for it.
		Image image = Toolkit.getDefaultToolkit().createImage(filename);
		image.flush();
		JScrollPane scrollpane = new JScrollPane(new ImageComponent(image));
		scrollpane
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollpane
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		Panel.setLayout(new java.awt.BorderLayout(0, 0));
		// The settings text sits under the scrollable image in the frame's panel.
		Panel.add(SimParm, java.awt.BorderLayout.SOUTH);
		scrollpane.setMaximumSize(new java.awt.Dimension(500, 600));
		Panel.add(scrollpane, java.awt.BorderLayout.CENTER);
		f.getContentPane().add(Panel);
		f.setVisible(true);

	}

	private void ShowIT_actionPerformed(ActionEvent e) {
		plotIT();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
		}
		showImage("it.png", "Interference");
	}

	public void plotSumrate() {
		// sumrate.pl is looked up relative to the JVM's working directory, unlike throughput.pl,
		// which is taken from Work Dir; with "/w/test.tcl" the command is "perl sumrate.pl
		// /w/test.tr".
		String cmd = "perl sumrate.pl ";
		String simfilename = "";
		String subsimfilename = "";
		if (!(simfilename = SimFileName.getText()).isEmpty()) {
			int strlength = simfilename.length();
			subsimfilename = simfilename.substring(0, strlength - 4);
			cmd = cmd.concat(subsimfilename);
			cmd = cmd.concat(".tr");
			System.out.println(cmd);
			try {
				// Opened in append mode, so the file grows by one run's output on each click.
				FileOutputStream fos = new FileOutputStream("sumrate", true);
				Runtime runtime = Runtime.getRuntime();
				Process proc = runtime.exec(cmd);

				StreamGobbler errorGobbler = new StreamGobbler(proc
						.getErrorStream(), "ERROR");
				StreamGobbler outputGobbler = new StreamGobbler(proc
						.getInputStream(), "OUTPUT", fos);

				errorGobbler.start();
				outputGobbler.start();

				// wait for the process to finish
				int exitVal = proc.waitFor();
				System.out.println("Process exitValue: " + exitVal);
				// join waits for the output thread before the stream is flushed and closed.
				outputGobbler.join();
				fos.flush();
				fos.close();

			} catch (Throwable t) {
				t.printStackTrace();
			}

		}

	}

	/**
	 * Reads the whole file and keeps only its last line, shown in a text field in a new 500 by 500
	 * frame; a missing file prints the exception message and shows no frame, and an empty file
	 * shows an empty field.
	 */
	public void showSumrate(String filename) {
		try {
			FileReader sumratefile = new FileReader(filename);
			BufferedReader in = new BufferedReader(sumratefile);

			JFrame f = new JFrame("Sumrate");
			JTextField sumrate = new JTextField(20);
			// The file keeps every run, so its last line is the latest result.
			String line = null;
			while ((line = in.readLine()) != null)
				sumrate.setText(line);
			in.close();

			f.setSize(500, 500);
			f.setLocation(200, 200);
			f.addWindowListener(new WindowAdapter() {

			});
			// Added without a constraint, the field goes to the center of the content pane's
			// BorderLayout and fills the frame.
			f.getContentPane().add(sumrate);
			f.setVisible(true);

		} catch (IOException io) {
			System.out.println(io.getMessage());
		}
	}

	/**
	 * No sleep is needed here because plotSumrate waits for the perl process and its output thread
	 * before returning.
	 */
	private void Sumrate_actionPerformed(ActionEvent e) {
		plotSumrate();
		showSumrate("sumrate");
	}

	/**
	 * Only the Browse button is handled; on approval the chosen file's path replaces SimFileName,
	 * while cancelling leaves the field unchanged.
	 */
	private void Browse_actionPerformed(ActionEvent e) {
		if (e.getSource().equals(Browse)) {

			JFileChooser fc = new JFileChooser();
			int returnVal = fc.showOpenDialog(CFrame.this);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				String path = file.getPath();
				SimFileName.setText(path);
			}
		}
	}

	private void OpenTopoTraffic_actionPerformed(ActionEvent e) {
		if (e.getSource().equals(OpenTopoTraffic)) {

			JFileChooser fc = new JFileChooser();
			int returnVal = fc.showOpenDialog(CFrame.this);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				// SimSetOK joins this field to Work Dir, so the path is kept relative to it.
				String path = new File(Gworkdir.getText()).getAbsoluteFile().toPath()
						.relativize(file.getAbsoluteFile().toPath()).toString();
				// Example: Work Dir "/w" and file "/w/scen/random.tcl" give "scen/random.tcl"; a
				// file outside it such as "/x/a.tcl" gives "../x/a.tcl", which SimSetOK turns into
				// "/w/../x/a.tcl"; an empty Work Dir resolves against the current directory.
				TopoNTraffic.setText(path);
			}
		}
	}

	private void Routing_actionPerformed(ActionEvent e) {

	}

	private void Ifq1_actionPerformed(ActionEvent e) {

		Object o = Ifq1.getSelectedItem();
		System.out.println(">>" + (o == null ? "null" : o.toString())
				+ " is selected.");

	}

	private void test_actionPerformed(ActionEvent e) {

	}

	/**
	 * Writes the ns Tcl script to Work Dir plus OutputSimSetFile from the current Main tab
	 * settings; nothing happens while the file name field is empty.
	 */
	private void SimSetOK_actionPerformed(ActionEvent e) {
		if (!OutputSimSetFile.getText().isEmpty()) {
			String OutputSimSetFile_ = Gworkdir.getText();
			OutputSimSetFile_ = OutputSimSetFile_.concat("/");
			OutputSimSetFile_ = OutputSimSetFile_.concat(OutputSimSetFile.getText());
			System.out.println(OutputSimSetFile_);
			PrintWriter simsetfile;
			// Four characters are cut from the end to drop ".tcl". For example "/w/test.tcl"
			// becomes "/w/test", and the script then traces to /w/test.tr and /w/test.nam.
			// SimFileName points at the same .tcl by default, and plotThroughput and plotSumrate
			// cut it the same way to find the .tr. A name shorter than four characters throws
			// StringIndexOutOfBoundsException.
			int strl = OutputSimSetFile_.length();
			String SubOutputSimSetFile_ = OutputSimSetFile_.substring(0,
					strl - 4);
			try {
				// FileWriter creates or replaces the script; if Work Dir does not exist the open
				// fails, a message is printed and nothing is written.
				simsetfile = new PrintWriter(new FileWriter(
						OutputSimSetFile_));
			} catch (IOException error) {
				System.out.println("Can't open file simsetfile!");
				System.out.println(error.toString());
				return;
			}
			String propagation_ = (String) Propagation.getSelectedItem();
			String phytype_ = (String) PHY.getSelectedItem();
			String ant_ = (String) Ant.getSelectedItem();

			String IfNum_ = IfNum.getText();
			String ChannelNo_ = ChannelNo.getText();

			String mac_ = (String) MAC.getSelectedItem();

			String rp = (String) Routing.getSelectedItem();
			String ifq1_ = (String) Ifq1.getSelectedItem();
			String ifqlen_ = Ifqlen.getText();
			String numofno_ = NumofNo.getText();
			// With Work Dir "/w" and the default "random.tcl" this is "/w/random.tcl", the file
			// TopoOK and TrafficOK build when their work dir matches.
			String topontraffic_ = Gworkdir.getText() + "/"
					+ TopoNTraffic.getText();
			String simstop_ = SimStop.getText();
			String ChanDecisionMaker_ = (String) DecisionMaker
					.getSelectedItem();
			System.out.println(ChanDecisionMaker_);
			simsetfile
					.println("set val(chan)      Channel/WirelessChannel             ; #Channel Type");
			simsetfile
			.println("set val(prop)      Propagation/" + propagation_
					+ "     ; #Radio propagation model");

			simsetfile.println("set val(netif)     Phy/" + phytype_
					+ "       ; #Network interface type");
			simsetfile.println("set val(ant)       Antenna/" + ant_
					+ "       ; #Antenna model");
			simsetfile.println("set val(rp)        " + rp
					+ "     ;#Routing Protocol");
			simsetfile.println("set val(ifq)       Queue/" + ifq1_
					+ "                  ;# interface queue type");

			simsetfile.println("set val(ifqlen)    " + ifqlen_
					+ "      ;# max packet in ifq");
			simsetfile.println("set val(mac)       Mac/" + mac_
					+ "      ;# MAC type");
			simsetfile.println("set val(ll)        LL                         ;# link layer type");

			simsetfile.println("set val(nn)        " + numofno_
					+ "               ;# number of mobilenodes");
			// Three cases, all by text: IfNum other than "1" writes val(ni) and, unless the
			// decision maker is "routing", val(channum); IfNum "1" with another ChannelNo writes
			// only val(channum); both "1" write neither. The channel setup further down follows
			// the same split.
			if (!IfNum_.equals("1")) {
				simsetfile.println("set val(ni)        " + IfNum_
						+ "               ;# number of interfaces");
				if (!ChanDecisionMaker_.equals("routing"))  
				simsetfile.println("set val(channum)     " + ChannelNo_
						+ "     ;# number of channels per radio");
			}
			else if (!ChannelNo_.equals("1"))
				simsetfile.println("set val(channum)        " + ChannelNo_
						+ "           ;# number of channels per radio");
			simsetfile.println("set val(cp)        " + topontraffic_
					+ "     ;      # topology traffic file ");
			simsetfile.println("set val(stop)      " + simstop_
					+ "                ;# simulation time");
			simsetfile
					.println("# ==================================================================");
			simsetfile.println("# Main Program");
			simsetfile
					.println("# ======================================================================\n\n");
			simsetfile.println("# Initialize Global Variables");
			simsetfile.println("set ns_\t\t[new Simulator]");
			simsetfile.println("set tracefd     [open " + SubOutputSimSetFile_
					+ ".tr w]");
			simsetfile.println("$ns_ trace-all $tracefd\n");
			simsetfile.println("# set up topography object");
			simsetfile.println("set topo       [new Topography]");
			// The grid and the nam area are fixed at 1000 by 1000, independent of the MaxX and
			// MaxY given to setdest.
			simsetfile.println("$topo load_flatgrid 1000 1000\n");
			simsetfile.println("#create nam");
			simsetfile.println("set namtrace [open " + SubOutputSimSetFile_
					+ ".nam w]");
			simsetfile
					.println("$ns_ namtrace-all-wireless $namtrace 1000 1000\n");
			simsetfile.println("# Create God");
			// God is sized by val(nn), the Main tab's node count, which is a separate field from
			// the topology tab's NodeNum.
			simsetfile.println("set god_ [create-god $val(nn)]");
			simsetfile
					.println("# configure node");
			simsetfile
					.println("$ns_ node-config -adhocRouting $val(rp) "
							+ "-llType $val(ll) "
							+ "-macType $val(mac) "
							+ "-ifqType $val(ifq) "
							+ "-ifqLen $val(ifqlen) "
							+ "-antType $val(ant) "
							+ "-propType $val(prop) "
							+ "-phyType $val(netif) "
							+ "-topoInstance $topo "
							+ "-agentTrace ON "
							+ "-routerTrace ON "
							+ "-macTrace ON "
							+ "-movementTrace ON\n\n");
			
		// Example: IfNum "2", ChannelNo "3" and "routing/DSA" create chan_(0) to chan_(5), 2 * 3 =
		// 6 channels, each registered with add-channel; the same inputs with "routing" create only
		// chan_(0) and chan_(1), one per interface, and never reference val(channum), which was
		// not written.
		if (!IfNum_.equals("1")) {
			if(ChanDecisionMaker_.equals("routing"))
			{
			  System.out.println("Multiradio for Routing\n");
			  simsetfile.println(" for {set i 0} { $i < $val(ni)} {incr i} {\n              set chan_($i) [new $val(chan)]\n  }\n\n");
	   	      simsetfile.println("#configure for interface and channel\n$ns_ node-config -ifNum $val(ni) -channel $chan_(0)\n\n");
	 		  simsetfile.println("for {set i 0} {$i < $val(ni) } {incr i} {\n           $ns_ add-channel $i $chan_($i)\n}\n");			
			}
			else
	   	    {
			  simsetfile.println(" for {set i 0} { $i < [expr $val(ni)*$val(channum)]} {incr i} {\n              set chan_($i) [new $val(chan)]\n  }\n\n");
	   	      simsetfile.println("#configure for interface and channel\n$ns_ node-config -ifNum $val(ni) -channel $chan_(0) -ChannelNum $val(channum)\n\n");
	 		  simsetfile.println("for {set i 0} {$i < [expr $val(ni)*$val(channum)] } {incr i} {\n           $ns_ add-channel $i $chan_($i)\n}\n");

		}
	    }
		else if (!ChannelNo_.equals("1")) {
			// A single interface with several channels gets val(channum) channels; ChannelNo "4"
			// gives chan_(0) to chan_(3), all registered before node-config names chan_(0).
			simsetfile.println(" for {set i 0} { $i < $val(channum)} {incr i} {\n              set chan_($i) [new $val(chan)]\n  }\n\n");
 		  simsetfile.println("for {set i 0} {$i < $val(channum) } {incr i} {\n$ns_ add-channel $i $chan_($i)\n}\n\n");
			simsetfile
					.println("#Configure for channels\n$ns_ node-config -channel $chan_(0) -ChannelNum $val(channum)\n"
					);
		} else {
			// With one interface and one channel, the node config only names the channel type.
			simsetfile
					.println("#Configure for channels\n$ns_ node-config -channelType $val(chan)\n");

		}
		simsetfile.println("for {set i 0} {$i < $val(nn) } {incr i} {");
		simsetfile.println("\t\tset node_($i) [$ns_ node]");
		// This flag goes with exactly the single-interface multi-channel case chosen above, while
		// recordIfall is set on every node.
		if (IfNum_.equals("1") && !ChannelNo_.equals("1")) 
		simsetfile.println("         $node_($i) set SingleIfMultiChan 1");
		simsetfile.println("         $node_($i) set recordIfall 1");
		simsetfile.println("\t\t$node_($i) random-motion 0\t\t;# disable random motion");

		simsetfile.println("}\n\n");
		// The scenario file is sourced after the node loop, so any node_ entries it refers to
		// already exist.
		simsetfile
				.println("source $val(cp)      ;    #source topology and traffic file generated by others\n");
		simsetfile.println("# Tell nodes when the simulation ends");
		simsetfile.println("for {set i 0} {$i < $val(nn) } {incr i} {");
		// The stop time is pasted as text before ".0", so SimStop "50" gives a reset at 50.0 and
		// the halt below at 50.0002, after all resets; stop text that already contains a dot would
		// give a malformed time such as 50.5.0.
		simsetfile.println("      $ns_ at $val(stop).0 \"$node_($i) reset\"; ");
		simsetfile.println("}");
		simsetfile
				.println("$ns_ at  $val(stop).0002 \"puts \\\"NS EXITING...\\\" ; $ns_ halt \"");
		simsetfile.println("proc stop {} {");
		simsetfile.println("\t global ns_ tracefd");
		simsetfile.println("    $ns_ flush-trace");
		simsetfile.println("    close $tracefd");
		// proc stop flushes and closes the trace, then launches nam on the .nam file in the
		// background.
		simsetfile.println("    exec nam " + SubOutputSimSetFile_ + ".nam &");
		simsetfile.println("    exit 0");
		simsetfile.println("}");
		simsetfile.println("puts \"Starting Simulation...\" ");
		simsetfile.println("$ns_ run");

		// Closing flushes the PrintWriter; without it the end of the script could stay in the
		// buffer and never reach the file.
		simsetfile.close();
		}
	}
	/**
	 * Create the GUI and show it. For thread safety, this method should be
	 * invoked from the event-dispatching thread.
	 */
	private static void createAndShowGUI() {
		// The constructor has already shown the frame; EXIT_ON_CLOSE makes closing this main
		// window end the JVM, and pack then sizes the frame to its contents.
		CFrame frame = new CFrame();
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		// Display the window.
		frame.pack();
		frame.setVisible(true);
	}

	public static void main(String args[]) {

		// invokeLater runs createAndShowGUI on the event dispatch thread, where Swing components
		// are meant to be built.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();

			}
		});

	}

}
