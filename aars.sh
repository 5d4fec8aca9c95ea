#!/usr/bin/env bash
# Unpacks the AAR dependencies listed by maven-dependency-plugin (classes into the class path,
# resources for aapt) and runs aapt once for the app and every library, writing R and resources.ap_.
#   aars.sh <build dir> <framework-res.apk> <generated sources dir>
set -euo pipefail
build=$1 framework=$2 gen=$3
base=$(cd "$(dirname "$0")" && pwd)
aars=$build/aars
mkdir -p "$aars" "$gen" "$build/classes" "$build/test-classes"

res_args=() asset_args=() packages=()
unpack() { # list file, classes dir
  local list=$1 classes=$2 aar name dir
  [ -s "$list" ] || return 0
  { tr ":" "\n" < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    # .../repository/<group path>/<artifact>/<version>/<artifact>-<version>.aar
    name=$(echo "$aar" | sed -E "s|.*/repository/||; s|/[^/]+/[^/]+$||; s|/([^/]+)$|:\1|; s|/|.|g; s|:|.|")
    dir=$aars/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
      done
      touch "$dir/.done"
    fi
    echo "$dir"
  done
}

dirs=$( { unpack "$build/aars-main.txt" "$build/classes"; unpack "$build/aars-test.txt" "$build/test-classes"; } )
for dir in $dirs; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && asset_args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" -F "$build/resources.ap_"
