#!/bin/bash
# Called by exec-maven-plugin in generate-sources. Needs Debian's aapt + android-framework-res, and the JDK's jar.
# 1) unpacks each AAR that dependency:copy-dependencies put in target/aar; its classes.jar (+ libs/*.jar)
#    goes into target/classes, so javac and surefire see it;
# 2) aapt writes R.java for the app and for every library with resources, and target/resources.ap_ (res + assets);
# 3) writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=(); PKGS=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi; done
  if [ -d "$d/res" ]; then  # aapt 10 knows <item type="id" name=.../>, not aapt2's <id name=.../>
    sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
    RES+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets -I "$FW" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.belraria.reading.predict.palmistry
PROPS
