#!/usr/bin/env bash
# Links src/main/res with the resources of every unpacked AAR (target/aars/*/res) through Debian's
# aapt, against the framework-res.apk of android-framework-res. Writes R.java for the manifest's
# package, for every package whose R the sources import (Kotlin or Java), and for each AAR's own package, the
# linked resource APK, and the Robolectric test_config.properties that points at it.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
manifest=$root/src/main/AndroidManifest.xml
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
while read -r p; do packages+=("$p"); done < <(grep -rhoE '^import [A-Za-z0-9_.]+\.R( as [A-Za-z]+)?;?$' "$root/src/main/java" | sed 's/^import //; s/;$//; s/\.R\( as [A-Za-z]*\)\?$//' | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | grep -vxF "$app_package" | sort -u | paste -sd: -)

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" -M "$manifest" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/app-res.apk" --extra-packages "$extra"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app-res.apk
android_merged_manifest=$manifest
android_custom_package=$app_package
PROPS
