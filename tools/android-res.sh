#!/bin/bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin copied the AARs into target/aars/main (compile/runtime
# scope) and target/aars/test (test scope only).
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path: unzipped into
#     target/classes (main) or target/test-classes (test);
#  2. runs Debian's aapt over src/main/res + every main AAR's res/, generating R.java for
#     the manifest package and for every AAR's package, plus target/resources.ap_;
#  (argument: the build directory, target/ by default)
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources).
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")/.."
B=$PWD T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$GEN"

for aar in "$T"/aars/*/*.aar; do   # unpack each AAR into a folder of the same name
  [ "$aar" -nt "${aar%.aar}" ] || continue
  rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
  # aapt2-only shorthand <id name="x"/> -> aapt1's <item type="id" name="x"/>
  find "${aar%.aar}" -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
done

for scope in main:classes test:test-classes; do
  for j in "$T/aars/${scope%%:*}"/*/classes.jar "$T/aars/${scope%%:*}"/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qou "$j" -d "$T/${scope#*:}"
  done
done

res=() pkgs=()
for aar in "$T"/aars/main/*.aar; do
  a=${aar%.aar}/
  [ -d "${a}res" ] && res+=(-S "${a}res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${a}AndroidManifest.xml" | head -n1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# skip aapt (and so javac's recompile of all R classes) when no input changed
if [ ! -f "$T/resources.ap_" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml "${assets[@]:1}" \
     "$T"/aars/main/*.aar -newer "$T/resources.ap_" | head -n1)" ]; then
rm -rf "$GEN"/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$GEN" -F "$T/resources.ap_"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
PROPS
