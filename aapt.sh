#!/bin/bash
# Run by Maven at generate-sources, after the AARs are copied to target/aar.
# Puts each AAR's classes into target/classes (so on the compile and test class paths), then links the
# app's res/ with every AAR's res/: R classes for the app and each library, and the resource APK
# that Robolectric loads.
set -e
cd target
rm -rf aar/unpacked && mkdir -p aar/unpacked classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=aar/unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
