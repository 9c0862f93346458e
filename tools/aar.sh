#!/usr/bin/env bash
# Unpacks the copied AARs and makes R: usage aar.sh <basedir> <target> [test]
# main: each AAR's classes.jar and libs/*.jar go into target/classes; one aapt run makes R for the app
#       and every AAR with resources, and the resource package target/resources.ap_.
# test: the test-scope AARs' classes go into target/aar/test-classes (surefire adds that folder).
set -euo pipefail
base=$1; target=$2; mode=${3:-main}
aars=$target/aar/$mode
work=$target/aar/unpacked-$mode
out=$target/classes
[ "$mode" = test ] && out=$target/aar/test-classes
mkdir -p "$out" "$work"
res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
[ "$mode" = test ] && exit 0
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
