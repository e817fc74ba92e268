#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AAR libraries that Maven copied to
# target/aars (classes into target/classes; test-scope ones from target/aars-test into
# target/test-classes), makes R.java and the resource package with Debian's aapt from
# src/main/res and each AAR's res/, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
unpack() { # $1 aar file, $2 classes dir
  local name dir; name=$(basename "$1" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; fi
    done
  fi
}
res_args=(); pkgs=()
for a in $T/aars/*.aar; do
  [ -e "$a" ] || continue
  unpack "$a" $T/classes
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in $T/aars-test/*.aar; do
  [ -e "$a" ] || continue
  [ -e "$T/aars/$(basename "$a")" ] || unpack "$a" $T/test-classes
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" "${assets[@]}" -I $FW -F $T/resources.ap_
# native stand-ins (see stubs/*/native), on java.library.path for the tests
mkdir -p $T/native
for c in stubs/*/native/*.c; do
  [ -e "$c" ] || continue
  so=$T/native/lib$(basename "$c" .c).so
  [ "$so" -nt "$c" ] || gcc -shared -fPIC -o "$so" "$c"
done
# the tree holds its own Manifest class
rm -f $T/generated-sources/r/com/lanlevio/youneed/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lanlevio.youneed
P
