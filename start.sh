#!/usr/bin/env bash
# Starts the config server stand-in and runs the game's part (StartExample) under Robolectric,
# printing the log. Argument: the config server's data folder (default stubs/config), or "none"
# to run with no config server.
set -euo pipefail
cd "$(dirname "$0")"
data="${1:-stubs/config}"
if [ "$data" != none ]; then
    java stubs/configserver/ConfigServer.java 8765 "$data" &
    server=$!
    trap 'kill $server' EXIT
fi
mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
