#!/usr/bin/env bash
# Unpacks each AAR (copied to target/aar-files) into target/aar/<name>/ and merges its classes.jar and
# libs/*.jar into target/classes, so that the app compiles and runs against one plain jar.
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "$target/aar/$name"
  (cd "$target/aar/$name" && jar xf "$f")
  for j in "$target/aar/$name"/classes.jar "$target/aar/$name"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
done
rm -rf "$target/classes/META-INF"
# Debian's aapt (v1) reads ids only in the <item type="id"> form.
find "$target/aar" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
