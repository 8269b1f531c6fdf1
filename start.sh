#!/usr/bin/env bash
# Starts the sketch on this machine: builds it, starts the stand-in sound card where there is no
# sound card, and a master and a slave stand-in poi on this machine, and points the sketch at them.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
stubs/sound-card.sh
java -cp "$CP" poi.PoiStandIn 8081 target/poi/master &
MASTER=$!
java -cp "$CP" poi.PoiStandIn 8082 target/poi/slave &
SLAVE=$!
trap 'kill $MASTER $SLAVE' EXIT
java -cp "$CP" -DmasterPoi=127.0.0.1:8081 -DslavePoi=127.0.0.1:8082 FullColourMp3andTimeline2Nano36px
