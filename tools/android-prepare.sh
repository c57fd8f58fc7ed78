#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml), after maven-dependency-plugin
# copied every AAR of the build into target/aar-deps/{main,test}.
#  1. unzip each AAR into target/aars/<name>/
#  2. put its classes.jar (+ libs/*.jar) into target/classes (main AARs) or target/test-classes
#     (AARs that only the tests use, e.g. androidx.test:monitor from Robolectric): the output
#     directory is always on javac's, kotlinc's and surefire's class path.
#  3. run Debian's aapt over src/main/res + every AAR's res/ -> R.java for the app package and
#     for each AAR package (--extra-packages), plus a resource APK for Robolectric.
#  4. write com/android/tools/test_config.properties so Robolectric uses that APK + manifest.
set -euo pipefail
BASEDIR=$(cd "${1:?basedir}" && pwd)
PKG=${2:?app package}
RN_VERSION=${3:-}   # optional: react-native version taken from npm (tools/rn-repo.sh)
APP_EXTRA_PKGS=${4:-}   # optional: more packages (colon-separated) that get a copy of the app's R
T="$BASEDIR/target"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/robolectric"

extract_into() {  # $1 = jar, $2 = output dir (skip META-INF so manifests/signatures don't pile up)
  (cd "$2" && jar xf "$1" && rm -rf META-INF/MANIFEST.MF)
}

if [ -n "$RN_VERSION" ]; then
  bash "$(dirname "$0")/rn-repo.sh" "$BASEDIR" "$RN_VERSION"
  mkdir -p "$T/aar-deps/main"
  cp "$BASEDIR/.cache/rn-android/com/facebook/react/react-native/$RN_VERSION/react-native-$RN_VERSION.aar" \
     "$T/aar-deps/main/com.facebook.react.react-native-$RN_VERSION.aar"
fi

RES_ARGS=()
EXTRA_PKGS=()
for scope in main test; do
  for aar in "$T/aar-deps/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # an AAR of main scope is also copied to test/: handle it once
    if [ "$scope" = test ] && [ -e "$T/aar-deps/main/$name.aar" ]; then continue; fi
    d="$T/aars/$name"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
    [ -f "$d/classes.jar" ] && extract_into "$d/classes.jar" "$out"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && extract_into "$j" "$out"; done
    # stubs/java/butterknife/ButterKnife.java joins ButterKnife 8.8.1's and 7's APIs and replaces it
    case "$name" in com.jakewharton.butterknife-*) rm -f "$out"/butterknife/ButterKnife.class "$out"/butterknife/ButterKnife\$*.class ;; esac
    if [ "$scope" = main ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && [ "$p" != "$PKG" ] && EXTRA_PKGS+=("$p")
    fi
  done
done

APP_RES=()
[ -d "$BASEDIR/src/main/res" ] && APP_RES=(-S "$BASEDIR/src/main/res")
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
[ -n "$APP_EXTRA_PKGS" ] && IFS=: read -ra more <<< "$APP_EXTRA_PKGS" && EXTRA_PKGS+=("${more[@]}")
EXTRA=()
if [ ${#EXTRA_PKGS[@]} -gt 0 ]; then
  EXTRA=(--extra-packages "$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)")
fi

# first -S wins: the app's own res, then the AARs' (aapt treats later ones as overlays)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" "${EXTRA[@]}" \
  -F "$T/robolectric/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/robolectric/resources.ap_"
  [ -d "$BASEDIR/src/main/assets" ] && echo "android_merged_assets=$BASEDIR/src/main/assets"
  echo "android_custom_package=$PKG"
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-prepare: $(ls "$T/aars" | wc -l) AARs, R.java for $PKG + ${#EXTRA_PKGS[@]} library packages"
