#!/usr/bin/env bash
# Does for Maven what Android's Gradle plugin would: unpacks each AAR's classes, compiles and links
# every res/ with Debian's aapt2 into target/app.apk (R.java's ids kept), writes the libraries'
# R classes, and tells Robolectric where the app's manifest and resources are.
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
pkgs=(); res=()
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar); d=$T/aar/$n
    unzip -qo "$a" -d "$d"
    case $n in monitor-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'; fi
    case $n in material-*|coordinatorlayout-*|recyclerview-*|viewpager2-*|monitor-*) continue ;; esac
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
    # API 29's framework has no android:lStar; core declares it in ColorStateListItem
    sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' "$d"/res/values/values.xml
    aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); res+=(-R "$T/flat/$n.zip")
done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
awk '/static final class/ {t = $5} / int / {sub(";", "", $6); printf "imen.gostar.gsm_002:%s/%s = 0x%08x\n", t, $4, $6}' \
    src/main/java/imen/gostar/gsm_002/R.java > "$T/stable-ids.txt"
aapt2 link -o "$T/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay --non-final-ids \
    --stable-ids "$T/stable-ids.txt" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    --java "$T/generated-sources/r" "${res[@]}" -R "$T/flat/app.zip"
rm -r "$T/generated-sources/r/imen"   # the app's R is src/main/java/imen/gostar/gsm_002/R.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=imen.gostar.gsm_002\n' \
    "$T/app.apk" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
