#!/bin/bash
# Makes R and the resource package with Debian's aapt: the app's res first, then each AAR's res.
# Also puts each AAR's classes on the class path (target/classes). Usage: aapt.sh TARGET_DIR
set -e
T=$1
mkdir -p "$T/generated-sources/r" "$T/classes"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
    d="${aar%.aar}"
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
    if [ -d "$d/res" ]; then
        # aapt v1 can't read these: <id name=…/>, a format on an android: attr, and android:lStar (not in API 29's framework-res)
        find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' -e '/<attr name="android:lStar"\/>/d' \
            -e 's/android:lStar="[^"]*"//' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# core reads ColorStateListItem_android_lStar: point it at the lStar attr that stays
find "$T/generated-sources/r" -name R.java -exec sed -i \
    's/public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n            public static final int ColorStateListItem_android_lStar = \1;/' {} +
