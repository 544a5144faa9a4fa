#!/usr/bin/perl
# Stand-in for the ns-2 side script that CFrame.plotThroughput runs as
#   perl throughput.pl <name>.tr <channel>
# It reads the ns-2 wireless trace and prints, for each second of the run, "second bytes": the
# bytes that agents received ("r" lines at AGT) in that second. The trace of Debian's ns has one
# channel and no channel column, so the channel argument is read and changes nothing.
use strict;
use warnings;

my ($trace, $channel) = @ARGV;
open(my $tr, '<', $trace) or die "throughput.pl: can't read $trace: $!\n";
my @bytes;
my $last = 0;
while (<$tr>) {
	my @f = split;
	next unless @f > 7 && $f[1] =~ /^[0-9.]+$/;
	my $second = int $f[1];
	$last = $second if $second > $last;
	$bytes[$second] += $f[7] if $f[0] eq 'r' && $f[3] eq 'AGT';
}
close $tr;
print $_, ' ', $bytes[$_] // 0, "\n" for 0 .. $last;
