#!/bin/bash
# One-time machine setup (root): Debian's aapt (Android 10 aapt1) and the API-29 framework-res.apk.
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q && apt-get install -y -q aapt android-framework-res < /dev/null
fi
aapt version
