#!/usr/bin/env bash
# Unpacks the AARs (classes.jar onto the class path, res/ for aapt), then makes R for
# com.fennorix.nep.student and the AARs' packages, and the resource package Robolectric loads.
# Called by pom.xml: build/aapt.sh BUILD_DIR FRAMEWORK_RES_APK CLASSES_DIR TEST_CLASSES_DIR
set -euo pipefail
out=$1; framework=$2; classes=$3; testclasses=$4
root=$(cd "$(dirname "$0")/.." && pwd)
unpack() {  # AAR_FILES_DIR CLASS_DIR
    [ -d "$1" ] || return 0
    mkdir -p "$2"
    for f in "$1"/*.aar; do
        d="$out/aars/$(basename "$f" .aar)"
        if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$f" -d "$d"; fi
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
    done
}
unpack "$out/aar-files" "$classes"
unpack "$out/test-aar-files" "$testclasses"
args=(); pkgs=()
for f in "$out"/aar-files/*.aar; do
    aar="$out/aars/$(basename "$f" .aar)"
    [ -d "$aar/res" ] || continue
    args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$out/generated-sources/r" "$out/res-apk"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
    "${assets[@]}" -I "$framework" ${extra:+--extra-packages "$extra"} \
    -J "$out/generated-sources/r" -F "$out/res-apk/resources.ap_"
