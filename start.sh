#!/usr/bin/env bash
# Starts the app under the Flutter host stand-in: builds it, then runs standin.Launch, which reads
# Dart's calls from standard input. Options: [--uri URI] [--video PATH:WIDTH:HEIGHT:BITRATE] [--data DIR]
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2
exec java -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" standin.Launch "$@"
