#!/usr/bin/env bash
# Build step run by the pom (generate-sources): puts the AARs' classes on the class path, makes the
# R classes and the resource apk with Debian's aapt, and compiles the stand-in .proto files.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r" "$t/generated-sources/proto"
mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/generated-sources/proto" "$t/classes"
res=()
packages=()
for aar in "$t"/aar/*.aar; do
  dir="$t/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$t/classes"
  fi
  # utilcode's resources need appcompat's themes, which are left out; CollectionUtils uses none.
  case "$aar" in *utilcodex*) continue ;; esac
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --non-constant-id --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
protoc --java_out="$t/generated-sources/proto" -I stubs $(find stubs -name '*.proto')
