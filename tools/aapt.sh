#!/bin/sh
# Builds the app's Android resources with Debian's aapt, run by Maven at generate-sources:
# unpacks the AARs that Maven copied to target/aar (main) and target/aar-test (tests only),
# puts their classes on the class path, makes the R classes of the app and of each library,
# packs the resources for Robolectric and tells Robolectric where they are.
set -e
T=target
rm -rf $T/aar-unpacked
mkdir -p $T/aar-unpacked $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=""
PKGS=""
for a in $T/aar/*.aar $T/aar-test/*.aar; do
    name=$(basename "$a" .aar)
    out=$T/classes
    case "$a" in
        $T/aar-test/*) [ -f "$T/aar/$name.aar" ] && continue; out=$T/test-classes ;;
    esac
    d=$T/aar-unpacked/$name
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        # aapt v1 knows no <id name="x"/> shorthand.
        find "$d/res" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
        RES="$RES -S $d/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $RES \
    --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=alana.maparea.measure.geo
PROPS
