#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes go to target/classes, the
# test AARs' to target/test-aar-classes) and runs Debian's aapt: R.java for the app and for every
# library package, and the resources .ap_ that Robolectric reads.
# Usage: aapt.sh <project dir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1 build=$2 framework=$3
unpack() { # <aar> <dir> <classes dir>
  if [ ! -d "$2" ] || [ "$1" -nt "$2" ]; then
    rm -rf "$2" && mkdir -p "$2" "$3"
    unzip -q -o "$1" -d "$2"
    for jar in "$2"/classes.jar "$2"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$3"
    done
  fi
  return 0
}
res=() packages=()
for aar in "$build"/aars/*.aar; do
  dir="$build/aar/$(basename "$aar" .aar)"
  unpack "$aar" "$dir" "$build/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$build"/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$build/test-aar/$(basename "$aar" .aar)" "$build/test-aar-classes"
done
mkdir -p "$build/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$build/generated-sources/r" --extra-packages "$extra" \
  -F "$build/resources.ap_"
