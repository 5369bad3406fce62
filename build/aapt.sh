#!/usr/bin/env bash
# Unpacks the support libraries' AARs (classes into target/classes, res/ to aapt),
# makes R with Debian's aapt and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    d="${aar%.aar}"
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
        done
    fi
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# Robolectric's own androidx.test AARs: their classes go on the test classpath
for aar in "$t"/test-aars/*.aar; do
    [ -f "$aar" ] && unzip -qo -p "$aar" classes.jar > "$t/test-aar.jar" && unzip -qo "$t/test-aar.jar" -d "$t/test-classes"
done
rm -f "$t/test-aar.jar"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
# the first commit keeps its own Manifest.java
rm -f "$t/generated-sources/r/cn/telravio/lift/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
PROPS
