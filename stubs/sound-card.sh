#!/usr/bin/env bash
# Stand-in sound card, for a machine with none: PulseAudio with a null sink, which Java reaches
# through ALSA's pulse plugin (ALSA's default while PulseAudio runs), so songs play in real time.
# Does nothing where a sound card is there or PulseAudio already runs.
if [ ! -e /proc/asound/card0 ] && ! pulseaudio --check 2>/dev/null; then
  pulseaudio --daemonize=yes --exit-idle-time=-1 -n --load=module-null-sink --load=module-native-protocol-unix
fi
