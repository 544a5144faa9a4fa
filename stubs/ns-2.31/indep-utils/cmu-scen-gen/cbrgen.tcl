# Stand-in for ns-2's random traffic generator, which no package serves; written from its caller,
# CFrame.TrafficOK_actionPerformed. Run as
#   ns cbrgen.tcl -type cbr|ftp -nn N -seed S -mc M -rate R
# it prints M connections between distinct random nodes among node_(0) ... node_(N-1), as ns-2 Tcl
# lines for a setting script that names the simulator $ns_: CBR over UDP at R packets a second, or
# FTP over TCP (R is not used there), each started at its own time in the first ten seconds.
# The same seed gives the same connections.

foreach {name value} $argv {
	set param([string trimleft $name -]) $value
}
set nn $param(nn)
expr {srand($param(seed))}

puts "#\n# nodes: $nn, max conn: $param(mc), send rate: $param(rate), seed: $param(seed)\n#"
for {set i 0} {$i < $param(mc)} {incr i} {
	set src [expr {int(rand() * $nn)}]
	set dst [expr {int(rand() * ($nn - 1))}]
	if {$dst >= $src} {
		incr dst
	}
	set start [format %.6f [expr {rand() * 10}]]
	puts "#\n# $src connecting to $dst at time $start\n#"
	if {$param(type) == "cbr"} {
		puts "set udp_($i) \[new Agent/UDP\]"
		puts "\$ns_ attach-agent \$node_($src) \$udp_($i)"
		puts "set null_($i) \[new Agent/Null\]"
		puts "\$ns_ attach-agent \$node_($dst) \$null_($i)"
		puts "set cbr_($i) \[new Application/Traffic/CBR\]"
		puts "\$cbr_($i) set packetSize_ 512"
		puts "\$cbr_($i) set interval_ [expr {1.0 / $param(rate)}]"
		puts "\$cbr_($i) attach-agent \$udp_($i)"
		puts "\$ns_ connect \$udp_($i) \$null_($i)"
		puts "\$ns_ at $start \"\$cbr_($i) start\""
	} else {
		puts "set tcp_($i) \[new Agent/TCP\]"
		puts "\$ns_ attach-agent \$node_($src) \$tcp_($i)"
		puts "set sink_($i) \[new Agent/TCPSink\]"
		puts "\$ns_ attach-agent \$node_($dst) \$sink_($i)"
		puts "set ftp_($i) \[new Application/FTP\]"
		puts "\$ftp_($i) attach-agent \$tcp_($i)"
		puts "\$ns_ connect \$tcp_($i) \$sink_($i)"
		puts "\$ns_ at $start \"\$ftp_($i) start\""
	}
}
