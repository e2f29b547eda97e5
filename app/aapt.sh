#!/usr/bin/env bash
# Makes the R classes (the app's, the base library's and each served library's) and the resource package
# that Robolectric loads, with Debian's aapt, from src/main/res, the manifest and the AARs' res folders.
# Usage: aapt.sh <app build dir> <android-libs build dir>
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=$1
libs=$2
src=$here/../src/main
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=com.oblalio.base
for lib in "$libs"/aar/*/; do
  if [ -d "$lib/res" ]; then res_args+=(-S "$lib/res"); fi
  if [ -s "$lib/R.txt" ]; then
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p "$out/generated-sources/r" "$out/generated-resources/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$src/AndroidManifest.xml" -S "$src/res" "${res_args[@]}" \
  -I "$framework" --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# src/main/java holds the app's Manifest class (its permission names) already.
rm -f "$out/generated-sources/r/com/xw/dddt/Manifest.java"
cat > "$out/generated-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$src/AndroidManifest.xml
android_custom_package=com.xw.dddt
PROPS
