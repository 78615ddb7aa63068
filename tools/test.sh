#!/usr/bin/env bash
# Installs what the build needs on a new machine (Debian's aapt, android-framework-res and
# protoc), then builds and runs the tests with Maven; extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v protoc >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  sudo=""
  [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -qq
  $sudo apt-get install -y -qq aapt android-framework-res protobuf-compiler
fi
mvn -B test "$@"
