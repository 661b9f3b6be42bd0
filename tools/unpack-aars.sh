#!/usr/bin/env bash
# Unpacks each AAR that the build copied to target/aars into a folder of its name: classes.jar
# goes on the app module's class path, res/ and AndroidManifest.xml to tools/link-resources.sh.
set -euo pipefail
for aar in "$1"/*.aar; do
  dir=${aar%.aar}
  [ -f "$dir/AndroidManifest.xml" ] || unzip -qo "$aar" -d "$dir"
done
