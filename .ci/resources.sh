#!/bin/bash
# Build step run by pom.xml (generate-sources): unpacks the AARs onto the class paths, links
# src/main/res with the libraries' res/ through Debian's aapt2 into target/resources.ap_, writes
# the libraries' R classes and points Robolectric at the resource apk.
# The app's R is the hand-kept src/main/java/cn/galdevia/poster/R.java: a stable-ids file made
# from it gives every resource the number that R.java gives it.
set -euo pipefail
T=$1
B=$(cd "$T/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 folder of AARs, $2 class output folder
  mkdir -p "$2"
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    d=$(dirname "$aar")
    [ -e "$d/.done" ] && continue
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF'
    done
    touch "$d/.done"
  done
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

mkdir -p "$T/aapt2/libs"
libs=() packages=()
for d in "$T"/aars/main/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] || continue
  rm -rf "$d/res/values-v31"
  [ -e "$T/aapt2/libs/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$T/aapt2/libs/$n.zip"
  libs+=(-R "$T/aapt2/libs/$n.zip")
  packages+=("$pkg")
done

# Stable ids from R.java; a style's dots show there as '_', so its real name is taken from res.
python3 - "$B" "$T/aapt2/stable-ids.txt" <<'EOF'
import re, sys, glob
base, out = sys.argv[1], sys.argv[2]
styles = {}
for f in glob.glob(base + '/src/main/res/values*/*.xml'):
    for name in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
        styles[name.replace('.', '_')] = name
lines, kind = [], None
for line in open(base + '/src/main/java/cn/galdevia/poster/R.java', encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+) = (\d+);', line)
    if m and kind != 'styleable':
        name = styles.get(m.group(1), m.group(1)) if kind == 'style' else m.group(1)
        lines.append('cn.galdevia.poster:%s/%s = 0x%08x' % (kind, name, int(m.group(2))))
open(out, 'w').write('\n'.join(lines) + '\n')
EOF

rm -f "$T/aapt2/app.zip"
aapt2 compile --dir "$B/src/main/res" -o "$T/aapt2/app.zip"
rm -rf "$T/aapt2/r" "$T/generated-sources/r"
mkdir -p "$T/aapt2/r" "$T/generated-sources/r"
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest "$B/src/main/AndroidManifest.xml" \
  --stable-ids "$T/aapt2/stable-ids.txt" --auto-add-overlay "${libs[@]}" -R "$T/aapt2/app.zip" \
  "${assets[@]}" --java "$T/aapt2/r" ${extra:+--extra-packages "$extra"}
# The libraries' R classes are compiled; aapt2's own R for the app package is not.
cp -r "$T/aapt2/r/." "$T/generated-sources/r/"
rm -rf "$T/generated-sources/r/cn/galdevia/poster"

mkdir -p "$T/test-classes/com/android/tools"
echo "android_resource_apk=$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
