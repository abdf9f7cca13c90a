#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies into the class path
# and has Debian's aapt make R and the resource package that Robolectric loads.
set -euo pipefail
out=$1
app_id=$2
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res_args=()
pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
# The merged manifest, as Gradle makes it: the application id as package, class names in full; R stays in
# com.quavadex.doll3, the package of the code.
manifest="$out/AndroidManifest.xml"
sed -e "s/package=\"com.quavadex.doll3\"/package=\"$app_id\"/" -e 's/android:name="\./android:name="com.quavadex.doll3./g' \
  "$top/src/main/AndroidManifest.xml" > "$manifest"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" --custom-package com.quavadex.doll3 \
  -M "$manifest" -S "$top/src/main/res" "${res_args[@]}" \
  -A "$top/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$out/doll3.ap_"
# The first commit holds com.quavadex.doll3.Manifest itself.
rm -f "$out/generated-sources/r/com/quavadex/doll3/Manifest.java"
# Robolectric finds the app's manifest and resources through this file on the test class path.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/doll3.ap_
android_custom_package=com.quavadex.doll3
PROPS
