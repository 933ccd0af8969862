#!/usr/bin/env bash
# Unpacks the support AARs (Maven can't) and runs Debian's aapt to make R and the resource apk.
# Called by the pom in generate-sources; needs the packages aapt and android-framework-res.
set -euo pipefail
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
unpack() { # $1: folder of AARs, $2: where their classes go
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$aar")
            for j in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -e "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
            done
            rm -rf "$2/META-INF"
        fi
    done
}
unpack $t/aars $t/classes
unpack $t/test-aars $t/test-classes
res=() pkgs=()
for d in $t/aar/*/; do
    case "$d" in *androidx.test*) continue;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -J $t/generated-sources/r -F $t/resources.ap_
