#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources), after maven-dependency-plugin copied every AAR to
# target/aar: unpacks each AAR, puts its classes.jar into target/classes, and builds with Debian's
# aapt com.greetingCardsTEST.R (also for each AAR's package) and the resource APK, which
# test_config.properties hands to Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
mkdir -p "$t/classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=
for aar in "$t"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$packages" \
    -F "$t/resources.apk"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
EOF
