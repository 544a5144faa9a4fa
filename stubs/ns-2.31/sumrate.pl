#!/usr/bin/perl
# Stand-in for the ns-2 side script that CFrame.plotSumrate runs as
#   perl sumrate.pl <name>.tr
# from the program's working directory. It prints one line with the sum rate of all flows: the bits
# that agents received ("r" lines at AGT), over the time from the first send of an agent ("s" at
# AGT) to the last receipt.
use strict;
use warnings;

my ($trace) = @ARGV;
open(my $tr, '<', $trace) or die "sumrate.pl: can't read $trace: $!\n";
my ($first, $last, $bits) = (undef, 0, 0);
while (<$tr>) {
	my @f = split;
	next unless @f > 7 && $f[3] eq 'AGT';
	$first = $f[1] if $f[0] eq 's' && !defined $first;
	if ($f[0] eq 'r') {
		$bits += 8 * $f[7];
		$last = $f[1];
	}
}
close $tr;
my $time = defined $first && $last > $first ? $last - $first : 0;
printf "Sum rate: %.3f kbps\n", $time ? $bits / $time / 1000 : 0;
