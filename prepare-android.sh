#!/bin/sh
# Run by Maven in generate-sources, after the AARs are copied to target/aars: puts each AAR's
# classes on the class path (androidx.test:monitor's on the test class path) and lets aapt build
# the R classes and target/resources.ap_ from the app's and the AARs' resources.
set -e
cd "$(dirname "$0")"
gen=target/generated-sources/r
rm -rf target/aars/unpacked "$gen"
mkdir -p "$gen" target/aars/unpacked target/classes target/test-classes
resources=""
packages=""
for aar in target/aars/*.aar; do
    dir=target/aars/unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=target/classes
    [ "$(basename "$aar")" = monitor.aar ] && out=target/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    [ -d "$dir/res" ] && resources="$resources -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res $resources \
    -A src/main/assets --auto-add-overlay --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
