#!/bin/bash
# Called by Maven (antrun, phase generate-sources) as: aapt.sh <basedir> <build-dir>
# 1. unzips target/aars/*.aar (copied there by dependency:copy-dependencies) and puts every classes.jar
#    (+ libs/*.jar) into target/classes, which is on the javac/kotlinc (see pom) and surefire class paths
# 2. fixes library res for aapt v1 (aapt2-only syntax, API 30+ dirs, android: attrs newer than API 29)
# 3. aapt v1 against API-29 framework-res: app res (navigation -> xml) + every AAR's res + assets
#    -> target/app-resources.ap_ ; checks the hand-kept app R.java against the table;
#    slim R classes for every library package compiled straight into target/classes
# 4. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; T=$2
AARS=$T/aars; GEN=$T/generated-sources/aapt; APK=$T/app-resources.ap_
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
rm -rf "$GEN" "$T/aapt-r"; mkdir -p "$GEN" "$T/aapt-r" "$T/classes" "$T/test-classes/com/android/tools"

RES=(); PKGS=()
for a in "$AARS"/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    # framework-res is API 29: drop resource dirs for API 30+ (-v30 ... -v36); they reference android: symbols aapt can't see
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    # aapt2-only syntax that aapt v1 rejects: <id name=x/> shorthand; format= on an android: attr in a declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<id\s+name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g; s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)#$1$2#g; s#(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"#$1#g; s#<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g'
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # a package whose R.java is committed in src/main/java (androidx.cardview) keeps that one
  if [ -s "$d/R.txt" ] && [ ! -f "$BASE/src/main/java/${pkg//.//}/R.java" ]; then
    PKGS+=("$pkg=$d/R.txt")
  fi
done

# library res may use android: attributes newer than API 29 (e.g. android:lStar): strip them
python3 "$(dirname "$0")/strip-new-android-attrs.py" "$FW" $(printf '%s\n' "${RES[@]}" | grep -vx -- -S)

# aapt v1 has no "navigation" resource type: stage the app's res, moving res/navigation*/ to res/xml*/
# (@navigation/x -> @xml/x; public.xml type="navigation" -> "xml", so the xml type takes the navigation type id).
# NavInflater only calls Resources.getXml(id), so the graph works as an xml resource.
STAGE=$T/aapt-res; rm -rf "$STAGE"; cp -r "$BASE/src/main/res" "$STAGE"
for n in "$STAGE"/navigation*; do
  [ -d "$n" ] || continue
  x="$STAGE/xml${n#$STAGE/navigation}"; mkdir -p "$x"; mv "$n"/* "$x"/; rmdir "$n"
done
grep -rl --include='*.xml' -e '@navigation/' -e 'type="navigation"' "$STAGE" | xargs -r sed -i -e 's#@navigation/#@xml/#g' -e 's#type="navigation"#type="xml"#g'
# aapt v1: declare every @+id and public id up front (forward @id refs, public ids), see declare-ids.py
python3 "$(dirname "$0")/declare-ids.py" "$STAGE" $(printf '%s\n' "${RES[@]}" | grep -vx -- -S)

# assets: the app's src/main/assets plus every AAR's assets/, staged into one dir (one -A)
ASSETS=$T/aapt-assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for a in "$AARS"/*/assets "$BASE/src/main/assets"; do [ -d "$a" ] && cp -r "$a"/. "$ASSETS"/; done

# app res first: first -S wins; libraries are overlays (--auto-add-overlay adds their new resources)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" -S "$STAGE" "${RES[@]}" -A "$ASSETS" \
  -J "$T/aapt-r" -F "$APK"

# guard: the hand-kept app R.java must agree with the table aapt built (ids pinned by public.xml)
# (the app's own and androidx.cardview's: both are committed, and neither gets a generated R below)
KEPT=(); for p in "$APP_PKG" androidx.cardview; do KEPT+=("$BASE/src/main/java/${p//.//}/R.java"); done
for r in "${KEPT[@]}"; do python3 "$(dirname "$0")/check-r.py" "$r" "$T/aapt-r/${APP_PKG//.//}/R.java"; done

# library R classes: only the names in each AAR's R.txt, ids from aapt's table; compiled straight into target/classes.
# The app's own R is hand-kept in src/main/java (ids pinned by res/values/public.xml): aapt's copy is not compiled.
python3 "$(dirname "$0")/gen-lib-r.py" "$T/aapt-r/${APP_PKG//.//}/R.java" "$GEN" "${PKGS[@]}"
find "$GEN" -name R.java > "$T/lib-r-sources.txt"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 --release 8 -d "$T/classes" @"$T/lib-r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
PROPS
