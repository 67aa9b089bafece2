#!/bin/bash
# The example game (com.ralveto.example.GameActivity) under Robolectric against the stand-in game
# server (com.ralveto.standin.StandinServer), started as its own process: init, login, role data,
# pay, order query, switch account, exit; each listener result is printed as "[game] ...".
# (process-test-classes: the Robolectric monitor jar is unpacked in that phase.)
set -eo pipefail
cd "$(dirname "$0")"
PORT=${STANDIN_PORT:-18080}
B=${BUILD_DIR:-target}
mvn -q -B -ntp -Dbuild.dir="$B" process-test-classes dependency:build-classpath -Dmdep.outputFile="$B/cp.txt"
java -cp "$B/classes:$(cat "$B/cp.txt")" com.ralveto.standin.StandinServer "$PORT" 443 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 1 50); do
  (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
  sleep 0.2
done
mvn -B -ntp -Dbuild.dir="$B" surefire:test -Dtest=GameActivityTourTest -Dstandin.port="$PORT" \
  -Dsurefire.useFile=false -DredirectTestOutputToFile=false 2>&1 | grep -oE '\[game\].*|Tests run:.*|FAIL.*'
