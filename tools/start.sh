#!/usr/bin/env bash
# Starts the app as its user does: the stand-in SDK server from stubs/server, then the app under
# Robolectric from its launcher activity (stubs/launcher). Arguments are steps, done in turn:
#   lobby | developer <id> <token> | example     the host app's MponSdk calls
#   tap <text> | type <field> <text> | back        the user's taps, typing and back key
#   bridge <action> [json]                         the game page sends a bridge action (ends the steps)
#   wxlogin | realname                             the store SDK's WeChat sign-in, real-name registration
#   push <json>                                    a tapped push notification reaches the app
# (stubs/launcher/launcher/AppLauncher.java tells each step in full.)
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${MPON_PORT:-8808}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -cp "target/test-classes:$(cat target/classpath.txt)" standin.SdkServer "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 1
mvn -B surefire:test -Dtest=AppLauncher -Dlaunch.args="$*" -Dmpon.server="http://127.0.0.1:$PORT/" \
  | grep -E '^\[(server|launcher|screen|host)\]|mponLog|Tests run|ERROR|Exception' || true
