#!/bin/bash
# Android resource + AAR step of the Maven build (bound to generate-sources by maven-antrun-plugin).
# Usage: android-res.sh <build-dir> <basedir> <android-all.jar> <app-package>
# 1. unpacks classes.jar (+ libs/*.jar) of every AAR into target/classes (main AARs) or
#    target/test-classes (test AARs), so plain Maven compiles and tests against them;
# 2. copies each AAR's res/ to target/aar-res/<name>/res and makes it aapt1-compatible;
# 3. builds target/android/framework-extras.apk (SDK 35 framework ids missing from API-29 framework-res);
# 4. runs aapt1: app res + all AAR res -> target/android/resources.ap_ + R.java for the app package;
# 5. writes small R classes for every library package that extend the app's R inner classes;
# 6. writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail
T=$1; BASE=$2; ANDROID_ALL=$3; APP_PKG=$4
FWK=/usr/share/android-framework-res/framework-res.apk
TOOLS=$BASE/tools
if ! command -v aapt >/dev/null || [ ! -f "$FWK" ]; then
  echo "aapt / framework-res.apk missing: run tools/setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1
fi
mkdir -p $T/classes $T/test-classes $T/aar-res $T/android $T/generated-sources/r
# --- 1. AAR classes --------------------------------------------------------------------------
unpack_classes() { # aar-dir dest
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar); tmp=$T/aar-jars/$n; rm -rf "$tmp"; mkdir -p "$tmp"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -e "$j" ] || continue
      # exit 11 = an -x pattern matched nothing: fine
      unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
unpack_classes $T/aars/main $T/classes
unpack_classes $T/aars/test $T/test-classes
# --- 2. AAR res --------------------------------------------------------------------------------
rm -rf $T/aar-res; mkdir -p $T/aar-res
S_ARGS=(); LIB_PKGS=()
for aar in $T/aars/main/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-res/$n
  mkdir -p $d; unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d $d 2>/dev/null || true
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && LIB_PKGS+=("$pkg")
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S_ARGS+=(-S $d/res); fi
done
python3 $TOOLS/fix-aar-res.py $T/aar-res/*/res
# --- 3. framework extras -------------------------------------------------------------------------
if [ ! -f $T/android/framework-extras.apk ]; then
  python3 $TOOLS/mk-framework-extras.py "$ANDROID_ALL" $FWK $T/android/fx
  cp $T/android/fx/framework-extras.apk $T/android/framework-extras.apk
fi
# --- 3b. app res: aapt1 has no "navigation" resource type -> compile graphs as res/xml ----------
rm -rf $T/app-res; cp -r $BASE/src/main/res $T/app-res
NAV_NAMES=""
for nd in $T/app-res/navigation*; do
  [ -d "$nd" ] || continue
  xd=$T/app-res/xml${nd#$T/app-res/navigation}; mkdir -p $xd
  for f in $nd/*.xml; do
    [ -e "$xd/$(basename $f)" ] && { echo "res/xml and res/navigation both have $(basename $f)" >&2; exit 1; }
    mv $f $xd/; NAV_NAMES="$NAV_NAMES $(basename $f .xml)"
  done
  rmdir $nd
done
{ grep -rl '@navigation/' $T/app-res || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
python3 $TOOLS/fix-aar-res.py $T/app-res
# --- 4. aapt1 ---------------------------------------------------------------------------------
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
rm -f $T/android/resources.ap_
ASSETS=(); [ -d $BASE/src/main/assets ] && ASSETS=(-A $BASE/src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $BASE/src/main/AndroidManifest.xml -S $T/app-res "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I $FWK -I $T/android/framework-extras.apk \
  -J $T/generated-sources/r -F $T/android/resources.ap_ 2>&1 | grep -vE '^ResourceType W|^warning: Package not found for resource #01' || true
[ -f $T/android/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
# --- 5. library R classes -------------------------------------------------------------------------
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' $APP_R
# R.navigation.<graph> = the id aapt gave R.xml.<graph>
python3 - "$APP_R" $(printf '%s\n' $NAV_NAMES | sort -u) <<'PY'
import re, sys
p, names = sys.argv[1], sys.argv[2:]
if names:
    s = open(p).read()
    xml = re.search(r'public static class xml \{(.*?)\n    \}', s, re.S).group(1)
    fields = ''.join(f'        public static final int {n}={re.search(r"int " + n + r"=(0x[0-9a-f]+);", xml).group(1)};\n' for n in names)
    i = s.rindex('}')
    s = s[:i] + '    public static class navigation {\n' + fields + '    }\n' + s[i:]
    open(p, 'w').write(s)
PY
INNER=$(grep -o 'public static class [a-z]*' $APP_R | awk '{print $4}')
for pkg in $(printf '%s\n' "${LIB_PKGS[@]}" | sort -u); do
  f=$T/generated-sources/r/${pkg//.//}/R.java; mkdir -p $(dirname $f)
  { echo "package $pkg;"; echo "public final class R {"; echo "  private R() {}"
    for c in $INNER; do echo "  public static final class $c extends $APP_PKG.R.$c {}"; done
    echo "}"; } > $f
done
# --- 6. Robolectric configuration ---------------------------------------------------------------------
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PKG
P
echo "android-res: $(ls $T/aars/main | wc -l) AARs, ${#LIB_PKGS[@]} library packages, resources.ap_ $(stat -c %s $T/android/resources.ap_) bytes"
